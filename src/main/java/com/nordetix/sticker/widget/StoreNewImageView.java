/*
 * Shows a badge only when the sticker list holds an id higher than the highest id recorded as
 * shown. The mode, read from a style attribute, picks both the config that gives the stored shown
 * id and the shared loader whose callback gives the loaded ids. A preference listener re-reads the
 * shown id when it changes. Detaching unregisters both listeners and nulls the loader, which tells
 * the next attach to register again and reload.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.loader.ListListener;
import com.nordetix.sticker.loader.StickerListLoader;
import com.nordetix.sticker.model.StickerFactory;
import com.nordetix.sticker.model.StickerItem;
import com.nordetix.sticker.prefs.PrefsBase;

import java.util.List;

public class StoreNewImageView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener, ListListener {
    // highest sticker id in the loaded list
    private int loadedMaxId;
    // current max shown id
    private int shownMaxId;
    private PrefsBase config;
    private StickerListLoader loader;
    private SharedPreferences prefs;
    // mode used to pick the config and the loader instance
    private int mode;


    public StoreNewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int mode = readStyleAttr(attrs);
        initialize(mode);
    }

    public StoreNewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int mode = readStyleAttr(attrs);
        initialize(mode);
    }

    public StoreNewImageView(Context context) {
        super(context);
        initialize(0);
    }

    private int readStyleAttr(AttributeSet attrs) {
        int mode = 0;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StoreNewImageView);
        // Mode is the styleable's first attribute and stays 0 when it is absent.
        if (a.hasValue(0)) {
            mode = a.getInt(0, 0);
        }
        a.recycle();
        return mode;
    }

    private void initialize(int mode) {
        this.mode = mode;
        config = StickerFactory.create(mode);
        loader = StickerListLoader.getInstance(getContext(), mode);
        loader.addListener(this);
        loader.load();

        // The badge stays hidden until a loaded list and the shown id together decide its
        // visibility.
        setVisibility(GONE);

        shownMaxId = config.getMaxShownId(getContext());

        prefs = config.getPreferences(getContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onListLoaded(List<StickerItem> items) {
        // loadedMaxId starts at 0 and is never reset, so it keeps the highest id over every list
        // delivered, and ids at or below 0 never raise it.
        for (StickerItem item : items) {
            if (item.getStickerId() > loadedMaxId) {
                loadedMaxId = item.getStickerId();
            }
        }
        updateVisibility();
    }

    private void updateVisibility() {
        // For example, ids 3, 7 and 5 give a loaded max of 7. With a shown id of 5 the badge is
        // visible; once the preference becomes 7, it hides.
        setVisibility(loadedMaxId > shownMaxId ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loader is null only after a detach, so the first attach after construction does
        // nothing here.
        if (loader == null) {
            // Detached before: register again with the loader and the preferences.
            loader = StickerListLoader.getInstance(getContext(), mode);
            loader.addListener(this);
            prefs.registerOnSharedPreferenceChangeListener(this);
            shownMaxId = config.getMaxShownId(getContext());
            updateVisibility();
            loader.load();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (loader != null) {
            loader.removeListener(this);
            // Nulling the loader marks the view as detached for onAttachedToWindow.
            loader = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other preference keys are ignored.
        if ("pref_key_max_shown_id".equals(key)) {
            shownMaxId = config.getMaxShownId(getContext());
            updateVisibility();
        }
    }
}
