/*
 * Downloads files over HTTP with AsyncHttpClient and reports progress through a Handler.
 * startDownload creates the target file, issues the request with a DownloadResponseHandler that
 * posts messages using messageWhat, and records a DownloadTask under a random UUID string. A task
 * stays in the map until cancelDownload, cancelAll or removeTask drops it. Cancelling also deletes
 * the partial file on a background thread.
 */
package com.nordetix.gifmaker.font;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class FontDownloader {

    Handler handler;
    int messageWhat;
    private AsyncHttpClient client;
    private HashMap<String, DownloadTask> tasks;

    public FontDownloader(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.client = new AsyncHttpClient();
        // The proxy comes from JVM system properties, and the port falls back to 80 when
        // http.proxyPort is unset.
        if (System.getProperty("http.proxyHost") != null) {
            this.client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
        }
        this.tasks = new HashMap<>();
    }

    public String startDownload(String url, String path) {
        File file = new File(path);
        // path must have a parent directory. Any missing directories are created first.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
            String taskId = newTaskId().toString();
            this.tasks.put(taskId, new DownloadTask(this, this.client.get(url, new DownloadResponseHandler(this, file, taskId)), path));
            return taskId;
        } catch (IOException e) {
            // On IOException no task is recorded, and null is returned instead of an id.
            return null;
        }
    }

    public boolean cancelDownload(String taskId) {
        // Removing the task first makes a second cancel of the same id return false.
        DownloadTask task = this.tasks.remove(taskId);
        if (task != null) {
            task.request.cancel(true);
            deleteFile(new File(task.path));
        }
        return task != null;
    }

    public void cancelAll() {
        Iterator<String> iterator = this.tasks.keySet().iterator();
        while (iterator.hasNext()) {
            String taskId = iterator.next();
            DownloadTask task = this.tasks.get(taskId);
            if (task != null) {
                task.request.cancel(true);
                deleteFile(new File(task.path));
            }
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the key set.
            iterator.remove();
        }
    }

    public void deleteFile(File file) {
        new FileDeleteThread(this, file).start();
    }

    public boolean isBusy() {
        return !this.tasks.isEmpty();
    }

    private UUID newTaskId() {
        return UUID.randomUUID();
    }

    public boolean containsTask(String msg) {
        return this.tasks.containsKey(msg);
    }

    public DownloadTask removeTask(String msg) {
        return this.tasks.remove(msg);
    }
}
