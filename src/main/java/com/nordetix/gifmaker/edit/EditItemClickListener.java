/*
 * Handles a tap on the edit item list in one of two modes. When mEditJobMode is set, the tapped
 * item goes straight to doEditJob and the selection is not changed; otherwise it becomes the
 * current item, the sticker holder state is updated for it, and the adapter gets the new selected
 * index and is refreshed. The list position indexes mEditItems directly, so the adapter order must
 * match that array.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class EditItemClickListener implements AdapterView.OnItemClickListener{
    private final EditActivity activity;

    EditItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mEditJobMode) {
            activity.doEditJob(activity.mEditItems[position]);
        } else {
            activity.mCurrentItem = activity.mEditItems[position];
            activity.handleStickerHolderState(activity.mEditItems[position]);
            activity.mSelectedIndex = position;
            activity.mEditItemAdapter.setSelectedIndex(activity.mSelectedIndex);
            activity.mEditItemAdapter.notifyDataSetChanged();// 刷新选中状态
        }
    }
}
