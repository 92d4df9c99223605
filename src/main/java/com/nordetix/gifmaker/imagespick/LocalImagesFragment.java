/*
 * Shows a grid of images from a list of paths. onCreateView binds the grid to a
 * LocalImagesAdapter, which also handles scroll events and clicks through
 * LocalImagesItemClickListener. showImages replaces the adapter's paths.
 */
package com.nordetix.gifmaker.imagespick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nordetix.gifmaker.R;

import java.util.List;

public class LocalImagesFragment extends Fragment{

    private final String tag = "LocalImagesFragment";
    LocalImagesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("fragment", "create___view");
        GridView imageGrid = (GridView) inflater.inflate(R.layout.local_image_grid, container, false);
        imageGrid.setFadingEdgeLength(0);
        imageGrid.setSelector(getResources().getDrawable(R.drawable.transparent_bg));
        // Made only once, so a recreated view keeps the current list.
        if (adapter == null) {
            adapter = new LocalImagesAdapter(this);
        }
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(new LocalImagesItemClickListener(this));
        imageGrid.setOnScrollListener(adapter);
        return imageGrid;
    }

    /**
     * The adapter exists only after the first onCreateView, so this must not be called before the
     * view is created.
     */
    public void showImages(List<String> imagePaths) {
        adapter.setPaths(imagePaths);
    }

}
