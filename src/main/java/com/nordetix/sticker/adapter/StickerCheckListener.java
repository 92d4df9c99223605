/*
 * Keeps StickerAdapter.checkedStates in step with one checkbox, reading its position from the
 * Integer tag that getView sets; unchecking deletes the entry rather than storing false.
 */
package com.nordetix.sticker.adapter;

import android.widget.CompoundButton;

class StickerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final StickerAdapter adapter;

    StickerCheckListener(StickerAdapter adapter) {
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
