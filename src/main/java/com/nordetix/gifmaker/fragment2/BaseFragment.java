/*
 * Base for support-library fragments. It inflates the layout whose id the subclass returns from
 * getLayoutId, then calls initViews with the root view once the view exists. The attached Activity
 * is cached in a protected field at attach time for subclasses.
 */
package com.nordetix.gifmaker.fragment2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Called from onViewCreated after inflation; empty by default, so overriding it is optional.
     */
    protected void initViews(View rootView) {

    }

    public abstract int getLayoutId();
}
