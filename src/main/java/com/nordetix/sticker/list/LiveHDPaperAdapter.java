/*
 * Binds each LiveHDPaperBean.ListBean to a row: it loads the preview image, colors the row and its
 * description from the bean, and opens the bean's package through AppIdProvider when the row or
 * its preview image is tapped.
 */
package com.nordetix.sticker.list;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.LiveHDPaperBean;
import com.nordetix.gifmaker.font.ImageLoaderHelper;
import com.nordetix.sticker.adapter2.ItemViewHolder;
import com.nordetix.sticker.adapter.recycler.RecyclerItemAdapter;

import java.util.List;

class LiveHDPaperAdapter extends RecyclerItemAdapter<LiveHDPaperBean.ListBean> {
    final LiveHDPaperFragment fragment;

    LiveHDPaperAdapter(LiveHDPaperFragment fragment, Context context, int layoutId, List<LiveHDPaperBean.ListBean> items) {
        super(context, layoutId, items);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder itemHolder, final LiveHDPaperBean.ListBean item) {
        ImageView previewImage = itemHolder.findView(R.id.preview_image);
        itemHolder.getRootView().setOnClickListener(new OpenAppItemClickListener(this, item));
        ImageLoaderHelper.getInstance().displayImage(item.getPreviewUrl(), previewImage);

        RelativeLayout relativeLayout = itemHolder.findView(R.id.paper_layout);
        TextView appDesc = itemHolder.findView(R.id.paper_desc);
        // Colors arrive as hex digits without the hash sign; for example "1A2B3C" becomes
        // "#1A2B3C". Color.parseColor throws IllegalArgumentException for a value that is not 6 or
        // 8 hex digits, which aborts binding of the row.
        relativeLayout.setBackgroundColor(Color.parseColor("#" + item.getBackColor()));
        appDesc.setTextColor(Color.parseColor("#" + item.getFontColor()));
        itemHolder.setOnClickListener2(R.id.preview_image, new OpenAppButtonClickListener(this, item));
        itemHolder.setText2(R.id.paper_desc, item.getAppDesc());
    }

}
