/*
 * RecyclerView adapter for a four-column grid of image files that can switch between open mode and
 * multi-select mode. The file list is copied at construction, and one extra blank footer cell, one
 * square tall, follows the last file. In normal mode a tap goes to the caller's click listener
 * with the File as the view tag. In select mode the adapter handles taps itself: it toggles the
 * file in selectedFiles, redraws every cell and then notifies the selection listener.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.font.ImageLoaderHelper;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder( (FileViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}
	private List<File> files = new ArrayList<File>();
	private boolean selectMode = false;
	private List<File> selectedFiles = new ArrayList<File>();
	private Context context;
	private RelativeLayout.LayoutParams itemParams;
	private View.OnClickListener clickListener;
	private OnSelectionChangedListener selectionListener;
	private int itemSize;

	public FileGridAdapter(Context context, List<File> files,
			View.OnClickListener clickListener,
			OnSelectionChangedListener selectionListener) {
		this.context = context;
		if (files != null && files.size() > 0) {
			this.files.addAll(files);
		}
		// Cell side is a quarter of the screen width, e.g. 1080 px gives 270 px; the same
		// LayoutParams object is reused for every thumbnail.
		int w = DisplayUtils.getScreenWidth(context)/ 4;
		itemParams = new RelativeLayout.LayoutParams(w, w);
		this.clickListener = clickListener;
		this.selectionListener = selectionListener;
		itemSize = w;
	}

	public FileViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
		case 0:
			view = View.inflate(parent.getContext(), R.layout.grid_file, null);
			break;
		case 1:
			view = new View(context);
			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemSize));
			break;
		}

		FileViewHolder holder = new FileViewHolder( this, view);
		return holder;
	}

	// the last item is an empty footer
	@Override
	public int getItemViewType(int position) {
		// With three files the count is four, so position 3 is the footer; with no files, position
		// 0 alone is the footer.
		return position == getItemCount() - 1 ? 1 : 0;
	}

	public void bindHolder( FileViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			View contentView = holder.contentView;
			ImageView thumbView = (ImageView) contentView.findViewById(R.id.item_icon);
			thumbView.setLayoutParams(itemParams);
			ImageView checkView = (ImageView) contentView.findViewById(R.id.item_check);
			File file = files.get(position);
			String glideKey = "file://" + file.getAbsolutePath();
			Object tagObj = checkView.getTag();
			// The last loaded image key is kept on the check view, so rebinding the same file, as
			// every notifyDataSetChanged does, skips reloading the thumbnail.
			if (tagObj == null || !tagObj.equals(glideKey)) {
				ImageLoaderHelper.getInstance().displayImage(glideKey, thumbView);
				checkView.setTag(glideKey);
			}
			if (!selectMode) {
				checkView.setVisibility(View.GONE);
				contentView.setTag(file);
				contentView.setOnClickListener(clickListener);
			} else {
				int checkVisibility = selectedFiles.contains(file) ? View.VISIBLE
						: View.GONE;
				checkView.setVisibility(checkVisibility);
				// Here the tag changes from the File to the position, which onClick relies on when
				// it unboxes the tag as an Integer.
				contentView.setTag(position);
				contentView.setOnClickListener(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getItemCount() {
		return files.size() + 1;
	}

	/**
	 * Returns the live selection list, which exitSelectMode clears.
	 */
	public List<File> getSelectedFiles() {
		return selectedFiles;
	}

	public void exitSelectMode() {
		selectMode = false;
		if (!selectedFiles.isEmpty()) {
			selectedFiles.clear();
		}
		// Rebinding all cells hides every check mark and restores the File tags and the outside
		// click listener.
		notifyDataSetChanged();
	}

	public void enterSelectMode() {
		selectMode = true;
		notifyDataSetChanged();
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		File file = files.get(position);
		if (!selectedFiles.contains(file)) {
			selectedFiles.add(file);
		} else {
			selectedFiles.remove(file);
		}
		notifyDataSetChanged();
		if (selectionListener != null) {
			selectionListener.onSelectionChanged();
		}
	}
}
