/*
 * Lists FontFragment's fontBeans, each row showing its display name in its own typeface and
 * highlighted when its name matches the selected text sticker's font. Typefaces come from the
 * shared TypefaceManager cache keyed by file path; on a miss a TypefaceLoadTask loads the font off
 * the main thread, stores it in that cache and applies it to the row.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.TypefaceManager;
import com.nordetix.sticker.model.TextSticker;

import java.util.Map;

class FontAdapter extends BaseAdapter {
    final FontFragment fragment;
    Context context;
    /**
     * The map shared with TypefaceManager; TypefaceLoadTask writes into it and getTypeface reads
     * from it.
     */
    Map<String, Typeface> typefaceCache = null;
    private TypefaceManager fontManager;

    public FontAdapter(FontFragment fragment) {
        this.fragment = fragment;
        // Needs the fragment attached, since the context is its Activity.
        this.context = this.fragment.getActivity();
        this.typefaceCache = TypefaceManager.getInstance().getTypefaceCache();
        this.context = this.fragment.getActivity();
        this.fontManager = TypefaceManager.getInstance();
        this.typefaceCache = this.fontManager.getTypefaceCache();
    }

    @Override
    public int getCount() {
        // Reads the fragment's list directly, so a rebuild by populateFonts shows after
        // notifyDataSetChanged.
        return this.fragment.fontBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontBean fontBean = this.fragment.fontBeans.get(position);
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(this.fragment.context).inflate(R.layout.adapter_font_item2, null);
        }

        TextView textView = (TextView)itemView.findViewById(R.id.fontName);
        String displayName = fontBean.getDisplayName();
        textView.setText(displayName);
        String path = fontBean.getFilePath();
        this.applyTypeface(position, path, textView);

        // test if selected
        TextSticker textSticker = fragment.getSelectedSticker();
        String tag = null;
        // Without a text sticker the tag stays null and no row is highlighted.
        if (textSticker != null)
            tag = textSticker.getFontName();

        boolean isSelected = false;
        if (tag != null && tag.equals(fontBean.getName())) {
            Log.d("font list", "is selected");
            isSelected = true;
        }

        if (tag != null && tag.equals(fontBean.getName())) {
            Log.d("font list", "is selected");
            isSelected = true;
        }

        if (isSelected == true)
            textView.setTextColor(fragment.getResources().getColor(R.color.m_home_textbox));
        else
            textView.setTextColor(fragment.getResources().getColor(R.color.printGifPred));
        return itemView;
    }

    /**
     * Returns null for any path not yet in the cache.
     */
    public Typeface getTypeface(String s) {
        return this.typefaceCache.get(s);
    }

    private void applyTypeface(int position, String path, TextView textView) {
        Typeface typeface = null;
        // Position 0 is the entry populateFonts puts first, drawn in the default typeface without
        // a cache lookup.
        if (position == 0) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = this.typefaceCache.get(path);
        }

        if (typeface != null) {
            textView.setTypeface(typeface);
        } else {
            // Loaded on the thread pool so several rows can load at once; the task applies the
            // result only if the row still shows the same text.
            new TypefaceLoadTask(this, textView, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
