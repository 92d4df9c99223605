package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Stand-in (see com.zhy.http.okhttp.OkHttpUtils): the reply body as text.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
