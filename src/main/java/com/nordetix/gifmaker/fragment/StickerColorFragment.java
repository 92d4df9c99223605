/*
 * Edits the fill or stroke color and the alpha of the text sticker the host activity currently
 * holds. A radio group switches between the two modes, a color grid previews and commits colors,
 * and a seek bar sets alpha in reverse, so an empty bar means fully opaque. Each commit writes to
 * the sticker, and the end of a drag or a grid choice also stores the sticker's current color in
 * CustomPrefs. Mode and both alphas are saved in the instance state and read back on re-creation.
 * Without a host that implements StickerHost2 and supplies a TextSticker, most steps do nothing.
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
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.font.CustomPrefs;
import com.nordetix.gifmaker.sticker.StickerHost2;
import com.nordetix.gifmaker.view.ColorPickerGrid;
import com.nordetix.gifmaker.view.ColorPickerGridCallback;
import com.nordetix.sticker.model.StickerHolder;
import com.nordetix.sticker.model.TextSticker;

public class StickerColorFragment extends ContainerFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ColorPickerGridCallback {

    /**
     * Bundle keys for onSaveInstanceState; onCreateView and onViewStateRestored read the same keys
     * back, and a missing key leaves the field at its default.
     */
    private final String modeKey = "mode";
    private final String colorAlphaKey = "color_alpha";
    private final String strokeAlphaKey = "stroke_alpha";
    private final String textColorKey = "text_color";
    private final String strokeColorKey = "stroke_color";

    static public StickerColorFragment newInstance(int container) {
        StickerColorFragment frag = new StickerColorFragment();
        Bundle args = new Bundle();
        frag.putContainer(args, container);
        frag.setArguments(args);
        return frag;
    }

    private Context context;
    private StickerHost2 host;
    private OnColorChangedListener colorListener;

    private ColorGridAdapter colorAdapter;

    protected RadioGroup modeRadioGroup;
    protected SeekBar alphaSeekBar;
    protected ImageButton resetButton;
    protected View previewView;
    protected ColorPickerGrid colorGrid;

    // 1 = fill mode, 2 = stroke mode
    private int mode = 1;

    /**
     * Alphas are kept in 0 to 255 for each mode separately, so switching modes restores each bar
     * position on its own.
     */
    private int colorAlpha = 255;
    private int strokeAlpha = 255;
    private int textColor = Color.TRANSPARENT;
    private int strokeColor = Color.WHITE;

    public StickerColorFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The context is stored for the grid adapter; the host is only set when the activity
     * implements StickerHost2 and stays null otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        context = activity;
        if (activity instanceof StickerHost2) {
            host = (StickerHost2) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container);

        // The grid adapter is made here, before any grid callback or selectColorInGrid call that
        // reads it.
        colorAdapter = new ColorGridAdapter(context);
        colorAdapter.setRowFirst(false);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnGridCallback(this);

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(modeKey)) {
                mode = savedInstanceState.getInt(modeKey);
            }
            if (savedInstanceState.containsKey(colorAlphaKey)) {
                colorAlpha = savedInstanceState.getInt(colorAlphaKey);
            }
            if (savedInstanceState.containsKey(strokeAlphaKey)) {
                strokeAlpha = savedInstanceState.getInt(strokeAlphaKey);
            }

            if (savedInstanceState.containsKey(textColorKey)) {
                this.textColor = savedInstanceState.getInt(textColorKey);
            }
            if (savedInstanceState.containsKey(strokeColorKey)) {
                this.strokeColor = savedInstanceState.getInt(strokeColorKey);
            }
        } else {
            // Without saved state the alphas come from the sticker, or are 0 when there is none.
            colorAlpha = getInitialColorAlpha();
            strokeAlpha = getInitialStrokeAlpha();
        }

        int color;
        if (mode == 1) {
            color = getFillColor(true);
            // Checking the button can also call onCheckedChanged, attached in createContentView,
            // which sets the same mode and bar position.
            modeRadioGroup.check(R.id.mode_fill);
            // Alpha maps inversely onto 0 to 100: 255 gives 0, 0 gives 100, and 128 gives
            // 127*100/255 = 49.8, truncated to 49.
            int progress = (int) ((255 - colorAlpha) * 100 / 255.0f);
            alphaSeekBar.setProgress(progress);
            resetButton.setVisibility(View.INVISIBLE);
        } else {
            color = getStrokeColor(true);
            modeRadioGroup.check(R.id.mode_stroke);
            int progress = (int) ((255 - strokeAlpha) * 100 / 255.0f);
            alphaSeekBar.setProgress(progress);
            resetButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached only after the bar is positioned, so restoring the position
        // does not write an alpha back to the sticker.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        selectColorInGrid(color);

        // Registering a listener makes the root clickable, so taps on its empty areas are consumed
        // here; onClick itself does nothing.
        contentView.setOnClickListener(this);

        return contentView;
    }

    /**
     * Finds the views the rest of the fragment uses and starts with the preview hidden;
     * onCreateView relies on these fields being set before it touches them.
     */
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_sticker_color_dialog, container, false);

        resetButton = (ImageButton) contentView.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new ResetAlphaClickListener(this));
        modeRadioGroup = (RadioGroup) contentView.findViewById(R.id.mode_group);
        modeRadioGroup.setOnCheckedChangeListener(this);

        alphaSeekBar = (SeekBar) contentView.findViewById(R.id.alpha_progress);
        colorGrid = (ColorPickerGrid) contentView.findViewById(R.id.color_grid);
        previewView = contentView.findViewById(R.id.preview);
        previewView.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(modeKey)) {
                mode = savedInstanceState.getInt(modeKey);
            }
            if (savedInstanceState.containsKey(colorAlphaKey)) {
                colorAlpha = savedInstanceState.getInt(colorAlphaKey);
            }
            if (savedInstanceState.containsKey(strokeAlphaKey)) {
                strokeAlpha = savedInstanceState.getInt(strokeAlphaKey);
            }
            if (savedInstanceState.containsKey(textColorKey)) {
                this.textColor = savedInstanceState.getInt(textColorKey);
            }
            if (savedInstanceState.containsKey(strokeColorKey)) {
                this.strokeColor = savedInstanceState.getInt(strokeColorKey);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(modeKey, mode);
        outState.putInt(colorAlphaKey, colorAlpha);
        outState.putInt(strokeAlphaKey, strokeAlpha);

        outState.putInt(textColorKey, textColor);
        outState.putInt(strokeColorKey, strokeColor);

        super.onSaveInstanceState(outState);
    }

    /**
     * Requires colorAdapter, which exists only after onCreateView.
     */
    private int getColorAt(int position) {
        return colorAdapter.getColor(position);
    }

    @Override
    public void onGridPreview(int position) {
        if (null != colorListener) {
            colorListener.onColorChanged(getColorAt(position), false);
        }
        if (previewView.getVisibility() != View.VISIBLE) {
            previewView.setVisibility(View.VISIBLE);
        }
        previewView.setBackgroundColor(getColorAt(position));
    }

    @Override
    public void onGridColorChosen(int position) {
        previewView.setVisibility(View.GONE);
        final int color = getColorAt(position);
        if (null != colorListener) {
            colorListener.onColorChanged(color, true);
        }
        // A bar at its maximum means alpha 0, so a newly chosen color would be invisible; moving
        // it to 0 fires onProgressChanged, which sets this mode's alpha to 255.
        if (alphaSeekBar.getProgress() == alphaSeekBar.getMax()) {
            alphaSeekBar.setProgress(0);
        }

        // Read after the possible reset above, so an alpha just reset from 0 reads as 1.0 here; an
        // alpha of 51 gives 0.2.
        final float alpha = (mode == 1 ? (float) (colorAlpha / 255.0) : (float) (strokeAlpha / 255.0));
        applyColor(color, position);
        applyAlpha(alpha);

        // Saving comes after both writes because it reads the color back from the sticker.
        applyCurrentColor();
        selectColorInGrid(color);
    }

    /**
     * saves the sticker's color of the current mode to the preferences
     */
    private void applyCurrentColor() {
        if (mode == 1) {
            saveFillColor();
        } else {
            saveStrokeColor();
        }
    }

    /**
     * Writes the color to the sticker's fill or stroke according to the mode; the field copy
     * changes only when a sticker exists.
     */
    private void applyColor(final int color, final int position) {
        TextSticker item = getStickerItem();
        if (null != item) {
            if (mode == 1) {
                item.setTextColor2(color);
                textColor = color;
            } else {
                item.setStrokeColor2(color);
                strokeColor = color;
            }
        }
    }

    private void turnOffShadow() {
        TextSticker item = getStickerItem();
        if (null != item) {
            item.activate();
        }
    }

    private void turnOnShadow() {
        TextSticker item = getStickerItem();
        if (null != item) {
            item.deactivate();
        }
    }

    /**
     * Converts a 0 to 1 fraction to 0 to 255 by truncation and clamps it, so 0.5 gives 127 and 1.2
     * gives 255; the mode's alpha field changes only when a sticker exists.
     */
    private void applyAlpha(final float f) {
        int alpha = (int) (255.0f * f);
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }

        final TextSticker item = getStickerItem();
        if (null != item) {
            if (mode == 1) {
                item.setTextColorAlpha(alpha);
                colorAlpha = alpha;
            } else {
                item.setStrokeColorAlpha(alpha);
                strokeAlpha = alpha;
            }
        }
    }

    private int getInitialColorAlpha() {
        TextSticker item = getStickerItem();

        if (null != item) {
            return item.getTextAlpha();
        } else {
            return 0;
        }
    }

    private int getInitialStrokeAlpha() {
        TextSticker item = getStickerItem();

        if (null != item) {
            return item.getStrokeAlpha();
        } else {
            return 0;
        }
    }

    /**
     * Returns black when no sticker exists; with opaque set, the alpha byte is forced to 255 so
     * the grid match compares only red, green and blue.
     */
    private int getFillColor(final boolean opaque) {
        TextSticker item = getStickerItem();
        int color = Color.BLACK;
        if (null != item) {
            color = item.getTextColor();
            if (opaque) {
                color = toOpaqueColor(color);
            }
        }
        return color;
    }

    /**
     * Same as getFillColor for the stroke, but defaulting to transparent.
     */
    private int getStrokeColor(final boolean opaque) {
        TextSticker item = getStickerItem();
        int color = Color.TRANSPARENT;
        if (null != item) {
            color = item.getStrokeColor();
            if (opaque) {
                color = toOpaqueColor(color);
            }
        }
        return color;
    }

    /**
     * Keeps the red, green and blue channels and sets alpha to 255, so 0x80FF0000 becomes
     * 0xFFFF0000.
     */
    protected int toOpaqueColor(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Stores the sticker's current text color, alpha included, in the CustomPrefs instance;
     * nothing is stored without a sticker.
     */
    private void saveFillColor() {
        TextSticker item = getStickerItem();

        if (null != item) {
            final int color = item.getTextColor();
            CustomPrefs.getInstance().setTextColor(color);
        }
    }

    /**
     * Package-visible so ResetAlphaClickListener can persist the stroke right after it moves the
     * bar to its maximum.
     */
    final void saveStrokeColor() {
        TextSticker item = getStickerItem();

        if (null != item) {
            final int color = item.getStrokeColor();
            CustomPrefs.getInstance().setStrokeColor(color);
        }
    }

    @Override
    public void onGridDismissed() {
        previewView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // White is only used when the checked id is neither mode button.
        int color = Color.WHITE;
        // The seek bar listener is detached while the bar moves to the new mode's stored alpha, so
        // that move does not write a rounded alpha back to the sticker; it is reattached at the
        // end.
        alphaSeekBar.setOnSeekBarChangeListener(null);
        switch (checkedId) {
        case R.id.mode_fill:
            color = getFillColor(true);
            resetButton.setVisibility(View.INVISIBLE);
            alphaSeekBar.setEnabled(true);

            mode = 1;
            int progress = (int) ((255 - colorAlpha) * 100 / 255.0f);
            alphaSeekBar.setProgress(progress);
            break;

        case R.id.mode_stroke:
            color = getStrokeColor(true);
            // The reset button shows only in stroke mode; its listener moves the bar to the
            // maximum, which sets the stroke alpha to 0.
            resetButton.setVisibility(View.VISIBLE);

            mode = 2;
            progress = (int) ((255 - strokeAlpha) * 100 / 255.0f);
            alphaSeekBar.setProgress(progress);
            break;
        }
        selectColorInGrid(color);
        alphaSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        applyAlpha(1.0f * (max - progress) / max);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mode == 1) {
            saveFillColor();
        } else {
            saveStrokeColor();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            turnOnShadow();
            alphaSeekBar.setEnabled(true);
        } else {
            turnOffShadow();
            alphaSeekBar.setEnabled(false);
        }
    }

    /**
     * notifyDataSetChanged makes the grid redraw so the new selection shows.
     */
    protected void selectColorInGrid(final int color) {
        colorAdapter.setSelectedColor(color);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null when no host is attached or the host's sticker is not a TextSticker; every
     * caller checks for null.
     */
    protected TextSticker getStickerItem() {
        if (null != host) {
            StickerHolder item = host.getSticker();
            if (item instanceof TextSticker) {
                return (TextSticker) item;
            }
        }

        return null;
    }
}
