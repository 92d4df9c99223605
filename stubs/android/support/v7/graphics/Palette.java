/*
 * Stand-in for android.support.v7.graphics.Palette of the support library's palette-v7, which is not
 * in the local Maven repository and not served by Maven Central. Written from the app's caller
 * (font/TaggedImageListener, PaletteListener): picks a vibrant and a muted colour of a bitmap off the
 * main thread and reports back on it.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

public final class Palette {

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    private final Integer vibrant;
    private final Integer muted;

    private Palette(Integer vibrant, Integer muted) {
        this.vibrant = vibrant;
        this.muted = muted;
    }

    public static AsyncTask<Bitmap, Void, Palette> generateAsync(Bitmap bitmap, final PaletteAsyncListener listener) {
        return new AsyncTask<Bitmap, Void, Palette>() {
            @Override
            protected Palette doInBackground(Bitmap... params) {
                return generate(params[0]);
            }

            @Override
            protected void onPostExecute(Palette palette) {
                listener.onGenerated(palette);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
    }

    /** Averages the strongly saturated pixels (vibrant) and the weakly saturated ones (muted). */
    static Palette generate(Bitmap bitmap) {
        long[] strong = new long[4];
        long[] weak = new long[4];
        float[] hsv = new float[3];
        int stepX = Math.max(1, bitmap.getWidth() / 50);
        int stepY = Math.max(1, bitmap.getHeight() / 50);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int c = bitmap.getPixel(x, y);
                Color.colorToHSV(c, hsv);
                long[] sum = hsv[1] >= 0.35f && hsv[2] >= 0.3f ? strong : weak;
                sum[0] += Color.red(c);
                sum[1] += Color.green(c);
                sum[2] += Color.blue(c);
                sum[3]++;
            }
        }
        return new Palette(average(strong), average(weak));
    }

    private static Integer average(long[] sum) {
        return sum[3] == 0 ? null : Color.rgb((int) (sum[0] / sum[3]), (int) (sum[1] / sum[3]), (int) (sum[2] / sum[3]));
    }

    public int getVibrantColor(int defaultColor) {
        return vibrant == null ? defaultColor : vibrant;
    }

    public int getMutedColor(int defaultColor) {
        return muted == null ? defaultColor : muted;
    }
}
