/*
 * Applies the server reply for one plugin tag to a PluginListFragment. On success it first posts
 * DisableRefreshRunnable to the refresh layout, then parses the JSON with Gson. When the list is
 * non-empty, it rebuilds plugins as server entries followed by the bundled defaults, drops
 * installed apps, redraws, and caches the bean under the tag. A null, empty or unparseable reply
 * keeps the current list.
 */
package com.nordetix.sticker.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.ResponseCallback;

class RemotePluginCallback implements ResponseCallback {
    final PluginListFragment fragment;
    final String tag;

    RemotePluginCallback(PluginListFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String result) {
        fragment.refreshLayout.post(new DisableRefreshRunnable(this));
        if (result != null) {
            CommonPluginBean bean = null;
            try {
                bean = (CommonPluginBean) (new Gson()).fromJson(result, CommonPluginBean.class);
            } catch (IllegalStateException illegalstateexception) { } catch (JsonSyntaxException jsonsyntaxexception) { }
            if (bean != null && bean.getList() != null && bean.getList().size() != 0) {
                com.logger.util.LogUtil.log((new StringBuilder()).append(tag).append(bean.toString()).toString(), new Object[0]);
                fragment.plugins.clear();
                fragment.plugins.addAll(fragment.defaultPlugins);
                fragment.plugins.addAll(0, bean.getList());
                // filterInstalled needs the activity for the package check, so it is skipped once
                // the fragment is detached.
                if (fragment.getActivity() != null) {
                    fragment.filterInstalled();
                }
                fragment.pluginAdapter.notifyDataSetChanged();
                // Caching under tag lets loadCachedPlugins show this list before the next network
                // reply, also while the fragment is detached (getActivity() is then null).
                if (MyApplication.getInstance().cache != null) {
                    MyApplication.getInstance().cache.put(tag, bean);
                }
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        // StopRefreshRunnable is posted to the refresh layout; the plugin list is left unchanged.
        fragment.refreshLayout.post(new StopRefreshRunnable(this));
        if (fragment.getActivity() != null) {
            return;
        }
    }
}
