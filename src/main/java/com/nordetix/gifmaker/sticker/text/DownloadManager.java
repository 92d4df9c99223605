/*
 * Starts file downloads under random id strings and keeps an id-to-DownloadHolder map that the
 * other methods read or change. Each download's DownloadResponseHandler posts to handler, using
 * messageWhat as the message what. Cancelling calls a(true) on the stored request and deletes the
 * partial file on a separate thread. The shown response handler never removes entries, so an entry
 * stays until cancel, cancelAll or removeDownload drops it.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.Handler;

import com.b.a.a.a_2;
import com.b.a.a.k;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class DownloadManager {

    /**
     * Package-visible so DownloadResponseHandler can post to it with messageWhat as the message
     * what.
     */
    Handler handler;
    private a_2 httpClient;
    private HashMap<String, DownloadHolder> downloads;
    int messageWhat;

    /**
     * @param handler receives the download progress and result messages
     * @param what    message what
     */
    public DownloadManager(Handler handler, int what) {
        this.handler = handler;
        messageWhat = what;
        httpClient = new a_2();
        downloads = new HashMap<String, DownloadHolder>();
    }

    public String download(String url, String filePath) {
        File file = new File(filePath);
        // Missing parent folders are made first because createNewFile throws when the folder does
        // not exist; an existing file is not an error, since createNewFile then just returns
        // false.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            // Null means the file could not be created, and nothing was started or recorded.
            return null;

        }

        String downloadId = newDownloadId().toString();
        k request = httpClient.a(url, new DownloadResponseHandler(this, file, downloadId));
        downloads.put(downloadId, new DownloadHolder(this, request, filePath));
        return downloadId;
    }

    public boolean cancel(String downloadId) {
        DownloadHolder holder = downloads.remove(downloadId);
        if (holder == null) {
            return false;
        }
        holder.request.a(true);
        deleteFileAsync(new File(holder.savePath));
        return true;
    }

    public void cancelAll() {
        DownloadHolder holder;
        Iterator<String> iter = downloads.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            holder = downloads.get(key);
            if (holder != null) {
                holder.request.a(true);
                deleteFileAsync(new File(holder.savePath));
            }
            // Removing through the iterator keeps the loop from failing on the map it is walking.
            iter.remove();
        }
    }

    public void deleteFileAsync(File file) {
        new FileDeleteThread(this, file).start();
    }

    public boolean hasDownloads() {
        return !downloads.isEmpty();
    }

    private UUID newDownloadId() {
        return UUID.randomUUID();
    }

    public boolean isDownloading(String downloadId) {
        return downloads.containsKey(downloadId);
    }

    public DownloadHolder removeDownload(String downloadId) {
        return downloads.remove(downloadId);
    }
}
