/*
 * Applies the manager's state codes to one StickerCategoryView. IDLE hides the spinner and
 * refreshes the grid, and ERROR shows the error view. LOADING hides the error view and shows the
 * spinner, and LOADING_NET only hides the spinner. Unknown codes are ignored.
 */
package com.nordetix.gifmaker.sticker;

import android.os.Message;
import android.view.View;

class StickerPageHandler extends android.os.Handler {  
	StickerPageHandler(final StickerCategoryView panel) {
		this.panel=panel;
	}
    private final StickerCategoryView panel;
    @Override
    public void handleMessage(Message message) {
    	switch (message.what) {
			case StickerCategoryView.STATE_IDLE:
				panel.progressBar.setVisibility(View.GONE);
				panel.adapter.notifyDataSetChanged();
				break;
			case StickerCategoryView.STATE_ERROR:
				panel.errorView.setVisibility(View.VISIBLE);
				panel.progressBar.setVisibility(View.GONE);
				break;
			case StickerCategoryView.STATE_LOADING:
				panel.errorView.setVisibility(View.GONE);
				panel.progressBar.setVisibility(View.VISIBLE);
				break;
			case StickerCategoryView.STATE_LOADING_NET:
				panel.progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
    }
}
