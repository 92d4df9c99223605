/*
 * Fetches the catalog of downloadable fonts and turns it into a StickerGroup of FontItems for a
 * ResultCallback. fetchFontJson posts to the font endpoint through ApiHelper and parses the reply.
 * fetchFonts checks the status code, reads each font entry and reports success or failure. Both
 * block on the network and run on the RequestThread.
 */
package com.nordetix.gifmaker.sticker.text;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontService {
    private static FontService instance;
    private static final String[] supportedLangs = {"en", "zh", "zh_TW", "ja", "ko","ru"};
    private FontService() {
    }

    public static FontService getInstance() {
        if (instance == null) {
            instance = new FontService();
        }
        return instance;
    }
    
    public void fetchFonts(ResultCallback<StickerGroup> callback){
    	try{
    	JSONObject jsonObj = fetchFontJson();
        if(jsonObj == null){
            callback.onFailure(null);
        }else{
            StickerGroup fonts = new StickerGroup();
            if(jsonObj!= null){
                fonts.id = jsonObj.getInt("status");
                // 10000 is the only status treated as success; any other value reports onFailure,
                // as a missing or unparsable reply does above.
                if(fonts.id != 10000){
                    callback.onFailure(null);
                    return;
                }
                fonts.name = jsonObj.getString("message");
                JSONArray jsonArray = jsonObj.getJSONArray("fonts");

                ArrayList<FontItem> fontList = new ArrayList<FontItem>();
                for(int i=0; i< jsonArray.length(); i++){
                    JSONObject jFont = jsonArray.getJSONObject(i);
                    FontItem font = new FontItem(Objects.requireNonNull(fonts));
                    font.id = jFont.getInt("fontId");
                    font.downloadUrl = jFont.getString("downloadUrl");
                    font.name = jFont.getString("name");
                    font.previewUrl = jFont.getString("previewUrl");
                    font.md5 = jFont.getString("md5");

                    // lang is optional. Every other field is required, and a missing one throws a
                    // JSONException that ends in onFailure.
                    if(jFont.has("lang")){
                        font.lang = jFont.getString("lang");
                    }
                    font.size = jFont.getInt("size");
                    font.version = jFont.getInt("version");
                    fontList.add(font);
                }
                fonts.stickers = fontList;
            }
            
            if(10000 == fonts.getId()){
                callback.onSuccess(fonts, null);
            }
        }
    } catch (Exception e) {
    	 e.printStackTrace();
    	 // Any exception lands here, including one thrown by the callback's own onSuccess, in
    	 // which case onFailure follows it.
    	 callback.onFailure(null);
	}
        
    
    }
    
    public JSONObject fetchFontJson(){
        JSONObject jsonObj = null;
        try {
        	String respText = ApiHelper.postRequest("https://font.gifmaker-fonts.example/multiplatresweb/external/getFontsV1.do", null);
            // Null or empty text from ApiHelper leaves jsonObj null. Text that is not a JSON
            // object throws, is caught below, and also yields null.
            if(!TextUtils.isEmpty(respText)){
                jsonObj = new JSONObject(respText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}
