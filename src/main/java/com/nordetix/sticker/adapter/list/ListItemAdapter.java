/*
 * Base adapter for ListView-style widgets that shows one row per element of a list of T. Each row
 * is inflated from layoutRes through ItemViewHolder, and the subclass's bindItem fills its views.
 * When getView receives a recycled row it reuses that row's holder, so subclasses only bind data
 * and never inflate.
 */
package com.nordetix.sticker.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordetix.sticker.adapter2.ItemViewHolder;

import java.util.List;

public abstract class ListItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    private int layoutRes;

    public abstract void bindItem(ItemViewHolder holder, T item);

    public ListItemAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The index doubles as the id, so ids follow position rather than item identity.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = ItemViewHolder.obtain(context, convertView, parent,layoutRes, position);
        bindItem(holder, getItem(position));
        return holder.getRootView();
    }

}
