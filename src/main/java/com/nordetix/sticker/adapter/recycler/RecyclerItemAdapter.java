/*
 * RecyclerView adapter base that inflates one layout for every row into an ItemViewHolder and
 * hands binding to the subclass's bindItem. Click and long-click handlers are wired to each row
 * root when the holder is created. Those handlers read the listener and items from this adapter
 * only when they fire, so setOnItemActionListener also works after holders exist.
 */
package com.nordetix.sticker.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordetix.sticker.adapter2.ItemViewHolder;

import java.util.List;

public abstract class RecyclerItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int layoutRes;

    /**
     * Package-private so the click handlers can read it; while it is null, taps and long presses
     * do nothing.
     */
    OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public abstract void bindItem(ItemViewHolder holder, T item);

    public RecyclerItemAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int position) {
        // Passing null as convertView forces a fresh inflate; -1 stays as the holder's position
        // until the first bind sets it.
        ItemViewHolder holder = ItemViewHolder.obtain(context, null, parent, layoutRes,-1);
        // The value passed here is the view type RecyclerView gave onCreateViewHolder, not a row
        // index, and it only reaches isItemEnabled.
        setupListeners(parent, holder, position);
        return holder;
    }

    protected int getItemPosition(RecyclerView.ViewHolder holder) {
       return holder.getAdapterPosition();
    }

    /**
     * Override to skip listeners for some rows; it is asked once per created holder, not once per
     * bind.
     */
    protected boolean isItemEnabled(int position) {
        return true;
    }

    protected void setupListeners(ViewGroup parent, ItemViewHolder holder, int position) {
        if (isItemEnabled(position)) {
            holder.getRootView().setOnClickListener(new ItemClickListener(this, holder, parent));
            holder.getRootView().setOnLongClickListener(new ItemLongClickListener(this, holder, parent));
        }
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        holder.setPosition(position);
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ItemViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }
}
