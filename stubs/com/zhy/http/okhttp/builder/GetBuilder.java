package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Stand-in (see OkHttpUtils): a GET.
 */
public class GetBuilder {
    private String url;

    /**
     * Only a URL is set here; okhttputils' GetBuilder also takes params and headers.
     */
    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).build());
    }
}
