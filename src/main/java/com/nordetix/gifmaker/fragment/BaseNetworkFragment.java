/*
 * Base support-library fragment that keeps its Activity from onAttach for connectivity checks and
 * offers optional header and footer wiring for subclass layouts. The header's back button calls
 * onRetry, an empty hook for subclasses to override.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nordetix.gifmaker.R;

public class BaseNetworkFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets subclasses contribute options menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected RelativeLayout headerLayout;
    protected ImageButton backButton;

    protected void initHeader(View view) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.headerGroup);
        backButton = (ImageButton) view.findViewById(R.id.btn_backBtn);
        // Clicks go through RetryClickListener to onRetry.
        backButton.setOnClickListener(new RetryClickListener(this));
    }

    protected RelativeLayout footerLayout;
    protected void initFooter (View view) {
        footerLayout = (RelativeLayout) view.findViewById(R.id.rl_noticeLayout);
    }

    protected void onRetry() {

    }

    protected boolean isNetworkAvailable() {
        // Uses the Activity saved in onAttach, so this must not run before the fragment is
        // attached.
        ConnectivityManager cm = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        return ni != null ? ni.isAvailable() : false;
    }

    protected boolean isNetworkReady() {
        return this.isNetworkAvailable();
    }
}
