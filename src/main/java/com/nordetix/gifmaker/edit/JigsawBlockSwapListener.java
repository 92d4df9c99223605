/*
 * Runs after a drag swaps two jigsaw blocks. It dismisses the popup, hides the overlay, resets
 * frames, redraws and ends swap mode. When both blocks are known, it also swaps their entries in
 * blockPaths so each path follows its image.
 */
package com.nordetix.gifmaker.edit;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.gesture.SwitchChangeListener;

class JigsawBlockSwapListener implements SwitchChangeListener {
	final EditActivity activity;

	JigsawBlockSwapListener(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(AbsJigsawBlock shapeJigsawBlock, AbsJigsawBlock targetBlock) {
		this.activity.dismissPopup();
		this.activity.hideOverlay();
		this.activity.resetFrames();
		this.activity.invalidateCanvas();
		this.activity.swapInProgress = false;
		if(shapeJigsawBlock != null) {
			shapeJigsawBlock.setSelected(false);
			if(targetBlock != null) {
				// blockPaths is indexed by block index. Example: swapping blocks 0 and 2 with
				// paths [a, b, c] leaves [c, b, a]. A null target only deselects the dragged
				// block.
				String list = (String)this.activity.blockPaths.get(shapeJigsawBlock.getBlock_index());
				this.activity.blockPaths.set(shapeJigsawBlock.getBlock_index(), this.activity.blockPaths.get(targetBlock.getBlock_index()));
				this.activity.blockPaths.set(targetBlock.getBlock_index(), list);
			}
		}
	}
}
