package com.nordetix.gifmaker.view;

/**
 * Told when every picture of the promo card has loaded, and when one of its items is tapped; both
 * give the shown item's index.
 */
public interface AllLoadListener {
    void onAllLoadCompleted(int position);

    void onItemClicked(int position);
}
