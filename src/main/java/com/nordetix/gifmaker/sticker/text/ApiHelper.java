/*
 * Sends JSON POST requests to the font service and returns the raw response body as text.
 * postRequest fills a fixed set of parameters, including a language code that currentLanguage
 * picks from the device locale, then merges in any extras from the caller. The call blocks until
 * the reply arrives, so it has to run off the main thread. Any exception makes it return null.
 */
package com.nordetix.gifmaker.sticker.text;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApiHelper {
    /**
     * Language codes that currentLanguage accepts as they are; any other device language falls
     * back to en.
     */
    private static final String[] supportedLangs = {"en", "zh", "zh_TW", "ja", "ko","ru","th"};
    // placeholder for the app id registered at the font service
    private static final int APP_ID = 0;
    public static String postRequest(String url, Map<Object, Object> extraMap) {
        String respText = null;
        HttpPost request = new HttpPost(url);
        DefaultHttpClient client = new DefaultHttpClient();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("lang", currentLanguage());
            jsonParam.put("version", 100);
            jsonParam.put("platType", 1);
            jsonParam.put("modelType", 0);
            jsonParam.put("appId", APP_ID);
            jsonParam.put("state", 1);
            jsonParam.put("defEn",1);

            if(extraMap!=null){
                for(Object key : extraMap.keySet()){
                    // Extras are added after the defaults, so a key such as lang or version
                    // replaces the default value; a null key throws inside the try and the method
                    // returns null.
                    jsonParam.put(key.toString(),extraMap.get(key));
                }
            }

            if(jsonParam != null){
                request.setEntity(new ByteArrayEntity(jsonParam.toString().getBytes()));
            }
            HttpResponse response = client.execute(request);
            respText = EntityUtils.toString(response.getEntity());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // This runs on success and on failure alike, so each call releases its own client.
            client.getConnectionManager().shutdown();
        }
        return respText;
    }

    private static String currentLanguage(){
        String language = Locale.getDefault().getLanguage().toString();
        if(TextUtils.isEmpty(language)){
            language = "en";
        }

        if(!isSupportedLanguage(language)){
            language = "en";
        }

        String country = Locale.getDefault().getCountry();

        // The country is checked last, so it overrides the language: zh_TW and en_HK both give
        // zh_TW, fr_FR gives en, and ja_JP gives ja.
        if("HK".equals(country) || "TW".equals(country)){
            language = "zh_TW";
        }
        return language;
    }


    private static boolean isSupportedLanguage(String language){
        boolean isSupported = false;
        for(String str : supportedLangs){
            if(str.equals(language)){
                isSupported = true;
                break;
            }
        }
        return  isSupported;
    }
}
