/*
 * Adds an outline to TextView text. When the stroke colour is visible and the width positive,
 * onDraw runs the TextView's drawing twice: first with its paint switched to a round-joined stroke
 * in strokeColor, then normally, so the fill covers the inner half of the outline. The temporary
 * colour swaps set frozen, which invalidate checks so they schedule no new frames. The alpha
 * setters replace only the top byte of a colour. Stroke colour and width survive instance-state
 * saving through MySavedState.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a text sticker: the letters are outlined in a stroke colour drawn under the fill, and
 * both colours keep their own alpha.
 */
public class MagicTextView extends TextView {

    /**
     * Transparent by default, which makes onDraw skip the outline pass.
     */
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth;
    private String fontName;
    private boolean frozen;

    public MagicTextView(Context context) {
        super(context);
        // 3 density-independent pixels: on a density of 2 this is 6 px.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setFont(Typeface typeface, String fontName) {
        this.fontName = fontName;
        setTypeface(typeface);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public int getStrokeColorAlpha() {
        return Color.alpha(strokeColor);
    }

    public int getTextColorAlpha() {
        return Color.alpha(getCurrentTextColor());
    }

    /**
     * @return the text colour with the new alpha
     */
    public int setTextColorAlpha(int alpha) {
        // Example: colour 0xFF3366CC with alpha 128 gives 0x803366CC. Only the low 8 bits of alpha
        // survive the shift, so 256 gives 0 and -1 gives 255.
        int color = (getCurrentTextColor() & 0x00FFFFFF) | (alpha << 24);
        setTextColor(color);
        return color;
    }

    /**
     * @return the stroke colour with the new alpha
     */
    public int setStrokeColorAlpha(int alpha) {
        // setStrokeColor also invalidates, so the outline redraws with the new alpha.
        setStrokeColor((strokeColor & 0x00FFFFFF) | (alpha << 24));
        return strokeColor;
    }

    /**
     * Marks the sticker whose text is being edited.
     */
    public void activate() {
        // The activated state reaches any state-list drawables or colours of the view.
        setActivated(true);
    }

    public void deactivate() {
        setActivated(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(strokeColor) > 0 && strokeWidth > 0) {
            // The whole ColorStateList is saved, not just the current colour, so the per-state
            // colours come back after the outline pass.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            // Set before setTextColor, which invalidates; otherwise every frame would request the
            // next one.
            frozen = true;
            setTextColor(strokeColor);
            // This is the TextView's own paint, so the super.onDraw below draws glyph outlines
            // instead of filled letters.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // Back to FILL before the colours return; without it the normal pass would draw
            // outlines too.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            frozen = false;
        }
        // The normal pass runs every time, on top of any outline.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // the colour swaps of onDraw must not ask for another frame
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        MySavedState state = new MySavedState(super.onSaveInstanceState());
        state.strokeColor = strokeColor;
        state.strokeWidth = strokeWidth;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not made here, such as the plain superclass state, goes to TextView unchanged.
        if (!(state instanceof MySavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        MySavedState saved = (MySavedState) state;
        // The superclass part must be restored from the wrapped state, not from the wrapper.
        super.onRestoreInstanceState(saved.getSuperState());
        strokeColor = saved.strokeColor;
        strokeWidth = saved.strokeWidth;
    }

    public static class MySavedState extends BaseSavedState {
        public static final Parcelable.Creator<MySavedState> CREATOR = new SavedStateCreator();
        int strokeColor;
        float strokeWidth;

        MySavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel writes them, after the superclass part: the
         * int colour, then the float width.
         */
        MySavedState(Parcel source) {
            super(source);
            strokeColor = source.readInt();
            strokeWidth = source.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(strokeColor);
            out.writeFloat(strokeWidth);
        }
    }
}
