package com.nordetix.gifmaker.imagespick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * The strip of photos picked so far in the multi-pick modes. A tap on a photo or on its delete mark
 * takes it out; confirm hands the list to LocalImagesPickActivity. In a PIP pick (limitFreePhotos) the
 * frame takes exactly freeLimit photos.
 */
public class SelectedPhotosFragment extends Fragment {

    ArrayList<String> selectedPhotos = new ArrayList<String>();
    boolean limitFreePhotos;
    int freeLimit;
    LinearLayout photoContainer;
    HorizontalScrollView photoScrollView;
    private TextView selectedCount;
    private int thumbSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_selected_photos, container, false);
        photoContainer = (LinearLayout) view.findViewById(R.id.selected_image_layout);
        photoScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollview);
        selectedCount = (TextView) view.findViewById(R.id.tv_selected);
        view.findViewById(R.id.confirm).setOnClickListener(new SelectedPhotosConfirmListener(this));
        thumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_bounds_size);
        for (String path : selectedPhotos) {
            addPhotoView(path);
        }
        updateCount();
        return view;
    }

    /** The photos that fill the PIP frame's free slots. */
    int countFreePhotos() {
        return selectedPhotos.size();
    }

    public void addPhoto(String path) {
        selectedPhotos.add(path);
        addPhotoView(path);
        updateCount();
        photoContainer.post(new SelectedScrollRunnable(this));
    }

    private void addPhotoView(String path) {
        View item = getActivity().getLayoutInflater().inflate(R.layout.picker_selected_photo_item, photoContainer, false);
        ImageView photoView = (ImageView) item.findViewById(R.id.image);
        BitmapUtils.getInstance(getActivity()).loadBitmap(photoView, path, R.drawable.ac_btn_camera_normal, thumbSize, thumbSize, 0);
        photoView.setOnClickListener(new PathClickListener(this, path));
        item.findViewById(R.id.delete).setOnClickListener(new PathViewClickListener(this, path, photoView));
        photoContainer.addView(item);
    }

    /** Takes the photo shown by view out of the selection. */
    void onPhotoClick(String path, View view) {
        int index = photoContainer.indexOfChild((View) view.getParent());
        if (index >= 0) {
            photoContainer.removeViewAt(index);
            selectedPhotos.remove(index);
        } else {
            selectedPhotos.remove(path);
        }
        updateCount();
    }

    private void updateCount() {
        selectedCount.setText(selectedPhotos.size() + "/" + ((LocalImagesPickActivity) getActivity()).getMaxSelection());
    }
}
