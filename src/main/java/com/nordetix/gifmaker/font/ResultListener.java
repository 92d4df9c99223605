/*
 * Callback pair for an asynchronous request: a result on success, or a failure.
 */
package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.net.NetCallback;

public interface ResultListener<T>
{
    public void onSuccess(T result, NetCallback callback);

    public void onFailure(NetCallback callback);
}
