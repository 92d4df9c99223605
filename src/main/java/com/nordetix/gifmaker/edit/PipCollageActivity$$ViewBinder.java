/*
 * Connects PipCollageActivity to its layout through ButterKnife. bind looks up five views by id
 * and stores them in the activity's fields, then gives each of seventeen click-target views its
 * own listener object, and unbind nulls the five fields again. The activity calls ButterKnife.bind
 * at the top of onCreate, so these fields are set before anything there uses mShapeJigsawView or
 * the three bars, and it calls ButterKnife.unbind in onDestroy.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

/**
 * Binds the collage's views and click targets by id.
 */
public class PipCollageActivity$$ViewBinder<T extends PipCollageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error built from the quoted description when the id is
   * absent from source, and castView fails the same way when the view is not of the field's type,
   * so a layout missing any of these ids stops binding at that line.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shapeJigsawView, "field 'mShapeJigsawView'");
    target.mShapeJigsawView = finder.castView(view, R.id.shapeJigsawView, "field 'mShapeJigsawView'");
    view = finder.findRequiredView(source, R.id.edit_menu, "field 'mEditMenu'");
    target.mEditMenu = finder.castView(view, R.id.edit_menu, "field 'mEditMenu'");
    view = finder.findRequiredView(source, R.id.adjust_bar, "field 'mAdjustBar'");
    target.mAdjustBar = finder.castView(view, R.id.adjust_bar, "field 'mAdjustBar'");
    view = finder.findRequiredView(source, R.id.filter_bar, "field 'mFilterBar'");
    target.mFilterBar = finder.castView(view, R.id.filter_bar, "field 'mFilterBar'");
    view = finder.findRequiredView(source, R.id.rotate_bar, "field 'mRotateBar'");
    target.mRotateBar = finder.castView(view, R.id.rotate_bar, "field 'mRotateBar'");
    // From here each view only gets a listener object built from this binder and the target; the
    // quoted method names feed the finder's error message, and these views are not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.dismissAdjust_bar, "method 'onDismissAdjustBarClick'");
    view.setOnClickListener(new DismissAdjustBarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dismiss_filter_bar, "method 'onDismissFilterBar'");
    view.setOnClickListener(new DismissFilterBarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dismissRotate_bar, "method 'onDismissRotateBarClick'");
    view.setOnClickListener(new DismissRotateBarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.up, "method 'onUpClick'");
    view.setOnClickListener(new UpClickListener(this, target));
    view = finder.findRequiredView(source, R.id.down, "method 'onDownClick'");
    view.setOnClickListener(new DownClickListener(this, target));
    view = finder.findRequiredView(source, R.id.left, "method 'onLeftClick'");
    view.setOnClickListener(new LeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.right, "method 'onRightClick'");
    view.setOnClickListener(new RightClickListener(this, target));
    view = finder.findRequiredView(source, R.id.expansion, "method 'onExpansionClick'");
    view.setOnClickListener(new ExpansionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.reduction, "method 'onReductionClick'");
    view.setOnClickListener(new ReductionClickListener(this, target));
    // R.id.rotate is looked up in the activity's layout here; the block popup inflates its own
    // view with the same id and gives that one a different listener.
    view = finder.findRequiredView(source, R.id.rotate, "method 'onRotateRightClick'");
    view.setOnClickListener(new RotateRightClickListener(this, target));
    view = finder.findRequiredView(source, R.id.horizontal_reverse, "method 'onRotateHorClick'");
    view.setOnClickListener(new RotateHorClickListener(this, target));
    view = finder.findRequiredView(source, R.id.vertical_reverse, "method 'onRotateVerClick'");
    view.setOnClickListener(new RotateVerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_filter, "method 'onMenuFilterClick'");
    view.setOnClickListener(new MenuFilterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_sticker, "method 'onMenuStickerClick'");
    view.setOnClickListener(new MenuStickerClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_template, "method 'onMenuTemplateClick'");
    view.setOnClickListener(new MenuTemplateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_text, "method 'onMenuTextClick'");
    view.setOnClickListener(new MenuTextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.edit_parent, "method 'onParentClick'");
    view.setOnClickListener(new ParentClickListener(this, target));
  }

  /**
   * Clears only the five fields that bind assigned; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mShapeJigsawView = null;
    target.mEditMenu = null;
    target.mAdjustBar = null;
    target.mFilterBar = null;
    target.mRotateBar = null;
  }
}
