/*
 * Callback that BackgroundColorFragment takes from its host activity and feeds each new background
 * color, alpha included.
 */
package com.nordetix.gifmaker.sticker.text;

public interface BackgroundColorListener {

	void onBackgroundColorChanged(int color);

}
