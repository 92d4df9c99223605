package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in (see OkHttpUtils): runs the request in the background; the reply is parsed there and the
 * result or error handed to the callback on the main thread. A non-2xx status is an error.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * A null callback throws here, whereas okhttputils falls back to a default callback.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // okhttputils first reports a cancelled call as an error; this stub checks
                    // only the status code.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e);
                } finally {
                    response.close();
                }
            }

            private void deliverError(final Call call, final Exception e) {
                utils.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }
}
