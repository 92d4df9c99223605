/*
 * Tracks the state and start time of a background request so a result can be reused for up to one
 * day. startRequest records the time, marks the request as in progress and hands the work to a
 * RequestThread.
 */
package com.nordetix.gifmaker.sticker.text;

import android.content.Context;

import com.nordetix.gifmaker.imagespick.MyApplication;

public class CachedRequest {
	protected Context context = MyApplication.getContext();
    protected RequestStatus status = RequestStatus.NONE;
    private long lastRequestTime;
    public void startRequest(int requestType,ResultCallback<?> callback, Marker marker){
    	lastRequestTime = System.currentTimeMillis();
    	status = RequestStatus.REQUESTING;
    	executeRequest(requestType,callback,marker);
    }
    private void executeRequest(int requestType,ResultCallback callback, Marker marker) {
		Thread thread = new RequestThread(this,requestType,callback);
		thread.start();
	}

	private boolean isExpired(long now) {
		// One day is 86,400,000 ms. lastRequestTime starts at 0, so before any request this is
		// true and status becomes EXPIRED.
		return (now - lastRequestTime) > 1000 * 60 * 60 * 24;
	}
	
	protected RequestStatus refreshStatus(long now){
		if(isExpired(now)){
			status = RequestStatus.EXPIRED;
		}
		return status;
	}
	
	protected boolean shouldRequest(){
		boolean result = false;
		RequestStatus status = refreshStatus(System.currentTimeMillis());
		// NONE, FAIL and EXPIRED ask for a new request; REQUESTING and SUCCESS do not.
		switch(status){
		case NONE:
		case FAIL:
		case EXPIRED:
			result = true;
		}
		
		return result;
	}
}
