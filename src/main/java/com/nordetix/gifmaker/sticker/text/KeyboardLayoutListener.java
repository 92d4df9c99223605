/*
 * On each global layout pass while the activity's keyboardHidden flag is set, measures how much of
 * the root view lies below the visible window frame. It passes that height, less the soft key
 * height, to the activity as a bottom margin.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.nordetix.net.http.AppIdProvider;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TextEditActivity activity;

	KeyboardLayoutListener(TextEditActivity textActivity) {
		this.activity = textActivity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.keyboardHidden) {
			Rect rect = new Rect();
			activity.rootView.getWindowVisibleDisplayFrame(rect);
			int height = rect.bottom - rect.top;
			// Root height 1920 with a visible frame from 0 to 1200 gives 720. With a soft key
			// height of 96 the margin is 624.
			int bottomHeight = activity.rootView.getRootView().getHeight()
					- height;
			int softKeyHeight = AppIdProvider.getSoftKeyHeight(activity
					.getApplicationContext());
			Log.e("GLOBAL", "height different is " + (bottomHeight - softKeyHeight));
			activity.setBottomMargin(bottomHeight - softKeyHeight);
		}

	}
}
