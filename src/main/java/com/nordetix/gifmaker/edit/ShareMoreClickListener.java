/*
 * Forwards a click to ShareGifActivity.shareToMore. Through Butter Knife's
 * DebouncingOnClickListener, clicks before the posted re-enable runs are ignored, so a double tap
 * calls it once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareMoreClickListener extends DebouncingOnClickListener {
    private final ShareGifActivity$$ViewBinder binder;
    private final ShareGifActivity activity;

    ShareMoreClickListener(ShareGifActivity$$ViewBinder binder, ShareGifActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.shareToMore();
    }
}
