/*
 * Lists the templates of one StickerPlugin in a horizontal list; the plugin is passed as a
 * Serializable under "extra_sticker_plugin" in the arguments. Its package-visible fields are read
 * by the adapter and the click listener, so onAttach sets context and listener, and setupList
 * assigns plugin and adapter before attaching the click listener that reads them. When the
 * activity does not implement OnTemplateSelectedListener, listener stays null and taps select
 * nothing.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerPlugin;

import it.sephiroth.android.library.widget.HListView;

public class StickerPluginFragment extends Fragment {

    Context context;
    StickerPlugin plugin;
    StickerTemplateAdapter adapter;
    OnTemplateSelectedListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

        if (activity instanceof OnTemplateSelectedListener) {
            listener = (OnTemplateSelectedListener) activity;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        HListView contentView = (HListView) inflater.inflate(R.layout.layout_sticker_content, container, false);
        setupList(contentView);

        return contentView;
    }

    private void setupList(HListView theList) {
        plugin = (StickerPlugin) getArguments().getSerializable("extra_sticker_plugin");

        adapter = new StickerTemplateAdapter(this, context, plugin);
        theList.setAdapter(adapter);
        theList.setOnItemClickListener(new StickerTemplateClickListener(this));
    }

}
