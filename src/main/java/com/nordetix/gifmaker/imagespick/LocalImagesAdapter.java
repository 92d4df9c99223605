/*
 * Adapter that shows a thumbnail for each image path it holds. Thumbnails load through
 * BitmapUtils, bounded by the thumb_bounds_size dimension and rotated by each file's EXIF
 * orientation. A fling pauses loading, and reaching idle resumes it and reloads every visible
 * cell. setPaths replaces the whole list and refreshes the view.
 */
package com.nordetix.gifmaker.imagespick;

import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LocalImagesAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	final LocalImagesFragment fragment;
	private List<String> paths = new ArrayList<String>();
	/**
	 * Thumbnail bound in pixels for both sides, read once from resources in the constructor.
	 */
	private int thumbSize;

	public LocalImagesAdapter(LocalImagesFragment fragment) {
		this.fragment = fragment;
		thumbSize = fragment.getResources().getDimensionPixelSize(R.dimen.thumb_bounds_size);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to reuse; the thumbnail is requested on every call,
		// reused or not.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.picker_view_photo_picker_item, parent,
					false);
		}
		ImageView tuCover = (ImageView) convertView.findViewById(R.id.image);
		loadThumb(tuCover, position);
		return convertView;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * show here.
	 */
	public void setPaths(List<String> paths) {
		this.paths.clear();
		this.paths.addAll(paths);
		notifyDataSetChanged();
	}

	/**
	 * Touch scrolling leaves loading as it is; only a fling pauses it, and only idle resumes it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				loadVisibleThumbs(view);
				break;
			case SCROLL_STATE_FLING:
				BitmapUtils.getInstance(fragment.getActivity()).pause();
				break;
			default:
				break;

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Resumes loading, then pairs the i-th visible child with adapter position firstVisible + i
	 * and reloads it.
	 */
	private void loadVisibleThumbs(AbsListView view) {
		BitmapUtils.getInstance(fragment.getActivity()).resume();
		int firstVisible = view.getFirstVisiblePosition();
		for (int i = 0; i < view.getChildCount(); i++) {
			// Each visible child row must contain the image view id.
			ImageView imageView = (ImageView) view.getChildAt(i).findViewById(R.id.image);
			loadThumb(imageView, firstVisible++);
		}
	}

	private int getRotation(String path) {
		if (path.startsWith("file:///")) {
			path = path.substring("file:///".length());
		} else if (path.startsWith("asset:///")) {
			path = path.substring("asset:///".length());
		}
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int rotation = 0;
		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
			}
		}
		return rotation;
	}

	/**
	 * Positions outside the list get the placeholder value; the value actually used is returned.
	 */
	private String loadThumb(ImageView view, int position) {
		String thumbUri = null;

		if (paths != null && paths.size() > position) {
			thumbUri = paths.get(position);
		} else {
			thumbUri = "camera_default";
		}

		// The "camera_default" value shows the camera placeholder.
		if ("camera_default".equals(thumbUri)) {
			view.setImageResource(R.drawable.ac_btn_camera_normal);
		} else {
        // The camera drawable also serves as the loading placeholder, thumbSize bounds both sides,
        // and the EXIF rotation is read on the calling thread for every request.
        BitmapUtils.getInstance(fragment.getActivity()).loadBitmap(view,thumbUri,R.drawable.ac_btn_camera_normal,thumbSize,thumbSize,getRotation(thumbUri));
		}

		return thumbUri;
	}
}
