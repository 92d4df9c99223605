/*
 * Passes a click on to TemplateCollageActivity.onMenuStickerClick. As a Butter Knife
 * DebouncingOnClickListener, it drops repeat clicks until its posted re-enable runs, so rapid taps
 * act once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuStickerClickListener2 extends DebouncingOnClickListener {
    private final TemplateCollageActivity$$ViewBinder binder;
    private final TemplateCollageActivity activity;

    MenuStickerClickListener2(TemplateCollageActivity$$ViewBinder binder, TemplateCollageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onMenuStickerClick();
    }
}
