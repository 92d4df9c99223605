/*
 * Base for lazily loaded fragments whose layout holds a SwipeRefreshLayout with id list_refresh.
 * onCreateView inflates the subclass layout and wires the refresh layout, onViewCreated then calls
 * initViews with rootView and refreshLayout already set, and each pull-to-refresh gesture calls
 * loadData.
 */
package com.nordetix.sticker.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.R;

public abstract class BaseRefreshFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();

    protected abstract int getLayoutId();
    protected View rootView;
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A subclass layout without list_refresh makes the next line throw.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.list_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
