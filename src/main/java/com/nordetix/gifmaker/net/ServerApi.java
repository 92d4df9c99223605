/*
 * Sends JSON POST requests to the sticker server. Each method serializes a request bean with Gson,
 * posts it to baseUrl plus a path, and wraps the caller's ResponseCallback in a StringCallback
 * adapter. The endpoint, ids and page size are public mutable statics. One shared instance is
 * reached through getInstance.
 */
package com.nordetix.gifmaker.net;

import com.zhy.http.okhttp.OkHttpUtils;

import com.google.gson.Gson;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.bean.netbean.CommonRequestBean;
import com.nordetix.gifmaker.bean.netbean.LivePaperRequestBean;
import com.nordetix.gifmaker.utils.LanguageUtils;

import okhttp3.MediaType;

public class ServerApi {

    public static String baseUrl = "http://stickers.example/StickerWeb/";
    public static String stickerPath = "plugin/getSticker.do";
    public static String appsPath = "wallpaper/getApps.do";

    public static int stickerType = 3;
    public static int stickerCommand = 301;
    public static int appId = 16070;
    public static int pageSize = 5;

    public void requestStickers( String currTag, ResponseCallback callback) {
        int type = 0;
        int command = 0;

        // Only the pip tag selects sticker type 3 and command 301; any other tag sends 0 and 0. A
        // null tag throws here.
        if (currTag.equals(MainPicActivity.pipTag)) {
            type = stickerType;
            command = stickerCommand;
        }
        String url = baseUrl + stickerPath;
        String requestString = new Gson().toJson(new CommonRequestBean(type, command, appId, LanguageUtils.getLanguage(), LanguageUtils.getLocale()));
        // The request is tagged with baseUrl, so cancelling OkHttpUtils calls by that tag also
        // drops this request.
        OkHttpUtils.postString().url(url).tag(baseUrl).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestString)
                .build().execute(new PluginRequestCallback(this, callback));
    }



    public void requestLivePapers(String path, ResponseCallback callback) {
        String url = baseUrl + path;

        String requestString = new Gson().toJson(new LivePaperRequestBean(appId, "en",
                LanguageUtils.getLocale()));
        OkHttpUtils.postString().url(url).mediaType( MediaType.parse("application/json; charset=utf-8")).content(requestString).build()
                .execute( new LivePaperRequestCallback(this, callback));

    }


    public static ServerApi getInstance() {
        return ServerApiHolder.INSTANCE;
    }
}
