/*
 * Assigns the RecyclerView from TestListActivity's layout to mRecycler on bind and clears the
 * field on unbind.
 */
package com.nordetix.gifmaker.test;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

public class TestListActivity$$ViewBinder<T extends TestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.rv_list, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
  }
}
