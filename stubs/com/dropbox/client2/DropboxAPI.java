/*
 * Stand-in for com.dropbox.client2.DropboxAPI of Dropbox's old Android SDK (Core API v1), which is not served
 * and whose servers are gone. The account is a folder of this machine: the system property
 * "dropbox.account.dir", else ~/Dropbox. Paths are account paths ("/", "/Photos/a.jpg").
 */
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<SESS_T extends AndroidAuthSession> {

    public enum ThumbSize {
        ICON_256x256(256);

        final int bounds;

        ThumbSize(int bounds) {
            this.bounds = bounds;
        }
    }

    public enum ThumbFormat {
        PNG
    }

    /** Metadata of a file or folder; contents is filled for a folder listed with list=true. */
    public static class Entry {
        public long bytes;
        public String icon;
        public boolean isDir;
        public String path;
        public boolean thumbExists;
        public List<Entry> contents;

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /** The parent folder with a trailing "/", "" for the root. */
        public String parentPath() {
            if ("/".equals(path)) {
                return "";
            }
            return path.substring(0, path.lastIndexOf('/') + 1);
        }
    }

    public static class DropboxInputStream extends FilterInputStream {
        DropboxInputStream(InputStream in) {
            super(in);
        }
    }

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /**
     * Here fileLimit silently truncates the listing and hash is ignored. The Dropbox Core API
     * instead fails a folder listing that has more entries than the limit, and answers a matching
     * hash with a not-modified error.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        File file = resolve(path);
        Entry entry = toEntry(file);
        if (list && file.isDirectory()) {
            entry.contents = new ArrayList<Entry>();
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (!child.isHidden() && (fileLimit <= 0 || entry.contents.size() < fileLimit)) {
                        entry.contents.add(toEntry(child));
                    }
                }
            }
        }
        return entry;
    }

    /**
     * rev is ignored, so the current file is always read, whereas the Dropbox SDK fetches the
     * requested revision.
     */
    public void getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
        File file = resolve(path);
        if (file.isDirectory()) {
            throw new DropboxException("Not a file: " + path);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done, file.length());
                }
            }
            os.flush();
        } catch (IOException e) {
            throw new DropboxException(e);
        }
    }

    /** The image scaled to fit the thumbnail size, encoded in the format asked for. */
    public DropboxInputStream getThumbnailStream(String path, ThumbSize size, ThumbFormat format) throws DropboxException {
        File file = resolve(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size.bounds
                && options.outHeight / (options.inSampleSize * 2) >= size.bounds) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new DropboxException("No thumbnail for " + path);
        }
        float scale = Math.min(1f, (float) size.bounds / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new DropboxInputStream(new ByteArrayInputStream(out.toByteArray()));
    }

    private File resolve(String path) throws DropboxException {
        if (!session.isLinked()) {
            throw new DropboxException("Unlinked: sign in first");
        }
        File file = new File(root(), path == null ? "" : path);
        if (path == null || path.contains("..") || !file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        return file;
    }

    private static File root() {
        return new File(System.getProperty("dropbox.account.dir",
                new File(System.getProperty("user.home"), "Dropbox").getPath())).getAbsoluteFile();
    }

    private Entry toEntry(File file) {
        String path = file.getAbsolutePath().substring(root().getPath().length()).replace(File.separatorChar, '/');
        Entry entry = new Entry();
        entry.path = path.isEmpty() ? "/" : path;
        entry.isDir = file.isDirectory();
        entry.bytes = entry.isDir ? 0 : file.length();
        entry.thumbExists = !entry.isDir && entry.path.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)$");
        entry.icon = entry.isDir ? "folder" : entry.thumbExists ? "page_white_picture" : "page_white";
        return entry;
    }
}
