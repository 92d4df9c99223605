/*
 * Loads one font file off the main thread with TypefaceManager.loadTypeface and the adapter's
 * context, then on the main thread caches a non-null result under its path in the adapter's shared
 * cache and sets it on the row's TextView. A null result is not cached, so the next bind of that
 * row tries again.
 */
package com.nordetix.gifmaker.fragment;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nordetix.gifmaker.font.TypefaceManager;

class TypefaceLoadTask extends AsyncTask<Void, Integer, Typeface> {
    final String fontPath;
    final TextView textView;
    final FontAdapter adapter;
    String originalText = null;

    TypefaceLoadTask(FontAdapter adapter, TextView textView, String fontPath) {
        this.adapter = adapter;
        this.textView = textView;
        this.fontPath = fontPath;
    }

    @Override
    protected Typeface doInBackground(Void... voids) {
        return this.fetchTypeface(voids);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.originalText = this.textView.getText().toString();
    }

    @Override
    protected void onPostExecute(Typeface err) {
        this.applyTypeface(err);
    }

    protected Typeface fetchTypeface(Void... t) {
        return TypefaceManager.loadTypeface(this.adapter.context, this.fontPath);
    }

    protected void applyTypeface(Typeface typeface) {
        if (typeface != null) {
            this.adapter.typefaceCache.put(this.fontPath, typeface);
            String text = this.textView.getText().toString();
            // The text captured in onPreExecute must still match, so a row recycled for another
            // font keeps its typeface.
            if (this.originalText.equals(text)) {
                this.textView.setTypeface(typeface);
            }
        }
    }
}
