/*
 * Downloads one URL into a local file on a background DownloadThread and reports progress and
 * outcome as handler messages whose what codes the caller picks. The constructor creates the
 * target file up front. start launches the thread, which calls download and then posts a complete,
 * cancel or error message. The running flag is the stop signal read by the copy loop, and
 * downloading keeps a second thread from starting while one runs.
 */
package com.nordetix.sticker.loader;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private String url;
    File file;
    private int type;
    private Handler handler;

    int completeWhat;
    int errorWhat;
    private int progressWhat;
    int cancelWhat;


    /**
     * Once cancel clears this it is never set again, so a cancelled downloader cannot be
     * restarted.
     */
    boolean running = true;

    boolean downloading = false;

    public FileDownloader(String url, String path, int type) throws FileNotFoundException {
        super();
        this.file = prepareFile(path);
        if (this.file == null) {
            throw new FileNotFoundException("cannot create file");
        }
        this.url = url;
        this.type = type;
    }

    /**
     * Creates missing parent directories and an empty file, and returns null when the file still
     * does not exist afterwards, which the constructor turns into FileNotFoundException.
     */
    private File prepareFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.exists() ? file : null;
    }

    public void start() {
        if (file.exists() && running && !isDownloading()) {
            downloading = true;
            new DownloadThread(this).start();
        }
    }

    final void download() throws IOException {
        // Opened before connecting, so any earlier content of the file is truncated even if the
        // connection then fails.
        FileOutputStream fos = new FileOutputStream(file);
        InputStream inputStream = null;
        boolean completed = false;
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            inputStream = connection.getInputStream();
            byte[] chunk = new byte[10240];
            int len = 0;
            int progress = 0;
            while (running && (len = inputStream.read(chunk)) != -1) {
                fos.write(chunk, 0, len);
                progress += len;
                // Progress is the running byte total, boxed as the message object: a 25,000-byte
                // body posts 10,240, 20,480 and 25,000.
                postMessage(progressWhat, progress);
            }
            fos.flush();
            fos.close();
            completed = true;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // On any exception the partial file is closed and deleted before the exception reaches
            // DownloadThread.
            if (!completed) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
        }
        // a cancelled download leaves no partial file behind
        if (!running) {
            file.delete();
        }
    }

    final void postMessage(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            handler.sendMessage(msg);
        }
    }


    public synchronized void setCallbacks(Handler handler, int completeWhat, int errorWhat, int progressWhat, int cancelWhat) {
        this.handler = handler;
        this.errorWhat = errorWhat;
        this.completeWhat = completeWhat;
        this.progressWhat = progressWhat;
        this.cancelWhat = cancelWhat;
    }

    public void cancel() {
        this.running = false;
        this.handler = null;
    }

    public boolean isDownloading() {
        return this.downloading;
    }
}
