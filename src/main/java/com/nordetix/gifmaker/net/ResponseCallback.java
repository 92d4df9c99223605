/*
 * Receives either the raw response body text or the exception.
 */
package com.nordetix.gifmaker.net;

public interface ResponseCallback {

    public void onSuccess(String responseString);

    public void onError(Exception e);
}
