/*
 * Lists the GIFs in the GifMaker folder on external storage, newest first, in a three-column grid,
 * and lets the user edit or delete them. Scanning runs on a background thread (ScanImagesTask),
 * which stores the paths in imagePaths and then builds a new adapter on the UI thread. Helper
 * classes in this package read and write imagePaths, adapter, dialog and ratingShown directly. A
 * tap opens the editor, a long press switches to checkbox mode where taps toggle entries in
 * selectedPaths, and the delete button confirms and removes the ticked files before returning to
 * normal mode.
 */
package com.nordetix.sticker.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.sticker.activity.PhotoEditActivity;
import com.nordetix.sticker.adapter.OnItemActionListener;
import com.nordetix.sticker.adapter.StickerAdapter;
import com.nordetix.sticker.adapter.StickerListAdapter;
import com.nordetix.sticker.adapter.list.ListItemAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GifListFragment extends LazyLoadFragment implements OnItemActionListener {
    RecyclerView recyclerView;
    /**
     * Created anew by ImageListUpdateTask after each scan, so it stays null until the first scan
     * finishes; dismissEditMode checks for that.
     */
    StickerListAdapter adapter;
    private View deleteButton;
    private FloatingActionButton shareButton;
    /**
     * Paths ticked in checkbox mode; resetMode clears it, so leaving checkbox mode always drops
     * the selection.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Replaced as a whole by the scan thread; openEditor passes it to the editor and
     * deleteSelected removes entries from it by path.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    private float scrollOffset = 0;
    /**
     * Dismissed by WatermarkClickListener, if set, when a watermark is picked.
     */
    android.support.v7.app.AlertDialog dialog;
    /**
     * While true, onVisible and GuideTask skip the guide; refreshImages sets it from the stored
     * rate flag and onPause resets it.
     */
    boolean ratingShown = false;
    private FileFilter gifFilter = new GifFileFilter(this);
    /**
     * Indices 0 to 9 for the watermark list, filled in onCreateView.
     */
    private List<Integer> positions;
    ListItemAdapter watermarkAdapter;
    private int selectedIndex;

    public static GifListFragment newInstance() {
        GifListFragment fragment = new GifListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GifListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    /**
     * Lists .gif files directly inside the GifMaker folder and returns their paths newest first; a
     * missing folder or a null listing gives an empty list. It only does file work, so it can run
     * on the scan thread.
     */
    final ArrayList<String> scanGifFiles() {
        ArrayList<String> reulst = new ArrayList<>();
        ArrayList<File> fileList = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory(), "/GifMaker/");
        if (folder.exists()) {
            File[] data = folder.listFiles(gifFilter);
            if (data != null) {
                for (File item : data) {
                    fileList.add(item);
                }
            }
            // FileTimeComparator orders by lastModified descending, e.g. times 300 and 100 put the
            // 300 file first.
            Comparator comparator = new FileTimeComparator(this);
            Collections.sort(fileList, comparator);
            for (int i = 0; i < fileList.size(); i++) {
                reulst.add(fileList.get(i).getPath());
            }
        }
        return reulst;
    }

    /**
     * 读取 有当前文件创建的文件夹
     */
    public void refreshImages(boolean newGif) {
        // Each call starts a new scan thread; imagePaths and the adapter are only replaced once
        // that scan ends, so the grid is not yet updated when this method returns.
        Thread thread = new Thread(new ScanImagesTask(this));
        thread.start();
        com.logger.util.LogUtil.debug("是否需要展示评分：" + newGif);
        // For a newly made GIF the feedback dialog is posted 500 ms later; the stored rate flag
        // only sets ratingShown, which blocks the guide, and the dialog is posted either way.
        if (newGif) {
            boolean showed = PrefsUtils.getBoolean(getActivity().getApplicationContext(), "prefs", AppConstants.rateKey, false);
            if (showed) {
                ratingShown = true;
            }
            recyclerView.postDelayed(new ShowDialogTask(this), 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gif_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        deleteButton = rootView.findViewById(R.id.delete_button);
        shareButton = (FloatingActionButton) rootView.findViewById(R.id.share_button);
        // The first scan starts here, before any adapter exists; the buttons used by resetMode and
        // enterEditMode are found just above.
        refreshImages(false);
        deleteButton.setOnClickListener(new EditButtonListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        positions = new ArrayList<>();
        // Watermark choices are indexed 0 to 9; WatermarkAdapter loads drawable
        // watermark_<position> for each row.
        for (int position = 0; position < 10; position++) {
            positions.add(position);
        }
        watermarkAdapter = new WatermarkAdapter(this, getActivity(), R.layout.list_item_watermark, positions);
        return rootView;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // show guide after a short delay
        if (!ratingShown && shareButton != null) {
            shareButton.postDelayed(new GuideTask(this), 600);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here lets the guide be tried again the next time the fragment becomes visible.
        ratingShown = false;
    }

    public void showGuide() {
    }

    @Override
    public void onItemClick(CheckBox cb, int position) {
        // Normal mode opens the editor for the tapped path; checkbox mode flips the box and keeps
        // selectedPaths in step, adding or removing that position's path.
        if (adapter.getMode() == StickerListAdapter.MODE_HIDE_CHECKBOX) {
            selectedIndex = position;
            openEditor(imagePaths.get(position), position);
        } else if (adapter.getMode() == StickerListAdapter.MODE_SHOW_CHECKBOX) {
            if (cb.isChecked()) {
                cb.setChecked(false);
                // Removes by value: List.remove(Object) drops the first equal path string, not an
                // index.
                selectedPaths.remove(imagePaths.get(position));
            } else {
                cb.setChecked(true);
                selectedPaths.add(imagePaths.get(position));
                com.logger.util.LogUtil.debug("long long 被删除" + position);
            }
        }
    }

    @Override
    public void onItemLongClick(CheckBox cb, int position) {
        // A long press in normal mode switches to checkbox mode and ticks the pressed item; a long
        // press in checkbox mode leaves it and clears the whole selection.
        if (adapter.getMode() == StickerListAdapter.MODE_HIDE_CHECKBOX) {
            enterEditMode();
            // Keeps the same path from being added twice when the box is already ticked.
            if (!cb.isChecked()) {
                cb.setChecked(true);
                com.logger.util.LogUtil.debug("long long 被删除" + position);
                selectedPaths.add(imagePaths.get(position));
            }
        } else if (adapter.getMode() == StickerListAdapter.MODE_SHOW_CHECKBOX) {
            resetMode();
        }
    }

    @SuppressLint("StringFormatMatches")
    public void confirmDelete() {
        // Nothing happens with an empty selection; otherwise the message shows the count, e.g. 3
        // selected paths fill the resource's argument with "3", and the two listeners handle the
        // answer.
        if (selectedPaths.size() != 0) {
            android.support.v7.app.AlertDialog.Builder confirmDialog = new android.support.v7.app.AlertDialog.Builder(getActivity());
            String toastMessage = String.format(getResources().getString(R.string.delete_sucessful_message, "" + selectedPaths.size()));
            confirmDialog.setMessage(toastMessage)
                    .setPositiveButton(R.string.button_delete, new ConfirmDeleteListener(this))
                    .setNegativeButton(R.string.button_cancel, new CancelDeleteListener(this)).show();
        }
    }

    public void deleteSelected() {
        // For each selected path it drops the entry from imagePaths, notifies content observers of
        // the file's Uri, then deletes the file.
        for (int i = 0; i < selectedPaths.size(); i++) {
            imagePaths.remove(selectedPaths.get(i));
            File file = new File(selectedPaths.get(i));
            Uri uri = Uri.fromFile(file);
            getActivity().getContentResolver().notifyChange(uri, null);
            file.delete();
        }
        // resetMode clears selectedPaths, so it has to run after the loop has used them.
        resetMode();
        com.logger.util.LogUtil.debug("mImgList===" + imagePaths.size());
    }

    /**
     * Returns to normal mode: checkboxes hidden, both buttons gone, selection emptied. It needs
     * the adapter, so it can only run once a scan has finished.
     */
    public void resetMode() {
        adapter.setMode(StickerAdapter.MODE_HIDE_CHECKBOX);
        adapter.notifyDataSetChanged();
        deleteButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        selectedPaths.clear();
    }

    /**
     * Shows checkboxes and the delete button while keeping the share button hidden; the selection
     * is not cleared here.
     */
    public void enterEditMode() {
        adapter.setMode(StickerListAdapter.MODE_SHOW_CHECKBOX);
        deleteButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the editor with the path, its index and the whole path list under request code 1,
     * which onActivityResult checks.
     */
    public void openEditor(String filePath, int position) {
        Intent intent = new Intent(getActivity(), PhotoEditActivity.class);
        intent.putExtra(PhotoEditActivity.EXTRA_IMAGE_PATH, filePath);
        intent.putExtra(PhotoEditActivity.EXTRA_POSITION, position);
        intent.putStringArrayListExtra(PhotoEditActivity.EXTRA_IMAGE_LIST, imagePaths);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.anim_step_in, R.anim.anim_step_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super, a rescan runs only when the editor answered request 1 with RESULT_EDITED.
        super.onActivityResult(requestCode, resultCode, data);
        // 从编辑页面回来，刷新列表
        if (requestCode == 1 && resultCode == PhotoEditActivity.RESULT_EDITED) {
            refreshImages(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until onCreateView has run; the share button is hidden on every resume.
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves checkbox mode if it is active and returns true; returns false in normal mode or
     * before the adapter exists, so the caller can tell whether anything was dismissed.
     */
    public boolean dismissEditMode() {
        boolean result = false;
        if (adapter != null) {
            if (adapter.getMode() != StickerListAdapter.MODE_HIDE_CHECKBOX) {
                result = true;
                resetMode();
            }
        }
        return result;
    }
}
