/*
 * Feeds the fragment's list of downloaded fonts to a grid, showing each font's preview image with
 * a delete button. The list lives in MyFontsFragment.fonts, so the adapter reads and replaces that
 * field instead of keeping its own copy.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

class FontGridAdapter extends BaseAdapter {
	final MyFontsFragment fragment;
	
    FontGridAdapter(MyFontsFragment fragment){
    	this.fragment = fragment;
    }
    public void setFonts(ArrayList<FontBean> fonts) {
        // A null list is ignored, and the grid keeps what it already shows.
        if (fonts != null) {
        	fragment.fonts = fonts;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return fragment.fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FontViewHolder holder = null;
        // Views are reused: a new cell stores its holder as the tag, and a recycled cell reads it
        // back.
        if(view == null) {
            holder = new FontViewHolder(this);
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.font_grid_item, parent, false);
            holder.previewView = (ImageView) view.findViewById(R.id.font_preview_view);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.delete_button);
            view.setTag(holder);
        } else {
            holder = (FontViewHolder) view.getTag();
        }

        FontBean font = fragment.fonts.get(position);
        StickerImageLoader.getInstance().displayImage(font.getPreviewUrl(), holder.previewView);
        // Set on every bind, so a recycled cell's button deletes the font it shows now, not the
        // one it first held.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,font));
        return view;
    }
}
