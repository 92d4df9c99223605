/*
 * Runs one API request off the calling thread. Type 2 calls FontFetcher.fetchFonts with the
 * listener on this thread, and any other type returns at once.
 */
package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.net.FontFetcher;

class RequestThread extends Thread {
    final ApiLoader owner;
    final ResultListener request;
    final int type;

    RequestThread(ApiLoader apiLoader, int type, ResultListener request) {
        this.owner = apiLoader;
        this.type = type;
        this.request = request;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 2:
                FontFetcher.getInstance().fetchFonts(this.request);
                return;
            default:
                return;
        }
    }
}
