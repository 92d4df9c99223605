/*
 * Connects PipTestActivity's view fields to its layout. bind looks up each view by resource id in
 * the given source, casts it to the field's type and assigns it. unbind sets the same six fields
 * back to null. The quoted strings name each field and serve as the description used when a lookup
 * or cast fails.
 */
package com.nordetix.gifmaker.test;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

public class PipTestActivity$$ViewBinder<T extends PipTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editPage_gif, "field 'mShapeJigsawView'");
    target.mShapeJigsawView = finder.castView(view, R.id.editPage_gif, "field 'mShapeJigsawView'");
    view = finder.findRequiredView(source, R.id.editPage_cover, "field 'mCover'");
    target.mCover = finder.castView(view, R.id.editPage_cover, "field 'mCover'");
    view = finder.findRequiredView(source, R.id.editPage_frame_content, "field 'mImageContent'");
    target.mImageContent = finder.castView(view, R.id.editPage_frame_content, "field 'mImageContent'");
    view = finder.findRequiredView(source, R.id.editPage_frame_content_bg, "field 'mImageContentFlag'");
    target.mImageContentFlag = finder.castView(view, R.id.editPage_frame_content_bg, "field 'mImageContentFlag'");
    view = finder.findRequiredView(source, R.id.editPage_rly_edit, "field 'mEditParent'");
    target.mEditParent = finder.castView(view, R.id.editPage_rly_edit, "field 'mEditParent'");
    view = finder.findRequiredView(source, R.id.active_edit_dialog__fl_process, "field 'mProcessing'");
    target.mProcessing = finder.castView(view, R.id.active_edit_dialog__fl_process, "field 'mProcessing'");
  }

  /**
   * After unbind, the null checks on mProcessing and mCover make showProcessing, hideProcessing
   * and onDestroy skip those views.
   */
  @Override public void unbind(T target) {
    target.mShapeJigsawView = null;
    target.mCover = null;
    target.mImageContent = null;
    target.mImageContentFlag = null;
    target.mEditParent = null;
    target.mProcessing = null;
  }
}
