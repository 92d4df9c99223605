package com.nordetix.gifmaker.net;

class LivePaperRequestCallback extends com.zhy.http.okhttp.b.e {
    final ServerApi api;
    final ResponseCallback callback;

    LivePaperRequestCallback(ServerApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void a(a.h call, Exception e) {
        com.e.a.b_2.d(e.toString());
        callback.onError(e);
    }

    @Override
    public void a(String o) {
        callback.onSuccess(o);
    }
}
