package com.nordetix.gifmaker.font;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.nordetix.gifmaker.bean.MDownInfo;

import java.io.File;

import org.apache.http.Header;

/**
 * Forwards download callbacks to the owner's handler as MDownInfo messages tagged with the task
 * id.
 */
class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final FontDownloader owner;
    private String taskId;

    public DownloadResponseHandler(FontDownloader fontDownloader, File file, String taskId) {
        super(file);
        this.owner = fontDownloader;
        this.taskId = taskId;
    }

    @Override
    public void onProgress(int progress, int size) {
        // Percentage, e.g. 512 of 2048 gives 25. size must be nonzero; progress * 100 is computed
        // as a long so it fits for any int progress.
        int rate = (int) ((progress * 100L) / size);
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(this.owner.messageWhat, new MDownInfo(this.taskId, MDownInfo.STATUS_DOWNING, rate, progress, size)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // STATUS_DOWNING, STATUS_SUCCESS and STATUS_DOWN_FAIL tell the three callbacks apart; the
        // message receiver must use the same values.
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(this.owner.messageWhat, new MDownInfo(this.taskId, MDownInfo.STATUS_DOWN_FAIL)));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(this.owner.messageWhat, new MDownInfo(this.taskId, MDownInfo.STATUS_SUCCESS, file.getAbsolutePath())));
    }
}
