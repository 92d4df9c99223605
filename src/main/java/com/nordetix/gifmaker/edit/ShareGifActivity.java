/*
 * Shows a finished GIF and offers sharing, saving, or going back to the head maker. The GIF path
 * comes from the intent, and a LoadGifTask on the thread pool runs while a loading view is shown.
 * Each share button registers the GIF with the gallery, builds shareUri once from a decoded bitmap
 * of the file, and hands it to ShareHelper. Back deletes the GIF file and starts HeadMakerActivity
 * again with the template, matrix and, for ALBUM sources, image path from this screen's intent.
 */
package com.nordetix.gifmaker.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.net.http.ImageDecoder;
import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.sticker.media.ImageFileUtils;
import com.nordetix.sticker.media.ShareHelper;

import java.io.File;

public class ShareGifActivity extends AppCompatActivity {

    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.tool_bar)
    Toolbar mToolbar;
    @Bind(R.id.loading_gif)
    View mLoadingGif;
    private Context context = this;
    /**
     * Set from the intent before LoadGifTask starts.
     */
    String gifPath;
    /**
     * Null until the first share; later shares reuse it.
     */
    private Uri shareUri;
    /**
     * Decides whether the album image path is carried back to HeadMakerActivity.
     */
    private HeadSource shareSource;
    private String albumImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_gif);
        setupViews();
        loadArguments();
    }

    private void setupViews() {
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadArguments() {
        gifPath = getIntent().getStringExtra("extra_share_gif_path");
        mLoadingGif.setVisibility(View.VISIBLE);
        new LoadGifTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        shareSource = (HeadSource) getIntent().getSerializableExtra("extra_head_source");
        if (shareSource == HeadSource.ALBUM) {
            albumImagePath = getIntent().getStringExtra("extra_image_path");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share_gif, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share_gif_save:
                // Save registers the GIF with the gallery, then goes to the home screen.
                deleteCachedFiles();
                openMainPic();
                break;
        }
        return true;
    }

    /**
     * Registers the GIF with the gallery through ImageDecoder.addToGallery, called twice with the
     * same file; no file is deleted here.
     */
    private void deleteCachedFiles() {
        ImageDecoder.addToGallery(context, new File(gifPath));
        ImageDecoder.addToGallery(context, new File(gifPath));
    }

    /**
     * Decodes the file into a still bitmap, copies it as mutable ARGB_8888 and saves it as an
     * image titled "Picture". The returned Uri is what every share uses.
     */
    private void prepareShareUri() {
        Bitmap bitmap = BitmapFactory.decodeFile(gifPath);
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.shareUri = ImageFileUtils.saveBitmap(this, bitmap, "Picture");
    }

    @Override
    public void onBackPressed() {
        // finish runs first, then the GIF file is deleted and HeadMakerActivity is started;
        // returnToHeadMaker calls finish again.
        closeActivity();
        FileUtils.delete(new File(gifPath));
        returnToHeadMaker();
    }

    /**
     * The saved GIF on the home screen: the home under this screen takes it (a new one when there
     * is none) and what lies above it closes, this screen too, so its Back cannot delete the GIF.
     */
    public void openMainPic() {
        Intent intent = new Intent(context, MainPicActivity.class);
        intent.putExtra(MainPicActivity.fromSaveExtra, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void returnToHeadMaker() {
        final Intent intent = new Intent(context, HeadMakerActivity.class);
        // -1 is the same "no id" value HeadMakerActivity checks, so it then falls back to the zip
        // path.
        intent.putExtra("extra_gif_template_id", getIntent().getIntExtra("extra_gif_template_id", -1));
        intent.putExtra("extra_gif_template_zip_path", getIntent().getStringExtra("extra_gif_template_zip_path"));
        intent.putExtra("extra_matrix_value", getIntent().getFloatArrayExtra("extra_matrix_value"));
        // Only ALBUM sources pass an image path; otherwise HeadMakerActivity starts without a
        // start image.
        switch (shareSource) {
            case ALBUM:
                intent.putExtra("extra_image_path", albumImagePath);
                break;
        }
        startActivity(intent);
        finish();
    }

    private void closeActivity() {
        finish();
    }

    @OnClick(R.id.share_facebook)
    public void shareToFacebook() {
        deleteCachedFiles();
        if (this.shareUri == null) {
            prepareShareUri();
        }
        ShareHelper.shareImageToPackage(context, shareUri, getString(R.string.facebook_package), 0, R.string.facebook_not_installed);
    }

    @OnClick(R.id.share_twitter)
    public void shareToTwitter() {
        deleteCachedFiles();
        if (this.shareUri == null) {
            prepareShareUri();
        }
        ShareHelper.shareImageToPackage(context, shareUri, getString(R.string.twitter_package), 0, R.string.app_not_installed);
    }

    @OnClick(R.id.share_instagram)
    public void shareToInstagram() {
        deleteCachedFiles();
        if (this.shareUri == null) {
            prepareShareUri();
        }
        ShareHelper.shareImageToPackage(context, shareUri, getString(R.string.instagram_package), 0, R.string.instagram_not_installed);
    }

    @OnClick(R.id.share_more)
    public void shareToMore() {
        deleteCachedFiles();
        if (this.shareUri == null) {
            prepareShareUri();
        }
        // Other apps are reached through a chooser titled with the share_gif string.
        ShareHelper.shareImageWithChooser(this, this.shareUri, null, -1, getResources().getString(R.string.share_gif));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The saved share image is only marked with deleteOnExit, so it is removed when the VM
        // exits normally, not when this screen is destroyed. A Uri whose path cannot be resolved
        // is skipped.
        if (this.shareUri != null) {
            String deletePath = ImageDecoder.getPathFromUri(context, this.shareUri);
            if (!TextUtils.isEmpty(deletePath)) {
                File deleteFile = new File(deletePath);
                deleteFile.deleteOnExit();
            }
        }
    }
}
