/*
 * Background thread that sleeps 200 ms, logs the save click, and then calls EditActivity.saveImage
 * with true, off the UI thread.
 */
package com.nordetix.gifmaker.edit;

import android.os.SystemClock;
import android.util.Log;

class SaveThread2 extends Thread {
    final EditActivity activity;

    SaveThread2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(200);
        Log.e("EditActivity", "....click save");
        EditActivity.saveImage(activity, true);
    }
}
