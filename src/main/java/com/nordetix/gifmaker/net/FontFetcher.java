/*
 * Requests the font list from the font server in one synchronous call. It builds a protobuf
 * BaseReq with the device language and app version, posts it with HttpPoster, parses the reply as
 * FontRes and reports to the listener. Success needs a non-null reply whose stat is 10000. A null
 * reply, any other stat or any exception ends in onFailure(null).
 */
package com.nordetix.gifmaker.net;

import com.nordetix.gifmaker.font.ResultListener;
import com.nordetix.gifmaker.sticker.PackageVersionHelper;
import com.nordetix.net.http.AppIdProvider;
import com.nordetix.net.http.HttpPoster;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo;

public class FontFetcher {
    private static FontFetcher instance;
    /** The font server; a setting, so that it can be pointed at another machine. */
    public static String fontsUrl = "https://fonts.example/NoCropWeb/external/getFonts.do";

    private FontFetcher() {
    }

    public static FontFetcher getInstance() {
        if (instance == null) {
            instance = new FontFetcher();
        }
        return instance;
    }

    public void fetchFonts(ResultListener<NoCropInfo.FontRes> listener) {
        try {
            String lang = AppIdProvider.getLanguage();
            int versionCode = PackageVersionHelper.getInstance().getVersionCode();
            String requestUrl = fontsUrl;
            // aid 0, plat 10 and state 1 are fixed for every request; only lang and ver vary by
            // device.
            byte[] requestBytes = NoCropInfo.BaseReq.newBuilder().setAid(0).setPlat(10)
                    .setLang(lang).setVer(versionCode).
                            setState(1).build().toByteArray();
            byte[] requestTask = HttpPoster.post(requestUrl, requestBytes);
            if (requestTask != null) {
                NoCropInfo.FontRes response = NoCropInfo.FontRes.parseFrom(requestTask);
                if (10000 == response.getStat()) {
                    listener.onSuccess(response, null);
                    return;
                }
            }
            listener.onFailure(null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(null);
        }
    }
}
