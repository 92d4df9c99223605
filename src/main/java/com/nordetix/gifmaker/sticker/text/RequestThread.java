/*
 * Background thread that runs one request chosen by type. Type 2 fetches the font catalog, and its
 * callback then runs on this thread, not the main thread.
 */
package com.nordetix.gifmaker.sticker.text;

class RequestThread extends Thread {
	final CachedRequest owner;
	final int requestType;
	final ResultCallback callback;
	
	RequestThread(CachedRequest owner,int requestType, ResultCallback callback) {
	    this.owner = owner;
	    this.requestType = requestType;
	    this.callback = callback;
	}

	public void run() {
		switch(requestType){
		case 2:
			FontService.getInstance().fetchFonts(callback);
		}
		
	}
}
