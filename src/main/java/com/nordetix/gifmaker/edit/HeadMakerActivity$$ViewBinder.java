/*
 * Binds six views of the head-maker layout to fields of a HeadMakerActivity, and clears them
 * again. bind looks up each view by id in the source through the ButterKnife Finder and, except
 * for the last one, casts it to the field's type before assigning it. unbind sets the same six
 * fields back to null.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

public class HeadMakerActivity$$ViewBinder<T extends HeadMakerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout'");
    target.mCameraLayout = finder.castView(view, R.id.camera_layout, "field 'mCameraLayout'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'mHeadView'");
    target.mHeadView = finder.castView(view, R.id.head_view, "field 'mHeadView'");
    view = finder.findRequiredView(source, R.id.face_maker_menu_container, "field 'mMenuContainer'");
    target.mMenuContainer = finder.castView(view, R.id.face_maker_menu_container, "field 'mMenuContainer'");
    view = finder.findRequiredView(source, R.id.processing_layout, "field 'mProcessing'");
    target.mProcessing = finder.castView(view, R.id.processing_layout, "field 'mProcessing'");
    // mGifMakingLayout is declared as a plain View, so the found view is assigned directly without
    // a cast.
    view = finder.findRequiredView(source, R.id.face_making_layout, "field 'mGifMakingLayout'");
    target.mGifMakingLayout = view;
  }

  /**
   * Nulls exactly the fields bound above, so any code reading them after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mCameraLayout = null;
    target.mHeadView = null;
    target.mMenuContainer = null;
    target.mProcessing = null;
    target.mGifMakingLayout = null;
  }
}
