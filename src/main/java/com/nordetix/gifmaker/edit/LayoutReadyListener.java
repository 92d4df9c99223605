/*
 * Applies the starting template with mode 11 once the root view has been laid out. The listener
 * removes itself first, so later layout passes do not apply the template again.
 */
package com.nordetix.gifmaker.edit;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EditActivity activity;

	LayoutReadyListener(EditActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		this.activity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.activity.applyTemplate(this.activity.templateId, 11);
	}
}
