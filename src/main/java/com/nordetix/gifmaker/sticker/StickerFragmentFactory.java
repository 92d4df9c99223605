/*
 * Creates the Fragment for a given page position, for callers that build pages by index.
 */
package com.nordetix.gifmaker.sticker;

import android.support.v4.app.Fragment;

public interface StickerFragmentFactory {
	Fragment createFragment(int position);
}
