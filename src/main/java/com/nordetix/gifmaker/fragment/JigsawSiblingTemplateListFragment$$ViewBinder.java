/*
 * Butter Knife binder that sets the fragment's mTemplateListView from view R.id.template_lst on
 * bind and clears it on unbind.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.gifmaker.R;

public class JigsawSiblingTemplateListFragment$$ViewBinder<T extends JigsawSiblingTemplateListFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.template_lst, "field 'mTemplateListView'");
    target.mTemplateListView = finder.castView(view, R.id.template_lst, "field 'mTemplateListView'");
  }

  @Override public void unbind(T target) {
    target.mTemplateListView = null;
  }
}
