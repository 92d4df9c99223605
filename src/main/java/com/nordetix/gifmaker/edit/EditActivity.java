/*
 * Edits a photo collage. The template from the intent is matched by name against the stored
 * template list, and its point file is parsed into jigsaw blocks sized to a frame that fits the
 * chosen ratio; JigsawView then draws those blocks. Tapping a block opens an image popup or an
 * empty-block popup, whose actions replace, clear, swap, filter, rotate or mirror the photo of
 * selectedBlock. blockPaths keeps each block's photo path by index, so the photos survive a change
 * of template or ratio. The menu buttons show one panel at a time, always hiding the rest through
 * resetPanels. Stickers and text go onto a StickerView layered over the collage. Saving draws the
 * container on a worker thread and sends message 0 to uiHandler, and the share preview then takes
 * the bottom menu's place.
 */
package com.nordetix.gifmaker.edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.facebook.ads.InterstitialAd;
import com.nordetix.ad.AdContainer;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.adapter.EditItemAdapter;
import com.nordetix.gifmaker.adapter.PageAdapter;
import com.nordetix.gifmaker.adapter.ResourceImageAdapter;
import com.nordetix.gifmaker.adapter.StickerPanelAdapter;
import com.nordetix.gifmaker.adapter.TemplateThumbAdapter;
import com.nordetix.gifmaker.bean.BackgroundCategory;
import com.nordetix.gifmaker.bean.Block;
import com.nordetix.gifmaker.bean.EditOperation;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.bean.PointBean;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.decoration.FrameDecoration;
import com.nordetix.gifmaker.fragment.BackgroundCategoryFragment;
import com.nordetix.gifmaker.fragment.BackgroundFragment;
import com.nordetix.gifmaker.fragment.BorderAdjustListener;
import com.nordetix.gifmaker.fragment.BorderCornerFragment;
import com.nordetix.gifmaker.fragment.ColorPickerCallback;
import com.nordetix.gifmaker.fragment.ColorPickerFragment;
import com.nordetix.gifmaker.fragment.FilterListFragment;
import com.nordetix.gifmaker.fragment.FrameListFragment;
import com.nordetix.gifmaker.fragment.OnCategorySelectedListener;
import com.nordetix.gifmaker.fragment.OnFilterSelectedListener;
import com.nordetix.gifmaker.sticker.BackgroundHost;
import com.nordetix.gifmaker.sticker.OnStickerSelectListener;
import com.nordetix.gifmaker.sticker.StickerCategoryView;
import com.nordetix.gifmaker.sticker.StickerDownloadManager;
import com.nordetix.gifmaker.sticker.FrameListHost;
import com.nordetix.gifmaker.sticker.StickerOverlayController;
import com.nordetix.gifmaker.sticker.text.TextEditActivity;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.gifmaker.utils.DialogFactory;
import com.nordetix.gifmaker.utils.TemplateXmlUtils;
import com.nordetix.gifmaker.view.WallPaperAdRelativeLayout;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;
import com.nordetix.jigsaw.bean.PointsJigsawBlock;
import com.nordetix.jigsaw.bean.PointsJigsawData;
import com.nordetix.jigsaw.bean.ShapeJigsawBlock;
import com.nordetix.jigsaw.widget.EditMode;
import com.nordetix.jigsaw.widget.JigsawView;
import com.nordetix.net.http.ImageDecoder;
import com.nordetix.sticker.model.StickerHolder;
import com.nordetix.sticker.widget.OnStickerClickListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerView2;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid collage editor: the template's blocks drawn in a JigsawView inside a frame of the chosen
 * ratio, over a background and under a sticker layer. Started from SelectTemplateActivity with
 * the extra "template".
 */
public class EditActivity extends AppCompatActivity implements OnFilterSelectedListener, OnStickerClickListener,
		BorderAdjustListener, View.OnClickListener, AdapterView.OnItemClickListener, FrameListHost, BackgroundHost,
		OnCategorySelectedListener, ColorPickerCallback, OnStickerSelectListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult treats 1 and 2 alike, putting the
	 * picked photo into selectedBlock. It also treats 3 and 4 alike, except that 4 updates the
	 * selected text sticker instead of adding a new one.
	 */
	static final int REQUEST_REPLACE_IMAGE = 1;
	static final int REQUEST_ADD_IMAGE = 2;
	static final int REQUEST_ADD_TEXT = 3;
	static final int REQUEST_EDIT_TEXT = 4;

	View rootView;
	JigsawView jigsawView;
	View backgroundView;
	View jigsawContainer;
	View mainContainer;
	RadioGroup ratioGroup;
	RadioGroup menuRadioGroup;
	RadioGroup menuGroup;
	RadioGroup toolRadioGroup;
	View jigsawPanel, toolPanel, stickerPanel, stickerListContainer, swapTipView, savingView, savingMaskView,
			bottomLayout, shareContainer;
	View templatePanel, backgroundPanel, filterPanel, textToolPanel, sharePreview;
	View framePanel, backgroundCategoryPanel;
	ImageView shareImageView;
	WallPaperAdRelativeLayout adView;
	/**
	 * The sticker layer. initViews adds it over the JigsawView to fill jigsawContainer, so it is
	 * drawn above the blocks. Its selected sticker decides whether a text result edits an existing
	 * sticker or adds a new one.
	 */
	StickerView ratioSelector;
	/**
	 * Adds image and text stickers to ratioSelector, sized from the smaller frame side.
	 */
	StickerOverlayController stickerLayout;
	StickerPanelAdapter stickerAdapter;
	EditItemAdapter mEditItemAdapter;
	TemplateThumbAdapter templateAdapter;
	/**
	 * Two focusable popups shown at raw screen coordinates: one for a block with a photo, one for
	 * an empty block.
	 */
	PopupWindow imageBlockMenu, emptyBlockMenu;

	JigsawTemplate jigsawTemplate;
	/**
	 * The block the popups, the edit jobs and onActivityResult act on. When it is null, replacing
	 * a photo, clearing and the edit jobs do nothing.
	 */
	AbsJigsawBlock selectedBlock;
	/**
	 * Set by startBlockSwap. swapBlocks and stopPreview always reset it to null.
	 */
	AbsJigsawBlock swapSource;
	JigsawBlockSwapListener swapListener;
	/**
	 * Photo path per block index, with null for an empty block. The list only ever grows, because
	 * fitBlockPaths pads it with nulls and clearBlock only nulls an entry. A switch to a template
	 * with fewer blocks therefore keeps the extra paths for a later switch back.
	 */
	List<String> blockPaths = new ArrayList<String>();
	BitmapFlipper bitmapFlipper = new BitmapFlipper();
	Template templateInfo;
	/**
	 * The template last picked in the list; applyTemplate() copies it into templateInfo.
	 */
	Template currentTemplate;
	List<Template> templates;
	/**
	 * templateId is set equal to templateIndex everywhere in this class.
	 */
	int templateId, templateIndex, pieceCount;
	/**
	 * The ratio code passed on to applyTemplate(int, int).
	 */
	int currentMode = 11;
	/**
	 * Set by applyTemplate(int, int) from fitFrame. They are 0 until then, so stickers added
	 * before the first sizing get a minimum size of 0.
	 */
	int frameWidth, frameHeight;
	/**
	 * The background list's items, in display order: colours and drawables mixed.
	 */
	int[] backgroundResIds = { R.color.grid_bg_white, R.drawable.template_null, R.color.grid_bg_black,
			R.color.grid_bg_pink, R.color.grid_bg_blue, R.color.grid_bg_green, R.drawable.grid_bg_image_1,
			R.drawable.grid_bg_image_2, R.drawable.grid_bg_image_3 };
	/**
	 * onItemClick indexes this array by the grid position, so a position past its four entries
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	int[] stickerResIds = { R.drawable.grid_sticker_1, R.drawable.grid_sticker_2, R.drawable.grid_sticker_3,
			R.drawable.grid_sticker_4 };
	/**
	 * The sticker panel's tabs: the recently used stickers (category 0), then the sticker
	 * service's categories 1 to 5.
	 */
	int[] stickerTabs = { R.string.sticker_tab_recently, R.string.sticker_tab_festival, R.string.sticker_tab_mood,
			R.string.sticker_tab_stamp, R.string.sticker_tab_textbox, R.string.sticker_tab_wordart };
	/**
	 * Kept in a field because onStickerSelected(String) has to reach the first page after a pick.
	 */
	StickerCategoryView recentStickers;
	EditOperation[] mEditItems = EditOperation.getEditOperations();
	EditOperation mCurrentItem;
	int mSelectedIndex;
	boolean mEditJobMode = true;
	/**
	 * The next filter pick goes to the selected block only (set from the block popup).
	 */
	boolean filterSelectedOnly;
	/**
	 * Null until a save returns a Uri. While it is null, the share button does nothing.
	 */
	File savedFile;

	/**
	 * resetMenu clears isPanelShowing, isEditing, reselectEnabled and allowMenuReclick together.
	 */
	boolean ignoreDismiss, keepBlockSelected, swapMode, swapInProgress, isPanelShowing, isEditing,
			isTemplateLoading, isModeLocked, reselectEnabled, allowMenuReclick;

	Handler handler = new Handler();
	/**
	 * Receives message 0 from saveImage, which runs off the UI thread.
	 */
	Handler uiHandler = new ShareHost(this);

	InterstitialAd interstitialAd;
	/**
	 * adRequestTime is stamped when the interstitial starts loading, and requestTime when the
	 * share-screen ad is requested.
	 */
	long adRequestTime, adLoadedTime, adDisplayTime, adClickTime, adDismissTime, adErrorTime, requestTime,
			loadedTime, shownTime, clickedTime;
	String adPlacement = "C_ShareInterstitial";
	String shareSource = "template";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		// The extra may be null or may lack fields; findTemplate replaces it with the matching
		// list entry.
		templateInfo = (Template) getIntent().getSerializableExtra("template");
		currentTemplate = templateInfo;
		// The templates the preload stored for the drawer's save size; the 1080 list until it has run.
		templates = DatabaseHelper.getInstance(this).getTemplates(BitmapUtils.getSaveSize(this));
		// When the database holds no templates, the list bundled as raw XML is used instead.
		if (templates.isEmpty()) {
			templates = TemplateXmlUtils.parseTemplates(this, R.raw.batches);
		}
		// Must run before initViews, because initViews builds the template adapter from templates
		// and highlights templateIndex.
		findTemplate();
		initViews();
		// The interstitial starts loading at creation, so it can be ready by the time the user
		// leaves after a save.
		interstitialAd = new InterstitialAd(this, adPlacement);
		interstitialAd.setAdListener(new InterstitialAdEventListener(this));
		adRequestTime = System.currentTimeMillis();
		interstitialAd.loadAd();
		// Registered after initViews has looked up the views. A global layout listener fires once
		// layout has given mainContainer the size that applyTemplate(int, int) needs.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	/**
	 * templateIndex is the position of templateInfo in the template list (found by name); the
	 * list entry brings the block count and type that the extra may lack.
	 */
	private void findTemplate() {
		// Index 0 is kept when no name matches.
		templateIndex = 0;
		for (int i = 0; i < templates.size(); i++) {
			// A match by name swaps in the list's own object, so the later
			// templates.indexOf(currentTemplate) finds it. For example, if the extra's name equals
			// entry 4's name, templateIndex becomes 4.
			if (templateInfo != null && templates.get(i).getTemplate_name().equals(templateInfo.getTemplate_name())) {
				templateIndex = i;
				templateInfo = templates.get(i);
				currentTemplate = templateInfo;
				break;
			}
		}
		// Only a null extra falls back to the first entry. A non-null extra whose name is not in
		// the list stays as it is, with index 0.
		if (templateInfo == null && templates.size() > 0) {
			templateInfo = templates.get(0);
			currentTemplate = templateInfo;
		}
		templateId = templateIndex;
		// The block count comes from the chosen entry, not from the extra.
		pieceCount = templateInfo.getBlocks();
	}

	private void initViews() {
		rootView = findViewById(R.id.root);
		jigsawView = (JigsawView) findViewById(R.id.jv);
		backgroundView = findViewById(R.id.backgroundView);
		jigsawContainer = findViewById(R.id.jigsawviewContainer);
		mainContainer = findViewById(R.id.mainContainer);
		swapTipView = findViewById(R.id.tipButton);
		savingView = findViewById(R.id.progressBarContaner);
		savingMaskView = findViewById(R.id.progressBarShow);
		bottomLayout = findViewById(R.id.horizontal_scroll_menu);
		sharePreview = findViewById(R.id.grid_share_preview);
		shareImageView = (ImageView) findViewById(R.id.grid_share_image);
		shareContainer = findViewById(R.id.share_processing);
		adView = (WallPaperAdRelativeLayout) findViewById(R.id.wallpaper_ad);
		findViewById(R.id.share_more).setOnClickListener(this);
		findViewById(R.id.grid_share_edit).setOnClickListener(this);
		findViewById(R.id.btn_page_title_left).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		// Block taps, moves and swaps each get their own listener on the JigsawView.
		jigsawView.setOnJigsawBlockClickListener(new EditBlockTouchListener(this));
		jigsawView.setMoveListener(new BlockSelectListener(this));
		// Kept in a field because swapBlocks calls onSwitchChanged on it directly.
		swapListener = new JigsawBlockSwapListener(this);
		jigsawView.setSwitchChangeListener(swapListener);

		// Created with the screen width in pixels and appended last to jigsawContainer, which
		// places it above the JigsawView in drawing order.
		ratioSelector = new StickerView(this, getResources().getDisplayMetrics().widthPixels);
		((ViewGroup) jigsawContainer).addView(ratioSelector, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ratioSelector.setOnStickerClickListener(this);
		// stickerLayout and ratioSelector refer to the same sticker view, so stickers added
		// through either one appear together.
		stickerLayout = new StickerOverlayController(ratioSelector, this);

		templatePanel = findViewById(R.id.templateListView);
		templateAdapter = new TemplateThumbAdapter(this, templates);
		// Highlights the template that was opened.
		templateAdapter.setSelectedIndex(templateIndex);
		((HListView) templatePanel).setAdapter(templateAdapter);
		((HListView) templatePanel).setOnItemClickListener(new TemplateItemClickListener(this));

		ratioGroup = (RadioGroup) findViewById(R.id.ratioGroup);
		ratioGroup.setOnCheckedChangeListener(new FrameRatioCheckedListener(this));

		toolPanel = findViewById(R.id.tune_bar);
		((SeekBar) findViewById(R.id.grid_seek_gap)).setOnSeekBarChangeListener(new BlockScaleSeekListener(this));
		((SeekBar) findViewById(R.id.grid_seek_corner)).setOnSeekBarChangeListener(new RectRoundSeekListener(this));
		((SeekBar) findViewById(R.id.grid_seek_shadow)).setOnSeekBarChangeListener(new ShadowSeekListener(this));
		((SeekBar) findViewById(R.id.grid_seek_zoom)).setOnSeekBarChangeListener(new ScaleSeekListener(this));

		// The fragments are added only when the container is empty. A re-created activity gets its
		// fragments back from the FragmentManager, so they are not added twice.
		if (getFragmentManager().findFragmentById(R.id.grid_border_container) == null) {
			BorderCornerFragment border = new BorderCornerFragment();
			Bundle args = new Bundle();
			// The maximum width of 20 matches the maximum that onClearClicked passes.
			args.putInt("param_key_max_boarder_width", 20);
			border.setArguments(args);
			// Request code 0; onColorPicked does not look at the code.
			getFragmentManager().beginTransaction().add(R.id.grid_border_container, border)
					.add(R.id.grid_border_color_container, ColorPickerFragment.newInstance(0)).commit();
		}
		framePanel = findViewById(R.id.frame_container);
		backgroundCategoryPanel = findViewById(R.id.background_category_container);
		findViewById(R.id.frame_icon).setOnClickListener(this);
		findViewById(R.id.background_category).setOnClickListener(this);

		backgroundPanel = findViewById(R.id.backgroundListView);
		((HListView) backgroundPanel).setAdapter(new ResourceImageAdapter(this, backgroundResIds));
		((HListView) backgroundPanel).setOnItemClickListener(new BackgroundItemClickListener2(this));

		filterPanel = findViewById(R.id.filterContainer);
		jigsawPanel = findViewById(R.id.switch_bar);

		stickerPanel = findViewById(R.id.grid_sticker_panel);
		stickerListContainer = findViewById(R.id.gv_stickers);
		stickerAdapter = new StickerPanelAdapter(this, stickerResIds, 8);
		((GridView) stickerListContainer).setAdapter(stickerAdapter);
		((GridView) stickerListContainer).setOnItemClickListener(this);
		// Page 0 is the recent page, kept in recentStickers.
		recentStickers = new StickerCategoryView(this, 0, false, 5);
		List<View> stickerPages = new ArrayList<View>();
		stickerPages.add(recentStickers.getView());
		// The loop starts at 1 because page 0 is already added, which gives one page per entry of
		// stickerTabs.
		for (int i = 1; i < stickerTabs.length; i++) {
			stickerPages.add(new StickerCategoryView(this, i, false, 5).getView());
		}
		ViewPager stickerPager = (ViewPager) findViewById(R.id.pager);
		stickerPager.setAdapter(new PageAdapter(this, stickerPages));
		TabLayout stickerTabLayout = (TabLayout) findViewById(R.id.tabs);
		stickerTabLayout.setupWithViewPager(stickerPager);
		// setupWithViewPager creates one tab per page, so getTabAt(i) exists for all six titles.
		for (int i = 0; i < stickerTabs.length; i++) {
			stickerTabLayout.getTabAt(i).setText(stickerTabs[i]);
		}
		// onDestroy sets the listener back to null, so the manager stops calling into this
		// activity.
		StickerDownloadManager.getInstance().setListener(this);

		textToolPanel = findViewById(R.id.edit_text_tool);
		toolRadioGroup = (RadioGroup) findViewById(R.id.text_tool_radiogroup);
		// One listener serves the text tool buttons and every menu radio button.
		ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(toolbarClickListener);
		findViewById(R.id.btn_edit_text).setOnClickListener(toolbarClickListener);

		menuRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		// menuGroup and menuRadioGroup are the same group.
		menuGroup = menuRadioGroup;
		// Each menu button gets both a check-change listener and a click listener. A RadioGroup
		// reports no change when an already checked button is tapped again, but the click still
		// arrives.
		menuGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
		for (int i = 0; i < menuGroup.getChildCount(); i++) {
			menuGroup.getChildAt(i).setOnClickListener(toolbarClickListener);
		}
		findViewById(R.id.border).setOnClickListener(new PanelOpenClickListener(this));
		findViewById(R.id.sticker).setOnClickListener(new StickerPanelClickListener(this));
		findViewById(R.id.switch_line).setOnClickListener(new JigsawPanelClickListener(this));

		View imageMenu = View.inflate(this, R.layout.popup_block_image, null);
		mEditItemAdapter = new EditItemAdapter(this, mEditItems);
		((HListView) imageMenu.findViewById(R.id.grid_edit_items)).setAdapter(mEditItemAdapter);
		((HListView) imageMenu.findViewById(R.id.grid_edit_items)).setOnItemClickListener(new EditItemClickListener(this));
		// The image popup's buttons; the filter button goes to onClick, and each of the others has
		// its own listener.
		imageMenu.findViewById(R.id.tune).setOnClickListener(new SaveImageClickListener(this));
		imageMenu.findViewById(R.id.filter_line).setOnClickListener(this);
		imageMenu.findViewById(R.id.reset).setOnClickListener(new BlockResetClickListener(this));
		imageMenu.findViewById(R.id.switch_).setOnClickListener(new ShowMenuClickListener(this));
		imageMenu.findViewById(R.id.content_box).setOnClickListener(new ClearEditClickListener(this));
		imageMenu.findViewById(R.id.tv_dismiss).setOnClickListener(new CancelEditClickListener(this));
		imageBlockMenu = new PopupWindow(imageMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// PopupWindow.dismiss calls this listener synchronously, so flags set before a dismiss are
		// already visible to it.
		imageBlockMenu.setOnDismissListener(new PopupDismissListener3(this));

		View emptyMenu = View.inflate(this, R.layout.popup_block_empty, null);
		// The empty popup's "add" goes to onClick as tv_content.
		emptyMenu.findViewById(R.id.tv_content).setOnClickListener(this);
		emptyMenu.findViewById(R.id.tv_dismiss).setOnClickListener(new CancelEditAltClickListener(this));
		emptyBlockMenu = new PopupWindow(emptyMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		emptyBlockMenu.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Popups, block selection and sticker selection are all cleared, and the view is put into
		// SAVE mode, before SaveThread2 draws the container. The full mask stays up until
		// showSharePreview runs.
		if (id == R.id.save) {
			dismissPopups();
			deselectAll();
			jigsawView.setJigsawState(EditMode.SAVE);
			ratioSelector.clearSelection();
			savingView.setVisibility(View.VISIBLE);
			savingMaskView.setVisibility(View.VISIBLE);
			new SaveThread2(this).start();
		} else if (id == R.id.btn_page_title_left) {
			onBackPressed();
		} else if (id == R.id.tv_content) {
			// "add" on an empty block
			ignoreDismiss = true;
			// Opens the picker with REQUEST_ADD_IMAGE; loadImage does not use the path.
			loadImage(this, selectedBlock.getImagePath(), true);
		} else if (id == R.id.filter_line) {
			// Set before dismissBlockMenu, whose dismiss listener runs during the call and can
			// read it.
			keepBlockSelected = true;
			dismissBlockMenu();
			// The next onFilterSelected then filters only the selected block. The filter menu
			// button sets this back to false.
			filterSelectedOnly = true;
			showFilterPanel();
		} else if (id == R.id.frame_icon) {
			// A new fragment is built on each tap, but togglePanel adds it only while the
			// container has none.
			togglePanel(framePanel, new FrameListFragment());
		} else if (id == R.id.background_category) {
			togglePanel(backgroundCategoryPanel, new BackgroundCategoryFragment());
		} else if (id == R.id.share_more && savedFile != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			// A file URI for the saved JPEG, passed to the chooser as the stream.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		} else if (id == R.id.grid_share_edit) {
			// back to editing the same collage: the preview goes, the menu comes back with no panel open
			resetSelection();
			// The panels and the block popup close, and the bottom menu comes back with nothing
			// checked.
			resetPanels();
			updateToolbar();
			updateBottomBar();
		}
	}

	// ------------------------------------------------------------------ templates

	/**
	 * Picked from the template list: the new template opens at the current ratio, keeping the
	 * photos by block index.
	 */
	void applyTemplate() {
		// currentTemplate has to be an object from templates, or indexOf returns -1.
		templateInfo = currentTemplate;
		templateIndex = templates.indexOf(currentTemplate);
		templateId = templateIndex;
		pieceCount = templateInfo.getBlocks();
		// While jigsawTemplate is null, onFilterSelected returns early and deselectAll skips the
		// blocks.
		jigsawTemplate = null;
		applyTemplate(templateId, currentMode);
	}

	/**
	 * Sizes the frame for the ratio inside the edit area and builds the blocks at that size on a
	 * worker thread (LoadTemplateTask).
	 */
	void applyTemplate(int templateId, int ratio) {
		// The space available is the container minus its padding. For example, a width of 1080
		// with padding 24 on each side leaves 1032 pixels for the frame.
		int[] size = JigsawView.fitFrame(jigsawContainer, ratio,
				mainContainer.getWidth() - mainContainer.getPaddingLeft() - mainContainer.getPaddingRight(),
				mainContainer.getHeight() - mainContainer.getPaddingTop() - mainContainer.getPaddingBottom());
		frameWidth = size[0];
		frameHeight = size[1];
		new LoadTemplateTask(this).execute();
	}

	/**
	 * A ratio button: the template is loaded again at that ratio.
	 */
	void applyMode(int code) {
		// Runs the load on a task with the new ratio code.
		new TemplateLoadTask(this, code).execute(new Void[0]);
	}

	/**
	 * Worker thread: the template's point file read into PointsJigsawBlocks at the frame size,
	 * with the photos already placed.
	 */
	void loadBasicTemplate() {
		// Reads the template's point file, including each block's scale and centre.
		PointBean bean = TemplateXmlUtils.parseBlockScaleInfo(this, templateInfo.getTemplate_point_id());
		// Pads blockPaths first, so that every point list has a path entry (null for an empty
		// block).
		fitBlockPaths(bean.getList().size());
		PointsJigsawData data = new PointsJigsawData(templateId, bean.getList(), bean.getScale(),
				bean.getScaleTypeList(), bean.getCenterX(), bean.getCenterY());
		// Receives the whole blockPaths list, which may hold more entries than the template has
		// blocks.
		jigsawTemplate = data.createJigsawTemplate(this, blockPaths, frameWidth, frameHeight);
	}

	void loadTemplateFromXml(int xmlId, int pieceCount) {
		loadBlocks(xmlId);
	}

	void loadElevenPieceTemplate() {
		loadBlocks(templateInfo.getTemplate_point_id());
	}

	void loadTemplateXml(int xmlId, int ratio) {
		loadBlocks(xmlId);
	}

	void applyDefaultBlocks() {
		loadBlocks(templateInfo.getTemplate_point_id());
	}

	/**
	 * Worker thread: blocks of type 2 become named shapes, the rest polygons. A missing file
	 * (id 0) falls back to the template's own point file.
	 */
	private void loadBlocks(int xmlId) {
		// An id of 0 falls back to templateInfo's own point file.
		if (xmlId == 0) {
			xmlId = templateInfo.getTemplate_point_id();
		}
		List<Block> blocks = TemplateXmlUtils.parseBlocks(this, xmlId);
		// Pads blockPaths before the loop, so that blockPaths.get(i) never goes out of range.
		fitBlockPaths(blocks.size());
		AbsJigsawBlock[] jigsawBlocks = new AbsJigsawBlock[blocks.size()];
		for (int i = 0; i < blocks.size(); i++) {
			Block block = blocks.get(i);
			// Type 2 becomes a named shape; every other type becomes a polygon.
			if (block.getType() == 2) {
				jigsawBlocks[i] = new ShapeJigsawBlock(this, block.getPointList(), block.getShapeName(),
						blockPaths.get(i), frameWidth, frameHeight);
			} else {
				PointsJigsawBlock pointsBlock = new PointsJigsawBlock(this, block.getPointList(), blockPaths.get(i),
						frameWidth, frameHeight);
				pointsBlock.setScaleType(block.getScaleType());
				// Only scale type 3 uses the block's own centre point.
				if (block.getScaleType() == 3) {
					pointsBlock.setCenterX(block.getCenterX());
					pointsBlock.setCenterY(block.getCenterY());
				}
				jigsawBlocks[i] = pointsBlock;
			}
			// Photos can be zoomed out to 90% of their fitted size and no further.
			jigsawBlocks[i].setMinScale(0.9f);
			// The index equals the list position, and clearBlock and onActivityResult use it as
			// the blockPaths index.
			jigsawBlocks[i].setBlock_index(i);
		}
		jigsawTemplate = new JigsawTemplate(jigsawBlocks);
	}

	/**
	 * Appends nulls until the list holds count entries. For example, size 2 and count 4 appends
	 * two nulls, while a count at or below the size changes nothing.
	 */
	private void fitBlockPaths(int count) {
		while (blockPaths.size() < count) {
			blockPaths.add(null);
		}
	}

	// ------------------------------------------------------------------ progress

	void showProgress() {
		// Shows only the progress container; showLoading also shows the mask.
		savingView.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		savingView.setVisibility(View.GONE);
	}

	void showLoading() {
		savingView.setVisibility(View.VISIBLE);
		savingMaskView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		savingView.setVisibility(View.GONE);
		savingMaskView.setVisibility(View.GONE);
	}

	// ------------------------------------------------------------------ blocks and popups

	void updateSelectedBlock() {
		// Sets the selection on the template only when both values exist, but redraws in every
		// case.
		if (jigsawTemplate != null && selectedBlock != null) {
			jigsawTemplate.setSelectedJigsawBlock(selectedBlock);
		}
		jigsawView.invalidate();
	}

	void showImageBlockMenu(int rawX, int rawY) {
		// Gravity LEFT|TOP makes rawX and rawY the popup's top-left corner on screen.
		imageBlockMenu.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, rawX, rawY);
	}

	void showEmptyBlockMenu(int rawX, int rawY) {
		emptyBlockMenu.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, rawX, rawY);
	}

	void dismissBlockMenu() {
		// Each dismiss runs that popup's dismiss listener.
		if (imageBlockMenu.isShowing()) {
			imageBlockMenu.dismiss();
		}
		if (emptyBlockMenu.isShowing()) {
			emptyBlockMenu.dismiss();
		}
	}

	void dismissPopup() {
		dismissBlockMenu();
	}

	void dismissPopups() {
		dismissBlockMenu();
		hideSubMenu();
	}

	void deselectAll() {
		if (jigsawTemplate != null) {
			// Clears the flag on every block, but the selectedBlock field keeps its value.
			for (AbsJigsawBlock block : jigsawTemplate.getBlocks()) {
				block.setSelected(false);
			}
		}
		jigsawView.invalidate();
	}

	void cancelBlockEdit() {
		swapMode = false;
		hideOverlay();
	}

	void clearBlock() {
		if (selectedBlock != null) {
			selectedBlock.clearBlock();
			// Only indexes inside blockPaths are cleared. The block itself is emptied in every
			// case.
			if (selectedBlock.getBlock_index() >= 0 && selectedBlock.getBlock_index() < blockPaths.size()) {
				blockPaths.set(selectedBlock.getBlock_index(), null);
			}
			jigsawView.invalidate();
		}
	}

	/**
	 * The popup's "swap": the selected block waits for the next tapped block.
	 */
	void startBlockSwap() {
		swapSource = selectedBlock;
		swapInProgress = true;
	}

	/**
	 * The tapped block (selectedBlock) takes the waiting block's photo and the other way round.
	 */
	void swapBlocks() {
		// The tapped block is the target, and the popup's block waits in swapSource.
		AbsJigsawBlock target = selectedBlock;
		if (swapSource != null && target != null && swapSource != target) {
			jigsawTemplate.switchJigsawImage(swapSource, target);
			swapListener.onSwitchChanged(swapSource, target);
		} else {
			// Same block, or a missing block: no photos move, and the listener gets a null target.
			swapListener.onSwitchChanged(swapSource, null);
		}
		swapSource = null;
	}

	void hideMenuPanel() {
		hideSubMenu();
	}

	void hideSeekPanel() {
		toolPanel.setVisibility(View.GONE);
	}

	void hideOverlay() {
		swapTipView.setVisibility(View.GONE);
	}

	void resetFrames() {
		jigsawPanel.setVisibility(View.GONE);
		// Leaves swap or save mode by going back to NORMAL.
		if (jigsawView.getJigsawState() != EditMode.NORMAL) {
			jigsawView.setJigsawState(EditMode.NORMAL);
		}
	}

	void invalidateCanvas() {
		jigsawView.invalidate();
	}

	void stopPreview() {
		swapMode = false;
		swapSource = null;
		hideOverlay();
	}

	// ------------------------------------------------------------------ panels and menus

	void resetPanels() {
		// Closes every panel, including the six sub-panels. The share preview and the bottom menu
		// stay as they are.
		hideSubMenu();
		toolPanel.setVisibility(View.GONE);
		stickerPanel.setVisibility(View.GONE);
		jigsawPanel.setVisibility(View.GONE);
		textToolPanel.setVisibility(View.GONE);
	}

	void resetSelection() {
		clearMenuCheck();
		dismissBlockMenu();
	}

	void resetToolPanels() {
		toolPanel.setVisibility(View.GONE);
		jigsawPanel.setVisibility(View.GONE);
	}

	void resetStickerPanels() {
		stickerPanel.setVisibility(View.GONE);
		// Collapses the sticker grid when its panel is hidden.
		stickerAdapter.setExpanded(false);
	}

	void resetMenu() {
		isPanelShowing = false;
		isEditing = false;
		reselectEnabled = false;
		allowMenuReclick = false;
	}

	void clearMenuCheck() {
		menuGroup.clearCheck();
	}

	void hideSubMenu() {
		// The six panels that the menu buttons and the frame and background buttons open.
		templatePanel.setVisibility(View.GONE);
		ratioGroup.setVisibility(View.GONE);
		backgroundPanel.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
		framePanel.setVisibility(View.GONE);
		backgroundCategoryPanel.setVisibility(View.GONE);
	}

	/**
	 * The frame and background-category panels: shown (their fragment put in on the first
	 * opening) or hidden when they already show.
	 */
	private void togglePanel(View panel, android.app.Fragment fragment) {
		// Visibility is read before resetPanels hides the panel, which is what makes a second tap
		// close it.
		boolean showing = panel.getVisibility() == View.VISIBLE;
		resetPanels();
		dismissBlockMenu();
		if (!showing) {
			// This panel uses the framework FragmentManager, so the lookup must go through the
			// same manager that added the fragment.
			if (getFragmentManager().findFragmentById(panel.getId()) == null) {
				// commitAllowingStateLoss lets the add go through even after the state has been
				// saved.
				getFragmentManager().beginTransaction().add(panel.getId(), fragment).commitAllowingStateLoss();
			}
			panel.setVisibility(View.VISIBLE);
		}
	}

	/** "Add frame": the collage goes back to no frame. */
	@Override
	public void onAddFrame() {
		// A null decoration removes the container's foreground.
		onFrameSelected(null);
	}

	/** The frame is drawn round the collage, over the blocks, and saved with them. */
	@Override
	public void onFrameSelected(final FrameDecoration decoration) {
		((FrameLayout) jigsawContainer).setForeground(decoration == null ? null : new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				// getBounds is the foreground area that the FrameLayout gives the drawable, so the
				// frame follows the container's size.
				decoration.drawFrame(EditActivity.this, canvas, getBounds());
			}

			// Alpha and colour filters are ignored, so the frame is always drawn as the decoration
			// paints it.
			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
			}

			@Override
			public int getOpacity() {
				// Reported as translucent because the collage shows through the frame.
				return PixelFormat.TRANSLUCENT;
			}
		});
	}

	@Override
	public void onCategorySelected(BackgroundCategory category) {
		// Replaces the category list in the same container with that category's backgrounds;
		// onBackgroundTabClick goes back to the list.
		getFragmentManager().beginTransaction().replace(R.id.background_category_container,
				BackgroundFragment.newInstance(category)).commitAllowingStateLoss();
	}

	@Override
	public void onBackgroundTabClick() {
		getFragmentManager().beginTransaction().replace(R.id.background_category_container,
				new BackgroundCategoryFragment()).commitAllowingStateLoss();
	}

	@Override
	public void onBackgroundSelected(boolean packaged, BitmapDrawable background) {
		// Set on the view behind the collage, so it shows wherever no block covers it.
		backgroundView.setBackground(background);
	}

	/** The border colour, from the colour grid of the border panel. */
	@Override
	public void onColorPicked(int requestCode, int color) {
		// The request code is ignored; every pick sets the block border colour.
		jigsawView.setJigsawBoarderColor(color);
	}

	@Override
	public void onColorPickerClosed(int requestCode) {
		// Closing the picker hides the whole tune bar.
		toolPanel.setVisibility(View.GONE);
	}

	void updateToolbar() {
		sharePreview.setVisibility(View.GONE);
	}

	void updateBottomBar() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A menu button: its panel shows (or hides, when it already shows).
	 */
	void onMenuChecked(int viewId) {
		View panel = null;
		// Template, ratio, background and filter each map to a panel. Text opens the editor
		// instead, and any other id does nothing.
		if (viewId == R.id.template) {
			panel = templatePanel;
		} else if (viewId == R.id.ratio) {
			panel = ratioGroup;
		} else if (viewId == R.id.background) {
			panel = backgroundPanel;
		} else if (viewId == R.id.filter) {
			// The filter menu always filters every block; only the popup's filter targets one
			// block.
			filterSelectedOnly = false;
			panel = filterPanel;
		} else if (viewId == R.id.text) {
			// Text has no panel: every other panel closes and the editor opens for a new sticker.
			resetPanels();
			startActivityForResult(new Intent(this, TextEditActivity.class), REQUEST_ADD_TEXT);
			return;
		}
		if (panel == null) {
			return;
		}
		// A tap on the button of a panel that is already showing closes it. For example, with the
		// template list visible, tapping the template button hides it and shows nothing.
		boolean showing = panel.getVisibility() == View.VISIBLE;
		resetPanels();
		dismissBlockMenu();
		if (!showing) {
			if (panel == filterPanel) {
				showFilterPanel();
			} else {
				panel.setVisibility(View.VISIBLE);
			}
			isPanelShowing = true;
		}
	}

	private void showFilterPanel() {
		// commitNowAllowingStateLoss puts the fragment in place before the panel shows, so a
		// second call finds it and does not add another.
		resetPanels();
		if (getSupportFragmentManager().findFragmentById(R.id.filterContainer) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, new FilterListFragment())
					.commitNowAllowingStateLoss();
		}
		filterPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFilterSelected(NoCropFilter filter) {
		// Does nothing while a template is being built.
		if (jigsawTemplate == null) {
			return;
		}
		// The selection is read from the template held by the JigsawView. Without a selected
		// block, the filter goes to every block even when filterSelectedOnly is set.
		if (filterSelectedOnly && jigsawView.getJigsawTemplate().getSelectedJigsawBlock() != null) {
			new ApplyFilterSelectedTask(this).execute(filter);
		} else {
			new ApplyFiltersAllTask(this).execute(filter);
		}
	}

	/**
	 * The border panel: a border of that width round every block (none at 0).
	 */
	@Override
	public void onBorderWidthChanged(int borderWidth, int maxBorderWidth) {
		if (jigsawTemplate != null) {
			// A width of 0 turns borders off; any positive width turns them on.
			jigsawTemplate.setShowBoarder(borderWidth > 0);
		}
		jigsawView.setJigsawBoarderWidth(borderWidth);
	}

	/**
	 * The border panel's corner, 0 to 1, on the same scale as the corner seek bar.
	 */
	@Override
	public void onRoundCornerChanged(float corner) {
		// Scaled by 240. For example, 0.5 gives a corner radius of 120.
		jigsawView.setBlockRectRound(corner * 240);
	}

	@Override
	public void onClearClicked() {
		// Clearing is a border width of 0, with the same maximum of 20 that the panel was given.
		onBorderWidthChanged(0, 20);
	}

	/**
	 * The edit items act on the selected block's photo.
	 */
	void doEditJob(EditOperation operation) {
		// Recorded even when the block is empty and nothing is done.
		mCurrentItem = operation;
		if (selectedBlock == null || selectedBlock.isEmpty()) {
			return;
		}
		switch (operation.getOperationId()) {
		case EditOperation.ID_ROTATE_90:
			// Rotates the photo by a quarter turn.
			selectedBlock.onRotate(90);
			break;
		case EditOperation.ID_MIRROR_HOR:
			// flip returns a new mirrored bitmap, which replaces the block's bitmap. The reverse
			// flag on the block is then set as well.
			selectedBlock.setImageBitmapOnly(bitmapFlipper.flip(selectedBlock.getImageBitmap(), 0));
			selectedBlock.setImageHorizontalReverse();
			break;
		case EditOperation.ID_MIRROR_VER:
			selectedBlock.setImageBitmapOnly(bitmapFlipper.flip(selectedBlock.getImageBitmap(), 1));
			selectedBlock.setImageVerticalReverse();
			break;
		default:
			// Any other operation resets a polygon block's photo. Shape blocks are left unchanged.
			if (selectedBlock instanceof PointsJigsawBlock) {
				((PointsJigsawBlock) selectedBlock).resetBlock();
			}
			break;
		}
		jigsawView.invalidate();
	}

	void handleStickerHolderState(EditOperation operation) {
		// Only clears the sticker selection; the operation is not used.
		ratioSelector.clearSelection();
	}

	// ------------------------------------------------------------------ photos

	/**
	 * Opens the photo picker for the selected block; the picked photo replaces its photo (or
	 * fills it when add is true).
	 */
	static void loadImage(EditActivity activity, String path, boolean add) {
		// The path is not used. add chooses the request code, and onActivityResult handles both
		// codes the same way.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, add ? REQUEST_ADD_IMAGE : REQUEST_REPLACE_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_ADD_IMAGE || requestCode == REQUEST_REPLACE_IMAGE) {
			// The content Uri is resolved to a file path. An empty path, or no selected block, is
			// ignored.
			String path = ImageDecoder.getPathFromUri(this, data.getData());
			if (!TextUtils.isEmpty(path) && selectedBlock != null) {
				selectedBlock.setJigsawBitmap(path);
				// Pads the list so that set at the block's index cannot go out of range.
				fitBlockPaths(selectedBlock.getBlock_index() + 1);
				blockPaths.set(selectedBlock.getBlock_index(), path);
				// Deselects the block once its photo is in place.
				selectedBlock.setSelected(false);
				jigsawView.invalidate();
			}
		} else if (requestCode == REQUEST_ADD_TEXT || requestCode == REQUEST_EDIT_TEXT) {
			// The text editor returns its style under this key. A missing style changes nothing.
			TextStyle style = (TextStyle) data.getSerializableExtra("result_key_text_sticker_info");
			if (style != null) {
				StickerView2 selected = ratioSelector.getSelectedSticker();
				// An edit with no selected sticker adds a new sticker instead.
				if (requestCode == REQUEST_EDIT_TEXT && selected != null) {
					stickerLayout.updateText(selected, style);
				} else {
					// New text is sized from the smaller frame side.
					stickerLayout.addText(this, style, Math.min(frameWidth, frameHeight));
				}
				ratioSelector.invalidate();
			}
		}
	}

	// ------------------------------------------------------------------ stickers and text

	StickerHolder getSelectedSticker() {
		return stickerLayout.getSelectedSticker();
	}

	@Override
	public void onStickerSelected(StickerView2 sticker) {
		// The text tool bar shows only for a sticker that has a text style; any other sticker, or
		// none, hides it.
		showTextToolBar(this, sticker != null && sticker.getTextStyle() != null);
	}

	@Override
	public void onStickerDeleted(StickerView2 sticker) {
		// Deletion waits for the user to confirm.
		new AlertDialog.Builder(this).setMessage(R.string.confirm_remove)
				.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, sticker))
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onStickerDoubleTapped(StickerView2 sticker) {
		// Only text stickers reopen the editor on a double tap.
		if (sticker == null || sticker.getTextStyle() == null) {
			return;
		}
		editSelectedText(this, sticker.getTextStyle().text, sticker.getTextStyle().gravity);
	}

	/**
	 * A sticker of the sticker panel goes onto the collage.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView sticker = new ImageView(this);
		sticker.setImageResource(stickerResIds[position]);
		// A quarter of the smaller frame side. For example, an 800x600 frame gives a minimum of
		// 150 pixels.
		sticker.setMinimumWidth(Math.min(frameWidth, frameHeight) / 4);
		sticker.setMinimumHeight(Math.min(frameWidth, frameHeight) / 4);
		ratioSelector.addSticker(sticker, frameWidth, frameHeight);
	}

	/**
	 * A sticker picked on a page of the sticker panel goes onto the collage; the recent page then
	 * shows it first.
	 */
	@Override
	public void onStickerSelected(String path) {
		// Sized from the smaller frame side, like text stickers.
		stickerLayout.addImageFromPath(this, path, Math.min(frameWidth, frameHeight));
		recentStickers.setLoading(false);
	}

	/**
	 * Shows or hides the text tool bar.
	 */
	static void showTextToolBar(EditActivity activity, boolean show) {
		activity.textToolPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!show) {
			// Hiding the bar also unchecks its tool buttons.
			activity.toolRadioGroup.clearCheck();
		}
	}

	/**
	 * Opens the text editor again on the selected text sticker.
	 */
	static void editSelectedText(EditActivity activity, String text, int gravity) {
		StickerView2 selected = activity.ratioSelector.getSelectedSticker();
		// Falls back to a new TextStyle when no text sticker is selected.
		TextStyle style = selected != null && selected.getTextStyle() != null ? selected.getTextStyle() : new TextStyle();
		style.text = text;
		style.gravity = gravity;
		TextEditActivity.start(activity, style, REQUEST_EDIT_TEXT);
	}

	// ------------------------------------------------------------------ save and leave

	/**
	 * Worker thread (SaveThread2): the frame with background, blocks and stickers drawn into a
	 * bitmap at the save size and written to GifMaker/ as a JPEG; the UI handler gets message 0.
	 */
	static void saveImage(EditActivity activity, boolean share) {
		// Draws the whole container, including the background, the blocks, the frame foreground
		// and the stickers.
		Bitmap bitmap = BitmapUtils.drawAtSaveSize(activity.jigsawContainer);
		Uri saved = BitmapUtils.saveBitmapToGallery(activity, bitmap);
		// A failed save leaves savedFile at its previous value.
		if (saved != null) {
			activity.savedFile = new File(saved.getPath());
		}
		// Sent whether or not the save succeeded.
		activity.uiHandler.sendEmptyMessage(0);
	}

	/**
	 * After a save: the share preview with the saved collage, and the cross-promo card request.
	 */
	void showSharePreview() {
		// Leaves the SAVE mode that the save button set.
		jigsawView.setJigsawState(EditMode.NORMAL);
		// Without a saved file the preview stays hidden, but the ad is still requested.
		if (savedFile != null) {
			shareImageView.setImageURI(Uri.fromFile(savedFile));
			sharePreview.setVisibility(View.VISIBLE);
			// the preview takes the menu's room, and its panels go with it
			bottomLayout.setVisibility(View.GONE);
		}
		requestTime = System.currentTimeMillis();
		requestShareAd();
	}

	private void requestShareAd() {
		AdContainer.buildWallpaperAd(this, new ShareWallpaperLoadListener(this));
	}

	@Override
	public void onBackPressed() {
		// From the share preview, leaving goes through a save-confirm dialog that can show the
		// interstitial. Otherwise a back-confirm dialog opens.
		if (sharePreview.getVisibility() == View.VISIBLE) {
			DialogFactory.createSaveConfirmDialog(this, new InterstitialShowListener(this)).show();
		} else {
			DialogFactory.createBackConfirmDialog(this).show();
		}
	}

	public void cancelEdit() {
		finish();
		// The exit animation is set right after finish.
		overridePendingTransition(R.anim.scale_down, R.anim.scale_up);
	}

	@Override
	protected void onDestroy() {
		// Closes any popup still showing before the window goes away.
		dismissBlockMenu();
		// Detaches from the download manager so that no callbacks reach the destroyed activity.
		StickerDownloadManager.getInstance().setListener(null);
		StickerDownloadManager.getInstance().clearHandlers();
		super.onDestroy();
		// Releases the interstitial after the activity itself is torn down.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
	}
}
