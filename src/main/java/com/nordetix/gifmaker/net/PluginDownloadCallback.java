/*
 * Receives OkHttp download events for DownLoadFileService and turns them into local broadcasts.
 * Each broadcast's extra key ends in the plugin id, read from the service's pluginBean field. The
 * file is saved into the given directory under the given name. On success it is renamed to the id
 * plus .zip, and a completion notification is posted unless the plugin preview activity is on top.
 * Results are 1 for success and -1 for a failed download or rename.
 */
package com.nordetix.gifmaker.net;

import android.app.Notification;
import android.content.Intent;

import com.logger.util.LogUtil;
import com.nordetix.gifmaker.constants.AppConstants;

import java.io.File;

import okhttp3.Call;

class PluginDownloadCallback extends com.zhy.http.okhttp.callback.FileCallBack {
    final DownLoadFileService service;
    final Intent resultIntent;
    final Intent progressIntent;

    PluginDownloadCallback(DownLoadFileService service, String localPlace, String name_id, Intent resultIntent, Intent progressIntent) {
        super(localPlace, name_id);
        this.service = service;
        this.resultIntent = resultIntent;
        this.progressIntent = progressIntent;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogUtil.log("下载失败::" + e.toString(), new Object[0]);
        resultIntent.putExtra("intentservice.EXTRA_DOWNLOAD_RESULT" + service.pluginBean.getId(), -1);
        service.broadcastManager.sendBroadcast(resultIntent);
    }

    @Override
    public void onResponse(File file) {
        File desc = new File(AppConstants.zipDir, service.pluginBean.getId() + ".zip");
        boolean renameSuccess = file.renameTo(desc);
        resultIntent.putExtra("intentservice.EXTRA_DOWNLOAD_RESULT" + service.pluginBean.getId(), renameSuccess ? 1 : -1);
        service.broadcastManager.sendBroadcast(resultIntent);
        LogUtil.log("下载成功:" + "====重命名结果：" + renameSuccess, new Object[0]);
        if (!service.getTopActivityName(service).contains("CommonPluginPreviewActivity")) {
            Notification notification = service.buildNotification(service.pluginBean);
            service.showNotification(notification);
        }
    }

    @Override
    public void inProgress(float progress, long total) {
        // If the last send was at 1000 ms, an update at 1400 ms is dropped and one at 1600 ms goes
        // out. The timestamp starts at 0, so the first update always goes out, and because it
        // lives on the service it carries across downloads.
        if (System.currentTimeMillis() - service.lastProgressTime > 500) {
            progressIntent.putExtra("intentservice.EXTRA_DOWNLOAD_PROGRESS" + service.pluginBean.getId(), progress);
            service.broadcastManager.sendBroadcast(progressIntent);
            service.lastProgressTime = System.currentTimeMillis();
        }
    }
}
