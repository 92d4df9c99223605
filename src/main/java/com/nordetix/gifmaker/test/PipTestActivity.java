/*
 * Test screen that lays a jigsaw template over one chosen image. onCreate binds the views and
 * sizes and scales the 1080-pixel content area to the screen. It then reads the template id, an
 * optional template package and the image path from the launching intent. The template goes into
 * the ShapeJigsawView and the path becomes the only entry of imagePaths. refreshCover then starts
 * a BitmapLoadTask, which fills the blocks and toggles the overlay through showProcessing and
 * hideProcessing, and loads the cover bitmap on the main thread; onDestroy releases the cover
 * bitmap and the jigsaw view.
 */
package com.nordetix.gifmaker.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawListener;
import com.nordetix.gifmaker.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.TemplateLoader;

import java.util.ArrayList;

public class PipTestActivity extends FragmentActivity implements View.OnClickListener,JigsawListener{

    /**
     * BitmapLoadTask uses this field as the Context for blurring the background.
     */
    Context context = this;
    @Bind(R.id.active_edit_dialog__fl_process)
    FrameLayout mProcessing;

    @Bind(R.id.editPage_gif) ShapeJigsawView mShapeJigsawView;

    @Bind(R.id.editPage_cover) ImageView mCover;
    private Bitmap coverBitmap;

    /**
     * Read by BitmapLoadTask on a worker thread: entry i feeds block i, and the entry at the block
     * count, or else the last entry, feeds the background.
     */
    public ArrayList<String> imagePaths  = new ArrayList<>();

    @Bind(R.id.editPage_rly_edit) RelativeLayout mEditParent;

    @Bind(R.id.editPage_frame_content_bg) LinearLayout mImageContentFlag;
    @Bind(R.id.editPage_frame_content) FrameLayout mImageContent;

    /**
     * Set in loadTemplateFromIntent before the task starts; BitmapLoadTask reads its shuffle flag
     * and style.
     */
    JigsawLayout template;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_test);
        // Binding has to come before initJigsawView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initJigsawView();
        loadTemplateFromIntent();
    }

    private void initJigsawView() {
        screenWidth = DisplayUtils.getScreenWidth(this);

        // The outer holder is a square as tall as the screen is wide, matching the scaled content.
        mImageContentFlag.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenWidth));
        // The content is laid out at 1080x1080 and scaled down to the screen width around its center
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1080,1080);
        mImageContent.setLayoutParams(layoutParams);
        float scale = screenWidth / 1080.0F;
        mImageContent.setScaleX(scale);
        mImageContent.setScaleY(scale);
        // Example with a 720-pixel screen: scale is 720 / 1080 = 0.667 and translate is -(1080 -
        // 720) / 2 = -180, so the scaled 720-pixel square, centred in the 1080 box, is moved left
        // and up by 180 to start at the screen's corner.
        int translate = -(1080 - screenWidth) / 2;
        mImageContent.setTranslationX(translate);
        mImageContent.setTranslationY(translate);
        mShapeJigsawView = (ShapeJigsawView) findViewById(R.id.editPage_gif);
        mShapeJigsawView.setJigsawListener(this);
        mShapeJigsawView.setOnClickListener(this);
    }

    private void loadTemplateFromIntent(){
        Intent intent =getIntent();
        String packageName = intent.getStringExtra("extra_template_package_name");
        // A missing id defaults to 0; without a package name the template is loaded by id alone,
        // otherwise from the named package.
        int templateId = intent.getIntExtra("extra_template_id",0);
        String imageUrl = intent.getStringExtra("extra_image_url");
        if(TextUtils.isEmpty(packageName)){
            template = TemplateLoader.loadJigsawTemplate(context,templateId);
        }else {
          template = TemplateLoader.loadJigsawTemplateFromPackage(context,packageName,templateId);
        }
        mShapeJigsawView.setTemplate(template);
        // A missing image extra adds null, which BitmapLoadTask treats as an empty path and skips
        // for the blocks.
        imagePaths.clear();

        imagePaths.add(imageUrl);
        refreshCover();
    }
    public void refreshCover(){
        // The block count is read after setTemplate, so it matches the current template;
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the serial default queue.
        int imageCount = mShapeJigsawView.getBlocks().size();
        new BitmapLoadTask(PipTestActivity.this,imageCount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        String coverUrl = template.getTitle();
        // The previous cover is cleared first, so a template without a title ends up with no
        // cover.
        coverBitmap = null;
        mCover.setImageBitmap(null);
        if(!TextUtils.isEmpty(coverUrl)){
            coverBitmap = BitmapLoader.loadFromPackage(context,template.getDescription(),coverUrl);
            mCover.setImageBitmap(coverBitmap);
        }
    }

    /**
     * The jigsaw and click callbacks are accepted but do nothing on this screen.
     */
    @Override
    public void onJigsawSizeChanged(int size, int index) {

    }

    @Override
    public void onJigsawOffsetChanged(int scrollX, int scrollY) {

    }

    @Override
    public void onJigsawScaleChanged(int size, int index) {

    }

    @Override
    public void onBlockSelected(JigsawBlockView view) {

    }
    /**
     * Called from BitmapLoadTask's onPreExecute and onPostExecute, both on the main thread; the
     * null check makes a call harmless when the field holds no view.
     */
    final void showProcessing() {
        if(mProcessing != null){
            mProcessing.setVisibility(View.VISIBLE);
        }
    }

    final void hideProcessing() {
        if (mProcessing != null) {
            mProcessing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCover != null) {
            // The image view drops its bitmap before the bitmap is recycled below, so it is never
            // left showing a recycled bitmap.
            mCover.setImageBitmap(null);
            mCover = null;
        }
        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }
        if (mShapeJigsawView != null) {
            mShapeJigsawView.recycle();
        }
    }
}
