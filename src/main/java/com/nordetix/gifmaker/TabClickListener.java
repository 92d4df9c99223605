/*
 * Click listener built with a MainPicActivity. Each click shows a toast with the text "1" through
 * ToastHelper, using the clicked view's context.
 */
package com.nordetix.gifmaker;

import android.view.View;
import android.view.View.OnClickListener;

import com.nordetix.gifmaker.sticker.text.ToastHelper;

class TabClickListener implements OnClickListener {
    final MainPicActivity activity;

    TabClickListener(MainPicActivity mainPicActivity) {
        this.activity = mainPicActivity;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.show(v.getContext(), "1");
    }
}
