/*
 * Forwards the sticker request's OkHttp string result to a ResponseCallback and logs the body
 * after the callback has run. Errors are logged and passed on.
 */
package com.nordetix.gifmaker.net;

import com.logger.util.LogUtil;

import okhttp3.Call;

class PluginRequestCallback extends com.zhy.http.okhttp.callback.StringCallback {
final ServerApi api;
final ResponseCallback callback;

    PluginRequestCallback(ServerApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e) {
        LogUtil.debug(e.toString());
        callback.onError(e);

    }

    @Override
    public void onResponse(String s) {
        callback.onSuccess(s);
        LogUtil.log(s.toString(), new Object[0]);
    }
}
