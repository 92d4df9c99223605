/*
 * Shows recently used fonts in a grid and hides the footer notice once a font is added. On attach
 * it registers itself with its FontActivity host under key 1, so the host must be a FontActivity.
 * After the activity is created a LoadFontsTask runs, and addRecentFont appends fonts not already
 * listed.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.sticker.FontActivity;

import java.util.ArrayList;

public class RecentFontFragment extends BaseNetworkFragment {
    FontListAdapter2 recentAdapter;
    ArrayList<FontBean> recentFonts = new ArrayList<>();
    private GridView recentGrid;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((FontActivity) this.activity).registerFragment(1, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so addRecentFont can notify it even before the view exists.
        this.recentAdapter = new FontListAdapter2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View retView = inflater.inflate(R.layout.m_fragment_recent_font, container, false);
        this.initFooter(retView);
        // initFooter must run first, as it sets footerLayout.
        TextView tvNotice = (TextView) footerLayout.findViewById(R.id.tvNotice);
        tvNotice.setText(this.getResources().getString(R.string.m_no_recent_favorite));
        this.recentGrid = (GridView) retView.findViewById(R.id.recentFontGrid);
        this.recentGrid.setAdapter(this.recentAdapter);
        return retView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new LoadFontsTask(this).execute(new Void[0]);
    }

    public void addRecentFont(FontBean fontBean) {
        // Duplicates are skipped by equals, so an equal FontBean is not listed twice.
        if (!this.recentFonts.contains(fontBean)) {
            this.recentFonts.add(fontBean);
            this.recentAdapter.notifyDataSetChanged();
            // footerLayout is null until onCreateView has run.
            if (footerLayout != null)
                footerLayout.setVisibility(View.GONE);
        }
    }
}
