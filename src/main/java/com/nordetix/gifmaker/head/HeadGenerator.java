/*
 * Builds an animated GIF from one head bitmap and a template. The head is scaled to the template's
 * head size, and HeadRenderer composes it with each layer into one frame. The frames are encoded
 * in layer order into memory and written to a new file under GifMaker. The file is returned, or
 * null on failure.
 */
package com.nordetix.gifmaker.head;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.gifmaker.head.template.Layer;
import com.nordetix.gifmaker.head.template.TemplateConfig;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.utils.BitmapUtils2;
import com.nordetix.gifmaker.utils.GifEncoder;
import com.nordetix.gifmaker.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class HeadGenerator implements GifBuilder {


    @Override
    public File build(Context context, Bitmap base, TemplateConfig templateConfig) {
        HeadRenderer.clearTempFrames();
        // The caller's bitmap is consumed: when scaling makes a copy, the original is recycled
        // here. When it does not, head is the same object and is recycled in the finally block.
        Bitmap head = Bitmap.createScaledBitmap(base, templateConfig.getWidth(), templateConfig.getHeight(), false);
        if (head != base) {
            BitmapUtils2.recycleBitmap(base);
        }
        List<Layer> layers = templateConfig.getLayers();
        int frameCount = layers.size();
        File gifFile = HeadRenderer.newOutputGifFile();
        OutputStream out = null;
        int delay = 18 * 10;
        try {
            // The whole GIF is built in memory, so the file gets one write after finish. The delay
            // of 180 is set once and applies to every frame.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            out = new FileOutputStream(gifFile);
            GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.start(os);
            gifEncoder.setDelay(delay);
            gifEncoder.setRepeat(0);

            for (int i = 0; i < frameCount; i++) {
                Bitmap bitmap = HeadRenderer.composeLayer(context, templateConfig, layers.get(i), head);
                gifEncoder.addFrame(bitmap);
                BitmapUtils2.recycleBitmap(bitmap);
            }
            gifEncoder.finish();
            out.write(os.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the stream and recycles the head before this null is
            // returned.
            return null;
        } finally {
            StreamUtils.close(out);
            BitmapUtils2.recycleBitmap(head);
        }
        // A file that was opened but never written has length 0 and also yields null.
        return gifFile.exists() && gifFile.length() > 0 ? gifFile : null;
    }
}
