/*
 * Loads one sticker category's list on a fresh worker thread per request. It delivers either the
 * parsed StickerBean list or an error message to the listener through a main-looper Handler, so
 * both callbacks run on the main thread.
 */
package com.nordetix.gifmaker.sticker;

import android.os.Handler;
import android.os.Looper;

import com.nordetix.gifmaker.bean.StickerBean;
import com.nordetix.net.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the sticker list of one category from the sticker service on a background thread and
 * hands it, or the error, to the listener on the main thread. Reply:
 * {"status":10000,"list":[{"id","version","url","md5","size"}]}.
 */
public class StickerListLoader {

	private static final String URL = "http://sticker-service.example/StickerWeb/stickNew/getStickers.do";
	/**
	 * Created lazily, under the class lock, in getInstance.
	 */
	private static StickerListLoader instance = null;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized StickerListLoader getInstance() {
		if (instance == null) {
			instance = new StickerListLoader();
		}
		return instance;
	}

	/**
	 * Requests are not merged or cancelled: two calls for one typeId make two threads and two
	 * callbacks, in either order.
	 */
	public void requestStickers(final int typeId, final StickerDownloadListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject request = new JSONObject();
					request.put("typeId", typeId);
					JSONObject result = new JSONObject(HttpClient.post(URL, request.toString()));
					// A missing status reads as 0, so it also takes the error path.
					if (result.optInt("status") != 10000) {
						throw new Exception("status " + result.optInt("status"));
					}
					// A missing list, id or url throws and ends in onStickerError; version and
					// size default to 0, and md5 to an empty string.
					JSONArray list = result.getJSONArray("list");
					final List<StickerBean> stickers = new ArrayList<StickerBean>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						StickerBean bean = new StickerBean();
						bean.setTypeId(typeId);
						bean.setId(item.getInt("id"));
						bean.setVersion(item.optInt("version"));
						bean.setUrl(item.getString("url"));
						bean.setMd5(item.optString("md5"));
						bean.setSize(item.optInt("size"));
						bean.setStatus(StickerBean.STATUS_NEW);
						stickers.add(bean);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onStickersLoaded(typeId, stickers);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// String.valueOf turns a null message into the text "null".
							listener.onStickerError(typeId, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}
}
