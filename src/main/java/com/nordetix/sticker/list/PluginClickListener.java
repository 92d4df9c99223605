/*
 * Reacts to a tap on a plugin tile and ignores items that are not PluginBean. A plugin without a
 * package name opens the fragment's preview screen. One with a package name launches that app if
 * it is installed, or its store page if not. Every handled tap is logged to analytics by name and
 * recorded by id.
 */
package com.nordetix.sticker.list;

import android.text.TextUtils;

import com.logger.util.LogUtil;

import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.AnalyticsUtils;
import com.nordetix.gifmaker.utils.PluginClickRecorder;
import com.nordetix.net.http.AppIdProvider;
import com.nordetix.sticker.adapter2.OnItemClickListener;

class PluginClickListener implements OnItemClickListener {
    final PluginListFragment fragment;

    PluginClickListener(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (data instanceof CommonPluginBean.PluginBean) {
            // Stored so onResume can redraw just this tile when the fragment comes back to the
            // front.
            fragment.selectedIndex = position;
            CommonPluginBean.PluginBean bean = (CommonPluginBean.PluginBean) data;
            if (TextUtils.isEmpty(bean.getPackageName())) {
                fragment.openPreview(bean);
                LogUtil.debug("点击位置==" + position + "=filterCateogry==" + bean.toString());
            } else {
                String externalPackageName = bean.getPackageName();
                if (DisplayUtils.isAppInstalled(fragment.getActivity(), externalPackageName)) {
                    AppIdProvider.openApp(fragment.getActivity(), externalPackageName);
                } else {
                    AppIdProvider.openStorePage(fragment.getActivity(), externalPackageName);
                }
            }
            AnalyticsUtils.logPluginClick(fragment.getActivity().getApplicationContext(), bean.getName());
            PluginClickRecorder.record(fragment.getActivity().getApplicationContext(), bean.getId());
        }
    }
}
