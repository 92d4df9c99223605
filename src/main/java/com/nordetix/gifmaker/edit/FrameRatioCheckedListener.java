/*
 * Keeps the ratio radio group and the editor's layout mode in step. Modes are ints that spell the
 * ratio (11, 34, 43, 169, 916), and each maps to one ratio button and one SeekBarHelper callback.
 * While a template is loading, any check is undone by checking the button for currentMode again.
 * Otherwise the chosen mode is applied unless isModeLocked is set.
 */
package com.nordetix.gifmaker.edit;

import android.widget.RadioGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.SeekBarHelper;

class FrameRatioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final EditActivity activity;
	/**
	 * The mode chosen by the last user check. It is kept even when isModeLocked stops it from
	 * being applied.
	 */
	private int pendingMode;

	FrameRatioCheckedListener(EditActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int buttonId = R.id.ratio11;
		// Calling check from inside this listener makes it run again. The second run checks the
		// same id, which RadioGroup treats as no change, so the recursion ends. For example,
		// tapping ratio43 while loading with currentMode 169 puts ratio169 back.
		if(this.activity.isTemplateLoading) {
			switch(this.activity.currentMode) {
			case 11:
				buttonId = R.id.ratio11;
				break;
			case 34:
				buttonId = R.id.ratio34;
				break;
			case 43:
				buttonId = R.id.ratio43;
				break;
			case 169:
				buttonId = R.id.ratio169;
				break;
			case 916:
				buttonId = R.id.ratio916;
				break;
			default:
				buttonId = R.id.ratio11;
			}

			this.activity.ratioGroup.check(buttonId);
		} else {
			switch(checkedId) {
			case R.id.ratio11:
				this.pendingMode = 11;
				SeekBarHelper.onRatio1x1(this.activity);
				break;
			case R.id.ratio34:
				this.pendingMode = 34;
				SeekBarHelper.onRatio3x4(this.activity);
				break;
			case R.id.ratio43:
				this.pendingMode = 43;
				SeekBarHelper.onRatio4x3(this.activity);
				break;
			case R.id.ratio916:
				this.pendingMode = 916;
				SeekBarHelper.onRatio9x16(this.activity);
				break;
			case R.id.ratio169:
				this.pendingMode = 169;
				SeekBarHelper.onRatio16x9(this.activity);
				break;
			default:
				this.pendingMode = 11;
			}

			// Example: tapping ratio916 sets pendingMode to 916 and calls onRatio9x16.
			// applyMode(916) runs before currentMode is updated, so applyMode still sees the old
			// mode in currentMode.
			if(!this.activity.isModeLocked) {
				this.activity.applyMode(this.pendingMode);
				this.activity.currentMode = this.pendingMode;
			}
		}

	}
}
