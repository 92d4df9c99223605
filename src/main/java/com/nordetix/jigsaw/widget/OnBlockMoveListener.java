package com.nordetix.jigsaw.widget;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * Receives the moved block and its target coordinates after the canvas moves.
 */
public interface OnBlockMoveListener {

	/**
	 * 当画布移动后的回调
	 * 
	 * @param block
	 *            block
	 * @param destX
	 *            目标x坐标
	 * @param destY
	 *            目标y坐标
	 */
	void onBlockMoved(AbsJigsawBlock block, float destX, float destY);
}
