/*
 * Turns the three callbacks of its base class into MDownInfo messages sent through
 * DownloadManager's handler, each tagged with the download id and a status code.
 */
package com.nordetix.gifmaker.sticker.text;

import android.os.Message;

import com.b.a.a.h;
import com.nordetix.gifmaker.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends h {

    final DownloadManager outer;
    /**
     * Holds the download id given by DownloadManager, not a url.
     */
    private String downloadUrl;

    public DownloadResponseHandler(DownloadManager downloadManager, File file,
                                   String downloadId) {
        super(file);
        outer = downloadManager;
        downloadUrl = downloadId;
    }

    @Override
    public void a(int arg0, int arg1) {
        // Multiplying by 100L first keeps the product in long range and avoids integer division
        // truncating to zero; e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
        int percent = (int) ((arg0 * 100L) / arg1);
        Message message = outer.handler.obtainMessage((int) outer.messageWhat,
                new MDownInfo(downloadUrl, 10000, percent, arg0, arg1));
        outer.handler.sendMessage(message);
    }

    @Override
    public void a(int arg0, Header[] arg1, Throwable arg2, File arg3) {
        Message message = outer.handler.obtainMessage((int) outer.messageWhat,
                new MDownInfo(downloadUrl, 10002));
        outer.handler.sendMessage(message);
    }

    @Override
    public void a(int statsCode, Header[] headers, File file) {
        Message message = outer.handler.obtainMessage((int) outer.messageWhat,
                new MDownInfo(downloadUrl, 10001, file.getAbsolutePath()));
        outer.handler.sendMessage(message);
    }

}
