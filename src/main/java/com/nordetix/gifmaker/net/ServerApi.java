package com.nordetix.gifmaker.net;

import a.ak;

import com.google.gson.Gson;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.bean.netbean.CommonRequestBean;
import com.nordetix.gifmaker.bean.netbean.LivePaperRequestBean;
import com.nordetix.gifmaker.utils.LanguageUtils;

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

        if (currTag.equals(MainPicActivity.pipTag)) {
            type = stickerType;
            command = stickerCommand;
        }
        String url = baseUrl + stickerPath;
        String requestString = new Gson().toJson(new CommonRequestBean(type, command, appId, LanguageUtils.getLanguage(), LanguageUtils.getLocale()));
        com.zhy.http.okhttp.a_2.e().a(url).a((Object) baseUrl).a(ak.a("application/json; charset=utf-8"))
                .b(requestString)
                .a().b(new PluginRequestCallback(this, callback));
    }



    public void requestLivePapers(String path, ResponseCallback callback) {
        String url = baseUrl + path;

        String requestString = new Gson().toJson(new LivePaperRequestBean(appId, "en",
                LanguageUtils.getLocale()));
        com.zhy.http.okhttp.a_2.e().a(url).a( ak.a("application/json; charset=utf-8")).b(requestString).a()
                .b( new LivePaperRequestCallback(this, callback));

    }


    public static ServerApi getInstance() {
        return ServerApiHolder.INSTANCE;
    }
}
