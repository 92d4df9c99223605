/*
 * Shows a grid of fonts: a default-font entry first, then the entries of a FontList taken from
 * TypefaceManager's cache or loaded in the background by FontListLoadTask. Tapping a cell resolves
 * its Typeface and passes the name, path and typeface to the host activity if it implements
 * FontLoadListener2. A tap on the font store area opens FontActivity, and an OK result drops the
 * cached list and reloads it. refreshGrid fills the grid and acts only once both the list and the
 * grid view exist, so the two may arrive in either order.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.constants.FontFileList;
import com.nordetix.gifmaker.font.TypefaceManager;
import com.nordetix.gifmaker.sticker.FontActivity;

import java.util.ArrayList;

public class FontListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView gridView;

	private ViewGroup container;

	private View newBadge;

	public static FontListFragment newInstance(String selectedFontName) {
		FontListFragment f = new FontListFragment();

		Bundle args = new Bundle();
		args.putString("selected_font_name", selectedFontName);
		f.setArguments(args);

		return f;
	}

	private FontListAdapter adapter;
	String selectedFontName;
	private View fontStoreView;
	FontList fontList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FontLoadListener2) {
			listener = (FontLoadListener2) activity;
		}
	}

	private FontLoadListener2 listener;
	/**
	 * Rebuilt by buildFontItems. Index 0 holds the default-font entry, so grid positions index
	 * straight into this list.
	 */
	ArrayList<FontBean> fonts = new ArrayList<FontBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadBuiltInFonts();
		loadFonts();
		this.selectedFontName = this.getArguments().getString(
				"selected_font_name");
	}

	/**
	 * A cached list is used at once. Otherwise a task loads it and calls refreshGrid when done.
	 * When called from onCreate the grid does not exist yet, so refreshGrid does nothing and
	 * onCreateView fills the grid.
	 */
	private void loadFonts() {
		FontList fontList = TypefaceManager.getInstance().getFontList();
		if (fontList == null) {
			new FontListLoadTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			this.fontList = fontList;
			refreshGrid();
		}
	}

	private void loadBuiltInFonts() {
		for (int i = FontFileList.fileNames.length - 1; i >= 0; i--) {
			FontBean font = new FontBean();
			font.setDisplayName(FontFileList.fileNames[i]);
			font.setFilePath("typefaces/en_font/" + FontFileList.fileNames[i]
					+ ".ttf");
			font.setDownload(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_font_list, container,
				false);
		this.container = (ViewGroup) view
				.findViewById(R.id.sticker_add_icon_container);
		newBadge = this.container.findViewById(R.id.iv_badge_new);
		fontStoreView = this.container.findViewById(R.id.font_store_container);
		gridView = (GridView) view.findViewById(R.id.grid_view);
		gridView.setEmptyView(view.findViewById(R.id.tv_empty));
		// Fills the grid at once if the list arrived before the view.
		refreshGrid();
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the grid nulled, a load that finishes after the view is gone skips refreshGrid. The
		// adapter is kept and set on the next grid.
		gridView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	final void refreshGrid() {
		if ((fontList != null) && (gridView != null)) {
			// The adapter is created once and reused for later views.
			if (this.adapter == null) {
				buildFontItems(fontList);
				adapter = new FontListAdapter(this);
			}
			container.setOnClickListener(this);
			fontStoreView.setOnClickListener(this);
			// A grid with no adapter yet receives it. Otherwise the items are rebuilt in place and
			// the adapter told to redraw.
			if ((gridView.getAdapter() == null)
					&& (gridView.getAdapter() != adapter)) {
				gridView.setAdapter(adapter);
			} else {
				this.buildFontItems(fontList);
				adapter.notifyDataSetChanged();
			}
			gridView.setOnItemClickListener(this);
			if (fontList.isShowNew()) {
				newBadge.setVisibility(View.VISIBLE);
			} else {
				newBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void buildFontItems(FontList fontList) {
		fonts.clear();
		FontBean systemFont = new FontBean();
		// This entry has no file path. onItemClick maps position 0 to Typeface.DEFAULT instead of
		// loading a file.
		systemFont.setName(getString(R.string.font_plugin_dafalut));
		systemFont
				.setDisplayName(getString(R.string.font_plugin_dafalut));
		fonts.add(systemFont);
		fonts.addAll(fontList.getList());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FontBean font = fonts.get(position);
		String path = font.getFilePath();
		String fontName = font.getName();
		Typeface tf = null;
		if (position == 0) {
			tf = Typeface.DEFAULT;
		} else {
			tf = this.adapter.getTypeface(path);
		}
		this.selectedFontName = fontName;
		this.notifyFontSelected(fontName, path, tf);
		adapter.notifyDataSetChanged();
	}

	private void notifyFontSelected(String fontName, String fontPath,
			Typeface tf) {
		if (listener != null) {
			listener.onFontLoaded(fontName, fontPath, tf);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the font store area reacts; other clicks routed here are ignored.
		if ((v.getId() == R.id.font_store_container)) {
			newBadge.setVisibility(View.GONE);
			// The request code 999999 is matched in onActivityResult.
			startActivityForResult(new Intent(getActivity(), FontActivity.class), 999999);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		if(999999==requestCode){
			if(resultCode==Activity.RESULT_OK){
				// Clearing the cache makes loadFonts fetch a fresh list through FontListLoadTask.
				TypefaceManager.getInstance().clearFontList();
				loadFonts();
			}
			// Runs for any result from the store, not only OK.
			clearSelection();
		}
	}
	
	public void clearSelection(){
		this.gridView.setItemChecked(-1, true);
	}

}
