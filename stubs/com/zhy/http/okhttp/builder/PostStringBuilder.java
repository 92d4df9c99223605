package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in (see OkHttpUtils): a POST of a string body.
 */
public class PostStringBuilder {
    private String url;
    private Object tag;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    /**
     * The content defaults to empty, so a POST without content() sends an empty body, whereas
     * okhttputils throws on null content.
     */
    private String content = "";

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content)).build());
    }
}
