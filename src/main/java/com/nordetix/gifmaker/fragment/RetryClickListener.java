/*
 * Forwards a click to the fragment's onRetry, which does nothing unless a subclass overrides it.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseNetworkFragment fragment;

    RetryClickListener(BaseNetworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onRetry();
    }
}
