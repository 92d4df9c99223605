/*
 * Routes a tap on the frame list by the tapped decoration's index: -1 asks the host to add a
 * frame, and any other index selects that decoration.
 */
package com.nordetix.gifmaker.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Adapter;

import com.nordetix.gifmaker.decoration.FrameDecoration;
import com.nordetix.gifmaker.sticker.FrameListHost;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Sends frame picks to the host activity. The activity must implement FrameListHost, or the cast
 * throws ClassCastException.
 */
class FrameItemClickListener implements AdapterView.OnItemClickListener {

    final FrameListFragment fragment;

    FrameItemClickListener(FrameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick (AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();

        // The cast relies on the adapter's getItem returning a FrameDecoration, as FrameAdapter
        // does.
        FrameDecoration decoration = (FrameDecoration) adapter.getItem(i);
        int index = decoration.getIndex();
        Log.e("FrameListFragment", "......" + decoration.getIndex());
        // Index -1 marks the add-frame entry.
        if (index == -1) {
            // add frame
            ((FrameListHost) fragment.getActivity()).onAddFrame();
        } else {
            // selected frame item
            ((FrameListHost) fragment.getActivity()).onFrameSelected(decoration);
        }
    }

}
