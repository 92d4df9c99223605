package com.nordetix.gesture;

import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * Told when a block-swap gesture ends; touched is null when it ended on no block.
 */
public interface SwitchChangeListener {
    void onSwitchChanged(AbsJigsawBlock selected, AbsJigsawBlock touched);
}
