/*
 * Runs the shape collage editor: onCreate binds the views, scales a 1080-pixel square content area
 * to the screen width, reads photo paths and a template from the intent and hands the template to
 * applyTemplate. applyTemplate lays the template's blocks into the ShapeJigsawView, redraws the
 * cover and the template's stickers, and starts loading photos into the blocks on a worker.
 * mTemplate and mImagePaths are the shared state that every template switch reads and rewrites.
 * Taps on blocks open a popup whose bars move, zoom, rotate, flip or filter the view's edit block;
 * the edit menu opens filters for all blocks, a template picker, text and picked-image stickers.
 * Saving draws the content area into a bitmap on a worker.
 */
package com.nordetix.gifmaker.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blur.util.BitmapBlurer;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.TemplateThumbAdapter;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.bean.StickerPlugin;
import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.fragment.FilterListFragment;
import com.nordetix.gifmaker.fragment.JigsawSiblingTemplateListFragment;
import com.nordetix.gifmaker.fragment.OnFilterSelectedListener;
import com.nordetix.gifmaker.fragment.OnIndexChangedListener;
import com.nordetix.gifmaker.fragment.OnTemplateSelectedListener;
import com.nordetix.gifmaker.fragment.StickerPluginFragment;
import com.nordetix.gifmaker.shapejigsaw.model.BackgroundStyle;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawListener;
import com.nordetix.gifmaker.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.gifmaker.source.StickerResource;
import com.nordetix.gifmaker.source.TemplateSource;
import com.nordetix.gifmaker.sticker.StickerOverlayController;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.sticker.text.TextEditActivity;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.gifmaker.utils.StickerTemplateUtils;
import com.nordetix.gifmaker.utils.TemplateLoader;
import com.nordetix.gifmaker.utils.TemplateLoader2;
import com.nordetix.net.http.ImageDecoder;
import com.nordetix.sticker.widget.OnStickerClickListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerView2;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shape (PIP) collage: the picked photos clipped to the shapes of a template over its background
 * (a photo, blurred when the template says so), with the template's cover on top, text and
 * stickers above. The content is laid out at 1080x1080 and scaled to the screen width.
 * Extras: "extra_image_paths" (the photos), and the template: "extra_template_zip_path" (a
 * downloaded zip with pip_template.xml), or "extra_template_package_name" with
 * "extra_template_id" (a plugin app), or "extra_template_id" alone (res/xml, 1 by default).
 */
public class PipCollageActivity extends FragmentActivity implements JigsawListener, OnFilterSelectedListener,
        OnStickerClickListener, OnIndexChangedListener, OnTemplateSelectedListener {

    /**
     * The content is laid out, drawn for saving and sized for stickers at this many pixels a side,
     * whatever the screen; initContent only scales it for display.
     */
    private static final int CONTENT_SIZE = 1080;
    /**
     * Request codes for onActivityResult; each must differ so the switch there can tell a block
     * photo, a sticker image and a text result apart.
     */
    private static final int REQUEST_BLOCK_IMAGE = 1;
    private static final int REQUEST_STICKER_IMAGE = 2;
    private static final int REQUEST_TEXT = 3;
    /**
     * Built-in template ids, kept in ascending order because loadTemplateFromIntent finds the
     * selected thumbnail with Arrays.binarySearch; the first one is the fallback when the intent
     * gives no usable template.
     */
    private static final int[] TEMPLATE_IDS = {1, 2, 6};

    Context mContext = this;

    RelativeLayout mEditParent;
    LinearLayout mImageContentFlag;
    FrameLayout mImageContent;
    ShapeJigsawView mShapeJigsawView;
    ImageView mCover;
    FrameLayout mStickerContainer;
    View mEditMenu;
    View mAdjustBar;
    View mFilterBar;
    View mRotateBar;
    View mProgress;

    /**
     * Entry i is paired with block i: applyTemplate copies block i's current path into it, and
     * onActivityResult pads the list with empty strings up to a picked block's index.
     */
    List<String> mImagePaths = new ArrayList<>();
    /**
     * The template on screen; the cover, the template stickers and the background are all read
     * from it, and its description serves as the plugin package name.
     */
    JigsawLayout mTemplate;
    /**
     * Built-in templates in the order of TEMPLATE_IDS; these are the same objects the thumbnail
     * adapter lists.
     */
    Template[] mTemplates;
    TemplateThumbAdapter mTemplateAdapter;
    StickerView stickerLayout;
    private StickerOverlayController stickerController;

    boolean mMenuShowing;
    boolean switchMode;
    /** The filter bar filters every block when opened from the edit menu, else the tapped block. */
    private boolean mFilterAll;
    /**
     * The template shown when the template menu opened; cancelMenuChanges returns to it.
     */
    private JigsawLayout mTemplateBeforeMenu;
    PopupWindow mMenuPopup;
    PopupWindow mBlockPopup;
    /**
     * Height of the edit menu, 0 until onEditMenuMeasured runs; the template popup is raised by
     * this amount above the bottom of the screen.
     */
    private int mEditMenuHeight;
    /**
     * Owned by the activity: refreshCover recycles it before decoding the next cover.
     */
    private Bitmap mCoverBitmap;
    private StickerPlugin mStickerPlugin;
    /**
     * Views that refreshTemplateStickers added to mImageContent, kept so the next refresh removes
     * exactly those.
     */
    private List<View> mTemplateStickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_collage);
        // Must come before initContent, which uses mShapeJigsawView, and before the bars get their
        // touch listeners below.
        ButterKnife.bind(this);
        mEditParent = (RelativeLayout) findViewById(R.id.edit_parent);
        mImageContentFlag = (LinearLayout) findViewById(R.id.image_content_flag);
        mImageContent = (FrameLayout) findViewById(R.id.image_content);
        mCover = (ImageView) findViewById(R.id.cover);
        mStickerContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
        mProgress = findViewById(R.id.active_edit_dialog__fl_process);
        initContent();
        // Builds mTemplateAdapter, which loadTemplateFromIntent below already needs for its
        // selection.
        initTemplates();
        // commitNow attaches the filter list at once rather than on a later pass.
        getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, new FilterListFragment()).commitNow();
        PipCollageTouchConsumer touchConsumer = new PipCollageTouchConsumer(this);
        mAdjustBar.setOnTouchListener(touchConsumer);
        mRotateBar.setOnTouchListener(touchConsumer);
        mFilterBar.setOnTouchListener(touchConsumer);
        mEditMenu.getViewTreeObserver().addOnGlobalLayoutListener(new EditMenuLayoutListener(this));
        findViewById(R.id.btn_page_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });

        // A missing extra leaves mImagePaths empty; the template is still applied, with an empty
        // list.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("extra_image_paths");
        if (paths != null) {
            mImagePaths.addAll(paths);
        }
        // A null result, from a zip without a plugin or a package template that did not load,
        // falls back to the first built-in template.
        JigsawLayout layout = loadTemplateFromIntent(getIntent());
        if (layout == null) {
            layout = TemplateLoader.loadJigsawTemplate(mContext, TEMPLATE_IDS[0]);
        }
        applyTemplate(layout);
        // Only plugin templates get these fragments; the template's description is passed on as
        // the plugin's package name.
        if (layout.getMode() == TemplateSource.APK_PLUGIN) {
            // a plugin's template comes with its sibling templates to switch between
            JigsawSiblingTemplateListFragment siblings = new JigsawSiblingTemplateListFragment();
            Bundle args = new Bundle();
            args.putString("extra_jigsaw_plugin_package_name", layout.getDescription());
            args.putInt("extra_template_id", getIntent().getIntExtra("extra_template_id", TEMPLATE_IDS[0]));
            siblings.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.sibling_template_container, siblings).commitNow();
            try {
                // and with the plugin's sticker templates, when it has them
                mStickerPlugin = new StickerPlugin(mContext, layout.getDescription());
                StickerPluginFragment stickers = new StickerPluginFragment();
                Bundle stickerArgs = new Bundle();
                stickerArgs.putSerializable("extra_sticker_plugin", mStickerPlugin);
                stickers.setArguments(stickerArgs);
                getFragmentManager().beginTransaction().add(R.id.sticker_template_container, stickers).commit();
            } catch (android.content.res.Resources.NotFoundException e) {
                // After this mStickerPlugin is null, and onTemplateSelected reads it.
                mStickerPlugin = null;
            }
        }
    }

    /** A sticker template of the plugin: its stickers go over the collage. */
    @Override
    public void onTemplateSelected(int templateId) {
        // Reads from the mStickerPlugin built in onCreate; only the stickers change, so blocks and
        // photos are not reloaded, and a null sticker template leaves the current stickers in
        // place.
        StickerPluginTemplate stickers = mStickerPlugin.getStickerPluginTemplate(mContext, templateId);
        if (stickers != null) {
            stickers.setTemplateSource(TemplateSource.APK_PLUGIN);
            mTemplate.setSticker(stickers);
            refreshTemplateStickers();
        }
    }

    @Override
    public void onIndexChanged(int templateId) {
        // A sibling comes from the same plugin package as the current template, so the package is
        // read from mTemplate before applyTemplate replaces it; a null result is ignored.
        JigsawLayout layout = TemplateLoader.loadJigsawTemplateFromPackage(mContext, mTemplate.getDescription(), templateId);
        if (layout != null) {
            layout.setMode(TemplateSource.APK_PLUGIN);
            applyTemplate(layout);
        }
    }

    /**
     * The 1080x1080 content is scaled to the screen width, as the test screen does.
     */
    private void initContent() {
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // The frame is a square as wide as the screen, placed below the title bar; the 1080
        // content inside it is then scaled to fit.
        mImageContentFlag.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
        ((RelativeLayout.LayoutParams) mImageContentFlag.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar_layout);
        mImageContent.setLayoutParams(new LinearLayout.LayoutParams(CONTENT_SIZE, CONTENT_SIZE));
        // Example: a 720-pixel screen gives 720/1080, about 0.667.
        float scale = screenWidth / (float) CONTENT_SIZE;
        mImageContent.setScaleX(scale);
        mImageContent.setScaleY(scale);
        // Scaling pivots on the view's centre (540, 540), so at 0.667 the scaled square would
        // start at 540 - 360 = 180; shifting by -(1080 - 720)/2 = -180 puts it at 0. On a
        // 1440-pixel screen the value is +180, moving the enlarged square from -180 to 0.
        int translate = -(CONTENT_SIZE - screenWidth) / 2;
        mImageContent.setTranslationX(translate);
        mImageContent.setTranslationY(translate);
        mShapeJigsawView.setJigsawListener(this);

        stickerLayout = new StickerView(this, CONTENT_SIZE);
        stickerLayout.setOnStickerClickListener(this);
        mStickerContainer.addView(stickerLayout);
        stickerController = new StickerOverlayController(stickerLayout, this);
    }

    private void initTemplates() {
        mTemplates = new Template[TEMPLATE_IDS.length];
        List<Template> list = new ArrayList<>();
        for (int i = 0; i < TEMPLATE_IDS.length; i++) {
            Template template = new Template();
            template.setTemplate_point_id(TEMPLATE_IDS[i]);
            // getIdentifier looks up drawables named pip_template_preview_1, _2 and _6, and
            // returns 0 for a name with no drawable.
            template.setTemplate_img_id(getResources().getIdentifier("pip_template_preview_" + TEMPLATE_IDS[i],
                    "drawable", getPackageName()));
            mTemplates[i] = template;
            list.add(template);
        }
        mTemplateAdapter = new TemplateThumbAdapter(this, list);
    }

    private JigsawLayout loadTemplateFromIntent(Intent intent) {
        String zipPath = intent.getStringExtra("extra_template_zip_path");
        String packageName = intent.getStringExtra("extra_template_package_name");
        int templateId = intent.getIntExtra("extra_template_id", TEMPLATE_IDS[0]);
        // Zip and package templates have no thumbnail among the built-ins, so the selection is
        // cleared first and set again only on the built-in branch.
        mTemplateAdapter.setSelectedIndex(-1);
        // The zip path wins over the package name, and both win over the id alone.
        if (!TextUtils.isEmpty(zipPath)) {
            StickerResource resource = TemplateLoader2.loadZipTemplate(mContext, zipPath);
            if (resource == null || resource.getPlugin() == null) {
                return null;
            }
            // The zip's sticker template is attached to the loaded layout so
            // refreshTemplateStickers finds it through getSticker.
            resource.getPlugin().setSticker(resource.getTemplate());
            return resource.getPlugin();
        }
        if (!TextUtils.isEmpty(packageName)) {
            JigsawLayout layout = TemplateLoader.loadJigsawTemplateFromPackage(mContext, packageName, templateId);
            if (layout != null) {
                layout.setMode(TemplateSource.APK_PLUGIN);
                if (layout.getSticker() != null) {
                    layout.getSticker().setTemplateSource(TemplateSource.APK_PLUGIN);
                }
            }
            return layout;
        }
        // binarySearch gives the thumbnail index: id 6 gives 2, while an id not in the list, such
        // as 3, gives -(2) - 1 = -3.
        mTemplateAdapter.setSelectedIndex(Arrays.binarySearch(TEMPLATE_IDS, templateId));
        return TemplateLoader.loadJigsawTemplate(mContext, templateId);
    }

    /**
     * Lays out the template's blocks and loads the photos into them; photos swapped into other
     * blocks keep their new places.
     */
    void applyTemplate(JigsawLayout layout) {
        // Must run before setTemplate replaces the blocks: each current block's path is copied to
        // the same index, so photos moved between blocks or picked for them keep their places.
        // Example: photos [A, B, C] with blocks 0 and 1 showing B and A become [B, A, C]. Only
        // indices already in mImagePaths are written, and blocks without a path leave their entry
        // as it was.
        List<JigsawBlockView> blocks = mShapeJigsawView.getBlocks();
        for (int i = 0; i < blocks.size() && i < mImagePaths.size(); i++) {
            String path = blocks.get(i).getImagePath();
            if (!TextUtils.isEmpty(path)) {
                mImagePaths.set(i, path);
            }
        }
        mTemplate = layout;
        mShapeJigsawView.setTemplate(layout);
        refreshCover();
        refreshTemplateStickers();
        // Started after setTemplate so it is given the new block count.
        new LoadBlockImagesTask(this, mShapeJigsawView.getBlocks().size()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void refreshCover() {
        // The view lets go of the old bitmap before it is recycled, so it never draws a recycled
        // one.
        mCover.setImageBitmap(null);
        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            mCoverBitmap.recycle();
        }
        mCoverBitmap = null;
        // The template's title holds the cover's file name; an empty one means no cover.
        String cover = mTemplate.getTitle();
        if (!TextUtils.isEmpty(cover)) {
            // Zip templates keep the cover under their preview path; other templates load it from
            // the package their description names.
            mCoverBitmap = mTemplate.getMode() == TemplateSource.ZIP
                    ? BitmapFactory.decodeFile(mTemplate.getPreviewPath() + "/" + cover)
                    : BitmapLoader.loadFromPackage(mContext, mTemplate.getDescription(), cover);
            mCover.setImageBitmap(mCoverBitmap);
        }
    }

    /**
     * The template's own stickers, placed by their gravity and margins over the cover.
     */
    private void refreshTemplateStickers() {
        // Removes only the views the last refresh added, so the cover, the blocks and the user's
        // stickers stay.
        for (View view : mTemplateStickers) {
            mImageContent.removeView(view);
        }
        mTemplateStickers.clear();
        StickerPluginTemplate stickers = mTemplate.getSticker();
        if (stickers == null || stickers.getStickerList() == null) {
            return;
        }
        for (StickerPluginTemplate.Sticker sticker : stickers.getStickerList()) {
            Bitmap bitmap = StickerTemplateUtils.loadStickerBitmap(mContext, stickers, sticker);
            if (bitmap != null) {
                ImageView view = new ImageView(mContext);
                view.setImageBitmap(bitmap);
                int[] offset = StickerTemplateUtils.computeStickerOffset(view, mImageContent, sticker, CONTENT_SIZE);
                view.setTranslationX(offset[0]);
                view.setTranslationY(offset[1]);
                // Inserted at the sticker container's index, which pushes the container up one
                // place, so template stickers are drawn below the user's stickers.
                mImageContent.addView(view, mImageContent.indexOfChild(mStickerContainer), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mTemplateStickers.add(view);
            }
        }
    }

    /**
     * Loads a built-in template by its point id; an id that fails to load leaves the current
     * template on screen.
     */
    void changeTemplate(Template template) {
        JigsawLayout layout = TemplateLoader.loadJigsawTemplate(mContext, template.getTemplate_point_id());
        if (layout != null) {
            applyTemplate(layout);
        }
    }

    /**
     * The background of the collage: the template's own colour or image, or, when the template
     * takes it from the photos, the photo, blurred on a worker when the template says BLUR.
     */
    Bitmap createBackgroundBitmap(String path) {
        // When isShuffled is false, the view's background drawable is rendered into a 1080 square;
        // with no background drawable the new bitmap stays fully transparent.
        if (!mTemplate.isShuffled()) {
            Bitmap bitmap = Bitmap.createBitmap(CONTENT_SIZE, CONTENT_SIZE, Bitmap.Config.ARGB_8888);
            Drawable background = mShapeJigsawView.getBackground();
            if (background != null) {
                background.setBounds(0, 0, CONTENT_SIZE, CONTENT_SIZE);
                background.draw(new Canvas(bitmap));
            }
            return bitmap;
        }
        if (mTemplate.getStyle() == BackgroundStyle.BLUR) {
            // For BLUR the photo is decoded within 360x360, a third of the full side, turned by
            // the angle readDegree reports; that small copy is returned at once and also handed to
            // SetBackgroundBitmapTask, and a failed decode starts no task and returns null.
            Bitmap bitmap = ImageDecoder.decodeBitmap(path, 360, 360, ImageDecoder.readDegree(path));
            if (bitmap != null) {
                // execute uses AsyncTask's serial executor, unlike the other tasks here, which run
                // on the thread pool.
                new SetBackgroundBitmapTask(this).execute(bitmap);
            }
            return bitmap;
        }
        // Other styles use the photo decoded within 1080x1080 with the same rotation.
        return ImageDecoder.decodeBitmap(path, CONTENT_SIZE, CONTENT_SIZE, ImageDecoder.readDegree(path));
    }

    Bitmap createBackground(Bitmap source) {
        return BitmapBlurer.blur(mContext, source, 24);
    }

    void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private void onSaveClick() {
        // The popup and the sticker selection are cleared, and blocks in SWITCH state set back to
        // NORMAL, before the task starts, so the content is drawn with no block in SWITCH state
        // and no sticker selected.
        dismissBlockPopup();
        stickerLayout.clearSelection();
        for (JigsawBlockView blockView : mShapeJigsawView.getBlocks()) {
            if (blockView.getBlockState() == PieceType.SWITCH) {
                blockView.setBlockStateDirect(PieceType.NORMAL);
            }
        }
        new SaveCollageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Draws the 1080x1080 content (blocks, cover, stickers) and saves it as a JPEG under GifMaker/.
     */
    Uri saveCollage() throws Exception {
        // View.draw renders the content in its own 1080-pixel coordinates, since the display scale
        // and translation are applied by the parent, so the picture is saved at full size whatever
        // the screen width.
        Bitmap bitmap = Bitmap.createBitmap(CONTENT_SIZE, CONTENT_SIZE, Bitmap.Config.ARGB_8888);
        mImageContent.draw(new Canvas(bitmap));
        Uri uri = BitmapUtils.saveBitmapToGallery(mContext, bitmap);
        // The bitmap is recycled once saved; the caller gets only the Uri.
        bitmap.recycle();
        return uri;
    }

    void onSaveCompleted() {
        // Only sets the result; the activity stays open.
        setResult(RESULT_OK);
    }

    void onEditMenuMeasured() {
        // Read once the menu has been laid out, when getHeight is no longer 0; onMenuTemplateClick
        // uses it as the popup's offset.
        mEditMenuHeight = mEditMenu.getHeight();
    }

    // ---- block popup and the bars it opens

    @Override
    public void onBlockSelected(JigsawBlockView view) {
        // An empty block asks for a photo instead of opening the popup; onActivityResult applies
        // the pick to whatever block getEditBlockView returns at that time.
        if (view.getBlockState() == PieceType.EMPTY) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_BLOCK_IMAGE);
            return;
        }
        // Any popup already open is closed first, so only one is shown.
        dismissBlockPopup();
        View content = LayoutInflater.from(this).inflate(R.layout.pip_block_popup, null);
        content.findViewById(R.id.tune).setOnClickListener(new ShowAdjustBarClickListener(this));
        content.findViewById(R.id.rotate).setOnClickListener(new ShowRotateBarClickListener(this));
        content.findViewById(R.id.filter_line).setOnClickListener(new ShowFilterBarClickListener(this));
        content.findViewById(R.id.switch_).setOnClickListener(new SwitchShapeClickListener(this));
        mBlockPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mBlockPopup.setOnDismissListener(new PopupDismissListener2(this));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location holds the block's screen x and y, so the popup's top-left corner sits on the
        // block's top-left corner.
        mBlockPopup.showAtLocation(mEditParent, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    void dismissBlockPopup() {
        if (mBlockPopup != null && mBlockPopup.isShowing()) {
            mBlockPopup.dismiss();
        }
    }

    /**
     * Changes to block size, offset and scale need no response here.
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

    public void onDismissAdjustBarClick() {
        mAdjustBar.setVisibility(View.GONE);
    }

    public void onDismissFilterBar() {
        mFilterBar.setVisibility(View.GONE);
        // mFilterAll is set only by onMenuFilterClick, so after this the bar filters the edit
        // block alone until the menu opens it again.
        mFilterAll = false;
    }

    public void onDismissRotateBarClick() {
        mRotateBar.setVisibility(View.GONE);
    }

    /**
     * As in the other move, zoom, rotate and flip handlers, a missing edit block makes the click
     * do nothing; the block itself carries out the change.
     */
    public void onUpClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.moveUp();
        }
    }

    public void onDownClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.moveDown();
        }
    }

    public void onLeftClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.moveLeft();
        }
    }

    public void onRightClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.moveRight();
        }
    }

    public void onExpansionClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.zoomIn();
        }
    }

    public void onReductionClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.zoomOut();
        }
    }

    public void onRotateRightClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.rotateBy90();
        }
    }

    public void onRotateHorClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.flipHorizontal();
        }
    }

    public void onRotateVerClick() {
        JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
        if (blockView != null) {
            blockView.flipVertical();
        }
    }

    public void onParentClick() {
        // A tap on the background closes the block popup and drops the sticker selection.
        dismissBlockPopup();
        stickerLayout.clearSelection();
    }

    // ---- filters

    /**
     * The filter bar from the edit menu filters every block; from the block popup, that block.
     */
    public void onMenuFilterClick() {
        mFilterAll = true;
        mFilterBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterSelected(NoCropFilter filter) {
        // Runs on the thread pool; with mFilterAll false and no edit block, the choice is ignored.
        if (mFilterAll) {
            new ApplyFilterToBlocksTask(this, mShapeJigsawView.getBlocks(), filter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (mShapeJigsawView.getEditBlockView() != null) {
            new ApplyFilterToBlockTask(this, mShapeJigsawView.getEditBlockView(), filter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // ---- template menu

    public void onMenuTemplateClick() {
        // Closes any open menu or block popup first, so the new popup is the only one.
        dismissMenu();
        // Remembered so cancelMenuChanges can restore it; picks made in the menu change mTemplate
        // but not this.
        mTemplateBeforeMenu = mTemplate;
        View content = LayoutInflater.from(this).inflate(R.layout.pip_template_menu, null);
        HListView listView = (HListView) content.findViewById(R.id.templateListView);
        listView.setAdapter(mTemplateAdapter);
        listView.setOnItemClickListener(new TemplateItemClickListener2(this));
        content.findViewById(R.id.menu_ok).setOnClickListener(new ClearMenuFlagClickListener(this));
        content.findViewById(R.id.menu_close).setOnClickListener(new CloseMenuClickListener(this));
        content.findViewById(R.id.reset).setOnClickListener(new ResetEditClickListener(this));
        mMenuPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mMenuPopup.setOnDismissListener(new MenuDismissListener(this));
        // Gravity.BOTTOM with y = mEditMenuHeight puts the popup's bottom that far above the
        // screen's bottom, just above the edit menu; before the menu is measured the offset is 0.
        mMenuPopup.showAtLocation(mEditParent, Gravity.BOTTOM, 0, mEditMenuHeight);
        mMenuShowing = true;
    }

    /**
     * Closes the template menu, and the block popup if it is open.
     */
    void dismissMenu() {
        if (mMenuPopup != null && mMenuPopup.isShowing()) {
            mMenuPopup.dismiss();
        }
        dismissBlockPopup();
    }

    /**
     * Back to the template shown when the menu opened.
     */
    void cancelMenuChanges() {
        // Compared by reference: the same object is not applied again, while a fresh load of the
        // same id would be.
        if (mTemplateBeforeMenu != null && mTemplateBeforeMenu != mTemplate) {
            applyTemplate(mTemplateBeforeMenu);
        }
    }

    /**
     * Every photo back in its first block, fitted anew, and no text or sticker.
     */
    void resetEdit() {
        // mImagePaths is rebuilt from the intent before recycle and applyTemplate run; the
        // template itself stays the same.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("extra_image_paths");
        mImagePaths.clear();
        if (paths != null) {
            mImagePaths.addAll(paths);
        }
        mShapeJigsawView.recycle();
        applyTemplate(mTemplate);
        // Only the user's stickers and text go; the template's stickers are redrawn by
        // applyTemplate.
        stickerLayout.removeAllStickers();
    }

    // ---- text and stickers

    public void onMenuTextClick() {
        startActivityForResult(new Intent(this, TextEditActivity.class), REQUEST_TEXT);
    }

    public void onMenuStickerClick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_STICKER_IMAGE);
    }

    @Override
    public void onStickerSelected(StickerView2 sticker) {
    }

    @Override
    public void onStickerDeleted(StickerView2 sticker) {
        // Asks first; Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.delete_string)
                .setPositiveButton(android.R.string.ok, new RemoveStickerConfirmListener(this, sticker))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onStickerDoubleTapped(StickerView2 sticker) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing, for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BLOCK_IMAGE:
                JigsawBlockView blockView = mShapeJigsawView.getEditBlockView();
                if (blockView != null && data.getData() != null) {
                    // The picked Uri is turned into a file path for the block.
                    blockView.setImagePath(ImageDecoder.getPathFromUri(this, data.getData()));
                    // a slot in the photo list at its shape's place, which applyTemplate fills from the block
                    while (mImagePaths.size() <= mShapeJigsawView.getBlocks().indexOf(blockView)) {
                        // Example: with two photos and the picked block at index 3, entries 2 and
                        // 3 are added as empty strings; an index of -1 adds nothing.
                        mImagePaths.add("");
                    }
                }
                break;
            case REQUEST_STICKER_IMAGE:
                if (data.getData() != null) {
                    stickerController.addImageFromIntent(this, data, CONTENT_SIZE);
                }
                break;
            case REQUEST_TEXT:
                TextStyle textStyle = (TextStyle) data.getSerializableExtra("result_key_text_sticker_info");
                if (textStyle != null) {
                    // the content is shrunk to the screen: the text is as much larger, to read as in the other editors
                    TextView text = (TextView) stickerController.createTextView(this, textStyle);
                    // Example: at scale 720/1080, a 40-pixel text becomes 60 pixels, which shows
                    // as 40 once the content is scaled down.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() / mImageContent.getScaleX());
                    stickerLayout.addSticker(text, CONTENT_SIZE, CONTENT_SIZE, textStyle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The popups are dismissed and mShapeJigsawView.recycle runs before ButterKnife.unbind
        // nulls that field.
        super.onDestroy();
        dismissBlockPopup();
        dismissMenu();
        mShapeJigsawView.recycle();
        ButterKnife.unbind(this);
    }
}
