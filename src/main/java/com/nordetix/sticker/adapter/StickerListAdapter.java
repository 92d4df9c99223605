/*
 * Binds image strings into RecyclerView rows that hold an icon and a checkbox. The mode hides or
 * shows the checkboxes, and checkedStates keeps the checked positions across rebinds. Taps and
 * long presses on the icon go to the OnItemActionListener set through setListener.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordetix.gifmaker.R;
import com.nordetix.sticker.adapter2.ItemViewHolder;
import com.nordetix.sticker.adapter.recycler.RecyclerItemAdapter;

import java.util.List;

public class StickerListAdapter extends RecyclerItemAdapter<String> {

    private Context mContext;

    SparseBooleanArray checkedStates = new SparseBooleanArray();
    OnItemActionListener listener;

    public static int MODE_HIDE_CHECKBOX = 0;
    public static int MODE_SHOW_CHECKBOX = 1;
    private int mode = MODE_HIDE_CHECKBOX;

    public StickerListAdapter(Context context, int layoutId, List<String> mDatas) {
        super(context, layoutId, mDatas);
        mContext = context;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void bindItem(ItemViewHolder holder, String item) {
        CheckBox checkBox = (CheckBox) holder.findView(R.id.item_check);
        ImageView iv = (ImageView) holder.findView(R.id.iv_adpater_icon);
        if (mode == MODE_HIDE_CHECKBOX) {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        } else if (mode == MODE_SHOW_CHECKBOX) {
            checkBox.setVisibility(View.VISIBLE);
        }

        // asBitmap makes Glide decode a still image, so an animated source shows a single frame.
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .into(iv);

        // The tag and listener come before setChecked, so the restored state is written back under
        // this row's position and not the one a recycled holder had.
        checkBox.setTag(holder.getPosition());
        checkBox.setOnCheckedChangeListener(new StickerListCheckListener(this));
        checkBox.setChecked(checkedStates.get(holder.getPosition()));
        holder.setOnClickListener2(R.id.iv_adpater_icon, new StickerClickListener(this, checkBox, holder));
        holder.setOnLongClickListener2(R.id.iv_adpater_icon, new StickerLongClickListener(this, checkBox, holder));
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Every mode change drops all selections; rows already on screen change only when rebound.
        checkedStates.clear();
    }

    public int getMode() {
        return mode;
    }

}
