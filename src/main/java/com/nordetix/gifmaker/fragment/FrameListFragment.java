/*
 * Shows a horizontal list of frame decorations built by FrameDecoration.createDecorations and
 * passes taps to FrameItemClickListener. onCreate caches the activity's AssetManager, which
 * FrameAdapter reads when it decodes asset bitmaps. That field is therefore set before
 * onCreateView builds the adapter.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.decoration.FrameDecoration;

import it.sephiroth.android.library.widget.HListView;

public class FrameListFragment extends Fragment {

    /**
     * Package-private so FrameAdapter can open assets through it; null until onCreate.
     */
    AssetManager assets;
    private final String tag = "FrameListFragment";

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        assets = getActivity().getAssets();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout's root must be an HListView, or this cast throws.
        HListView hListView = (HListView) inflater.inflate(R.layout.frame_decoration_list, container, false);

        setupList(hListView);

        return hListView;
    }

    private void setupList (HListView hListView) {
        // A new adapter and decoration array are built each time the view is created.
        FrameAdapter adapter = new FrameAdapter(this, getActivity(), FrameDecoration.createDecorations(getActivity()));
        hListView.setAdapter(adapter);
        hListView.setOnItemClickListener(new FrameItemClickListener(this));
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

}
