/*
 * List adapter that shows a camera row at position 0, followed by one row per image directory.
 * Directories arrive through addDirs, which merges them into a file-to-images map and an ordered
 * list and then refreshes the view. getDirAt maps list position p to dirs[p - 1] to skip the
 * camera row. Each folder row shows the directory name, its image count and a cover made from its
 * first image, requested through ImageLoaderHelper at one third of the screen width.
 */
package com.nordetix.gifmaker.imagespick;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.apps.model.ImageItem;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LocalImageDirsAdapter extends BaseAdapter {
	/**
	 * LinkedHashMap keeps insertion order; adding a directory again replaces its image list here,
	 * while dirs gains a second entry.
	 */
	private Map<File, List<ImageItem>> dirImages = new LinkedHashMap<File, List<ImageItem>>();
	/**
	 * Display order of directories; index i appears at list position i + 1.
	 */
	private List<File> dirs = new ArrayList<File>();

	private LayoutInflater inflater;
	private boolean hasHeader;
	private ImageView headerImage;
	private View headerView;
	private Button headerButton;
	private View headerPanel;
	final LocalImageDirsFragment fragment;

	public LocalImageDirsAdapter(LocalImageDirsFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		// The header view and its children are inflated once and kept for the adapter's lifetime.
		headerView = inflater.inflate(R.layout.picker_view_photo_folder_header, null);
		headerPanel = headerView.findViewById(R.id.header_panel);
		headerImage = (ImageView) headerView.findViewById(R.id.header_image);
		headerButton = (Button) headerView.findViewById(R.id.button_done);
	}

	@Override
	public int getCount() {
		// one extra row for the camera item
		int count = dirs.size() + 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getDirImages(position);
	}

	public List<ImageItem> getDirImages(int position) {
		return dirImages.get(getDirAt(position));
	}

	/**
	 * Position 1 maps to dirs[0]; position 0 is the camera row and has no directory.
	 */
	public File getDirAt(int position) {
		return !hasHeader ? dirs.get(position - 1) : position == 1 ? dirs.get(position - 1) : dirs.get(position - 1);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * Row 0 is type 0 (camera) and folder rows are type 1; -1 is returned for any non-zero row
	 * while no directories are loaded.
	 */
	@Override
	public int getItemViewType(int position) {

		int type = 1;
		if (position == 0) {
			type = 0;
		} else if (dirs.size() == 0) {
			type = -1;
		} else if (position == 2 && hasHeader) {
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		int type = getItemViewType(i);

		switch (type) {
		case -1:
			break;
		case 1:
			// Reuses a convert view only when it carries a tag; otherwise a fresh folder item is
			// inflated.
			if (view == null || (view != null && view.getTag() == null)) {
				view = inflater.inflate(R.layout.picker_folder_item, viewgroup, false);
				break;
			}
			break;
		case 0:
			// The camera row is inflated on every call and never reused.
			view = inflater.inflate(R.layout.picker_folder_camera_item, viewgroup, false);
			break;
		case 2:
			view = headerView;
			break;

		}

		// Looked up on every row; the camera row uses only image and title.
		ImageView image = (ImageView) view.findViewById(R.id.folder_image);
		LinearLayout panel = (LinearLayout) view.findViewById(R.id.panel);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView count = (TextView) view.findViewById(R.id.count);

		switch (type) {
		case 1:
			File dirFile = getDirAt(i);
			List<ImageItem> imageItemsList = dirImages.get(dirFile);
			// Shows the default cover until the requested thumbnail replaces it.
			image.setImageResource(R.drawable.picker_spinner_album_default_cover);
			// get(0) requires each directory to hold at least one image; the request size is a
			// square one third of the screen width.
			ImageLoaderHelper.getInstance().displayWithFallback(imageItemsList.get(0).getPath(), image,
					new com.nostra13.universalimageloader.core.assist.ImageSize(getColumnWidth(), getColumnWidth()), R.drawable.picker_spinner_album_default_cover,
					R.drawable.picker_camera_corner_icon, panel);

			title.setText(dirFile.getName());
			// Wraps the formatted image count in parentheses.
			count.setText("(" + fragment.getResources().getString(R.string.dir_count, imageItemsList.size()) + ")");
			break;
		case 0:
			image.setImageResource(R.drawable.ic_folder_camera);
			title.setText(R.string.picker_camera_name);
			break;

		default:
			break;
		}

		return view;
	}

	/**
	 * Null or empty maps are ignored without a refresh. Otherwise entries are appended after
	 * existing directories in the map's iteration order, and the list is notified once.
	 */
	public void addDirs(Map<File, List<ImageItem>> map) {
		if (map == null || map.size() == 0) {
			return;
		}

		dirImages.putAll(map);
		dirs.addAll(map.keySet());
		notifyDataSetChanged();
	}

	/**
	 * Requires fragment.activity to be set; one third of the display width in pixels, e.g. 1080
	 * gives 360.
	 */
	public int getColumnWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels / 3;
	}
}
