/*
 * Runs on the IntentService worker thread when a push notification is tapped. It records the push
 * and its tap time, then starts the target activity carried in the intent.
 */
package com.nordetix.rcfcmlibrary.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * A push notification's tap lands here: the push is recorded as opened, then its target starts.
 */
public class RCPushService extends IntentService {

    public RCPushService() {
        super("RCPushService");
    }

    /**
     * Packs the extras under the keys onHandleIntent reads back. The target must be non-null,
     * since the handler calls addFlags on it.
     */
    public static Intent buildServiceIntent(Context context, Intent target, String packageName, String pushId, int type, int status) {
        Intent intent = new Intent(context, RCPushService.class);
        intent.putExtra("target", target);
        intent.putExtra("packageName", packageName);
        intent.putExtra("pushId", pushId);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pushId = intent.getStringExtra("pushId");
        // Writes the push record before the click time, both under the same push id.
        PushRegistry.recordPush(this, pushId, intent.getIntExtra("status", 0),
                intent.getStringExtra("packageName"), intent.getIntExtra("type", 0));
        PushRegistry.recordClick(this, pushId);
        Intent target = intent.getParcelableExtra("target");
        // NEW_TASK is required because the activity is started from a service context.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(target);
    }
}
