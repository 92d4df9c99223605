/*
 * Lists a fixed set of template ids as plain text rows. Each row carries its id as the view tag,
 * so the one shared click listener can tell the rows apart.
 */
package com.nordetix.gifmaker.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The jigsaw templates of res/xml, one item each, tagged with the template id for the click
 * listener.
 */
public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TemplateHolder> {

    /**
     * Item order follows this array.
     */
    private static final int[] TEMPLATE_IDS = {1, 2, 6};

    private Context context;
    private View.OnClickListener listener;

    public TestListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare TextView with 40-pixel padding and the shared listener.
        TextView view = new TextView(context);
        view.setPadding(40, 40, 40, 40);
        view.setOnClickListener(listener);
        return new TemplateHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        int templateId = TEMPLATE_IDS[position];
        // The tag is set on every bind because a recycled holder keeps its old id; the tag is an
        // Integer.
        holder.itemView.setTag(templateId);
        ((TextView) holder.itemView).setText("jigsaw_template_" + templateId);
    }

    @Override
    public int getItemCount() {
        return TEMPLATE_IDS.length;
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        TemplateHolder(View itemView) {
            super(itemView);
        }
    }
}
