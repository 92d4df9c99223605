/*
 * Base fragment that reads an integer container id from its arguments under the key "container".
 * putContainer writes that same key. It also gives subclasses empty click and item-click handlers
 * to override. These cover both the platform AdapterView and the HListView library's AdapterView.
 */
package com.nordetix.gifmaker.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 包含容器的Fragment，这些Fragment可以被包含在任意容器中
 */
@SuppressLint("ValidFragment")
public class ContainerFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, it.sephiroth.android.library.widget.AdapterView.OnItemClickListener {
    /** 标识容器 */
    private int container = 0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read in onCreate, so it must be in the arguments before the fragment is
        // created.
        loadContainer();
    }

    /**
     * 加载标识容器id
     */
    protected void loadContainer () {
        Bundle args = getArguments();
        // If there are no arguments or the key is absent, container keeps its default of 0.
        if (args != null && args.containsKey("container")) {
            container = args.getInt("container");
        }
    }

    @Override
    public void onItemClick (it.sephiroth.android.library.widget.AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick (View v) {

    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animator onCreateAnimator (int transit, boolean enter, int nextAnim) {
        Animator o = super.onCreateAnimator(transit, enter, nextAnim);
        switch (transit) {
            default:
                // Load errors for nextAnim, for example a resource id that is not an animator, are
                // caught and ignored.
                try {
                    AnimatorInflater.loadAnimator(getActivity(), nextAnim);
                } catch (Exception e) {

                }
        }
        // The result is always the animator from the superclass.
        return o;
    }

    /**
     * 向bundle中放置标识容器id
     */
    protected void putContainer (Bundle bundle, int containerID) {
        // Write the id into the arguments Bundle before calling setArguments, so loadContainer
        // finds it in onCreate.
        bundle.putInt("container", containerID);
    }
}
