/*
 * Grid of sticker paths shown through StickerPathAdapter and the project's ImageLoader.
 * newInstance stores the paths under param_key_stickers for onCreateView; a tap sends the
 * activity, if it implements StringCallback, the value ImageLoader.getCachePath returns for the
 * tapped path rather than the path itself.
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
import com.nordetix.sticker.loader.ImageLoader;

public class StickerListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private StringCallback callback;

    /**
     * Called with no arguments, varargs passes an empty array, so the grid shows its empty view.
     */
    public final static Fragment newInstance(String... resPath) {
        Bundle args = new Bundle();
        args.putStringArray("param_key_stickers", resPath);
        Fragment fragment = new StickerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public StickerListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof StringCallback) {
            callback = (StringCallback) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View stickerView = inflater.inflate(R.layout.sticker_list_layout, container, false);
        GridView stickerList = (GridView) stickerView.findViewById(R.id.stickerListView);
        String[] resPaths = getArguments().getStringArray("param_key_stickers");
        stickerList.setAdapter(new StickerPathAdapter(this, getActivity(), resPaths));
        stickerList.setEmptyView(stickerView.findViewById(R.id.empty));
        stickerList.setOnItemClickListener(this);
        return stickerView;
    }


    /**
     * The adapter's getItem returns the raw path string, which is converted through getCachePath
     * before reaching the callback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String resPath = (String) parent.getAdapter().getItem(position);
        if (null != callback) {
            callback.onResult(ImageLoader.getInstance(getActivity()).getCachePath(resPath));
        }
    }
}
