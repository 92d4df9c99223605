/*
 * Tracks the state of one background API request and decides when it must be repeated. request
 * records the time, marks the state REQUESTING and starts a RequestThread. getState turns any
 * state into EXPIRED once more than a day has passed since that time, and needsRefresh is true for
 * NONE, FAIL or EXPIRED.
 */
package com.nordetix.gifmaker.font;

import android.content.Context;

import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.NetCallback;

import java.util.concurrent.TimeUnit;

public class ApiLoader {
    private long lastRequestTime;
    protected Context context = MyApplication.getContext();
    protected LoadState state = LoadState.NONE;

    public void request(int type, ResultListener<?> listener, NetCallback callback) {
        this.lastRequestTime = System.currentTimeMillis();
        this.state = LoadState.REQUESTING;
        startRequestThread(type, listener, callback);
    }

    private void startRequestThread(int type, ResultListener request, NetCallback callback) {
        new RequestThread(this, type, request).start();
    }

    private boolean isExpired(long currentTime) {
        // One day is 86,400,000 ms. lastRequestTime is 0 before any request, so this is true then
        // and the initial NONE reads as EXPIRED.
        return currentTime - this.lastRequestTime > TimeUnit.DAYS.toMillis(1);
    }

    protected LoadState getState(long currentTime) {
        if (isExpired(currentTime)) {
            this.state = LoadState.EXPIRED;
        }
        return this.state;
    }

    protected boolean needsRefresh() {
        switch (getState(System.currentTimeMillis())) {
            case NONE:
            case FAIL:
            case EXPIRED:
                return true;
            default:
                return false;
        }
    }
}
