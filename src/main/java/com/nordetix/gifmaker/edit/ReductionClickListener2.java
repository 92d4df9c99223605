/*
 * Forwards a click to TemplateCollageActivity.onReductionClick. Butter Knife's
 * DebouncingOnClickListener drops clicks that come before its posted re-enable runs, so a burst of
 * taps calls it once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReductionClickListener2 extends DebouncingOnClickListener {
    private final TemplateCollageActivity$$ViewBinder binder;
    private final TemplateCollageActivity activity;

    ReductionClickListener2(TemplateCollageActivity$$ViewBinder binder, TemplateCollageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onReductionClick();
    }
}
