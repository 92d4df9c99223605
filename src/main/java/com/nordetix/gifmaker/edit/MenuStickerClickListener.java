/*
 * Passes a debounced click from a view bound on PipCollageActivity to its onMenuStickerClick
 * handler.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuStickerClickListener extends DebouncingOnClickListener {
    final PipCollageActivity target;
    /**
     * Held alongside the target, but doClick reads only the target activity.
     */
    final PipCollageActivity$$ViewBinder binder;

    MenuStickerClickListener(PipCollageActivity$$ViewBinder binder, PipCollageActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onMenuStickerClick();
    }
}
