/*
 * Groups one sticker item's thumbnail, three buttons and progress bar in package-visible fields.
 */
package com.nordetix.gifmaker.sticker.text;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

class StickerViewHolder {
    ImageView thumbnail;
    ImageButton leftButton;
    ImageButton rightButton;
    ImageButton extraButton;
    ProgressBar progressBar;
}
