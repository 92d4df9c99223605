/*
 * Shows the device's image folders in a grid and hands taps to the host LocalImagesPickActivity.
 * onAttach keeps the activity. onCreate uses it as the Listener if it implements one, builds the
 * adapter and starts a DirLoaderThread. onCreateView binds the grid to that adapter and pauses
 * image loading during flings. Position 0 goes to onFirstItemSelected; any other position sends
 * the folder name and the paths of its images to showDirImages.
 */
package com.nordetix.gifmaker.imagespick;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.ad.AdContainer;
import com.nordetix.apps.model.ImageItem;
import com.nordetix.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class LocalImageDirsFragment extends Fragment implements AdapterView.OnItemClickListener{

    LocalImageDirsAdapter adapter;
    private Listener listener;
    private AdContainer adView;
    /**
     * Set from onAttach to onDetach and null otherwise; onCreate reads it, relying on onAttach
     * running first.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity instanceof Listener) {
            listener = (Listener) activity;
        }
        adapter = new LocalImageDirsAdapter(this, activity);
        // Starts loading before any view exists; the adapter is built first so the thread can
        // reach it through this fragment.
        loadImageDirs();

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home tells the listener, then still falls through to super without marking the item
            // handled.
            if (listener != null) {
                listener.onFinish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadImageDirs() {
        new DirLoaderThread(this).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView imageDirsGrid = (GridView) inflater.inflate(R.layout.local_image_dirs_grid, container, false);
        // With the flags false and true, image loading pauses only during flings, not during touch
        // scrolling.
        imageDirsGrid.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        imageDirsGrid.setSelector(getResources().getDrawable(R.drawable.transparent_bg));
        imageDirsGrid.setAdapter(adapter);
        imageDirsGrid.setOnItemClickListener(this);
        return imageDirsGrid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is a special first entry, not a folder. Both branches cast the activity, so
        // the host must be a LocalImagesPickActivity whether or not it is a Listener.
        if (position == 0) {
            ((LocalImagesPickActivity) activity).onFirstItemSelected();
        } else {
            List<ImageItem> items = adapter.getDirImages(position);
            // Converts the folder's ImageItems into plain paths for the activity.
            ArrayList<String> imagePaths = new ArrayList<String>();
            for (ImageItem imageItem : items) {
                imagePaths.add(imageItem.getPath());
            }
            ((LocalImagesPickActivity) activity).showDirImages(adapter.getDirAt(position).getName(), imagePaths);
        }
    }
}
