/*
 * Grid of the image files in one sticker folder or in a given path array, shown through
 * ImageFileAdapter. Both factories put the paths into the arguments under param_key_stickers,
 * which onCreateView reads back. A tapped item's path goes to the activity when it implements
 * StringCallback; otherwise taps are ignored.
 */
package com.nordetix.sticker.list;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.callback.StringCallback;
import com.nordetix.sticker.media.NonEmptyDirChecker;
import com.nordetix.sticker.model.StickerItem;

import java.io.File;

public class StickerFolderFragment extends Fragment implements AdapterView.OnItemClickListener {

    private StringCallback callback;

    /**
     * Returns null when NonEmptyDirChecker.hasFiles reports nothing to show, so callers must
     * check. Otherwise it lists the folder and sizes the array one smaller when preview.png
     * exists; for example preview.png, a.gif and b.gif give listFiles a length of 3 and an array
     * of 2.
     */
    public final static Fragment newInstance(StickerItem sticker) {
        if (NonEmptyDirChecker.hasFiles(sticker)) {
            File[] stickerItems;
            File stickerDir = new File(sticker.getPath());
            File previewItem = new File(stickerDir, "preview.png");
            stickerItems = stickerDir.listFiles();
            String[] resPaths = null;
            if (previewItem.exists()) {
                resPaths = new String[stickerItems.length - 1];
            } else {
                resPaths = new String[stickerItems.length];
            }

            // every file of the folder except the preview image
            int counter = 0;
            // previewItem and the listed files are built from the same directory File, so
            // File.equals, which compares path names, matches the preview entry.
            for (int i = 0; i < stickerItems.length; i++) {
                File file = stickerItems[i];
                String resPath = file.getPath();
                if (!previewItem.equals(file)) {
                    resPaths[counter] = resPath;
                    ++counter;
                }
            }

            Bundle args = new Bundle();
            args.putStringArray("param_key_stickers", resPaths);
            Fragment fragment = new StickerFolderFragment();
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    public final static Fragment newInstance(String[] stickerPaths) {
        Bundle args = new Bundle();
        args.putStringArray("param_key_stickers", stickerPaths);
        Fragment fragment = new StickerFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public StickerFolderFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read in onActivityCreated, once the activity is attached; an activity that is not a
        // StringCallback leaves callback null.
        if (getActivity() instanceof StringCallback) {
            callback = (StringCallback) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View stickerView = inflater.inflate(R.layout.sticker_list_layout, container, false);
        GridView stickerList = (GridView) stickerView.findViewById(R.id.stickerListView);
        stickerList.setOnItemClickListener(this);
        stickerList.setAdapter(new ImageFileAdapter(getActivity(),
                getArguments().getStringArray("param_key_stickers")));
        // The empty view shows when the path array has no entries.
        stickerList.setEmptyView(stickerView.findViewById(R.id.empty));
        return stickerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = (String) parent.getAdapter().getItem(position);
        if (null != callback) {
            callback.onResult(path);
        }
    }
}
