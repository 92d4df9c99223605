/*
 * RecyclerView adapter base that can show one header view above the data rows. When headerView is
 * non-null, adapter position 0 is the header and position n shows data item n-1. View type 0 marks
 * the header and type 1 marks data rows. onCreateViewHolder, onBindViewHolder, the grid span
 * lookup and the staggered full-span flag all depend on that header at position 0. Subclasses
 * create and bind the data holders, and a click listener, when set, receives the data index and
 * the item.
 */
package com.nordetix.sticker.adapter2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The constructor replaces this list with the caller's, so the adapter reads the caller's list
     * directly.
     */
    private List<T> items = new ArrayList<T>();
    OnItemClickListener itemClickListener;
    private View headerView;

    public HeaderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items.clear();
        this.items = items;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return (headerView != null && position == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The second argument is the view type, so i == 0 selects the header type, not the first
        // position.
        return (headerView != null && i == 0) ? new HeaderViewHolder(this, headerView) : createItemViewHolder(viewGroup, i);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // HeaderViewHolder
            return;
        }
        // The index comes from the holder's layout position, minus one when a header exists; for
        // example, with a header, layout position 3 binds items.get(2).
        int itemPosition = getDataPosition(holder);
        T item = items.get(itemPosition);
        bindItemViewHolder(holder, itemPosition, item);

        if (itemClickListener != null) {
            // A new listener is attached on every bind and captures the data index and item at
            // that moment; none is attached if no listener is set at bind time.
            holder.itemView.setOnClickListener(new HeaderClickListener(this, itemPosition, item));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any span lookup already on the grid so the header spans the full width.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so the header row at layout position 0 is marked full
        // span instead, and every other row is cleared.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(headerView != null && holder.getLayoutPosition() == 0);
        }
    }


    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int itemPosition = holder.getLayoutPosition();
        if (headerView != null) {
            itemPosition--;
        }
        return itemPosition;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header; for example, 5 items with a header gives 6.
        return headerView == null ? items.size() : items.size() + 1;
    }
}
