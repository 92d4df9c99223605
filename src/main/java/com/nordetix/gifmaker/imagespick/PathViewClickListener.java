/*
 * Forwards a click to the fragment's onPhotoClick with a stored path and a stored view, so the
 * view reported can differ from the one that received the click.
 */
package com.nordetix.gifmaker.imagespick;

import android.view.View;

class PathViewClickListener implements View.OnClickListener {
	
	final String path;
	final View view;
	final SelectedPhotosFragment fragment;
	
	PathViewClickListener(SelectedPhotosFragment fragment, String photoPath, View photoView)
	{
		this.fragment = fragment;
		path = photoPath;
		view = photoView;
	}
	
	@Override
	public void onClick(View clickedView)
	{
		fragment.onPhotoClick(path, view);
	}
}
