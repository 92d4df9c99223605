/*
 * Receives FCM messages, copies the known data fields into a JSON string and starts
 * FcmMessageService with it in the push_message extra. Messages without data are only logged. A
 * failed JSON build stops the method before the notification body is logged.
 */
package com.nordetix.rcfcmlibrary.fcm;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RcFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("onMessageReceived", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e("onMessageReceived", "Message data payload: " + remoteMessage.getData().toString());

            String payload = buildPayloadJson(remoteMessage.getData());
            // An empty payload means the JSON build failed; returning here also skips the
            // notification log below.
            if(TextUtils.isEmpty(payload)) return;
            Intent intent = new Intent(this, FcmMessageService.class);
            intent.putExtra("push_message",payload);
            startService(intent);
        }

        if (remoteMessage.getNotification() != null) {
            Log.e("onMessageReceived", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

      private String buildPayloadJson(Map<String,String> data){
          String pushId = data.get("pushId");

          String typeStr = data.get("type");
          // type is stored as an int. A missing or non-digit value such as "2a" becomes -1, which
          // matches no branch in FcmMessageService or PushNotifier.
          int type = -1;
          if (!TextUtils.isEmpty(typeStr) && isNumeric(typeStr)){
              type = Integer.parseInt(typeStr);
          }
          String Icon = data.get("Icon");
          String banner = data.get("banner");
          String title = data.get("title");
          String desc = data.get("desc");
          String packageName = data.get("packageName");
          String url = data.get("url");
          String content = data.get("content");
          String versionCode = data.get("versionCode");

          JSONObject json ;
          String payload = "";
          try {
              // JSONObject.put with a null value removes the key. So a field absent from the data
              // map is absent from the payload, and the handlers' getString calls for it throw.
              json = new JSONObject();
              json.put("banner",banner);
              json.put("pushId",pushId);
              json.put("url",url);
              json.put("desc",desc);
              json.put("Icon",Icon);
              json.put("type",type);
              json.put("title",title);
              json.put("packageName",packageName);
              json.put("content", content);
              json.put("versionCode",versionCode);
              payload = json.toString() ;
          } catch (JSONException e) {
              e.printStackTrace();
          }

          return payload ;
      }

      /**
       * Matches only a whole string of ASCII digits, so a leading minus sign fails. The empty
       * string also matches, which is why the caller checks for emptiness first.
       */
      public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return str != null && pattern.matcher(str).matches();
    }
}
