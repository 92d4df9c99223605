/*
 * Returns a decoded bitmap for a file path, first checking a map of weak references keyed by path
 * and decoding from disk only when no live, unrecycled bitmap is found there. loadBitmap drives
 * the lookup and the decode, createDecodeOptions supplies the decode settings, and clear empties
 * the map; that map is the only state shared between calls.
 */
package com.nordetix.sticker.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    /**
     * Weak references let the garbage collector reclaim a bitmap while its key stays in the map,
     * so a present key does not guarantee a usable bitmap.
     */
    private Map<String, WeakReference<Bitmap>> cache = new HashMap<String, WeakReference<Bitmap>>();

    public Bitmap loadBitmap(String filePath) {
        Bitmap bitmap;
        WeakReference<Bitmap> bitmapReference = cache.get(filePath);
        if (bitmapReference != null) {
            bitmap = bitmapReference.get();
        } else {
            bitmap = null;
        }
        // A recycled bitmap can no longer be drawn, so it is handled the same way as a missing or
        // collected one.
        if (bitmap == null || bitmap.isRecycled()) {
            FileInputStream fis = null;
            try {
                File file = new File(filePath);
                fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, createDecodeOptions(filePath));
                // When the descriptor-based decode yields null, a plain decode of the file with
                // default options gets a second try.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // After any caught failure this returns whatever the bitmap held before the decode: null,
        // unless a recycled one was found.
        return bitmap;
    }

    private BitmapFactory.Options createDecodeOptions(String path) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inTempStorage = new byte[12 * 1024];
        decodeOptions.inPurgeable = true;
        decodeOptions.inSampleSize = 1;
        decodeOptions.inJustDecodeBounds = false;
        return decodeOptions;
    }

    public void clear() {
        cache.clear();
    }

}
