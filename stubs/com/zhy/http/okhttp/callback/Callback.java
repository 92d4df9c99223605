package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in (see com.zhy.http.okhttp.OkHttpUtils): parses the reply in the background; the other
 * methods run on the main thread.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    public void inProgress(float progress, long total) {
    }
}
