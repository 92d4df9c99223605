/*
 * Passes a click on to ShareGifActivity.shareToInstagram. As a Butter Knife
 * DebouncingOnClickListener, it drops clicks before its posted re-enable runs, so rapid taps call
 * it once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareInstagramClickListener extends DebouncingOnClickListener {
    private final ShareGifActivity$$ViewBinder binder;
    private final ShareGifActivity activity;

    ShareInstagramClickListener(ShareGifActivity$$ViewBinder binder, ShareGifActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.shareToInstagram();
    }
}
