package com.nordetix.gifmaker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.BackgroundCategory;

import it.sephiroth.android.library.widget.HListView;

/**
 * Horizontal list of background categories. A pick goes to the activity, which must implement
 * OnCategorySelectedListener.
 */
public class BackgroundCategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HListView list = (HListView) inflater.inflate(R.layout.frag_background_categories, container, false);
        list.setAdapter(new BackgroundCategoryAdapter(this, getActivity(), BackgroundCategory.getBgList(getActivity())));
        list.setOnItemClickListener(new BackgroundCategoryClickListener(this));
        return list;
    }
}
