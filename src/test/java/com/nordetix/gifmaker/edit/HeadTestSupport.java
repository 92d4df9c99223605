package com.nordetix.gifmaker.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Waiting for the app's AsyncTasks, pictures made on the spot, and reading a GIF back with the JDK's decoder. */
final class HeadTestSupport {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Clicks and runs the main looper, which lets ButterKnife's debounced buttons take the next click. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test that ended right after a debounced click leaves every debounced button off; turns them back on. */
    static void enableDebouncedClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    static Intent waitForStarted(Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static File picture(File file, int width, int height, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 95, out);
        }
        return file;
    }

    /** Checks the file is an animated GIF of frames x width x height; returns its first frame. */
    static java.awt.image.BufferedImage assertAnimatedGif(File gif, int frames, int width, int height) throws Exception {
        assertTrue(gif.getPath(), gif.isFile());
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            assertEquals(frames, reader.getNumImages(true));
            java.awt.image.BufferedImage first = reader.read(0);
            assertEquals(width, first.getWidth());
            assertEquals(height, first.getHeight());
            return first;
        }
    }

    /** Pixels of the frame within 40 of color on each channel. */
    static int countNear(java.awt.image.BufferedImage frame, int color) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int p = frame.getRGB(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    n++;
                }
            }
        }
        return n;
    }

    private HeadTestSupport() {
    }
}
