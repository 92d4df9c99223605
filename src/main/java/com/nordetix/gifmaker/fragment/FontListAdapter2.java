/*
 * Adapter for the recent-font list of RecentFontFragment. It reads and replaces the fragment's
 * recentFonts list directly instead of keeping its own copy. setFonts swaps in a new list, and
 * getView binds each row's preview image and delete listener. ConfirmDeleteListener removes fonts
 * from the same list and then calls notifyDataSetChanged.
 */
package com.nordetix.gifmaker.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.StretchedImageLoader;

import java.util.ArrayList;

class FontListAdapter2 extends BaseAdapter {
    final RecentFontFragment fragment;

    FontListAdapter2(RecentFontFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * A null list is ignored, so the current list and display stay as they are.
     */
    public void setFonts(ArrayList<FontBean> fonts) {

        if (fonts != null) {
            fragment.recentFonts = fonts;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return fragment.recentFonts.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.recentFonts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when an item before it is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FontViewHolder2 subfontviewholder;
        // Row views are recycled, and the holder kept in the view tag avoids repeated findViewById
        // calls.
        if (view == null) {
            subfontviewholder = new FontViewHolder2(this);
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.list_item_recent_font, viewgroup, false);
               subfontviewholder.preview = (ImageView) view.findViewById(R.id.iv_listitem_font_display);
            subfontviewholder.deleteButton = (Button) view.findViewById(R.id.ib_listitem_font_delete);
            view.setTag(subfontviewholder);
        } else {
            subfontviewholder = (FontViewHolder2) view.getTag();
        }

        FontBean fontBean = fragment.recentFonts.get(i);
        StretchedImageLoader.getInstance().displayStretched(fontBean.getPreviewUrl(),      subfontviewholder.preview);
        // A new listener is bound on every call, so a recycled row deletes the font it currently
        // shows, not the one it was first created for.
        subfontviewholder.deleteButton.setOnClickListener(new FontDeleteClickListener(this, fontBean));
        return view;


    }
}
