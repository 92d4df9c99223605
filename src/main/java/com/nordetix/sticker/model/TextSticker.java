/*
 * Text sticker holder whose content view is a MagicTextView. The colour, stroke and font setters
 * update both a cached field and the view. The text colour getter and the two alpha getters read
 * straight from the view instead. The alpha setters store the int the view returns as the cached
 * colour.
 */
package com.nordetix.sticker.model;

import android.graphics.Typeface;
import android.view.View;

import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerView2;

public class TextSticker extends StickerHolder {

    /**
     * Text, gravity, colours and font come from the style the sticker was made or last updated with.
     */
    public TextSticker(StickerView2 stickerView) {
        super(stickerView);
        TextStyle style = stickerView.getTextStyle();
        // With no style, text and font name stay null and gravity and the colours stay zero.
        if (style != null) {
            text = style.text;
            gravity = style.gravity;
            backgroundColor = style.background;
            fontName = style.fontName;
            textColor = style.textColor;
        }
    }

    @Override
    public View getContentView() {
        return getTextView();
    }

    private String text;
    private int gravity;

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    private int backgroundColor;
    private String fontName;

    public void setBackgroundColor2(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        getTextView().setBackgroundColor(backgroundColor);
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Applies the typeface to the view before recording the name.
     */
    public void setFont(Typeface typeface, String fontName) {
        getTextView().setFont(typeface, fontName);
        setFontName(fontName);
    }


    public MagicTextView getTextView() {
        // Casts the wrapped view, so it throws ClassCastException if the sticker's content is not
        // a MagicTextView.
        return (MagicTextView) super.getContentView();
    }


    public void setTextColor2(int color) {
        textColor = color;
        getTextView().setTextColor(color);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor2(int strokeColor) {
        this.strokeColor = strokeColor;
        getTextView().setStrokeColor(strokeColor);
    }

    private int textColor;
    private int strokeColor;

    public int getTextColor() {
        // Reads the view rather than the textColor field.
        return getTextView().getCurrentTextColor();
    }

    public int getStrokeAlpha() {
        return getTextView().getStrokeColorAlpha();
    }

    public int getTextAlpha() {
        return getTextView().getTextColorAlpha();
    }


    public int setTextColorAlpha(int alpha) {
        // Stores whatever int the view's setTextColorAlpha returns as textColor and returns that
        // same value.
        return textColor = getTextView().setTextColorAlpha(alpha);
    }

    public int setStrokeColorAlpha(int alpha) {
        // Same pattern for the stroke colour: the view's returned int becomes strokeColor.
        return strokeColor = getTextView().setStrokeColorAlpha(alpha);
    }


    public void activate() {
        getTextView().activate();
    }

    public void deactivate() {
        getTextView().deactivate();
    }
}
