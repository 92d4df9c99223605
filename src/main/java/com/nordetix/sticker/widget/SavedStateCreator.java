/*
 * Rebuilds MagicTextView.MySavedState from a Parcel through its Parcel constructor, and makes
 * typed arrays of it for the Parcelable machinery.
 */
package com.nordetix.sticker.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state creator
 */
final class SavedStateCreator implements Parcelable.Creator<MagicTextView.MySavedState> {
    @Override
    public MagicTextView.MySavedState createFromParcel(Parcel source) {
        return new MagicTextView.MySavedState(source);
    }

    @Override
    public MagicTextView.MySavedState[] newArray(int size) {
        return new MagicTextView.MySavedState[size];
    }
}
