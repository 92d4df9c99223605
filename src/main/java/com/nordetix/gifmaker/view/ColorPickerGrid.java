/*
 * Turns a GridView into a drag-to-pick palette. Each touch is mapped to a cell position and
 * reported to a ColorPickerGridCallback, and lastPosition stops a drag from repeating the same
 * report. Without a callback the grid acts as a plain GridView.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Colour grid picked by dragging: the cell under the finger is previewed, lifting chooses it,
 * leaving the cells or a cancel dismisses the preview.
 */
public class ColorPickerGrid extends GridView {
    private ColorPickerGridCallback callback;
    /**
     * Holds the cell last reported during the current drag. It goes back to INVALID_POSITION at
     * the end of every gesture, so the next touch starts fresh.
     */
    private int lastPosition = INVALID_POSITION;

    public ColorPickerGrid(Context context) {
        super(context);
    }

    public ColorPickerGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every row shows when the parent lets the height grow (a grid in a scrolling panel).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, so AT_MOST with
            // it lets the GridView measure every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnGridCallback(ColorPickerGridCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callback == null) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A report is sent only when the cell changes. Moving within one cell gives a
                // single preview, and moving off the cells gives one dismiss.
                if (position != lastPosition) {
                    if (position != INVALID_POSITION) {
                        callback.onGridPreview(position);
                    } else {
                        callback.onGridDismissed();
                    }
                    lastPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger off the cells dismisses the preview instead of choosing a
                // colour.
                if (position != INVALID_POSITION) {
                    callback.onGridColorChosen(position);
                } else {
                    callback.onGridDismissed();
                }
                lastPosition = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                callback.onGridDismissed();
                lastPosition = INVALID_POSITION;
                break;
        }
        // Once a callback is set, every event is consumed here, so the GridView does not scroll or
        // click items itself.
        return true;
    }
}
