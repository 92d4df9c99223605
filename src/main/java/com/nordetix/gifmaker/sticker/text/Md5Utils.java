/*
 * Computes a file's MD5 digest as a lowercase hex string, reading the file in 8192-byte chunks.
 */
package com.nordetix.gifmaker.sticker.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String computeMd5(File file) {
        // Missing files and directories yield fixed message strings instead of a hash; these can
        // never equal a 32-character hex digest.
        if (!file.exists()) {
            return "no exists";
        }

        if (file.isDirectory()) {
            return "is directory";
        }

        String valueString = null;
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);

            byte[] buffer = new byte[8192];
            int len = 0;

            // read returns -1 only at end of file, and each pass feeds the digest just the len
            // bytes actually read.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] rb = digest.digest();

            valueString = toHex(rb);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null if reading failed or MD5 was unavailable; the stream is closed in finally
        // either way.
        return valueString;
    }

    public static String computeMd5(String filePath) {
        return computeMd5(new File(filePath));
    }


    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];

        char[] toDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];

            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 even for
            // negative bytes: byte -85 (0xAB) gives 0xA0 >>> 4 = 10, so 'a', and 0x0B gives 'b'.
            out[i * 2] = toDigits[(0xF0 & b) >>> 4];
            out[i * 2 + 1] = toDigits[0x0F & b];
        }
        return new String(out);
    }
}
