/*
 * Background task that asks a sticker web service for the thumbnail URLs of one sticker id. On the
 * main thread it then fills the preview activity's grid with a UrlImageAdapter over those URLs.
 * The request body is a JSON object holding stickId. The response must carry status 10000 and a
 * list of objects with url fields. Any other status or any exception leaves the result null, and
 * the grid is left unchanged.
 */
package com.nordetix.sticker.activity;

import android.os.AsyncTask;

import com.nordetix.net.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

class StickThumbTask extends AsyncTask<Void, Void, String[]> {
    final CatePreviewActivity activity;
    private int stickId;

    public StickThumbTask(CatePreviewActivity activity, int stickId) {
        this.activity = activity;
        this.stickId = stickId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String[] doInBackground(Void... voids) {
        JSONObject jsonObject = new JSONObject();
        String[] urls = null;
        try {
            jsonObject.put("stickId", stickId);
            String result = HttpClient.post(
                    "http://stickers.example/StickerWeb/stickNew/getStickThumb.do", jsonObject.toString());
            JSONObject r = new JSONObject(result);
            if (r.getInt("status") == 10000) {
                JSONArray array = r.getJSONArray("list");
                urls = new String[array.length()];
                // The output keeps the server's list order, so each array index becomes that
                // image's grid position.
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = array.getJSONObject(i).getString("url");
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return urls;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);
        if (strings != null) {
            activity.gridView.setAdapter(new UrlImageAdapter(activity, activity, strings));
        }
    }
}
