/*
 * Copies each new rating into the dialog for the submit button to read, and turns the given text
 * white once the rating is above zero.
 */
package com.nordetix.gifmaker.view;

import android.widget.RatingBar;
import android.widget.TextView;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final LoveFeedbackDialog dialog;
    final TextView textView;

    RatingChangeListener(LoveFeedbackDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.rating = rating;
        com.logger.util.LogUtil.debug(dialog.rating + "=======" + rating);
        if (rating > 0) {
            // Nothing here sets the color back, so a later rating of zero keeps the text white.
            textView.setTextColor(0xffffffff);
        }
    }
}
