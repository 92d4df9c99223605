/*
 * Saves the clicked row's position as the chosen watermark and dismisses the fragment's dialog if
 * one exists. It then redraws the watermark list so the tick moves to the new row, and shows a
 * short message containing that position.
 */
package com.nordetix.sticker.list;

import android.view.View;

import com.nordetix.gifmaker.utils.MessageUtils;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.sticker.adapter2.ItemViewHolder;

class WatermarkClickListener implements android.view.View.OnClickListener {
    final WatermarkAdapter adapter;
    final ItemViewHolder holder;

    WatermarkClickListener(WatermarkAdapter adapter, ItemViewHolder itemviewholder) {
        super();
        this.adapter = adapter;
        holder = itemviewholder;
    }

    public void onClick(View v) {
        if (adapter.fragment.dialog != null)
            adapter.fragment.dialog.dismiss();
        PrefsUtils.putInt(adapter.fragment.getActivity(), "prefs", "prefs_water_mark_id_pos", holder.getPosition());
        adapter.fragment.watermarkAdapter.notifyDataSetChanged();
        MessageUtils.show(adapter.fragment.getActivity(), (new StringBuilder()).append(" : ").append(holder.getPosition()).toString());
    }
}
