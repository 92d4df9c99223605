/*
 * Decides what happens when a block reports a move at a raw screen position. The block first
 * becomes the selection; then either a pending swap completes, or a block menu opens at that
 * position. Blocks with a non-empty image path get the image menu, all others the empty-block
 * menu.
 */
package com.nordetix.gifmaker.edit;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.OnBlockMoveListener;

class EditBlockTouchListener implements OnBlockMoveListener {
    final EditActivity activity;

    EditBlockTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlockMoved(AbsJigsawBlock block, float rawX, float rawY) {
        activity.selectedBlock = block;
        activity.updateSelectedBlock();
        // In swap mode the tapped block loses its selected mark before the swap runs.
        if (activity.swapMode) {
            activity.selectedBlock.setSelected(false);
        }
        // A null path and an empty path both count as an empty block.
        if (block.getImagePath() != null && !"".equals(block.getImagePath())) {
            if (activity.swapMode) {
                // Swap mode is one-shot: the flag is cleared before swapBlocks, so the next move
                // opens a menu again.
                activity.swapMode = false;
                activity.dismissBlockMenu();
                activity.swapBlocks();
            } else {
                activity.dismissBlockMenu();
                activity.hideMenuPanel();
                activity.hideSeekPanel();
                // Raw coordinates are truncated to int, so 120.7 becomes 120.
                activity.showImageBlockMenu((int) rawX, (int) rawY);
            }
        } else if (activity.swapMode) {
            activity.swapMode = false;
            activity.dismissBlockMenu();
            activity.swapBlocks();
        } else {
            activity.dismissBlockMenu();
            activity.hideMenuPanel();
            activity.hideSeekPanel();
            activity.showEmptyBlockMenu((int) rawX, (int) rawY);
        }
    }
}
