/*
 * Callback that BaseColorFragment uses for text-mode color changes, each including the chosen
 * alpha.
 */
package com.nordetix.gifmaker.sticker.text;

public interface TextColorListener {

	void onTextColorChanged(int color);

}
