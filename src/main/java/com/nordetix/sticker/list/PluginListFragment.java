/*
 * Shows a two-column grid of plugins for one tag passed in the arguments. The list is built from
 * bundled defaults in gifBean.json, with the cached remote entries for the tag placed in front,
 * minus any plugin whose app is already installed. RemotePluginCallback later rebuilds it the same
 * way from a fresh server reply. plugins is shared with the adapter and the callback, which change
 * it in place and then notify the adapter. A finished preview reported through onActivityResult
 * calls markAdShown.
 */
package com.nordetix.sticker.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.logger.util.LogUtil;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.net.ServerApi;
import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import com.nordetix.sticker.activity.CommonPluginPreviewActivity;
import com.nordetix.sticker.adapter.StickerPluginAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginListFragment extends BaseRefreshFragment {

    private RecyclerView recyclerView;

    StickerPluginAdapter pluginAdapter;

    /**
     * Stores the tag under key_fragment_tag for onCreate; a fragment made without this factory has
     * no arguments and keeps fragmentTag null.
     */
    public static PluginListFragment newInstance(String tag) {
        PluginListFragment fragment = new PluginListFragment();
        Bundle args = new Bundle();
        args.putString("key_fragment_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    private String fragmentTag;
    /**
     * Index of the last tapped tile, -1 until a tap.
     */
    int selectedIndex = -1;

    public PluginListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentTag = getArguments().getString("key_fragment_tag", "defalutVaule");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }

    /**
     * Displayed list passed to the adapter; loadLocalPlugins and RemotePluginCallback rebuild it
     * in place as remote entries first, then defaults.
     */
    List<CommonPluginBean.PluginBean> plugins = new ArrayList<>();
    /**
     * Bundled plugins from gifBean.json, reused as the tail of every rebuilt list.
     */
    List<CommonPluginBean.PluginBean> defaultPlugins = new ArrayList<>();
    /**
     * Cached remote entries for the tag, filled by loadCachedPlugins.
     */
    private List<CommonPluginBean.PluginBean> remotePlugins = new ArrayList<>();
    private Handler handler = new PluginHandler(this);
    private boolean adLoaded = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.plugin_recyclerview);
        // Local data is loaded before the adapter is built, so the first layout already shows
        // defaults plus cached entries; the network request comes last.
        loadLocalPlugins();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        pluginAdapter = new StickerPluginAdapter(getActivity(), plugins);
        pluginAdapter.setTagAndHandler(fragmentTag, handler);
        recyclerView.setAdapter(pluginAdapter);
        pluginAdapter.setOnItemClickListener(new PluginClickListener(this));
        loadRemotePlugins(fragmentTag);
    }

    /**
     * 网络数据
     **/
    public void loadRemotePlugins(String voteTag) {
        // The callback keeps the tag so its reply is cached under the same key that
        // loadCachedPlugins reads.
        ServerApi.getInstance().requestStickers(voteTag, new RemotePluginCallback(this, voteTag));
    }

    /**
     * 默认数据
     **/
    public void loadLocalPlugins() {
        String json = FileUtils.readAsset(getActivity(), "gifBean.json");
        Type listType = new PluginBeanListTypeToken(this).getType();
        defaultPlugins.clear();
        defaultPlugins = new Gson().fromJson(json, listType);
        loadCachedPlugins(fragmentTag);
        // 默认数据 + 远程数据作为首页数据
        plugins.clear();
        plugins.addAll(defaultPlugins);
        // Inserting at index 0 puts remote entries ahead of defaults, e.g. remote [A, B] and
        // defaults [C] give [A, B, C].
        plugins.addAll(0, remotePlugins);
        // Filtering runs after both sources are merged, so it removes installed apps from either.
        filterInstalled();
    }

    public void loadCachedPlugins(String voteTag) {
        CommonPluginBean cachedPlugins = null;
        // Reads the bean cached under the tag; a missing cache, null bean or empty list leaves
        // remotePlugins as it was instead of clearing it.
        if (((MyApplication) getActivity().getApplication()).cache != null) {
            // 先读取以前缓存的数据
            cachedPlugins = (CommonPluginBean) ((MyApplication) getActivity().getApplication()).cache.get(voteTag);
            if (cachedPlugins != null && cachedPlugins.getList() != null && cachedPlugins.getList().size() > 0) {
                LogUtil.log(cachedPlugins.toString(), new Object[0]);
                remotePlugins.clear();
                remotePlugins.addAll(cachedPlugins.getList());
            }
        }
    }

    public void filterInstalled() {
        // Removes through the iterator, so the list can shrink while it is walked; only plugins
        // whose package name is set and whose app is installed go, and plugins without a package
        // name always stay.
        Iterator<CommonPluginBean.PluginBean> iterator = plugins.iterator();
        while (iterator.hasNext()) {
            CommonPluginBean.PluginBean item = iterator.next();
            if (!TextUtils.isEmpty(item.getPackageName())) {
                if (DisplayUtils.isAppInstalled(getActivity(), item.getPackageName())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Opens the preview with the plugin and this fragment's tag under REQUEST_PREVIEW; a
     * RESULT_PREVIEW_DONE answer is handled in onActivityResult.
     */
    public void openPreview(CommonPluginBean.PluginBean plugin) {
        Intent intent = new Intent(getActivity(), CommonPluginPreviewActivity.class);
        intent.putExtra(CommonPluginPreviewActivity.keyCurrentPlugin, plugin);
        intent.putExtra("key_fragment_tag", fragmentTag);
        startActivityForResult(intent, REQUEST_PREVIEW);
        getActivity().overridePendingTransition(R.anim.anim_step_in, R.anim.anim_step_out);
    }

    public static int REQUEST_PREVIEW = 666;
    public static int RESULT_PREVIEW_DONE = 888;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(requestCode + "广告要来了" + resultCode, new Object[0]);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_PREVIEW_DONE) {
            markAdShown();
        }
    }

    @Override
    protected void loadData() {
        loadRemotePlugins(fragmentTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the last tapped tile is redrawn, not the whole list; -1 means nothing has been
        // tapped yet.
        if (selectedIndex >= 0) {
            pluginAdapter.notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop ends any running spinner and resets both ad flags.
        refreshLayout.setRefreshing(false);
        homeAdShown = false;
        backAdShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean homeAdShown;
    public boolean backAdShown = false;

    /**
     * Reapplies the installed-app filter to the current list and redraws; it reloads no data, so a
     * plugin removed earlier stays out until the list is rebuilt.
     */
    public void refreshList() {
        if (pluginAdapter != null && plugins != null) {
            filterInstalled();
            pluginAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Preference key that PluginHandler sets to true after switching tab icon 0.
     */
    public static String newTabFlag = "FLAG_NEW_TAB";

    /**
     * Marks the back ad as shown, blocks dialogs through BaseActivityAppCompat's static flag, and
     * clears isInitialized on the host, whose cast assumes a MainPicActivity.
     */
    public void markAdShown() {
        LogUtil.log("isHomeFBAdShow------" + homeAdShown + "------isBackAppodealAdShow------" + backAdShown, new Object[0]);
        backAdShown = true;
        BaseActivityAppCompat.dialogAllowed = false;
        if (getActivity() != null) {
            ((MainPicActivity) getActivity()).isInitialized = false;
        }
    }
}
