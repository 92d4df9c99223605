/*
 * Scrolls the fragment's photo strip to its right end, by the container's measured width minus the
 * scroll view's width; for example, 900 px in a 600 px view scrolls to x=300, and nothing happens
 * when the content fits.
 */
package com.nordetix.gifmaker.imagespick;

class SelectedScrollRunnableCopy implements Runnable {
	
	final SelectedPhotosFragment fragment;
	
	SelectedScrollRunnableCopy(SelectedPhotosFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void run()
    {
    	int width = fragment.photoContainer.getMeasuredWidth() - fragment.photoScrollView.getWidth();
    	if (width > 0)
    	{
    		fragment.photoScrollView.smoothScrollTo(width, 0);
    		return ;
    	}
    }
}
