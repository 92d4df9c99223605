/*
 * Passes a click on to TemplateCollageActivity.onDismissFilterBar. Butter Knife's
 * DebouncingOnClickListener drops clicks that come before its posted re-enable runs, so a quick
 * double tap dismisses once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DismissFilterBarClickListener2 extends DebouncingOnClickListener {
    private final TemplateCollageActivity$$ViewBinder binder;
    private final TemplateCollageActivity activity;

    DismissFilterBarClickListener2(TemplateCollageActivity$$ViewBinder binder, TemplateCollageActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onDismissFilterBar();
    }
}
