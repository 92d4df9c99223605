/*
 * Click handler that BaseColorFragment.createView sets on its reset button. It moves the alpha
 * seek bar to its max, which maps to alpha 0 for the active mode.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
	final BaseColorFragment fragment;

	ResetClickListener2(BaseColorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.alphaSeekBar.setProgress(fragment.alphaSeekBar.getMax());
	}

}
