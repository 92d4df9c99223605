/*
 * Saves each refreshed Firebase instance ID token through PushRegistry.saveToken, skipping null or
 * empty tokens; the log line leaves out the token itself.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.nordetix.rcfcmlibrary.data.PushRegistry;

/**
 * Refresh the token
 */

public class RcFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("onTokenRefresh", "Refreshed token");
        if (!TextUtils.isEmpty(refreshedToken)){
            PushRegistry.saveToken(this, refreshedToken);
        }
    }
}
