/*
 * Keeps StickerListAdapter.checkedStates in step with one checkbox, using the Integer position
 * that bindItem puts in its tag; unchecking deletes the entry, so absence means unchecked.
 */
package com.nordetix.sticker.adapter;

import android.widget.CompoundButton;

class StickerListCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StickerListAdapter adapter;

    StickerListCheckListener(StickerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = (int) buttonView.getTag();
        if (isChecked) {
            adapter.checkedStates.put(pos, true);
        } else {
            adapter.checkedStates.delete(pos);
        }
    }


}
