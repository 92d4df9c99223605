/*
 * One Robolectric test draws a MagicTextView into a bitmap with native graphics and counts pixels
 * of an exact colour. It checks that the red stroke and the white fill both appear, that a stroke
 * alpha of 0 leaves no pure red pixel, and that the alpha setters return the resulting colour.
 */
package com.nordetix.sticker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A text sticker's letters are drawn with an outline in the stroke colour around the fill.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicTextViewTest {

    /**
     * Counts only exact ARGB matches, so anti-aliased edge pixels are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void strokeIsDrawnAroundTheTextWithItsOwnAlpha() {
        MagicTextView text = new MagicTextView(RuntimeEnvironment.getApplication());
        text.setText("W");
        text.setTextSize(60);
        text.setTextColor(Color.WHITE);
        text.setStrokeColor(Color.RED);
        // Measuring with UNSPECIFIED (mode unspecified, size 0) lets the view take its natural
        // text size before layout.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        assertTrue(count(bitmap, Color.RED) > 0);
        assertTrue(count(bitmap, Color.WHITE) > 0);
        // Drawing the stroke must leave the reported text colour white.
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        // With stroke alpha set to 0, the returned colour is transparent red. The bitmap is
        // cleared and redrawn, and no red pixel may remain.
        assertEquals(Color.argb(0, 255, 0, 0), text.setStrokeColorAlpha(0));
        bitmap.eraseColor(0);
        text.draw(new Canvas(bitmap));
        assertEquals(0, count(bitmap, Color.RED));
        // Setting the text alpha to 128 returns white at alpha 128, and the getter reports the
        // same value.
        assertEquals(Color.argb(128, 255, 255, 255), text.setTextColorAlpha(128));
        assertEquals(128, text.getTextColorAlpha());
    }
}
