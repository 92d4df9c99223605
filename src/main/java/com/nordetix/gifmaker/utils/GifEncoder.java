package com.nordetix.gifmaker.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF89a: start, the settings, one addFrame per frame, finish. The first frame
 * sets the picture size; each frame gets its own 256-colour table made by median cut, and is
 * packed with LZW.
 */
public class GifEncoder {

    private static final int MAX_CODES = 4096;
    private static final int HASH_SIZE = 5003;

    private OutputStream out;
    private boolean started;
    private boolean firstFrame;
    private int width;
    private int height;
    /**
     * In hundredths of a second, as the file stores it.
     */
    private int delay;
    /**
     * -1 writes no loop block (play once); 0 loops forever.
     */
    private int repeat = -1;

    // LZW bit output
    private int bitBuffer;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        started = true;
        return true;
    }

    /**
     * Time each following frame is shown, in milliseconds.
     */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    /**
     * How many times the animation plays again; 0 means forever. Must come before the first frame.
     */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }

    /**
     * A null frame is skipped. A frame of another size than the first is cropped or padded with
     * black at the right and bottom.
     */
    public boolean addFrame(Bitmap frame) {
        if (frame == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeScreenDescriptor();
                if (repeat >= 0) {
                    writeLoopExtension();
                }
            }
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, Math.min(width, frame.getWidth()),
                    Math.min(height, frame.getHeight()));
            byte[] palette = new byte[256 * 3];
            byte[] indexed = quantize(pixels, palette);
            writeGraphicControl();
            writeImageDescriptor();
            out.write(palette);
            writePixels(indexed);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the trailer; the stream stays open for its owner to close.
     */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // no global colour table: every frame carries its own
        out.write(0);
        out.write(0);
        out.write(0);
    }

    private void writeLoopExtension() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicControl() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // disposal 1: the next frame is drawn over this one; no transparent colour
        out.write(1 << 2);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // local colour table of 2^(7+1) entries, not interlaced
        out.write(0x80 | 7);
    }

    /**
     * Median cut over a histogram of 5 bits a channel: the box holding the most pixels is split at
     * the median of its widest channel until there are 256 boxes or none can be split. Each box
     * gives one palette entry, the pixel-weighted mean of its colours.
     */
    private static byte[] quantize(int[] pixels, byte[] palette) {
        int[] counts = new int[1 << 15];
        for (int pixel : pixels) {
            counts[bucket(pixel)]++;
        }
        int used = 0;
        for (int count : counts) {
            if (count > 0) {
                used++;
            }
        }
        int[] buckets = new int[used];
        for (int i = 0, n = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                buckets[n++] = i;
            }
        }
        // boxes are ranges [boxStart[i], boxEnd[i]) of buckets
        int[] boxStart = new int[256];
        int[] boxEnd = new int[256];
        int boxes = 1;
        boxEnd[0] = used;
        while (boxes < 256) {
            int best = -1;
            long bestPopulation = 0;
            for (int b = 0; b < boxes; b++) {
                if (boxEnd[b] - boxStart[b] < 2) {
                    continue;
                }
                long population = 0;
                for (int i = boxStart[b]; i < boxEnd[b]; i++) {
                    population += counts[buckets[i]];
                }
                if (population > bestPopulation) {
                    bestPopulation = population;
                    best = b;
                }
            }
            if (best < 0) {
                break;
            }
            int start = boxStart[best];
            int end = boxEnd[best];
            int shift = widestChannelShift(buckets, start, end);
            // sort the box by that channel: the channel goes above the 15 bucket bits, then back
            for (int i = start; i < end; i++) {
                buckets[i] |= ((buckets[i] >> shift) & 31) << 15;
            }
            Arrays.sort(buckets, start, end);
            for (int i = start; i < end; i++) {
                buckets[i] &= 0x7fff;
            }
            long half = bestPopulation / 2;
            long sum = 0;
            int split = start + 1;
            for (int i = start; i < end - 1; i++) {
                sum += counts[buckets[i]];
                split = i + 1;
                if (sum >= half) {
                    break;
                }
            }
            boxStart[boxes] = split;
            boxEnd[boxes] = end;
            boxEnd[best] = split;
            boxes++;
        }
        // palette entries, and the entry of each bucket
        int[] entryOf = new int[1 << 15];
        for (int b = 0; b < boxes; b++) {
            long r = 0, g = 0, bl = 0, n = 0;
            for (int i = boxStart[b]; i < boxEnd[b]; i++) {
                int k = buckets[i];
                int c = counts[k];
                r += (long) (((k >> 10) & 31) << 3 | 4) * c;
                g += (long) (((k >> 5) & 31) << 3 | 4) * c;
                bl += (long) ((k & 31) << 3 | 4) * c;
                n += c;
                entryOf[k] = b;
            }
            if (n > 0) {
                palette[b * 3] = (byte) (r / n);
                palette[b * 3 + 1] = (byte) (g / n);
                palette[b * 3 + 2] = (byte) (bl / n);
            }
        }
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            indexed[i] = (byte) entryOf[bucket(pixels[i])];
        }
        return indexed;
    }

    private static int bucket(int argb) {
        return ((argb >> 9) & 0x7c00) | ((argb >> 6) & 0x3e0) | ((argb >> 3) & 0x1f);
    }

    /**
     * 10 for red, 5 for green, 0 for blue: whichever spans the most values in the box.
     */
    private static int widestChannelShift(int[] buckets, int start, int end) {
        int bestShift = 0;
        int bestRange = -1;
        for (int shift = 10; shift >= 0; shift -= 5) {
            int min = 31;
            int max = 0;
            for (int i = start; i < end; i++) {
                int v = (buckets[i] >> shift) & 31;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > bestRange) {
                bestRange = max - min;
                bestShift = shift;
            }
        }
        return bestShift;
    }

    /**
     * LZW with 8-bit symbols: codes grow from 9 to 12 bits, and a full table is started afresh
     * with a clear code.
     */
    private void writePixels(byte[] indexed) throws IOException {
        final int minCodeSize = 8;
        final int clearCode = 1 << minCodeSize;
        final int endCode = clearCode + 1;
        int[] hashKeys = new int[HASH_SIZE];
        int[] hashCodes = new int[HASH_SIZE];
        Arrays.fill(hashKeys, -1);
        int codeSize = minCodeSize + 1;
        int nextCode = clearCode + 2;
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;

        out.write(minCodeSize);
        writeCode(clearCode, codeSize);
        int prefix = indexed.length > 0 ? indexed[0] & 0xff : 0;
        for (int i = 1; i < indexed.length; i++) {
            int c = indexed[i] & 0xff;
            int key = (prefix << 8) | c;
            int h = (key * 31 + c) % HASH_SIZE;
            if (h < 0) {
                h += HASH_SIZE;
            }
            while (hashKeys[h] != -1 && hashKeys[h] != key) {
                h = (h + 1) % HASH_SIZE;
            }
            if (hashKeys[h] == key) {
                prefix = hashCodes[h];
                continue;
            }
            writeCode(prefix, codeSize);
            if (nextCode < MAX_CODES) {
                if (nextCode == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
                hashKeys[h] = key;
                hashCodes[h] = nextCode++;
            } else {
                writeCode(clearCode, codeSize);
                Arrays.fill(hashKeys, -1);
                codeSize = minCodeSize + 1;
                nextCode = clearCode + 2;
            }
            prefix = c;
        }
        writeCode(prefix, codeSize);
        writeCode(endCode, codeSize);
        if (bitCount > 0) {
            addByte(bitBuffer & 0xff);
        }
        flushBlock();
        out.write(0);
    }

    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            addByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void addByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
