package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files: list a folder, delete a tree, read an asset as text, check external storage.
 */
public class FileUtils {

    /** The files of dir that filter accepts; empty when dir is missing. */
    public static List<File> listFiles(File dir, FileFilter filter) {
        File[] files = dir == null ? null : dir.listFiles(filter);
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Deletes file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The asset's text (UTF-8), or null when it can't be read. */
    public static String readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.close(in);
        }
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
