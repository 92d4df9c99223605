/*
 * Click handler that BackgroundColorFragment sets on its reset button. It moves the alpha seek bar
 * to its max, which the fragment maps to alpha 0.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final BackgroundColorFragment fragment;
	ResetClickListener(BackgroundColorFragment fragment){
		this.fragment=fragment;
	}
    @Override
    public void onClick(View v) {
    	fragment.alphaSeekBar.setProgress(fragment.alphaSeekBar.getMax());
    }

}
