package com.nordetix.gifmaker.sticker;

import com.nordetix.gifmaker.decoration.FrameDecoration;

/**
 * Activity hosting FrameListFragment: told when the "add frame" entry or a frame is picked.
 */
public interface FrameListHost {
    void onAddFrame();

    void onFrameSelected(FrameDecoration decoration);
}
