/*
 * Closes the picker by reporting the fragment's request code to its host activity, which must
 * implement ColorPickerCallback or the cast throws.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

class ColorPickerClickListener implements View.OnClickListener {
    final ColorPickerFragment fragment;

    ColorPickerClickListener(ColorPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((ColorPickerCallback) this.fragment.getActivity()).onColorPickerClosed(this.fragment.requestCode);
    }
}
