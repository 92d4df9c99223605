/*
 * Forwards a click on a photo to the fragment's onPhotoClick, passing the stored photo path
 * together with the view that was actually clicked.
 */
package com.nordetix.gifmaker.imagespick;

import android.view.View;

class PathClickListener implements View.OnClickListener {
	final String path;
	final SelectedPhotosFragment fragment;
	
	
    PathClickListener(SelectedPhotosFragment fragment, String photoPath)
    {
    	this.fragment = fragment;
        path = photoPath;
    }

    
    @Override
    public void onClick(View clickedView)
    {
    	fragment.onPhotoClick(path, clickedView);
    }
}
