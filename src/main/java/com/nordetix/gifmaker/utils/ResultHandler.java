/*
 * Handles decode results on the looper of the thread that created it. For each result it takes the
 * next ImageTask from the owner's taskQueue and shows the bitmap only if the view's tag still
 * equals that task's path. Afterwards it marks the decoder idle and asks the owner to load the
 * next waiting task.
 */
package com.nordetix.gifmaker.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    final BitmapUtils owner;

    ResultHandler(BitmapUtils owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 2:
                    // Each result message consumes one queued task, so results are matched to
                    // tasks purely by the order in which they arrive.
                    ImageTask info = (ImageTask) owner.taskQueue.remove();
                    if (info != null && info.imageView != null && info.imageView.getTag() != null
                            && info.path != null && msg.obj instanceof Bitmap && msg.obj != null) {
                        Bitmap bitmap = (Bitmap) msg.obj;

                        // only show the bitmap if the view still wants this path
                        final boolean isTagMatched = info.path.equals((String) info.imageView.getTag());
                        if (isTagMatched) {
                            owner.showBitmap(info.imageView, bitmap, owner.isThumbnail);
                            // The thumbnail flag set by DecodeHandler is cleared only when a
                            // bitmap is actually shown.
                            owner.isThumbnail = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // This runs for every message, including null ones and other what values, so the decoder
        // is released even when nothing was shown.
        owner.decoderIdle = true;
        if (owner.waitingTasks != null) {
            owner.loadNext();
        }

    }
}
