/*
 * Builds one sticker category page. It inflates the panel layout, binds a grid to a
 * StickerGridAdapter, and registers a StickerPageHandler with StickerDownloadManager under the
 * panel's type id. The manager's state messages then switch the progress bar, the error view and
 * the grid. The adapter and handler read the package-private fields typeId, loading, progressBar,
 * emptyView, errorView and adapter directly. Tapping a cell selects the sticker only if its image
 * is already on disk.
 */
package com.nordetix.gifmaker.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

import java.io.File;

@SuppressLint("NewApi")
public class StickerCategoryView implements AdapterView.OnItemClickListener{
	private GridView gridView = null;
	/**
	 * Type id 0 is the recently used list, which the manager reads from the database and never
	 * downloads.
	 */
	int typeId = -1;
	Context context = null;
	private View rootView = null;
	public final static int STATE_IDLE = 1;
	public final static int STATE_ERROR = 2;
	public final static int STATE_LOADING = 3;
	public final static int STATE_LOADING_NET = 4;

	ProgressBar progressBar = null;
	StickerGridAdapter adapter = null;
	View errorView = null;
	/**
	 * While true, the adapter reports zero items, so the grid stays empty.
	 */
	boolean loading = false;
	private boolean dirty = false;
	View emptyView = null;

	public StickerCategoryView(Context context, final int typeId,
			boolean loading, int columnNum) {
		this.context = context;
		this.typeId = typeId;
		this.loading = loading;

		rootView = LayoutInflater.from(context).inflate(R.layout.sticker_panel,
				null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		emptyView = rootView.findViewById(R.id.emptyView);
		gridView = (GridView) rootView.findViewById(R.id.stickerGrid);
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		gridView.setNumColumns(columnNum);
		adapter = new StickerGridAdapter(this);
		gridView.setAdapter(adapter);
		// The handler is already set at this point, because field initializers run before the
		// constructor body even though its declaration appears further down. A later registration
		// for the same type id replaces this one.
		StickerDownloadManager.getInstance().registerHandler(typeId, handler);

		errorView = rootView.findViewById(R.id.errorView);
		ImageButton reloadButton = (ImageButton) errorView.findViewById(R.id.reloadButton);
		reloadButton.setOnClickListener(new RetryClickListener(this));
		gridView.setSelector(R.drawable.sticker_selector);
		gridView.setOnItemClickListener(this);
		// Image loading pauses while the user drags the grid but continues during a fling.
		gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoaderHelper.getInstance()
				.getImageLoader(), true, false));
	}
	private Handler handler= new StickerPageHandler(this);

	public View getView() {
		return rootView;
	}

	/**
	 * Entering loading detaches the adapter and shows the spinner, and leaving it reattaches the
	 * adapter. The final notify makes getCount read the new flag.
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			gridView.removeAllViewsInLayout();
			gridView.setAdapter(null);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			gridView.setAdapter(adapter);
		}
		this.loading = loading;
		adapter.notifyDataSetChanged();
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list the adapter displays, since both come from
		// getStickers(typeId).
		StickerBean bean = StickerDownloadManager.getInstance().getStickers(typeId)
				.get(position);
//		判断当前点击的item里是否有照片，没照片就不响应点击事件
		com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator imageCache = new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator();
		// The expected file is the sticker directory plus the name HashCodeFileNameGenerator
		// derives from the sticker URL.
		String localFile =new StringBuilder(AppConstants.stickerDir+ imageCache.generate(bean.getUrl())).toString();
		// Clicks on cells whose image isn't saved are ignored. Otherwise the bean gets the local
		// path before selectSticker hands it to the listener.
		if (localFile != null && new File(localFile).exists()){
			bean.setPath(localFile);
			StickerDownloadManager.getInstance().selectSticker(bean);
		}  
	}
}
