/*
 * Binds each watermark row: it shows drawable watermark_<row position> and a checkbox. The
 * checkbox is visible and ticked only on the row whose position matches the saved
 * prefs_water_mark_id_pos, which defaults to 0. Clicking that checkbox hands off to
 * WatermarkClickListener with the row's holder.
 */
package com.nordetix.sticker.list;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.gifmaker.utils.ResourceIdUtils;
import com.nordetix.sticker.adapter.list.ListItemAdapter;
import com.nordetix.sticker.adapter2.ItemViewHolder;

import java.util.List;

class WatermarkAdapter extends ListItemAdapter<Integer> {
    final GifListFragment fragment;

    WatermarkAdapter(GifListFragment fragment, Context context, int resource, List<Integer> items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Integer item) {
        CheckBox cb;
        cb = (CheckBox) holder.findView(R.id.cb_path);
        // Detaches any earlier change listener first, so the setChecked calls below cannot trigger
        // a listener left from an earlier binding of this view.
        cb.setOnCheckedChangeListener(null);
        holder.setImageResource2(R.id.watermark_image, ResourceIdUtils.getDrawableId(fragment.getActivity(), "watermark_" + holder.getPosition()));
        if (holder.getPosition() == PrefsUtils.getInt(fragment.getActivity(), "prefs", "prefs_water_mark_id_pos", 0)) {
            cb.setChecked(true);
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setChecked(false);
            cb.setVisibility(View.GONE);
        }
        cb.setOnClickListener(new WatermarkClickListener(this, holder));
    }
}
