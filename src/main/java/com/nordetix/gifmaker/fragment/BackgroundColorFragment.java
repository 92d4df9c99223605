/*
 * Edits the background color and opacity of the selected TextSticker, reusing the
 * StickerColorFragment layout with a column-first ColorGridAdapter. Grid previews show a swatch
 * and notify colorListener2; a chosen color is combined with the sticker's current alpha and
 * written back. The alpha seek bar stores transparency, so its progress and the sticker's alpha
 * move in opposite directions, and the checkbox toggle either enables the bar or clears the
 * background to transparent. Chosen colors and the has-background flag are saved to CustomPrefs.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.nordetix.gifmaker.font.CustomPrefs;
import com.nordetix.gifmaker.view.ColorPickerGridCallback;
import com.nordetix.sticker.model.TextSticker;

public final class BackgroundColorFragment extends StickerColorFragment implements View.OnClickListener, ColorPickerGridCallback {

    private Context context;
    private ColorChangeListener colorListener2;
    private ColorGridAdapter colorAdapter2;

    private String hasBackgroundKey = "has_backgorund";

    public static BackgroundColorFragment newInstance(int containerId) {
        BackgroundColorFragment fragment = new BackgroundColorFragment();
        Bundle arguments = new Bundle();
        fragment.putContainer(arguments, containerId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Kept from onAttach because the grid adapter is built from it in onCreateView.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container);
        View anchor = view.findViewById(2131755463);
        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        anchor.setVisibility(View.INVISIBLE);
        this.resetButton.setVisibility(View.VISIBLE);
        this.modeRadioGroup.setVisibility(View.GONE);
        int hasBackground = 255;
        boolean isChecked = true;
        this.colorAdapter2 = new ColorGridAdapter(context);
        // Column-first: positions run down each column of the color table before moving to the
        // next.
        this.colorAdapter2.setRowFirst(false);
        this.colorGrid.setAdapter(this.colorAdapter2);
        this.colorGrid.setOnGridCallback(this);
        // On a fresh start the alpha and enabled state come from the sticker; on recreation the
        // defaults of 255 and enabled are kept.
        if (savedInstanceState == null) {
            hasBackground = this.applyCurrentColor();
            isChecked = this.turnOffShadow();
        }

        // Transparency percentage: alpha 255 gives 0, alpha 0 gives 100, and alpha 128 gives 127 *
        // 100 / 255 = 49.8, truncated to 49.
        int progress = (int)((255 - hasBackground) * 100 / 255.0F);
        this.alphaSeekBar.setProgress(progress);
        this.alphaSeekBar.setEnabled(isChecked);

        this.resetButton.setOnClickListener(new ResetAlphaClickListener2(this));
        // Setting a listener makes the root view clickable, so taps on it stop here instead of
        // reaching views beneath.
        view.setOnClickListener(this);

        int currentColor2 = this.getFillColor(true);
        // Alpha is stripped first because the adapter marks a cell only on an exact int match.
        this.selectColorInGrid(currentColor2);

        // Attached after the initial progress is set, so that setup step is not handled by this
        // listener and does not rewrite the sticker's color.
        this.alphaSeekBar.setOnSeekBarChangeListener(this);

        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int alpha = seekBar.getMax();
        float progressFloat1 = progress;
        float progressFloat2 = progressFloat1 * 1;
        // Inverts the progress into an opacity factor: with a max of 100, progress 25 gives (100 -
        // 25) / 100 = 0.75.
        float factor = (alpha - progressFloat2) / alpha;

        applyAlpha(factor);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Persists the background color once the drag ends rather than on every progress step.
        getInitialStrokeAlpha();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.turnOnShadow();
            alphaSeekBar.setEnabled(true);
        } else {
            // Turning the background off clears it to fully transparent and locks the slider.
            this.getInitialColorAlpha();
            alphaSeekBar.setEnabled(false);
        }

        getStrokeColor(isChecked);

    }

    @Override
    public void onClick(View v) {
    }

    // Returns the alpha of the sticker's background color, or 255 without a sticker.
    private int applyCurrentColor() {
        int colorAlpha = 255;
        TextSticker textSticker = this.getStickerItem();
        if (textSticker != null) {
            colorAlpha = Color.alpha(getColorOf(textSticker));
        }
        return colorAlpha;
    }

    private void turnOnShadow() {
        if (this.getStickerItem() != null) {
        }
    }

    private int getFillColor(boolean shouldRemoveAlpha) {
        int fillColor = 0;
        TextSticker textSticker = getStickerItem();
        if (textSticker != null) {
            fillColor = getColorOf(textSticker);
            if (shouldRemoveAlpha) {
                fillColor = toOpaqueColor(fillColor);
            }
        }
        return fillColor;
    }

    private int getColorOf(TextSticker textSticker) {
        int color = textSticker.getBackgroundColor();
        return color;
    }

    // The alpha control starts out enabled.
    private boolean turnOffShadow() {
        return true;
    }

    private void getInitialColorAlpha() {
        TextSticker textSticker = this.getStickerItem();
        if (textSticker != null) {
            int transparentColor = Color.TRANSPARENT;
            textSticker.setBackgroundColor2(transparentColor);
        }
    }

    private void applyAlpha(float dist) {
        // Factor 0.75 gives 191 after truncation; the clamp keeps any factor outside 0..1 within a
        // valid channel value.
        int alpha = (int) (dist * 255);
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }

        TextSticker textSticker = this.getStickerItem();
        if (textSticker != null) {
            int originalColor = this.getColorOf(textSticker);
            int redValue = Color.red(originalColor);
            int greenValue = Color.green(originalColor);
            int blueValue = Color.blue(originalColor);
            // Only the alpha changes; red, green and blue are kept from the current background.
            int newAlphaColor = Color.argb(alpha, redValue, greenValue, blueValue);

            textSticker.setBackgroundColor2(newAlphaColor);
        }
    }

    // Intentionally does not save any state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private int getColorAt2(int index) {
        return this.colorAdapter2.getColor(index);
    }

    @Override
    protected void selectColorInGrid(int color) {
        this.colorAdapter2.setSelectedColor(color);
        this.colorAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onGridPreview(int position) {
        // Previews pass false so the listener can tell them apart from a final choice.
        if (this.colorListener2 != null) {
            colorListener2.onColorPicked(getColorAt2(position), false);
        }
        int visibility = previewView.getVisibility();
        if (visibility != View.VISIBLE) {
            this.previewView.setVisibility(View.VISIBLE);
        }
        int color = this.getColorAt2(position);
        this.previewView.setBackgroundColor(color);
    }

    @Override
    public void onGridColorChosen(int position) {
        this.previewView.setVisibility(View.GONE);
        // A disabled slider means the background is switched off, so grid choices are ignored
        // until it is turned back on.
        if (!this.alphaSeekBar.isEnabled()) {
            return;
        }
        int color = getColorAt2(position);
        if (this.colorListener2 != null) {
            this.colorListener2.onColorPicked(color, true);
        }
        // A fully transparent background would hide the new color, so the slider is reset to 0;
        // through onProgressChanged that asks the sticker for an alpha of 255 before the new color
        // is composed.
        if (this.alphaSeekBar.getProgress() == this.alphaSeekBar.getMax()) {
            this.alphaSeekBar.setProgress(0);
        }
        Integer alpha = applyCurrentColor();
        int currentColor2 = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        TextSticker textSticker = this.getStickerItem();
        if (textSticker != null) {
            textSticker.setBackgroundColor2(currentColor2);
            this.getInitialStrokeAlpha();
            this.selectColorInGrid(color);
        }
    }

    @Override
    public void onGridDismissed() {
        this.previewView.setVisibility(View.GONE);
    }

    /**
     * Saves the sticker's current background color, alpha included, to CustomPrefs; does nothing
     * without a sticker. Called when a drag ends, on reset and after a grid choice.
     */
    final void getInitialStrokeAlpha() {
        TextSticker textSticker = this.getStickerItem();
        if (textSticker != null) {
            int color = getColorOf(textSticker);
            CustomPrefs customPrefs = CustomPrefs.getInstance();
            customPrefs.setBackgroundColor(color);
        }
    }

    /**
     * Persists whether the background is switched on.
     */
    private void getStrokeColor(boolean isChecked) {
        CustomPrefs customPrefs = CustomPrefs.getInstance();
        customPrefs.setHasBackground(isChecked);
    }
}
