package com.nordetix.gesture;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * Told which block's content is being dragged (JigsawView.onScroll).
 */
public interface BlockSelectCallback {
    void onBlockSelected(AbsJigsawBlock block);
}
