/*
 * ButterKnife binder that finds the required list_filters view in the source, assigns it to
 * mFilterListView, and nulls that field again on unbind.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.gifmaker.R;

public class FilterListFragment$$ViewBinder<T extends FilterListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.list_filters, "field 'mFilterListView'");
    target.mFilterListView = finder.castView(view, R.id.list_filters, "field 'mFilterListView'");
  }

  @Override public void unbind(T target) {
    target.mFilterListView = null;
  }
}
