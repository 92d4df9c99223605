package com.nordetix.gifmaker.net;

class PluginRequestCallback extends com.zhy.http.okhttp.b.e {
final ServerApi api;
final ResponseCallback callback;

    PluginRequestCallback(ServerApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void a(a.h call, Exception e) {
        com.e.a.b_2.d(e.toString());
        callback.onError(e);

    }

    @Override
    public void a(String s) {
        callback.onSuccess(s);
        com.e.a.b_2.b(s.toString(), new Object[0]);
    }
}
