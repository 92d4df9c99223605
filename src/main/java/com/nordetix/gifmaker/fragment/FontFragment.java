/*
 * Lets the user pick a font for the selected text sticker from a single-column grid. The font list
 * comes from TypefaceManager's cache or, when that is empty, from FontListLoadTask; either path
 * ends in refreshViews, which acts only once both the list and the grid exist, so onCreateView
 * calls it again. A click sets the sticker's font, redraws the host and saves the choice to
 * CustomPrefs. The add button opens FontActivity, and a successful return clears the cached list
 * and reloads it.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.font.TypefaceManager;
import com.nordetix.gifmaker.font.CustomPrefs;
import com.nordetix.gifmaker.sticker.FontActivity;
import com.nordetix.gifmaker.sticker.StickerHost2;
import com.nordetix.sticker.model.StickerHolder;
import com.nordetix.sticker.model.TextSticker;

import java.util.ArrayList;

public class FontFragment extends ContainerFragment {
    /**
     * Null until loaded and again after onDetach.
     */
    FontList fontList;
    /**
     * A none entry at index 0, then the loaded fonts; FontAdapter reads this list directly.
     */
    ArrayList<FontBean> fontBeans = new ArrayList<>();
    Context context = null;
    private GridView fontGrid;
    private FontAdapter fontAdapter;
    private ViewGroup container2;
    private View addFontButton;
    private View newBadge;
    /**
     * Null when the Activity is not a StickerHost2, in which case no sticker is ever selected.
     */
    private StickerHost2 stickerHost;

    public static FontFragment newInstance(int containerId) {
        FontFragment fragment = new FontFragment();
        Bundle arguments = new Bundle();
        fragment.putContainer(arguments, containerId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof StickerHost2) {
            this.stickerHost = (StickerHost2)activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadFonts because FontAdapter inflates rows with it.
        context = this.getActivity();

        this.loadFonts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.m_editor_shadow_font, container, false);
        this.container2 = (ViewGroup)view.findViewById(R.id.fontTwo_container);
        this.newBadge = this.container2.findViewById(R.id.boundText);
        this.addFontButton = this.container2.findViewById(R.id.boundText2);
        this.fontGrid = (GridView) view.findViewById(R.id.gw_font2);
        this.fontGrid.setNumColumns(1);
        View emptyView = view.findViewById(R.id.boundShare);
        this.fontGrid.setEmptyView(emptyView);
        // Fills the grid when the fonts loaded before the view existed.
        this.refreshViews();
        view.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the grid null, a font load finishing after the view is gone makes refreshViews do
        // nothing.
        this.fontGrid = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.fontAdapter != null) {
        }
        this.fontList = null;
    }

    private void loadFonts() {
        FontList fontList = TypefaceManager.getInstance().getFontList();
        // Not cached yet: the task loads the list and calls refreshViews when done.
        if (fontList == null) {
            new FontListLoadTask(this).execute();
        } else {
            this.fontList = fontList;
            this.refreshViews();
        }
    }

    final void refreshViews() {
        if (this.fontList != null && this.fontGrid != null) {
            // The adapter is built once, after fontBeans is filled, since its count reads that
            // list.
            if (this.fontAdapter == null) {
                this.populateFonts(this.fontList);
                this.fontAdapter = new FontAdapter(this);
            }

            this.container2.setOnClickListener(this);
            this.addFontButton.setOnClickListener(this);
            // True only when the grid has no adapter yet, as on a new view; otherwise the list is
            // rebuilt and the adapter notified, as after FontActivity returns.
            if (this.fontGrid.getAdapter() == null && this.fontGrid.getAdapter() != this.fontAdapter) {
                this.fontGrid.setAdapter(this.fontAdapter);
            } else {
                this.populateFonts(this.fontList);
                this.fontAdapter.notifyDataSetChanged();
            }

            this.fontGrid.setOnItemClickListener(this);
            if (this.fontList.isShowNew()) {
                this.newBadge.setVisibility(View.VISIBLE);
            } else {
                this.newBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void populateFonts(FontList fontList) {
        this.fontBeans.clear();
        // The none entry always sits at position 0, which the adapter and onItemClick map to the
        // default typeface.
        FontBean none = new FontBean();
        none.setName(this.getString(R.string.m_font_none));
        none.setDisplayName(this.getString(R.string.m_font_none));
        this.fontBeans.add(none);
        this.fontBeans.addAll(fontList.getList());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FontBean fontBean = this.fontBeans.get(position);
        String path = fontBean.getFilePath();
        String name = fontBean.getName();
        // Other fonts are only looked up in the adapter's cache here, never loaded.
        Typeface typeface = position == 0 ? Typeface.DEFAULT : this.fontAdapter.getTypeface(path);
        TextSticker textSticker = this.getSelectedSticker();
        if (textSticker != null) {
            textSticker.setFont(typeface, name);

            if (this.stickerHost != null) {
                this.stickerHost.invalidateView();
            }

            // Persists the choice and redraws the list so the highlight moves to the new row.
            this.saveFont(name, path);
            this.fontAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-font button is handled; other clicks routed here are ignored.
        if (v.getId() == R.id.boundText2) {
            this.newBadge.setVisibility(View.GONE);
            Context context = this.getActivity();
            Intent intent = new Intent(context, FontActivity.class);
            // The same request code is matched in onActivityResult.
            this.startActivityForResult(intent, 999999);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (999999 == requestCode && resultCode == Activity.RESULT_OK) {
            // Clearing the cache forces loadFonts to fetch the list again, picking up any changes
            // made in FontActivity.
            TypefaceManager.getInstance().clearFontList();
            this.loadFonts();
        }
    }

    private void saveFont(String name, String path) {
        CustomPrefs customPrefs = CustomPrefs.getInstance();
        customPrefs.setTypeface(name, path);
    }

    /**
     * Null without a host or when the host's sticker is not a TextSticker.
     */
    final TextSticker getSelectedSticker() {
        if (this.stickerHost != null) {
            StickerHolder sticker = this.stickerHost.getSticker();
            if (sticker instanceof TextSticker) {
                return (TextSticker)sticker;
            }
        }
        return null;
    }
}
