package com.nordetix.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The plugin preview's download button: its label, over a bar filled to the download progress.
 */
public class DownloadProgressButton extends TextView {
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#e6004a"));
    }

    /** progress from 0 to 1, shown with label (e.g. "37%"). */
    public void updateProgress(float progress, String label) {
        this.progress = progress;
        setText(label);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the label alone (e.g. "Download", "Retry"). */
    public void setContext(String label) {
        setText(label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        super.onDraw(canvas);
    }
}
