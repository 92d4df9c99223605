/*
 * Binds the activity's view fields after its layout is inflated. bind looks up each required view
 * by id through the Finder, casts it to the field's type and stores it on the target, and unbind
 * sets the same fields back to null. The delete view also gets a click listener built from this
 * binder and the target, so it is wired only after bind has run.
 */
package com.nordetix.gifmaker.edit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.gifmaker.R;

public class HeadHistoryActivity$$ViewBinder<T extends HeadHistoryActivity> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'"), R.id.tool_bar, "field 'mToolbar'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mProcessing = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pb_processing, "field 'mProcessing'"), R.id.pb_processing, "field 'mProcessing'");
        // Stored as a plain View without castView, since the field's type is View.
        target.mDelete = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'mDelete' and method 'delete'");
        target.mDelete.setOnClickListener(new HeadHistoryDeleteClickListener(this, target));
        target.mDeleteLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_delete, "field 'mDeleteLayout'"), R.id.rl_delete, "field 'mDeleteLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mProcessing = null;
        target.mDelete = null;
        target.mDeleteLayout = null;
    }
}
