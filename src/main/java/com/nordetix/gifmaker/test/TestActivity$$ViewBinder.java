/*
 * Assigns TestActivity's text field from its layout and routes clicks on the confirm button to
 * unzip through an UnzipClickListener. unbind clears only the field, while the click listener
 * stays on the button.
 */
package com.nordetix.gifmaker.test;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_gif_test_edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.activity_gif_test_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.activity_gif_test_confirm, "method 'unzip'");
    view.setOnClickListener(new UnzipClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mEditText = null;
  }
}
