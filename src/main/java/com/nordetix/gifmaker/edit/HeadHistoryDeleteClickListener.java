/*
 * Passes a debounced click from a view bound on HeadHistoryActivity to its delete handler.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeadHistoryDeleteClickListener extends DebouncingOnClickListener {
    final HeadHistoryActivity target;
    /**
     * Held alongside the target, but doClick reads only the target activity.
     */
    final HeadHistoryActivity$$ViewBinder binder;

    HeadHistoryDeleteClickListener(HeadHistoryActivity$$ViewBinder binder, HeadHistoryActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.delete();
    }
}
