/*
 * Binds plugin entries into cells showing the name, a preview, a lock icon and a new badge. The
 * preview comes from a local drawable or from a URL through Glide. The cell size is computed once
 * in the constructor from the screen width. On the tab whose tag ends with MainPicActivity.gifTag,
 * while the newTabFlag preference is false, the adapter counts distinct bound network positions.
 * Once they reach getItemCount, it sends message 272 to the handler and then stops counting.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean.PluginBean;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.PluginStatusUtils;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.sticker.adapter2.HeaderAdapter;
import com.nordetix.sticker.list.PluginListFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickerPluginAdapter extends HeaderAdapter<PluginBean> {

    private RecyclerView.LayoutParams itemLayoutParams;

    private String tag;
    private Handler handler;

    private LruCache<String, Bitmap> bitmapCache;

    /**
     * Distinct positions counted toward message 272.
     */
    private Set<Integer> loadedPositions = new HashSet<>();

    public StickerPluginAdapter(Context context, List<PluginBean> data) {
        super(context, data);

        // 因为view一致，因此在此出计算好两个参数并缓存起来
        int padding = context.getResources().getDimensionPixelSize(R.dimen.setting_item_left_text_size);
        // Example: a 1080 px screen with a padding of 16 gives (1080 - 32) / 2 = 524 px.
        int columnWidth = (DisplayUtils.getScreenWidth(context) - 2 * padding) / 2;
        int marginNormal = (int) context.getResources().getDimensionPixelSize(R.dimen.common_margin_normal);
        // Cells fill the available width and are columnWidth tall.
        itemLayoutParams = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, columnWidth);
        // Template LayoutParams; each item view receives its own copy when bound.
        itemLayoutParams.setMargins(marginNormal, marginNormal, marginNormal, marginNormal);  //设置item外围的边距，实现和 RecyclerView 水平间距效果
        // Get max available VM memory in bytes.
        final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        bitmapCache = new BitmapLruCache(cacheSize);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin, parent, false);

        return new PluginViewHolder(this, view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, PluginBean data) {

        if (viewHolder instanceof PluginViewHolder) {
            PluginViewHolder holder = (PluginViewHolder) viewHolder;
            holder.nameText.setText(data.getName());
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));

            //预览图
            if (data.getId() < 20) {  //本地图片
                // Ids under 20 use a drawable named gif_preview_<id>; for example, id 7 loads
                // gif_preview_7.
                int id = context.getResources().getIdentifier("gif_preview_" + data.getId(),
                        "drawable", context.getPackageName());
                Glide.with(context)
                        .load(Integer.valueOf(id))
                        .into(holder.previewImage);
            } else {  //网络获取，缓存的
                Glide.with(context)
                        .load(data.getPreview())
                        .into(holder.previewImage);

                // tag must be set through setTagAndHandler first, because a null tag throws here.
                // A null set means message 272 was already sent.
                if (tag.endsWith(MainPicActivity.gifTag) && loadedPositions != null
                        && PrefsUtils.getBoolean(context,
                        "prefs", PluginListFragment.newTabFlag, false) == false) {
                    // The set ignores repeat binds of the same position, so scrolling back does
                    // not count twice; with a getItemCount of 10, the message goes out after 10
                    // distinct positions.
                    loadedPositions.add(position);
                    if (loadedPositions.size() == getItemCount()) {
                        // Without a handler the set is kept, so a later bind after
                        // setTagAndHandler can still send the message.
                        if (handler != null) {
                            handler.sendEmptyMessage(272);
                            //发送消息之后，就将它置为Null
                            loadedPositions.clear();
                            loadedPositions = null;
                        }
                    }
                }
            }


            //哪个文件夹是锁
            if (TextUtils.isEmpty(data.getPackageName())) {
                // Plugins with no package name unlock through PluginStatusUtils; others count as
                // unlocked when that app is installed.
                if (PluginStatusUtils.isUnlocked(data.getId())) {
                    holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (DisplayUtils.isAppInstalled(context, data.getPackageName())) {
                    holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                }
            }
            //"New" mark
            if (PluginStatusUtils.isNew(context, data.getId())) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Call before network items are bound, since bindItemViewHolder reads tag.
     */
    public void setTagAndHandler(String tag, Handler handler) {
        // Both values are read on each bind; a null handler only holds back message 272.
        this.tag = tag;
        this.handler = handler;

    }
}
