/*
 * Handles the server reply for the live wallpaper list of a LiveHDPaperFragment. It posts a task
 * that stops and disables pull-to-refresh, then parses the JSON with Gson. If the reply holds a
 * list, it replaces the fragment's papers, redraws, and caches the parsed bean under
 * MainPicActivity.livePaperTag. A null or unparseable reply leaves the old list in place.
 */
package com.nordetix.sticker.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.bean.netbean.LiveHDPaperBean;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.ResponseCallback;

import java.util.Iterator;

class LivePaperCallback implements ResponseCallback {
    final LiveHDPaperFragment fragment;

    LivePaperCallback(LiveHDPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        // Posted before parsing, so the spinner stops even when the reply is null or cannot be
        // parsed.
        fragment.refreshLayout.post(new LivePaperRefreshTask(this));
        if (s != null) {
            LiveHDPaperBean livepaperbean = null;
            try {
                livepaperbean = (LiveHDPaperBean)(new Gson()).fromJson(s, LiveHDPaperBean.class);
            } catch (IllegalStateException illegalstateexception) { } catch (JsonSyntaxException jsonsyntaxexception) { }
            if (livepaperbean != null && livepaperbean.getList() != null) {
                fragment.papers.clear();
                LiveHDPaperBean.ListBean listbean;
                for (Iterator iterator = livepaperbean.getList().iterator(); iterator.hasNext(); fragment.papers.add(listbean)) {
                    listbean = (LiveHDPaperBean.ListBean)iterator.next();
                }

                fragment.adapter.notifyDataSetChanged();
                com.logger.util.LogUtil.log((new StringBuilder()).append("LivePaper").append(s.toString()).toString(), new Object[0]);
                if (MyApplication.getInstance().cache != null) {
                    
                    MyApplication.getInstance().cache.put(MainPicActivity.livePaperTag, livepaperbean);
                }
            }
        }
    }

    /**
     * An error only stops the spinner, directly rather than posted, and leaves pull-to-refresh
     * enabled.
     */
    @Override
    public void onError(Exception exception) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
