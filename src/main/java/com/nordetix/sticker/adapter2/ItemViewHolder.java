/*
 * Row holder shared by the ListView and RecyclerView adapters. It wraps an inflated row and stores
 * itself as the root view's tag, so a recycled row can be mapped back to its holder. Child lookups
 * are cached by id, and the setter helpers return the holder so calls can be chained.
 */
package com.nordetix.sticker.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;// 储存View的集合
    private View itemView; // 当前元素下的根视图

    private Context context;
    private int position;
    private int layoutRes;

    public ItemViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<View>();
        // obtain relies on this tag to recover the holder from a convertView.
        this.itemView.setTag(this);
    }

    public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                        int layoutRes, int position) {
        ItemViewHolder holder;
        // Without a convertView, a new row is inflated without being attached, and the parent only
        // supplies layout params. Otherwise the holder stored in the tag is reused and only its
        // position is updated.
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ItemViewHolder(context, itemView, parent, position);
            holder.layoutRes = layoutRes;
        } else {
            holder = (ItemViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }


    public <V extends View> V findView(int id) {
        View view = views.get(id);
        // Each id is searched once. A miss is stored as null, and since SparseArray.get also
        // returns null for it, the search is retried on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's expected type must match the view, or a ClassCastException
        // appears at the call site.
        return (V) view;
    }

    public View getRootView() {
        return itemView;
    }

    public int getBoundPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ItemViewHolder setText2(int viewId, String value) {
        TextView textView = findView(viewId);
        textView.setText(value);
        return this;
    }


    public ItemViewHolder setImageResource2(int viewId, int drawableId) {
        ((ImageView) findView(viewId)).setImageResource(drawableId);
        return this;
    }

    public ItemViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
