/*
 * Shows the tiled background images of one category in a horizontal list and hands a tapped image
 * to the host activity. The category id and packaged flag travel in the arguments set by
 * newInstance and are read back in onCreate. The image list is filled in onCreate and shared with
 * the adapter built for each view. It is cleared in onDestroyView and refilled in onCreateView
 * when found empty, so a re-created view always gets data. The activity must implement
 * BackgroundHost, since both click handlers cast to it.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.bean.Background;
import com.nordetix.gifmaker.bean.BackgroundCategory;
import com.nordetix.gifmaker.sticker.BackgroundHost;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private int categoryId;
    /**
     * Package-visible because BackgroundAdapter reads it; set from the "is_packaged" argument and
     * passed on with every selection.
     */
    boolean packaged = false;
    private List<Background> backgrounds = new ArrayList<Background>();

    /**
     * The inputs go into the arguments so they survive re-creation; onCreate reads the arguments
     * without a null check, so the fragment has to be built here.
     */
    public static Fragment newInstance(BackgroundCategory cate) {
        boolean packaged = cate.isPackaged();
        int cateId = cate.getCateId();
        Fragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_packaged", packaged);
        args.putInt("cate_id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        categoryId = args.getInt("cate_id");
        packaged = args.getBoolean("is_packaged");
        // Backgrounds are decoded before any view exists, so the adapter built in bindViews
        // already has its data. They are decoded again if a later view finds the list emptied.
        loadBackgrounds();
    }

    /**
     * Appends one drawable per name in the category's string array. Each name is resolved as a
     * drawable resource in the app's own package and decoded to a bitmap set to repeat on both
     * axes. It appends without clearing, so it is only run on an empty list.
     */
    private void loadBackgrounds() {
        Resources res = this.getResources();
        String[] filenames = getStringArrayForCategory(categoryId, res);
        String thePackageName = getActivity().getPackageName();
        for (String filename : filenames) {
            BitmapDrawable drawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, res.getIdentifier(filename, "drawable", thePackageName)));
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backgrounds.add(new Background(null, 0, null, com.nordetix.gifmaker.R.drawable.camera_confirm_btn_pressed, drawable));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.nordetix.gifmaker.R.layout.frag_backgrounds, container, false);
        if (backgrounds.isEmpty()) {
            loadBackgrounds();
        }
        bindViews(contentView);
        return contentView;
    }

    private void bindViews(View contentView) {
        HListView bgList = (HListView) contentView.findViewById(com.nordetix.gifmaker.R.id.backgroundList);
        BackgroundAdapter adapter = new BackgroundAdapter(this, getActivity(), backgrounds);
        bgList.setAdapter(adapter);
        bgList.setOnItemClickListener(this);
        // The tab view with id wptab reports to onClick, which asks the host to handle the
        // background tab.
        contentView.findViewById(com.nordetix.gifmaker.R.id.wptab).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Assumes the item is a Background whose drawable is a BitmapDrawable, as loadBackgrounds
        // creates.
        BitmapDrawable unscaledBg = (BitmapDrawable) ((Background) parent.getAdapter().getItem(position)).getBackground();
        // A new drawable around the same bitmap is handed out, so the host gets its own drawable
        // object with its own tile settings rather than the one shown in the list.
        BitmapDrawable scaledBg = new BitmapDrawable(getResources(), unscaledBg.getBitmap());
        scaledBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        ((BackgroundHost) getActivity()).onBackgroundSelected(packaged, scaledBg);
    }

    @Override
    public void onClick(View view) {
        ((BackgroundHost) getActivity()).onBackgroundTabClick();
    }

    @Override
    public void onDestroyView() {
        // Clearing drops the list's references to the decoded drawables while the fragment has no
        // view; onCreateView refills it.
        backgrounds.clear();
        super.onDestroyView();
    }

    /**
     * Maps category ids 0 to 10 to their name arrays; any other id, such as -1 or 42, falls back
     * to the same array as id 3.
     */
    private String[] getStringArrayForCategory(int categoryId, Resources res) {
        switch (categoryId) {

        case 0:
            return res.getStringArray(com.nordetix.gifmaker.R.array.gallery);
        case 1:
            return res.getStringArray(com.nordetix.gifmaker.R.array.food);
        case 2:
            return res.getStringArray(com.nordetix.gifmaker.R.array.holiday);
        case 3:
            return res.getStringArray(com.nordetix.gifmaker.R.array.abstract1);
        case 4:
            return res.getStringArray(com.nordetix.gifmaker.R.array.seasion);
        case 5:
            return res.getStringArray(com.nordetix.gifmaker.R.array.birthday);
        case 6:
            return res.getStringArray(com.nordetix.gifmaker.R.array.video);
        case 7:
            return res.getStringArray(com.nordetix.gifmaker.R.array.background_images);
        case 8:
            return res.getStringArray(com.nordetix.gifmaker.R.array.hall);
        case 9:
            return res.getStringArray(com.nordetix.gifmaker.R.array.shakes);
        case 10:
            return res.getStringArray(com.nordetix.gifmaker.R.array.suger_icon);
        default:
            return res.getStringArray(com.nordetix.gifmaker.R.array.abstract1);
        }
    }
}
