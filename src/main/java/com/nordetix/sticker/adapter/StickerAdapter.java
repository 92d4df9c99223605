/*
 * Feeds a list of image strings into rows with an icon and a checkbox, recycling row views through
 * a ViewHolder kept in the view tag. The mode field decides whether checkboxes show.
 * checkedStates, written by StickerCheckListener, restores each position's check when its row is
 * rebound.
 */
package com.nordetix.sticker.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

import java.util.List;

public class StickerAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    /**
     * Only checked positions are stored; a missing position reads as false.
     */
    SparseBooleanArray checkedStates;

    public static int MODE_HIDE_CHECKBOX = 0;
    public static int MODE_SHOW_CHECKBOX = 1;
    private int mode;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_sticker_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_adpater_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (items.size() > 0) {
            if (mode == MODE_HIDE_CHECKBOX) {
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            } else if (mode == MODE_SHOW_CHECKBOX) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            ImageLoaderHelper.getInstance().displaySimple(items.get(position), holder.icon);

            // The tag and a new listener are set before setChecked, so restoring the saved state
            // writes to this position and not to the one the recycled row showed before.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnCheckedChangeListener(new StickerCheckListener(this));
            holder.checkBox.setChecked(checkedStates.get(position));
        }
        return convertView;
    }
}
