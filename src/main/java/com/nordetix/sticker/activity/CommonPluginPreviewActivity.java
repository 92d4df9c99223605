/*
 * Shows one plugin, passed as a serialized PluginBean, together with a fragment tag. Its lock
 * state comes from PluginStatusUtils. While the plugin is locked, the download button opens the
 * reward dialog, whose listener calls hideLockIcon; once it is unlocked, the same button starts
 * DownLoadFileService once. An existing zip in zipDir swaps the download button for the album /
 * camera row. Album and camera go to the photo picker when the tag is the PIP tag and to
 * HeadMakerActivity otherwise, and both are given the zip's path. DownloadProgressReceiver is
 * registered for local broadcasts in onCreate and unregistered in onDestroy.
 */
package com.nordetix.sticker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.net.DownLoadFileService;
import com.nordetix.gifmaker.utils.PluginStatusUtils;
import com.nordetix.sticker.list.PluginListFragment;
import com.nordetix.sticker.widget.DownloadProgressButton;

import java.io.File;

/**
 * One plugin of the GIF tab (or of the download notification): its preview, name and lock. A locked
 * plugin is unlocked through the reward dialog; then the download button fetches its zip
 * (DownLoadFileService, progress through DownloadProgressReceiver), and album / camera open the
 * maker with it: HeadMakerActivity for a GIF template, the photo picker for a PIP template.
 */
public class CommonPluginPreviewActivity extends BaseActivityAppCompat implements View.OnClickListener {
    public static String keyCurrentPlugin = "key_current_plugin";
    /**
     * Only the GIF album pick uses this request code, and onActivityResult matches on it.
     */
    private static final int REQUEST_ALBUM = 1;
    /**
     * The picker is started by class name with setClassName, not by class reference.
     */
    private static final String PICKER = "com.nordetix.gifmaker.imagespick.LocalImagesPickActivity";

    CommonPluginBean.PluginBean plugin;
    private String fragmentTag;
    float downloadProgress;
    boolean downloadStarted;
    boolean unlocked;
    View progressContainer;
    DownloadProgressButton downloadProgressBar;
    private ImageView lockIcon;
    /**
     * Set only when the reward dialog unlocks the plugin; onBackPressed reads it to choose the
     * result.
     */
    private boolean adShown;
    private DownloadProgressReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_plugin_preview);
        plugin = (CommonPluginBean.PluginBean) getIntent().getSerializableExtra(keyCurrentPlugin);
        fragmentTag = getIntent().getStringExtra("key_fragment_tag");
        ((TextView) findViewById(R.id.text_plugin_name)).setText(plugin.getName());
        ImageView preview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        // Ids below 20 use bundled drawables named gif_preview_<id> (id 7 gives gif_preview_7);
        // higher ids load the preview URL.
        if (plugin.getId() < 20) {
            Glide.with(this).load(getResources().getIdentifier("gif_preview_" + plugin.getId(), "drawable", getPackageName())).into(preview);
        } else {
            Glide.with(this).load(plugin.getPreview()).into(preview);
        }
        lockIcon = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
        // The lock shows unless PluginStatusUtils already reports the id as unlocked.
        lockIcon.setVisibility(PluginStatusUtils.isUnlocked(plugin.getId()) ? View.GONE : View.VISIBLE);
        progressContainer = findViewById(R.id.id_plugin_pre_layout_ll);
        downloadProgressBar = (DownloadProgressButton) findViewById(R.id.id_plugin_download);
        downloadProgressBar.setOnClickListener(this);
        findViewById(R.id.id_plugin_pre_iv_back).setOnClickListener(this);
        findViewById(R.id.id_plugin_pre_iv_album).setOnClickListener(this);
        findViewById(R.id.id_plugin_pre_iv_camera).setOnClickListener(this);
        // A zip already in zipDir marks the plugin as fetched: the album / camera row shows and
        // the download button hides.
        if (zipFile().exists()) {
            unlocked = true;
            progressContainer.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
        }
        receiver = new DownloadProgressReceiver(this);
        // Both the progress and result actions reach the receiver through LocalBroadcastManager,
        // so only broadcasts sent inside this app arrive.
        IntentFilter filter = new IntentFilter("intentservice.ACTION_DOWNLOAD_PROGRESS");
        filter.addAction("intentservice.ACTION_DOWNLOAD_RESULT");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private File zipFile() {
        // For example, id 25 gives zipDir/25.zip; openHeadMaker and openPicker pass this same path
        // on.
        return new File(AppConstants.zipDir, plugin.getId() + ".zip");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_plugin_pre_iv_back:
                onBackPressed();
                break;
            case R.id.id_plugin_download:
                // The lock icon's visibility serves as the lock state here, so a tap while it
                // shows leads to the reward dialog instead of a download.
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    showRewardDialog();
                } else if (!downloadStarted) {
                    downloadStarted = true;
                    downloadProgressBar.updateProgress(0, "0%");
                    DownLoadFileService.startDownload(this, plugin, fragmentTag);
                }
                break;
            case R.id.id_plugin_pre_iv_album:
                // equals is called on the constant, so a null fragmentTag takes the GIF branch.
                if (MainPicActivity.pipTag.equals(fragmentTag)) {
                    openPicker();
                } else {
                    // For a GIF template, the picker's chosen path comes back through
                    // onActivityResult.
                    startActivityForResult(new Intent().setClassName(this, PICKER), REQUEST_ALBUM);
                }
                break;
            case R.id.id_plugin_pre_iv_camera:
                if (MainPicActivity.pipTag.equals(fragmentTag)) {
                    openPicker();
                } else {
                    // The camera button opens the head maker with no image.
                    openHeadMaker(null);
                }
                break;
        }
    }

    /** The reward video's dialog: a click on it unlocks the plugin (RewardDialogClickListener). */
    private void showRewardDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_plugin_reward);
        dialog.findViewById(R.id.text_reward_unlock).setOnClickListener(new RewardDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The unlock is stored through PluginStatusUtils, and adShown lets onBackPressed report it.
     */
    void hideLockIcon() {
        lockIcon.setVisibility(View.GONE);
        PluginStatusUtils.setUnlocked(this, plugin.getId());
        adShown = true;
    }

    /** A GIF template: the head maker, with the photo picked from the album, if any. */
    private void openHeadMaker(String imagePath) {
        Intent intent = new Intent().setClassName(this, "com.nordetix.gifmaker.edit.HeadMakerActivity");
        intent.putExtra("extra_gif_template_id", -1);
        intent.putExtra("extra_gif_template_zip_path", zipFile().getAbsolutePath());
        if (imagePath != null) {
            intent.putExtra("extra_image_path", imagePath);
        }
        startActivity(intent);
    }

    /** A PIP template: the photo picker, which goes on to PipCollageActivity with the template. */
    private void openPicker() {
        Intent intent = new Intent().setClassName(this, PICKER);
        intent.putExtra("key_fragment_tag", fragmentTag);
        intent.putExtra("extra_template_zip_path", zipFile().getAbsolutePath());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data opens the head maker; a cancelled pick does
        // nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            openHeadMaker(data.getStringExtra("extra_image_path"));
        }
    }

    @Override
    public void onBackPressed() {
        // The preview-done result is set only after an ad unlocked the plugin here; otherwise the
        // default result stands.
        if (adShown) {
            setResult(PluginListFragment.RESULT_PREVIEW_DONE);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in onCreate, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
