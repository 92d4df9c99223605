/*
 * Records the block reported by the gesture callback as the activity's selected block, then asks
 * the activity to refresh its state for that block.
 */
package com.nordetix.gifmaker.edit;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.gesture.BlockSelectCallback;

class BlockSelectListener implements BlockSelectCallback {
    final EditActivity activity;

    BlockSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockSelected(AbsJigsawBlock jigsawBlock) {
        activity.selectedBlock = jigsawBlock;
        activity.updateSelectedBlock();
    }
}
