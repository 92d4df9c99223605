/*
 * Keeps one loader per sticker type that loads the type's list on a ListLoadThread and hands it to
 * listeners through ListHandler. load sets the loading flag and ListHandler clears it, so calls
 * made while a load runs are ignored. The thread checks needsRefresh and may call
 * fetchStickerList, which posts a JSON request and maps the reply to StickerItem objects.
 */
package com.nordetix.sticker.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nordetix.net.http.AppIdProvider;
import com.nordetix.net.http.HttpClient;
import com.nordetix.sticker.model.StickerFactory;
import com.nordetix.sticker.model.StickerItem;
import com.nordetix.sticker.prefs.PrefsBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerListLoader {

    private static SparseArray<StickerListLoader> instances = new SparseArray<StickerListLoader>();

    final Handler handler;
    boolean loading = false;
    Context context;
    PrefsBase prefs;
    /**
     * Guarded by its own monitor both here and in ListHandler, which iterates it on the handler
     * thread.
     */
    List<ListListener> listeners = new ArrayList<ListListener>();
    int stickerType;

    private StickerListLoader(Context context, int stickerType) {
        super();
        this.handler = new ListHandler(this);
        // Stores the application context, which outlives any activity passed in by the caller.
        this.context = context.getApplicationContext();
        this.stickerType = stickerType;
        // The prefs object, chosen by StickerFactory from the type, holds that type's last request
        // time and language.
        this.prefs = StickerFactory.create(stickerType);
    }

    public static final synchronized StickerListLoader getInstance(Context context, int stickerType) {
        StickerListLoader sLoader = instances.get(stickerType);
        if (sLoader == null) {
            sLoader = new StickerListLoader(context, stickerType);
            instances.put(stickerType, sLoader);
        }
        return sLoader;
    }

    public void load() {
        if (!isLoading()) {
            // The thread starts before the flag is set; ListHandler clears it when the list
            // message arrives.
            new ListLoadThread(this).start();
            loading = true;
        }
    }

    // Fetches the remote list and carries over the local download state of already known stickers.
    List<StickerItem> fetchStickerList(SparseArray<StickerItem> downloadedList) throws PackageManager.NameNotFoundException, JSONException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lang", Locale.getDefault().getLanguage());
        jsonObject.put("appId", AppIdProvider.getAppId(context));
        jsonObject.put("plat", 0);
        jsonObject.put("type", stickerType);
        final String response = HttpClient.post("http://sticker-service.example/StickerWeb/stickNew/getStickList.do", jsonObject.toString());
        // null when the reply is empty or not a success, so the stored list is kept
        List<StickerItem> stickerItemList = null;
        if (!TextUtils.isEmpty(response)) {
            JSONObject result = new JSONObject(response);
            // getInt throws JSONException when status is missing, which ListLoadThread catches;
            // any status other than 10000 leaves the result null.
            int status = result.getInt("status");
            if (status == 10000) {
                stickerItemList = new ArrayList<StickerItem>();
                JSONArray list = result.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // A missing id reads as 0 and is matched against any stored sticker with id 0.
                    int stickerId = item.optInt("id");
                    StickerItem downloaded = downloadedList.get(stickerId);
                    String name = item.optString("name");
                    String url = item.optString("url");
                    String zipUrl = item.optString("zipUrl");
                    String zipMd5 = item.optString("zipMd5");
                    String price = item.optString("price");
                    long size = item.optLong("size");
                    StickerItem stickerItem = new StickerItem();
                    // Remote fields go into StickerItem fields by position, not by name: zipUrl
                    // into categoryName, zipMd5 into description, price into title, size into
                    // timestamp and the sticker type into version.
                    stickerItem.setCategoryName(zipUrl);
                    stickerItem.setStickerId(stickerId);
                    stickerItem.setDescription(zipMd5);
                    stickerItem.setName(name);
                    stickerItem.setThumbnailUrl(url);
                    stickerItem.setTitle(price);
                    stickerItem.setLocked(false);
                    stickerItem.setTimestamp(size);
                    stickerItem.setVersion(stickerType);
                    stickerItemList.add(stickerItem);
                    boolean downloadLock = false;
                    String path = null;
                    long fileSize = 0;
                    // A sticker new to this device starts as not downloaded, with no path and a
                    // file size of 0.
                    if (downloaded != null) {
                        downloadLock = downloaded.isDownloaded();
                        path = downloaded.getPath();
                        fileSize = downloaded.getFileSize();
                    }
                    stickerItem.setDownloaded(downloadLock);
                    stickerItem.setPath(path);
                    stickerItem.setFileSize(fileSize);
                }
            }
        }

        return stickerItemList;
    }

    // A refresh is due when the language changed or the last request is at least a day old.
    final boolean needsRefresh() {
        // A null stored language never equals the current one and a stored time of 0 is over a day
        // old, so a first load refreshes; a last request at 1,000 ms and now at 86,401,000 ms
        // differ by exactly 86,400,000, so it refreshes too.
        return !Locale.getDefault().getLanguage().equals(prefs.getLastRequestLanguage(context))
                || System.currentTimeMillis() - prefs.getLastRequestTime(context) >= 24 * 60 * 60 * 1000;
    }

    public boolean isLoading() {
        return loading;
    }

    public void addListener(ListListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ListListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


}
