/*
 * Forwards a click to ShareGifActivity.shareToTwitter. Butter Knife's DebouncingOnClickListener
 * drops clicks arriving before its posted re-enable runs, so quick repeated taps call it once.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareTwitterClickListener extends DebouncingOnClickListener {
    private final ShareGifActivity$$ViewBinder binder;
    private final ShareGifActivity activity;

    ShareTwitterClickListener(ShareGifActivity$$ViewBinder binder, ShareGifActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.shareToTwitter();
    }
}
