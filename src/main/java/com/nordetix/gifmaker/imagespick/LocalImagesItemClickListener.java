/*
 * Click handler that turns the tapped adapter path into a plain path and passes it to the hosting
 * LocalImagesPickActivity.
 */
package com.nordetix.gifmaker.imagespick;

import android.view.View;
import android.widget.AdapterView;

class LocalImagesItemClickListener implements AdapterView.OnItemClickListener {

	final LocalImagesFragment fragment;

	LocalImagesItemClickListener(LocalImagesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		// The cast requires the fragment to be hosted by LocalImagesPickActivity.
		LocalImagesPickActivity activity = (LocalImagesPickActivity) fragment.getActivity();
		String item = (String) fragment.adapter.getItem(position);
		if (item.startsWith("file:///")) {
			item = item.substring("file:///".length());
		} else if (item.startsWith("asset:///")) {
			item = item.substring("asset:///".length());
		}
		activity.onImagePicked(item);
	}
}
