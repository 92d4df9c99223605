// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase:firebase-iid), which can't be had here.
// The push service tells the app of a new token by starting the service with the "token" extra; the token is
// kept by FirebaseInstanceId and onTokenRefresh runs.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            FirebaseInstanceId.getInstance().token = intent.getStringExtra("token");
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
