/*
 * Wraps a StickerView2 and exposes its content view. Equality and the hash code follow the
 * identity of the wrapped view, so two holders for the same view count as one in sets and maps.
 */
package com.nordetix.sticker.model;

import android.view.View;

import com.nordetix.sticker.widget.StickerView2;

public  class StickerHolder {
    private StickerView2 stickerView;

    public StickerHolder(StickerView2 stickerView) {
        this.stickerView = stickerView;
    }

    public View getContentView(){
       return stickerView.getContentView();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StickerHolder && stickerView == ((StickerHolder) o).stickerView;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(stickerView);
    }
}
