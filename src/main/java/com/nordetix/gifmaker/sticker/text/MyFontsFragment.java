/*
 * Shows the user's downloaded fonts in a grid with an empty-state message. It registers itself
 * with the host FontActivity under key 1 and builds the adapter in onCreate so onCreateView can
 * bind it. Once the activity exists, it loads the local fonts with LoadLocalFontsTask. The fonts
 * list is shared with FontGridAdapter and the delete listeners, which read and change it directly.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

public class MyFontsFragment extends BaseFontFragment{
    private GridView gridView;
    FontGridAdapter adapter;
    ArrayList<FontBean> fonts = new ArrayList<FontBean>();

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        ((FontActivity) activity).registerFragment(1, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new FontGridAdapter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.my_fonts_fragment, container, false);
        initEmptyLayout(root);
        // empty_tips is looked up inside the empty layout, so initEmptyLayout must run first.
        TextView textView = (TextView) emptyLayout.findViewById(R.id.empty_tips);
        String text = getResources().getString(R.string.font_manager_empty);
        textView.setText(text);

        gridView = (GridView) root.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        new LoadLocalFontsTask(this).execute();
    }

    public void addFont(FontBean font) {
        if (!fonts.contains(font)) {
            fonts.add(font);
            adapter.notifyDataSetChanged();
            // addFont can be called before the view exists, when emptyLayout is still null.
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
}
