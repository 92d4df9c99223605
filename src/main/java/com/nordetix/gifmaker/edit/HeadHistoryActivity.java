/*
 * Shows saved head images in a four-column grid and returns the one the user taps. onCreate
 * inflates the layout, binds views, sets up the toolbar and grid, then starts a background load
 * while a processing overlay is visible. The menu's delete item puts the adapter into select mode
 * and shows a delete bar, and selection changes turn the delete button on or off. Pressing delete
 * asks for confirmation before passing the selected files to a listener. Back leaves select mode
 * first, and tapping a view tagged with an existing File finishes with that file's path.
 */
package com.nordetix.gifmaker.edit;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.FileGridAdapter;
import com.nordetix.gifmaker.adapter.OnSelectionChangedListener;
import com.nordetix.gifmaker.utils.GridSpacingDecoration;

import java.io.File;
import java.util.List;

public class HeadHistoryActivity extends AppCompatActivity implements View.OnClickListener, OnSelectionChangedListener {
    FileGridAdapter adapter;
    /**
     * Refers to this activity and serves as the Context for the grid layout manager and the dialog
     * builder.
     */
    Context context = this;
    @Bind({R.id.delete})
    View mDelete;
    @Bind({R.id.delete_layout})
    RelativeLayout mDeleteLayout;
    @Bind({R.id.processing})
    FrameLayout mProcessing;
    @Bind({R.id.recycler_view})
    RecyclerView mRecyclerView;
    @Bind({R.id.toolbar})
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_history);
        ButterKnife.bind(this);
        setupViews();
        loadData();
    }

    private void setupViews() {
        ButterKnife.bind(this);
        setSupportActionBar(this.mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The column count 4 is repeated in the GridSpacingDecoration below, so both should change
        // together.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
        int itemDecorationSpacing = getResources().getDimensionPixelSize(R.dimen.bg_item_padding);
        this.mRecyclerView.addItemDecoration(new GridSpacingDecoration(4, itemDecorationSpacing));
        layoutManager.setSpanSizeLookup(new HeadSpanSizeLookup(this));
        this.mRecyclerView.setLayoutManager(layoutManager);
    }

    private void loadData() {
        loadHistory();
    }

    final void loadHistory() {
        // isProcessing reads the overlay's visibility, so a call made while the overlay is showing
        // starts no second load.
        if (!isProcessing()) {
            showProcessing();
            new LoadHeadFilesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    private void showProcessing() {
        this.mProcessing.setVisibility(View.VISIBLE);
    }

    final void hideProcessing() {
        this.mProcessing.setVisibility(View.GONE);
    }

    private boolean isProcessing() {
        // isShown is true only when this view and each of its ancestors are visible, so a hidden
        // parent also counts as not processing.
        return this.mProcessing.isShown();
    }

    @OnClick({R.id.delete})
    public void delete() {
        // Nothing happens when no adapter is set or no file is selected.
        if (this.adapter != null) {
            List<File> selectedFiles = this.adapter.getSelectedFiles();
            if (!selectedFiles.isEmpty()) {
                // The count is passed as a string argument, so three selected files put 3 into the
                // title's format slot.
                String format = String.format(getResources().getString(R.string.dialog_delete_head_title), new Object[]{selectedFiles.size() + ""});
                new android.support.v7.app.AlertDialog.Builder(this.context).setTitle(format).setPositiveButton(R.string.dialog_photo_delete_ok, new ConfirmDeleteHeadsListener(this, selectedFiles)).setNegativeButton(R.string.edit_bar_cancel_title, new HeadHistoryCancelListener(this)).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_head_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_action_delete:
                showDeleteBar();
                break;
        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    private void showDeleteBar() {
        if (this.adapter != null) {
            this.adapter.enterSelectMode();
        }
        // The delete bar is shown even when adapter is null, and in that case no select mode is
        // entered.
        this.mDeleteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode and hides the delete bar. Otherwise it finishes
        // with RESULT_CANCELED.
        if (this.adapter == null || !this.adapter.isSelectMode()) {
            finish();
            setResult(RESULT_CANCELED);
            return;
        }
        this.adapter.exitSelectMode();
        this.mDeleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only a File tag that still exists on disk ends the activity.
        if (tag != null && (tag instanceof File)) {
            File head = (File) tag;
            if (head.exists()) {
                Intent intent = new Intent();
                // The result carries the absolute path under the key extra_head_result.
                intent.putExtra("extra_head_result", head.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onSelectionChanged() {
        // Reads adapter without a null check, so this callback relies on the adapter being set
        // before it fires.
        if (this.adapter.getSelectedFiles().isEmpty()) {
            this.mDelete.setEnabled(false);
        } else {
            this.mDelete.setEnabled(true);
        }
    }
}
