/*
 * Adapts an OkHttp string callback to ResponseCallback for the live-paper request. On error it
 * logs the exception and passes it on; on success it passes the body through unchanged.
 */
package com.nordetix.gifmaker.net;

import com.logger.util.LogUtil;

import okhttp3.Call;

class LivePaperRequestCallback extends com.zhy.http.okhttp.callback.StringCallback {
    final ServerApi api;
    final ResponseCallback callback;

    LivePaperRequestCallback(ServerApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogUtil.debug(e.toString());
        callback.onError(e);
    }

    @Override
    public void onResponse(String o) {
        callback.onSuccess(o);
    }
}
