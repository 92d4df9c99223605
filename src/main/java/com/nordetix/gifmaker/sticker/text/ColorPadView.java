/*
 * Draws the colour pad into a bitmap cached at the view's size, and maps any point to its colour
 * with colorAt. Drawing and touch use that one mapping. Touches go to the StickerGestureListener
 * as start, move and end.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad of colours: hue from left to right; from the top down, white to the full colour, then the
 * full colour to black. A finger on it reports the colour under it.
 */
public class ColorPadView extends View {

    private StickerGestureListener listener;
    private Bitmap pad;

    public ColorPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickingListener(StickerGestureListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (pad != null) {
            pad.recycle();
            pad = null;
        }
    }

    /**
     * The colour at a point of the pad; points outside are taken at the nearest edge.
     */
    int colorAt(float x, float y) {
        // Dividing by size minus one puts the last column at 1, and max(1, ...) keeps a one-pixel
        // view from dividing by 0. With a width of 361, x = 180 gives fx 0.5 and hue 179.5.
        float fx = Math.max(0, Math.min(1, x / Math.max(1, getWidth() - 1)));
        float fy = Math.max(0, Math.min(1, y / Math.max(1, getHeight() - 1)));
        float[] hsv = {fx * 359f, 1f, 1f};
        // fy 0.25 gives saturation 0.5 at full value (pale); fy 0.75 gives value 0.5 at full
        // saturation (dark); fy 0.5 gives the pure hue.
        if (fy < 0.5f) {
            hsv[1] = fy * 2;
        } else {
            hsv[2] = (1 - fy) * 2;
        }
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero size can't make a bitmap, so nothing is drawn until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // There is one HSV conversion per pixel, so the pad is rebuilt only when the size changes
        // or after release.
        if (pad == null || pad.getWidth() != getWidth() || pad.getHeight() != getHeight()) {
            release();
            int[] pixels = new int[getWidth() * getHeight()];
            for (int y = 0; y < getHeight(); y++) {
                for (int x = 0; x < getWidth(); x++) {
                    pixels[y * getWidth() + x] = colorAt(x, y);
                }
            }
            pad = Bitmap.createBitmap(pixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        canvas.drawBitmap(pad, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches are not consumed.
        if (listener == null) {
            return false;
        }
        int color = colorAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onGestureStart(color, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onGestureMove(color, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onGestureEnd();
                return true;
            // Other actions are consumed without a callback.
            default:
                return true;
        }
    }
}
