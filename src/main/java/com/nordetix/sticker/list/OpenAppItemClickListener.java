/*
 * Same action as OpenAppButtonClickListener, set by LiveHDPaperAdapter on the whole row: opens the
 * bean's package through AppIdProvider with the fragment's activity.
 */
package com.nordetix.sticker.list;

import android.view.View;

import com.nordetix.gifmaker.bean.netbean.LiveHDPaperBean;
import com.nordetix.net.http.AppIdProvider;

class OpenAppItemClickListener implements View.OnClickListener {
    final LiveHDPaperAdapter adapter;
    final LiveHDPaperBean.ListBean bean;

    OpenAppItemClickListener(LiveHDPaperAdapter adapter, LiveHDPaperBean.ListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AppIdProvider.openApp(adapter.fragment.getActivity(),  bean.getPackageName());
    }
}
