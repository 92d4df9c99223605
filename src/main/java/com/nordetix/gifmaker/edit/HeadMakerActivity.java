/*
 * Screen that frames a face, taken by the camera or loaded from an image, inside a shape mask and
 * passes the result on to build a GIF, then opens ShareGifActivity with the finished file.
 * onCreate reads the template and an optional image path from the intent. If no template loads it
 * finishes with RESULT_CANCELED; otherwise it sets up the views, shows the menu fragment and asks
 * for camera permission. Camera bytes come in through onDataReceived, where they are rotated,
 * mirrored for the front camera and masked. The HeadView's own bitmap comes in through
 * onTakeRequested. Both go through processBitmap to a SaveHeadTask on the thread pool. shapeBitmap
 * is shared by the camera path, the HeadView and onPathPicked.
 */
package com.nordetix.gifmaker.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.fragment.HeadMakerMenuFragment;
import com.nordetix.gifmaker.fragment.PhotoPickListener;
import com.nordetix.gifmaker.head.GifBuilder;
import com.nordetix.gifmaker.head.HeadGenerator;
import com.nordetix.gifmaker.head.FaceAssets;
import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.head.template.TemplateConfig;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.head.view.HeadView;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.sticker.text.ToastHelper;
import com.nordetix.gifmaker.utils.BackPressHandler;
import com.nordetix.gifmaker.utils.BitmapUtils2;
import com.nordetix.gifmaker.utils.DataCallback;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.gifmaker.view.CameraErrorListener;
import com.nordetix.gifmaker.view.CameraLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class HeadMakerActivity extends AppCompatActivity implements PhotoPickListener, DataCallback, CameraErrorListener {

    /**
     * Mask loaded from assets. onPathPicked recycles and replaces it, onDataReceived masks camera
     * photos with it, and onDestroy recycles it.
     */
    private Bitmap shapeBitmap;
    @Bind(R.id.tool_bar)
    Toolbar mToolbar;
    Context context = this;
    @Bind(R.id.camera_layout)
    CameraLayout mCameraLayout;
    @Bind(R.id.head_view)
    HeadView mHeadView;
    @Bind(R.id.face_maker_menu_container)
    FrameLayout mMenuContainer;
    @Bind(R.id.processing_layout)
    FrameLayout mProcessing;
    @Bind(R.id.face_making_layout)
    View mGifMakingLayout;

    /**
     * Always a new HeadGenerator, set in readIntent.
     */
    GifBuilder headMaker;
    /**
     * Null when neither the template id nor the zip path loads; that makes templateLoaded false,
     * and onCreate then finishes.
     */
    TemplateConfig headTemplate;
    /**
     * Set only when the intent's path names an existing file. When non-empty, the album menu flag
     * is set, the camera menu item is hidden and the image is loaded at start.
     */
    private String imagePath;
    /**
     * Tag of the fragment now in the menu container, or null. showFragment and removeFragment keep
     * it in step with the fragment manager.
     */
    private String currentFragmentTag;
    /**
     * Null until onCreateOptionsMenu runs, which is why the show and hide methods check it first.
     */
    private MenuItem cameraMenuItem;
    /**
     * Together with templateId, forwarded to ShareGifActivity so that Back there can reopen this
     * screen with the same template.
     */
    private String templateZipPath;
    private int templateId;
    private boolean templateLoaded = false;
    /**
     * Once lockCapture sets it, onAlbumRequested ignores every call. Nothing in this class sets it
     * back to false.
     */
    private boolean captureLocked = false;
    /**
     * Sent on as extra_image_path only when the source is ALBUM.
     */
    String albumImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_head_maker);
        ButterKnife.bind(this);
        readIntent();
        // A failed template load ends the screen before any view setup or permission request.
        if (!templateLoaded) {
            ToastHelper.show(context, "init failed");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            initViews();
            Bundle menuArguments = new Bundle();
            // The menu fragment gets true only when a valid start image exists.
            menuArguments.putBoolean("extra_show_album_menu", !TextUtils.isEmpty(imagePath));
            showFragment("tag_face_maker_menu_fragment", menuArguments);
            // The camera is not started here. It starts in onResume, or in
            // onRequestPermissionsResult once the permission is granted.
            requestCameraPermission();
        }
    }

    private void readIntent() {
        final Intent intent = getIntent();
        // -1 means no id was given; the zip path is used instead.
        templateId = intent.getIntExtra("extra_gif_template_id", -1);
        if (templateId != -1) {
            headTemplate = HeadRenderer.loadTemplateById(context, templateId);
        } else {
            templateZipPath = intent.getStringExtra("extra_gif_template_zip_path");
            headTemplate = HeadRenderer.loadTemplate(templateZipPath);
        }
        String path = intent.getStringExtra("extra_image_path");
        // A path to a missing file is ignored silently, and the screen then starts without an
        // image.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            imagePath = path;
        }
        headMaker = new HeadGenerator();
        templateLoaded = (headTemplate != null);

    }

    private void initViews() {
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        final int width = DisplayUtils.getScreenWidth(context);
        // The 4:3 ratio here matches the HeadView height set below.
        mCameraLayout.setAspectRatio(4f / 3);
        PrefsUtils.getInt(context, "head", "key_head_position", 0);
        // Starts with the first entry of FaceAssets.faceImages. onPathPicked replaces it later.
        String shape = FaceAssets.faceImages[0];
        shapeBitmap = BitmapLoader.loadAsset(context, shape);
        // Height is width × 4/3; for example, a 1080 px wide screen gives a 1440 px tall HeadView.
        // The top margin puts it below the toolbar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width * (4f / 3)));
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.jigsaw_toolbar_height);
        mHeadView.setLayoutParams(layoutParams);
        mHeadView.setShape(shapeBitmap);
        // With a start image, it is loaded with useMatrixValue true and the head view is shown.
        if (!TextUtils.isEmpty(imagePath)) {
            loadImage(Uri.fromFile(new File(imagePath)), true);
            showHeadView();
        }
        // Camera open failures are reported back to this activity as CameraErrorListener.
        mCameraLayout.setCameraOpenFailedListener(this);
    }

    /**
     * Does nothing for an empty tag or the tag already shown. Otherwise it removes the current
     * fragment first. Only "tag_face_maker_menu_fragment" builds a fragment; any other tag leaves
     * the container empty and currentFragmentTag null.
     */
    public void showFragment(String tag, Bundle args) {
        if (TextUtils.isEmpty(tag) || tag.equals(currentFragmentTag)) {
            return;
        }
        if (!TextUtils.isEmpty(currentFragmentTag)) {
            removeFragment(currentFragmentTag);
        }

        Fragment target = null;
        switch (tag) {
            case "tag_face_maker_menu_fragment":
                target = new HeadMakerMenuFragment();
                break;
        }

        if (target != null) {
            if (args != null) {
                target.setArguments(args);
            }
            final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.face_maker_menu_container, target, tag);
            // commitAllowingStateLoss lets this run after state is saved without throwing, at the
            // cost that the change may be lost on restore.
            transaction.commitAllowingStateLoss();
            // Recorded only after a fragment is actually committed.
            currentFragmentTag = tag;
        }
    }

    public void removeFragment(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(currentFragmentTag)) {
                // The tag is cleared even when the fragment manager no longer holds a fragment
                // with it.
                currentFragmentTag = null;
            }
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.head_menu, menu);
        cameraMenuItem = menu.findItem(R.id.camera);
        // Hidden when the screen started from an image; showHeadView can make it visible again.
        if (!TextUtils.isEmpty(imagePath)){
            cameraMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.camera:
                reopenCamera();
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission the preview waits for onRequestPermissionsResult.
        if (hasCameraPermission()) {
            startCamera();
        }
    }

    private void startCamera() {
        if (mCameraLayout != null) {
            mCameraLayout.startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraLayout != null) {
            mCameraLayout.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraLayout != null) {
            // Releases the camera, then recycles the current mask.
            mCameraLayout.release();
        }
        BitmapUtils2.recycleBitmap(shapeBitmap);
        System.gc();
    }

    /**
     * Shows both the camera layout and the HeadView, clears the HeadView's image and re-enables
     * the camera menu item.
     */
    private void showHeadView() {
        mCameraLayout.setVisibility(View.VISIBLE);
        mHeadView.setVisibility(View.VISIBLE);
        mHeadView.setImageBitmap(null);
        if (cameraMenuItem != null) {
            cameraMenuItem.setVisible(true);
        }
    }

    /**
     * Keeps the HeadView visible but hides the camera layout and the camera menu item.
     */
    final void showCameraView() {
        mHeadView.setVisibility(View.VISIBLE);
        mCameraLayout.setVisibility(View.GONE);
        if (cameraMenuItem != null) {
            cameraMenuItem.setVisible(false);
        }
    }

    private void showProcessing() {
        mProcessing.setVisibility(View.VISIBLE);
    }

    final void hideProcessing() {
        mProcessing.setVisibility(View.GONE);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible; onBackPressed uses it
     * to block Back while work runs.
     */
    private boolean isProcessingShown() {
        return mProcessing.isShown();
    }

    final void showGifMaking() {
        mGifMakingLayout.setVisibility(View.VISIBLE);
    }

    final void hideGifMaking() {
        mGifMakingLayout.setVisibility(View.GONE);
    }

    private boolean isGifMakingShown() {
        return mGifMakingLayout.isShown();
    }

    /**
     * Restarts the camera first, then asks for permission if it is still missing.
     */
    public void reopenCamera() {
        mCameraLayout.restartCamera();
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 111 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 111);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                // grantResults can be empty when the request is interrupted. Only the first entry
                // is checked, since only CAMERA is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
        }
    }

    @Override
    public void onUriPicked(Uri uri) {
        loadImage(uri, false);
    }

    /**
     * The processing overlay goes up before the task starts, so Back is ignored while the image
     * loads.
     */
    private void loadImage(Uri uri, boolean useMatrixValue) {
        showProcessing();
        new LoadHeadImageTask(this, uri, useMatrixValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onAlbumRequested() {
        // Passes this activity as the DataCallback for the picture.
        if (captureLocked) return;
        mCameraLayout.takePicture(this);
    }

    @Override
    public void onPathPicked(String maskPath) {
        // The old mask is recycled before the new asset loads, and the HeadView is given the new
        // bitmap.
        BitmapUtils2.recycleBitmap(shapeBitmap);
        shapeBitmap = null;
        shapeBitmap = BitmapLoader.loadAsset(context, maskPath);
        mHeadView.setShape(shapeBitmap);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // A null byte array means the capture failed; only a toast is shown.
        if (data == null) {
            ToastHelper.show(context, "take failed");
        } else {
            final InputStream inputStream = new ByteArrayInputStream(data);
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            int rotate = mCameraLayout.getCurrentCameraRotation();
            boolean isMirror = mCameraLayout.isFrontCamera();
            // For the front camera the rotation is negated and the image mirrored; for example, a
            // rotation of 270 becomes -270 with mirroring.
            if (isMirror) {
                rotate = -rotate;
            }
            Bitmap rotatedBitmap = BitmapUtils2.rotateBitmap(bitmap, rotate, isMirror);
            // rotateBitmap may return the same object. The original is recycled only when a new
            // bitmap came back, so the one still in use is not freed.
            if (rotatedBitmap != bitmap) {
                BitmapUtils2.recycleBitmap(bitmap);
            }
            // The unmasked, rotated photo is saved to the camera temp file before masking.
            BitmapUtils2.saveBitmapToFile(rotatedBitmap, HeadRenderer.cameraTempFile(context));
            Bitmap result = HeadRenderer.maskBitmap(rotatedBitmap, shapeBitmap);
            // The rotated photo is no longer needed once the masked copy exists.
            BitmapUtils2.recycleBitmap(rotatedBitmap);
            processBitmap(result, HeadSource.CAMERA);
        }
    }

    @Override
    public void onTakeRequested() {
        // The camera temp file is only marked for deletion when the VM exits; the HeadView's
        // bitmap is processed as ALBUM.
        HeadRenderer.cameraTempFile(context).deleteOnExit();
        processBitmap(mHeadView.getHeadBitmap(), HeadSource.ALBUM);
    }

    @Override
    public void onRepickRequested() {
        showHeadView();
    }

    @Override
    public void onPathChanged(String maskPath) {
        // Unlike processBitmap, there is no null check here. History bitmaps go to the task with
        // shouldSave false.
        Bitmap bitmap = BitmapFactory.decodeFile(maskPath);
        executeProcessing(bitmap, HeadSource.HISTORY, false);
    }

    /**
     * A null bitmap stops here with a toast, and no task runs.
     */
    private void processBitmap(Bitmap originBitmap, HeadSource source) {
        if (originBitmap == null) {
            ToastHelper.show(context, "processing failed");
        } else {
            startProcessing(originBitmap, source);
        }
    }

    private void startProcessing(Bitmap originBitmap, HeadSource source) {
        executeProcessing(originBitmap, source, true);
    }

    private void executeProcessing(Bitmap originBitmap, HeadSource source, boolean shouldSave) {
        // THREAD_POOL_EXECUTOR lets this task run alongside others instead of queuing on
        // AsyncTask's serial executor.
        new SaveHeadTask(this, shouldSave, originBitmap, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void handleGifFile(File gifFile, HeadSource source) {
        // A null, missing or zero-length file counts as a failure and only shows a toast.
        if (gifFile == null) {
            showMakingFailed();
        } else if (!gifFile.exists() || gifFile.length() == 0) {
            showMakingFailed();
        } else {
            openShareGif(gifFile, source);
        }
    }

    private void openShareGif(File gifFile, HeadSource source) {
        final Intent intent = new Intent(context, ShareGifActivity.class);
        intent.putExtra("extra_share_gif_path", gifFile.getAbsolutePath());
        // The template id, zip path and matrix values are passed on so that ShareGifActivity can
        // reopen this screen in the same state. The image path is sent only for ALBUM.
        intent.putExtra("extra_head_source", source);
        if (source == HeadSource.ALBUM) {
            intent.putExtra("extra_image_path", albumImagePath);
        }
        intent.putExtra("extra_gif_template_id", templateId);
        intent.putExtra("extra_gif_template_zip_path", templateZipPath);
        intent.putExtra("extra_matrix_value", mHeadView.getMatrixValues());
        startActivity(intent);
        // This screen finishes, so Back on the share screen rebuilds it from those extras.
        finish();
    }

    private void showMakingFailed() {
        ToastHelper.show(context, "making failed");
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the processing or GIF-making overlay is visible.
        if (isProcessingShown() || isGifMakingShown()) {
            return;
        }
        if (!TextUtils.isEmpty(currentFragmentTag)) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
            // A fragment implementing BackPressHandler gets the first chance to consume Back.
            if (null != fragment && fragment instanceof BackPressHandler) {
                if (((BackPressHandler) fragment).handleBackPressed()) {
                    return;
                }
            }
        }
        startActivity(new Intent(context, MainPicActivity.class));
        System.out.println("show ad from HeadMaker back");
        finish();
    }

    @Override
    public void lockCapture() {
        captureLocked = true;
    }
}
