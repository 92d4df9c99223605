/*
 * Encodes two frames with GifEncoder into a byte array and decodes them with the Java ImageIO GIF
 * reader, checking that pixels, padding, frame delay and loop count survive the round trip.
 * Robolectric native graphics supplies real Android bitmaps for the encoder, while decoding goes
 * through javax.imageio and java.awt.
 */
package com.nordetix.gifmaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {

    /** 200 colours the 5-bit palette holds exactly, scattered so LZW fills its table and starts afresh many times. */
    @Test
    public void noisyFrames_decodeToTheSamePixels_withDelayAndLoop() throws Exception {
        // A fixed seed keeps the noise and the test repeatable.
        Random random = new Random(7);
        int[] colors = new int[200];
        for (int i = 0; i < colors.length; i++) {
            // Each channel is a random multiple of 8 plus 4. For example, nextInt(32) = 5 gives 5
            // << 3 | 4 = 44 in the low byte, and the same shift by 16 or 8 places it in red or
            // green; alpha is forced opaque.
            colors[i] = 0xFF000000 | (random.nextInt(32) << 19 | 4 << 16) | (random.nextInt(32) << 11 | 4 << 8) | (random.nextInt(32) << 3 | 4);
        }
        Bitmap first = Bitmap.createBitmap(180, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 180; x++) {
                first.setPixel(x, y, colors[random.nextInt(colors.length)]);
            }
        }
        // Narrower than the first frame, so the decoded second image must be padded out to 180 px.
        Bitmap smaller = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        smaller.eraseColor(colors[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.start(out);
        // 180 ms is written in hundredths of a second, which is the "18" checked in the metadata;
        // repeat 0 means loop forever.
        encoder.setDelay(180);
        encoder.setRepeat(0);
        encoder.addFrame(first);
        // A null frame must be rejected with false and add nothing, which keeps the decoded image
        // count at two.
        assertFalse(encoder.addFrame(null));
        encoder.addFrame(smaller);
        encoder.finish();

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray())));
        // Passing true makes the reader scan the whole stream to count the images.
        assertEquals(2, reader.getNumImages(true));
        BufferedImage decoded = reader.read(0);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 180; x++) {
                assertEquals(x + "," + y, first.getPixel(x, y), decoded.getRGB(x, y));
            }
        }
        BufferedImage padded = reader.read(1);
        assertEquals(colors[0], padded.getRGB(99, 10));
        // The mask 0xFFF8F8F8 keeps alpha and the top five bits of each channel, so the first
        // padded column must come out as black once those low bits are dropped.
        assertEquals(0xFF000000, padded.getRGB(100, 10) & 0xFFF8F8F8);
        Node root = reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        IIOMetadataNode control = (IIOMetadataNode) ((IIOMetadataNode) root).getElementsByTagName("GraphicControlExtension").item(0);
        assertEquals("18", control.getAttribute("delayTime"));
        IIOMetadataNode loop = (IIOMetadataNode) ((IIOMetadataNode) root).getElementsByTagName("ApplicationExtension").item(0);
        assertEquals("NETSCAPE", loop.getAttribute("applicationID"));
        // Bytes 1 and 2 of the NETSCAPE extension's user object hold the loop count; both must be
        // zero.
        assertEquals(0, ((byte[]) loop.getUserObject())[1] | ((byte[]) loop.getUserObject())[2]);
    }
}
