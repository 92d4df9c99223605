package com.nordetix.gifmaker.edit;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.facebook.ads.InterstitialAd;
import com.nordetix.ad.AdContainer;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.EditItemAdapter;
import com.nordetix.gifmaker.adapter.ResourceImageAdapter;
import com.nordetix.gifmaker.adapter.StickerPanelAdapter;
import com.nordetix.gifmaker.bean.EditOperation;
import com.nordetix.gifmaker.bean.NoCropFilter;
import com.nordetix.gifmaker.bean.Size;
import com.nordetix.gifmaker.fragment.FilterListFragment;
import com.nordetix.gifmaker.fragment.OnFilterSelectedListener;
import com.nordetix.gifmaker.sticker.StickerOverlayController;
import com.nordetix.gifmaker.sticker.text.TextEditActivity;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.gifmaker.utils.DialogFactory;
import com.nordetix.gifmaker.utils.SeekBarHelper;
import com.nordetix.gifmaker.view.WallPaperAdRelativeLayout;
import com.nordetix.jigsaw.bean.FreeImageDst;
import com.nordetix.jigsaw.exception.JigsawException;
import com.nordetix.jigsaw.widget.FreeImageItem;
import com.nordetix.jigsaw.widget.FreeImageSource;
import com.nordetix.jigsaw.widget.FreeImageView;
import com.nordetix.jigsaw.widget.JigsawView;
import com.nordetix.jigsaw.widget.OnBitmapSelectListener;
import com.nordetix.jigsaw.widget.OnEditActionListener;
import com.nordetix.sticker.activity.StickerCateAdapter;
import com.nordetix.sticker.activity.StoreActivity;
import com.nordetix.sticker.callback.StringCallback;
import com.nordetix.sticker.database.StickerDbManager;
import com.nordetix.sticker.list.StickerFolderFragment;
import com.nordetix.sticker.model.ResourceStickerItem;
import com.nordetix.sticker.model.StickerHolder;
import com.nordetix.sticker.model.StickerItem;
import com.nordetix.sticker.widget.OnStickerClickListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerView2;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Free collage editor: the picked photos lie freely on a background in a frame of the chosen
 * ratio, under a sticker layer; each photo is dragged, pinched and turned by hand. Started by the
 * photo picker in "free" mode with the photos as extra "extra_image_paths".
 */
public class FreeEditActivity extends AppCompatActivity implements OnFilterSelectedListener, OnStickerClickListener,
		OnEditActionListener, OnBitmapSelectListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, StringCallback {

	static final int REQUEST_ADD_TEXT = 3;
	static final int REQUEST_EDIT_TEXT = 4;

	FreeImageView freeEditView;
	View backgroundView;
	View frameView;
	RadioGroup bottomTabGroup;
	RadioGroup topTabGroup;
	RadioGroup ratioGroup;
	RadioGroup toolRadioGroup;
	View toolsPanel, subPanel, editContainer, loadingView, overlayView;
	View stickerPanel, backgroundPanel, filterPanel, textToolPanel, sharePreview;
	ImageView shareImageView;
	WallPaperAdRelativeLayout shareView;
	StickerView stickerView;
	StickerOverlayController stickerLayer;
	StickerPanelAdapter stickerAdapter;
	StickerCateAdapter cateAdapter;
	EditItemAdapter itemAdapter;

	int[] backgroundResIds = { R.color.grid_bg_white, R.drawable.template_null, R.color.grid_bg_black,
			R.color.grid_bg_pink, R.color.grid_bg_blue, R.color.grid_bg_green, R.drawable.grid_bg_image_1,
			R.drawable.grid_bg_image_2, R.drawable.grid_bg_image_3 };
	int[] stickerResIds = { R.drawable.grid_sticker_1, R.drawable.grid_sticker_2, R.drawable.grid_sticker_3,
			R.drawable.grid_sticker_4 };
	EditOperation[] items = EditOperation.getEditOperations();
	EditOperation selectedItem;
	int selectedIndex = -1;
	int editMode;
	/**
	 * The photos from the picker, placed once the edit area has its size.
	 */
	List<String> editSource;
	int currentRatio = 11;
	int frameWidth, frameHeight;
	/**
	 * The next filter pick goes to the selected photo only (set from the photo tools).
	 */
	boolean filterSelectedOnly;
	BitmapFlipper bitmapFlipper = new BitmapFlipper();
	File savedFile;

	boolean isSelectMode, tabClickArmed, tabWasChecked;

	Handler handler = new FreeEditHandler(this);

	InterstitialAd goHomeInterstitialAd;
	long shareAdRequestTime, shareAdLoadedTime, shareAdDisplayTime, shareAdClickTime, shareAdDismissTime,
			shareAdErrorTime, nativeAdRequestTime, nativeAdLoadedTime, shownTime, startTime, requestTime, clickedTime;
	String shareAdId = "C_ShareInterstitial";
	String shareAdPlacement = "C_ShareInterstitial";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_edit);
		startTime = System.currentTimeMillis();
		editSource = getIntent().getStringArrayListExtra("extra_image_paths");
		if (editSource == null) {
			editSource = new ArrayList<String>();
		}
		initViews();
		goHomeInterstitialAd = new InterstitialAd(this, shareAdId);
		goHomeInterstitialAd.setAdListener(new FreeEditAdListener(this));
		shareAdRequestTime = System.currentTimeMillis();
		goHomeInterstitialAd.loadAd();
		editContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener2(this));
	}

	private void initViews() {
		editContainer = findViewById(R.id.edit_area);
		frameView = findViewById(R.id.jigsawviewContainer);
		backgroundView = findViewById(R.id.backgroundView);
		freeEditView = (FreeImageView) findViewById(R.id.free);
		freeEditView.setOnFreeImageClickListener(this);
		loadingView = findViewById(R.id.progressBarContaner);
		overlayView = findViewById(R.id.progressBarShow);
		sharePreview = findViewById(R.id.grid_share_preview);
		shareImageView = (ImageView) findViewById(R.id.grid_share_image);
		shareView = (WallPaperAdRelativeLayout) findViewById(R.id.wallpaper_ad);
		findViewById(R.id.share_more).setOnClickListener(this);
		findViewById(R.id.btn_page_title_left).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.reset).setOnClickListener(this);

		topTabGroup = (RadioGroup) findViewById(R.id.tabs);
		topTabGroup.setOnCheckedChangeListener(this);
		RadioTabClickListener topTabClickListener = new RadioTabClickListener(this);
		for (int i = 0; i < topTabGroup.getChildCount(); i++) {
			topTabGroup.getChildAt(i).setOnClickListener(topTabClickListener);
		}
		ratioGroup = (RadioGroup) findViewById(R.id.ratioGroup);
		ratioGroup.setOnCheckedChangeListener(this);

		stickerPanel = findViewById(R.id.grid_sticker_panel);
		stickerAdapter = new StickerPanelAdapter(this, stickerResIds, 8);
		((GridView) findViewById(R.id.gv_stickers)).setAdapter(stickerAdapter);
		((GridView) findViewById(R.id.gv_stickers)).setOnItemClickListener(this);
		((HListView) findViewById(R.id.hlv_cates)).setOnItemClickListener(new StickerCateClickListener(this));
		findViewById(R.id.ib_store).setOnClickListener(this);

		toolsPanel = findViewById(R.id.tune_bar);
		subPanel = findViewById(R.id.free_sub_panel);
		itemAdapter = new EditItemAdapter(this, items);
		((HListView) findViewById(R.id.grid_edit_items)).setAdapter(itemAdapter);
		((HListView) findViewById(R.id.grid_edit_items)).setOnItemClickListener(new FreeEditItemClickListener(this));
		findViewById(R.id.free_apply).setOnClickListener(new ApplyFreeImageClickListener(this));
		findViewById(R.id.filter_line).setOnClickListener(this);
		findViewById(R.id.free_done).setOnClickListener(new ModeTwoClickListener(this));
		findViewById(R.id.free_edit_items).setOnClickListener(new TemplateOneClickListener(this));
		findViewById(R.id.free_select_mode).setOnClickListener(new EditModeClickListener(this));

		backgroundPanel = findViewById(R.id.backgroundListView);
		((HListView) backgroundPanel).setAdapter(new ResourceImageAdapter(this, backgroundResIds));
		((HListView) backgroundPanel).setOnItemClickListener(new BackgroundItemClickListener(this));
		filterPanel = findViewById(R.id.filterContainer);

		textToolPanel = findViewById(R.id.edit_text_tool);
		toolRadioGroup = (RadioGroup) findViewById(R.id.text_tool_radiogroup);
		BottomBarClickListener bottomBarClickListener = new BottomBarClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(bottomBarClickListener);
		findViewById(R.id.btn_edit_text).setOnClickListener(bottomBarClickListener);

		bottomTabGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
		bottomTabGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
		for (int i = 0; i < bottomTabGroup.getChildCount(); i++) {
			bottomTabGroup.getChildAt(i).setOnClickListener(bottomBarClickListener);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.save) {
			hideEditPanels();
			stickerView.clearSelection();
			loadingView.setVisibility(View.VISIBLE);
			overlayView.setVisibility(View.VISIBLE);
			new SaveThread(this).start();
		} else if (id == R.id.btn_page_title_left) {
			onBackPressed();
		} else if (id == R.id.reset) {
			String[] choices = { getString(R.string.free_reset), getString(R.string.free_restore) };
			new AlertDialog.Builder(this).setItems(choices, new FreeEditDialogClickListener(this)).show();
		} else if (id == R.id.filter_line) {
			hideEditPanels();
			showFilterPanel();
			filterSelectedOnly = true;
		} else if (id == R.id.share_more && savedFile != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		} else if (id == R.id.ib_store) {
			startActivity(new Intent(this, StoreActivity.class).putExtra(StoreActivity.EXTRA_TYPE, 1));
		}
	}

	/**
	 * The sticker panel's categories: the built-in stickers first, then the downloaded ones (read
	 * again on coming back, e.g. from the store).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StickerItem builtIn = new ResourceStickerItem(stickerResIds[0]);
		builtIn.setStickerId(Integer.MAX_VALUE);
		builtIn.setDownloaded(true);
		List<StickerItem> cates = new ArrayList<StickerItem>();
		cates.add(builtIn);
		cateAdapter = new StickerCateAdapter(this, cates);
		cateAdapter.addStickers(StickerDbManager.getInstance(this).queryDownloaded(1));
		((HListView) findViewById(R.id.hlv_cates)).setAdapter(cateAdapter);
	}

	// ------------------------------------------------------------------ photos

	/**
	 * The edit area has its size: the frame is fitted to the ratio, the sticker layer laid over
	 * it, and the photos placed in a grid of cells across the frame (ImageLoadThread decodes them).
	 */
	void initEditArea(List<String> paths) {
		fitFrame();
		stickerView = new StickerView(this, frameWidth);
		((ViewGroup) frameView).addView(stickerView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		stickerView.setOnStickerClickListener(this);
		stickerLayer = new StickerOverlayController(stickerView, this);

		List<FreeImageSource> sources = new ArrayList<FreeImageSource>();
		int columns = (int) Math.ceil(Math.sqrt(paths.size()));
		int rows = columns == 0 ? 0 : (paths.size() + columns - 1) / columns;
		Size size = new Size(frameWidth, frameHeight);
		for (int i = 0; i < paths.size(); i++) {
			int column = i % columns;
			int row = i / columns;
			float[] ltrb = { (column + 0.1f) / columns, (row + 0.1f) / rows, (column + 0.9f) / columns,
					(row + 0.9f) / rows };
			sources.add(new FreeImageSource(paths.get(i), new FreeImageDst(size, ltrb, 0)));
		}
		freeEditView.loadFreeImages(sources, frameWidth, frameHeight, this);
	}

	/**
	 * The largest frame of the current ratio that fits the edit area, centred in it.
	 */
	private void fitFrame() {
		int[] size = JigsawView.fitFrame(frameView, currentRatio, editContainer.getWidth(), editContainer.getHeight());
		frameWidth = size[0];
		frameHeight = size[1];
	}

	@Override
	public void onEditEnd() {
		showProgress();
	}

	@Override
	public void onEditStart() {
		hideProgress();
	}

	/**
	 * A tap on a photo: it is on top and selected now, and its tools come up.
	 */
	@Override
	public void onBitmapSelected(String path, Bitmap bitmap, float rawX, float rawY) {
		if (!toolsPanel.isShown()) {
			showEditItems();
		}
	}

	void showProgress() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		loadingView.setVisibility(View.GONE);
	}

	// ------------------------------------------------------------------ photo tools

	void showEditItems() {
		hideEditPanels();
		isSelectMode = false;
		itemAdapter.setSelectMode(false);
		itemAdapter.notifyDataSetChanged();
		toolsPanel.setVisibility(View.VISIBLE);
		subPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * Back to the main tabs: the photo tools close and select mode ends.
	 */
	void showMainPanel() {
		isSelectMode = false;
		itemAdapter.setSelectMode(false);
		hideEditTools();
	}

	void hideEditTools() {
		toolsPanel.setVisibility(View.GONE);
		subPanel.setVisibility(View.GONE);
	}

	void clearSelection() {
		selectedItem = null;
		selectedIndex = -1;
		itemAdapter.setSelectedIndex(selectedIndex);
		itemAdapter.notifyDataSetChanged();
	}

	/**
	 * Before the chosen item is applied, the sticker selection and its text tools let go.
	 */
	void prepareApply() {
		stickerView.clearSelection();
		setPanelVisible(this, false);
	}

	/**
	 * The chosen item acts on the photo.
	 */
	static void applyFreeImage(FreeEditActivity activity, FreeImageItem image) {
		if (image != null && activity.selectedItem != null) {
			activity.applyItem(activity.selectedItem, image);
		}
	}

	/**
	 * Select mode: the tapped item acts on the selected photo at once.
	 */
	static void selectItemForEdit(FreeEditActivity activity, EditOperation item) {
		activity.selectedItem = item;
		FreeImageItem image = activity.freeEditView.getSelectedFreeImage();
		if (image != null) {
			activity.applyItem(item, image);
		}
	}

	/**
	 * The tapped item is chosen; Apply puts it on the photo.
	 */
	static void selectItem(FreeEditActivity activity, EditOperation item) {
		activity.stickerView.clearSelection();
	}

	/**
	 * Turn a quarter, mirror, or put the photo back where it was first placed.
	 */
	private void applyItem(EditOperation item, FreeImageItem image) {
		switch (item.getOperationId()) {
		case EditOperation.ID_ROTATE_90:
			image.rotate(90);
			break;
		case EditOperation.ID_MIRROR_HOR:
			image.setBitmap(bitmapFlipper.flip(image.getBitmap(), 0));
			break;
		case EditOperation.ID_MIRROR_VER:
			image.setBitmap(bitmapFlipper.flip(image.getBitmap(), 1));
			break;
		default:
			try {
				image.reload(image.getImagePath(), frameWidth, frameHeight);
			} catch (JigsawException e) {
				e.printStackTrace();
			}
			break;
		}
		freeEditView.invalidate();
	}

	// ------------------------------------------------------------------ tabs and panels

	/**
	 * The top tabs (sticker, ratio) open their panels; the ratio buttons resize the frame.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == ratioGroup) {
			applyRatio(checkedId);
		} else {
			switchTab(checkedId);
			tabWasChecked = false;
		}
	}

	private void applyRatio(int checkedId) {
		if (checkedId == R.id.ratio34) {
			currentRatio = 34;
			SeekBarHelper.onRatio3x4(this);
		} else if (checkedId == R.id.ratio43) {
			currentRatio = 43;
			SeekBarHelper.onRatio4x3(this);
		} else if (checkedId == R.id.ratio916) {
			currentRatio = 916;
			SeekBarHelper.onRatio9x16(this);
		} else if (checkedId == R.id.ratio169) {
			currentRatio = 169;
			SeekBarHelper.onRatio16x9(this);
		} else {
			currentRatio = 11;
			SeekBarHelper.onRatio1x1(this);
		}
		fitFrame();
		stickerView.setRatio(currentRatio);
	}

	/**
	 * A tab: its panel shows (or hides, when it already shows). Text opens the text editor. A tab
	 * that is not checked opens nothing: RadioGroup.clearCheck reports the old tab once more.
	 */
	void switchTab(int viewId) {
		View tab = findViewById(viewId);
		if (!(tab instanceof CompoundButton) || !((CompoundButton) tab).isChecked()) {
			return;
		}
		if (viewId == R.id.text) {
			startActivityForResult(new Intent(this, TextEditActivity.class), REQUEST_ADD_TEXT);
			handler.sendEmptyMessage(2);
			return;
		}
		View panel = null;
		if (viewId == R.id.background) {
			panel = backgroundPanel;
		} else if (viewId == R.id.filter) {
			panel = filterPanel;
		} else if (viewId == R.id.sticker) {
			panel = stickerPanel;
		} else if (viewId == R.id.ratio) {
			panel = ratioGroup;
		}
		if (panel == null) {
			return;
		}
		// the filter tab takes over the filter panel that the photo tools opened for one photo
		boolean showing = panel.getVisibility() == View.VISIBLE && !(panel == filterPanel && filterSelectedOnly);
		hideEditPanels();
		if (panel != stickerPanel && panel != ratioGroup) {
			topTabGroup.clearCheck();
		}
		if (!showing) {
			if (panel == filterPanel) {
				showFilterPanel();
				filterSelectedOnly = false;
			} else {
				panel.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showFilterPanel() {
		if (getSupportFragmentManager().findFragmentById(R.id.filterContainer) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.filterContainer, new FilterListFragment())
					.commitNowAllowingStateLoss();
		}
		filterPanel.setVisibility(View.VISIBLE);
	}

	void hideStickerPanel() {
		stickerPanel.setVisibility(View.GONE);
		stickerAdapter.setExpanded(false);
		if (topTabGroup.getCheckedRadioButtonId() == R.id.sticker) {
			topTabGroup.clearCheck();
		}
	}

	void hideRatioPanel() {
		ratioGroup.setVisibility(View.GONE);
		if (topTabGroup.getCheckedRadioButtonId() == R.id.ratio) {
			topTabGroup.clearCheck();
		}
	}

	/**
	 * The sticker tab lets go: its panel closes.
	 */
	void deselectSticker() {
		hideStickerPanel();
	}

	void hideEditPanels() {
		ratioGroup.setVisibility(View.GONE);
		stickerPanel.setVisibility(View.GONE);
		backgroundPanel.setVisibility(View.GONE);
		filterPanel.setVisibility(View.GONE);
		textToolPanel.setVisibility(View.GONE);
		hideEditTools();
	}

	/**
	 * Back to editing after a save: the share preview goes, and the tabs and panels come back.
	 */
	void updateToolbar() {
		sharePreview.setVisibility(View.GONE);
		setTabsVisible(View.VISIBLE);
	}

	/**
	 * The tabs and the panel slot, which give their room to the share preview.
	 */
	private void setTabsVisible(int visibility) {
		topTabGroup.setVisibility(visibility);
		findViewById(R.id.free_panel_slot).setVisibility(visibility);
		bottomTabGroup.setVisibility(visibility);
	}

	void refreshPreview() {
		freeEditView.invalidate();
		stickerLayer.refresh();
	}

	/**
	 * Start over: every photo back in its first place as it was picked, no stickers, white
	 * background.
	 */
	void resetEdit() {
		for (FreeImageItem image : new ArrayList<FreeImageItem>(freeImagesOf(freeEditView))) {
			try {
				image.reload(image.getImagePath(), frameWidth, frameHeight);
			} catch (JigsawException e) {
				e.printStackTrace();
			}
		}
		stickerView.clearStickers();
		backgroundView.setBackgroundColor(Color.WHITE);
	}

	/**
	 * The photos as they were picked (filters and mirrors undone), each where it lies now.
	 */
	void restoreEdit() {
		for (FreeImageItem image : freeImagesOf(freeEditView)) {
			Bitmap bitmap = image.getBitmap();
			Bitmap original = BitmapUtils.decodeSampledBitmap(image.getImagePath(), bitmap.getWidth(), bitmap.getHeight());
			if (original != null) {
				image.setBitmap(original);
			}
		}
	}

	private static List<FreeImageItem> freeImagesOf(FreeImageView view) {
		List<FreeImageItem> images = new ArrayList<FreeImageItem>();
		for (int i = 0; i < view.getFreeImageCount(); i++) {
			images.add(view.getFreeImage(i));
		}
		return images;
	}

	// ------------------------------------------------------------------ filters

	@Override
	public void onFilterSelected(NoCropFilter filter) {
		if (filterSelectedOnly && freeEditView.getSelectedFreeImage() != null) {
			new ApplyFilterToSelectedTask(this).execute(new NoCropFilter[] { filter });
		} else {
			new ApplyFilterToAllTask(this).execute(new NoCropFilter[] { filter });
		}
	}

	// ------------------------------------------------------------------ stickers and text

	StickerHolder getSelectedSticker() {
		return stickerLayer.getSelectedSticker();
	}

	@Override
	public void onStickerSelected(StickerView2 sticker) {
		setPanelVisible(this, sticker != null && sticker.getTextStyle() != null);
	}

	@Override
	public void onStickerDeleted(StickerView2 sticker) {
		new AlertDialog.Builder(this).setMessage(R.string.confirm_remove)
				.setPositiveButton(R.string.ok, new DeleteStickerDialogListener(this, sticker))
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onStickerDoubleTapped(StickerView2 sticker) {
		updateTextSticker(this, sticker.getTextStyle().text, sticker.getTextStyle().gravity);
	}

	/**
	 * A sticker of the sticker panel goes onto the collage.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView sticker = new ImageView(this);
		sticker.setImageResource(stickerResIds[position]);
		sticker.setMinimumWidth(Math.min(frameWidth, frameHeight) / 4);
		sticker.setMinimumHeight(Math.min(frameWidth, frameHeight) / 4);
		stickerView.addSticker(sticker, frameWidth, frameWidth);
	}

	/**
	 * A category of the sticker panel: a downloaded one shows its stickers (and counts as seen),
	 * the built-in one (no folder) the built-in grid.
	 */
	void showStickerCate(StickerItem cate) {
		Fragment fragment = StickerFolderFragment.newInstance(cate);
		findViewById(R.id.gv_stickers).setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		findViewById(R.id.sticker_view_container).setVisibility(fragment == null ? View.GONE : View.VISIBLE);
		if (fragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.sticker_view_container, fragment).commitAllowingStateLoss();
			StickerDbManager.getInstance(this).markLooked(cate.getStickerId());
			cate.setDownloaded(true);
			cateAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A sticker of a downloaded category goes onto the collage.
	 */
	@Override
	public void onResult(String path) {
		stickerLayer.addImageFromPath(this, path, frameWidth);
	}

	/**
	 * Shows or hides the text tool bar.
	 */
	static void setPanelVisible(FreeEditActivity activity, boolean show) {
		if (show) {
			// the text tool bar shares the panels' slot: the photo tools and the tabs' panels close
			activity.hideEditPanels();
			activity.topTabGroup.clearCheck();
		}
		activity.textToolPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!show) {
			activity.toolRadioGroup.clearCheck();
		}
	}

	/**
	 * Opens the text editor again on the selected text sticker.
	 */
	static void updateTextSticker(FreeEditActivity activity, String text, int gravity) {
		StickerView2 selected = activity.stickerView.getSelectedSticker();
		TextStyle style = selected != null && selected.getTextStyle() != null ? selected.getTextStyle() : new TextStyle();
		style.text = text;
		style.gravity = gravity;
		TextEditActivity.start(activity, style, REQUEST_EDIT_TEXT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_ADD_TEXT || requestCode == REQUEST_EDIT_TEXT) {
			TextStyle style = (TextStyle) data.getSerializableExtra("result_key_text_sticker_info");
			if (style != null) {
				StickerView2 selected = stickerView.getSelectedSticker();
				if (requestCode == REQUEST_EDIT_TEXT && selected != null) {
					stickerLayer.updateText(selected, style);
				} else {
					stickerLayer.addText(this, style, frameWidth);
				}
				stickerView.invalidate();
			}
		}
	}

	// ------------------------------------------------------------------ save and leave

	/**
	 * Worker thread (SaveThread): the frame with background, photos and stickers drawn into a
	 * bitmap at the save size and written to GifMaker/ as a JPEG; the handler then takes the
	 * overlay down (message 1) and finishes the save (message 0).
	 */
	static void saveImage(FreeEditActivity activity, boolean share) {
		Bitmap bitmap = com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils.drawAtSaveSize(activity.frameView);
		Uri saved = com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils.saveBitmapToGallery(activity, bitmap);
		if (saved != null) {
			activity.savedFile = new File(saved.getPath());
		}
		activity.handler.obtainMessage(1, View.GONE, 0).sendToTarget();
		activity.handler.sendEmptyMessage(0);
	}

	/**
	 * After a save: the share preview with the saved collage, and the cross-promo card request.
	 */
	void onSaveComplete() {
		if (savedFile != null) {
			shareImageView.setImageURI(Uri.fromFile(savedFile));
			sharePreview.setVisibility(View.VISIBLE);
			setTabsVisible(View.GONE);
		}
		requestTime = System.currentTimeMillis();
		nativeAdRequestTime = requestTime;
		AdContainer.buildWallpaperAd(this, new FreeEditWallpaperCallback(this));
	}

	/**
	 * Going home asks first; yes shows the interstitial when one is ready and closes the editor.
	 */
	@Override
	public void onBackPressed() {
		DialogFactory.createSaveConfirmDialog(this, new GoHomeAdCallback(this)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (goHomeInterstitialAd != null) {
			goHomeInterstitialAd.destroy();
		}
	}
}
