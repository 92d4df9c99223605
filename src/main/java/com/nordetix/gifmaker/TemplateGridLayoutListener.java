/*
 * One-shot layout listener that positions the page indicator below the template grid. On the first
 * global layout it removes itself and measures the screen and the status bar, plus the action bar
 * on Honeycomb and later. It also caches the grid's measured height in the activity's static
 * gridViewHeight. The space left over is split a quarter above and three quarters below the
 * indicator, each at least 5 pixels, and written into the layout params passed in.
 */
package com.nordetix.gifmaker;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TemplateGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SelectTemplateActivity activity;
	final RelativeLayout.LayoutParams layoutParams;
	
	TemplateGridLayoutListener( SelectTemplateActivity activity, RelativeLayout.LayoutParams layoutParams) {
		this.activity = activity;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first keeps the margins from being recomputed on every later layout pass.
		activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener( this);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		int height = localDisplayMetrics.heightPixels;// screen height
		Rect localRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		int top = localRect.top;// status bar height

		// keep the grid view height measured on the first layout
		if( SelectTemplateActivity.gridViewHeight == 0){
			SelectTemplateActivity.gridViewHeight = activity.firstPage.getMeasuredHeight();
		}

		int l;
		int distance;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			l = height - activity.getActionBar().getHeight()
					- top - SelectTemplateActivity.gridViewHeight - activity.indicatorLayout.getMeasuredHeight();
		} else {
			l = height
					- SelectTemplateActivity.gridViewHeight - activity.indicatorLayout.getMeasuredHeight();
		}

		// Example: 200 spare pixels give distance 50, so topMargin is 50 and bottomMargin 150; 12
		// spare pixels give 3, clamped to a top of 5, while 3×3=9 stays as the bottom.
		distance = l / 4;

		layoutParams.topMargin = distance < 5 ? 5 : distance;
		if (distance * 3 < 5) {
			distance = 5;
		} else {
			distance *= 3;
		}

		layoutParams.bottomMargin = distance;
		Log.e("SelectTemplateActivity", "gridviewheight=" + SelectTemplateActivity.gridViewHeight);
		Log.e("SelectTemplateActivity", "gridviewheight=" + activity.firstPage.getMeasuredHeight());
		Log.e("SelectTemplateActivity", layoutParams.topMargin + "......" + layoutParams.bottomMargin);
		activity.indicatorLayout.setLayoutParams(layoutParams);
	}
}
