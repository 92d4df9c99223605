/*
 * Home screen that shows the templates as paged icon grids with dot indicators, a navigation
 * drawer menu and an app-center action item. onCreate turns the template names in the raw batches
 * XML into Template objects and builds one four-column GridView per page. It then wires the pager,
 * indicators and drawer to listener classes that call back into its package-private fields and
 * methods, such as viewPager, templates, selectedView, updateIndicators and startEdit. It also
 * counts launches to decide when to show a rating dialog. Two back presses within two seconds exit
 * the app.
 */
package com.nordetix.gifmaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.gifmaker.adapter.IconTextAdapter;
import com.nordetix.gifmaker.adapter.PageAdapter;
import com.nordetix.gifmaker.adapter.TemplatePageAdapter;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.edit.EditActivity;
import com.nordetix.gifmaker.font.FontInitializer;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.ActivityUtils;
import com.nordetix.gifmaker.utils.DialogFactory;
import com.nordetix.gifmaker.utils.TemplateXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTemplateActivity extends BaseActivity {
	
	private final String tag = "SelectTemplateActivity";
	private DrawerLayout drawerLayout;
	private ListView menuList;
	private ActionBarDrawerToggle drawerToggle;
	private IconTextAdapter adapter;
	/**
	 * Drawer row labels and icons. Their order fixes the positions MenuItemClickListener switches
	 * on, so both arrays must stay in step.
	 */
	private int[] menuNames = { R.string.baby_face_rate, R.string.share, R.string.push_feedback,
			R.string.browser_invite, R.string.follow_insta };
	private int[] menuIcons = { R.drawable.img_menu_rate, R.drawable.img_menu_share,
			R.drawable.img_menu_email, R.drawable.img_menu_invite, R.drawable.img_menu_insta };

	/**
	 * Templates in XML order. TemplateItemClickListener looks one up from the page and cell, and
	 * onDestroy clears the list and sets it to null.
	 */
	List<Template> templates;
	private ArrayList<GridView> pageViews;
	ViewPager viewPager;
	private PageAdapter pagerAdapter;
	private List<ImageView> indicators;
	LinearLayout indicatorLayout;
	/**
	 * Grid cell that last got the highlighted background. TemplateItemClickListener resets it to
	 * the normal look before it highlights a new cell.
	 */
	View selectedView = null;
	/**
	 * Time of the last back press that showed the exit toast, in milliseconds. It starts at 0, so
	 * the first press shows the toast.
	 */
	private long lastBackPressTime;
	static int counter = 0;
	/**
	 * Height of the first grid page, measured once by TemplateGridLayoutListener.
	 */
	static int gridViewHeight = 0;
	GridView firstPage;
	private TemplateGridLayoutListener gridLayoutListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_template);
		FontInitializer.getInstance().init(getApplicationContext());
		loadTemplates();
		initViews();
		// Each launch raises the "time" count in EvaluationInfo before reading it back. The rating
		// dialog appears while "type" is 0 and the new count is even and above 3, so on launches
		// 4, 6, 8 and so on.
		SharedPreferences sp = getSharedPreferences("EvaluationInfo", MODE_PRIVATE);
		int type = sp.getInt("type", 0);
		int time = sp.getInt("time", 0);
		Editor editor = sp.edit();
		editor.putInt("time", time + 1);
		editor.commit();
		time = sp.getInt("time", 0);
		if (type == 0&&time>3&&time%2==0) {
			if(evaluationDialog == null){
				evaluationDialog = DialogFactory.createEvaluationDialog(this);
				evaluationDialog.show();
			} else if(!evaluationDialog.isShowing()){
				evaluationDialog.show();
			}
		}
	}
	private AlertDialog evaluationDialog;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState after onCreate's state restore makes the drawer indicator match whether the
		// drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
		Log.e(tag, ".....onConfigurationChanged");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The app-center item opens the HTML app list. Otherwise the drawer toggle may handle the
		// home button, and only items that neither handles reach the superclass.
		if (item.getItemId() == R.id.menu_item_app_center) {
			startActivity(new Intent(this, MoreApplicationsHtmlActivity.class));
			ActivityUtils.trackMoreApps(this);
		} else if (drawerToggle.onOptionsItemSelected(item)) {
			ActivityUtils.trackDrawerMenu(this);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_template, menu);
		// The app-center item shows a custom action view, and its inner ImageButton gets its own
		// listener, which starts AndroidApplicationsActivity instead of the HTML activity used in
		// onOptionsItemSelected.
		View view = ((RelativeLayout) menu.findItem(R.id.menu_item_app_center).getActionView()).findViewById(R.id.appsButton);
		((ImageButton) view).setOnClickListener(new AppsButtonListener(this));
		return true;
	}

	private void loadTemplates() {
		templates = new ArrayList<>();
		// Only the names come from batches. Each name is then looked up as a drawable and as an
		// xml resource id in this package. A null or empty name list leaves templates empty.
		List<String> names = TemplateXmlUtils.parseTemplateNames(this, R.raw.batches);
		String packageName = getPackageName();
		if (names != null && names.size() > 0) {
			for (int i = 0; i < names.size(); i++) {
				Template temp = new Template();
				String name = names.get(i);
				temp.setTemplate_name(name);
				int imgId = TemplateXmlUtils.getResourceId(packageName, "drawable", name);
				temp.setTemplate_img_id(imgId);
				int pontId = TemplateXmlUtils.getResourceId(packageName, "xml", name);
				temp.setTemplate_point_id(pontId);
				templates.add(temp);
			}
		}

	}

	@SuppressLint("NewApi")
	private void initViews() {
		if (Build.VERSION.SDK_INT >= 11) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setTitle(R.string.drawer_menu);
			getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.actionbar_background));
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The activity is passed twice: once as the owner the toggle keeps, and once as the
		// Activity its superclass needs.
		drawerToggle = new SelectTemplateDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.open_drawer, R.string.close_drawer);
		drawerLayout.setDrawerListener(drawerToggle);
		menuList = (ListView) findViewById(R.id.left_drawer);
		adapter = new IconTextAdapter(this, menuNames, menuIcons);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));

		AppConstants.initTextSize();
		// one extra cell on the first page besides the templates
		int pageCount = (int) Math.ceil((templates.size() + 1) / AppConstants.textScale);
		Log.e(tag, ".....pageCount=" + pageCount);
		pageViews = new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			GridView grid = new GridView(this);
			if(i==0){
				firstPage=grid;
			}
			// Each grid gets 10 dp spacing, single choice, four columns, and a listener and an
			// adapter that both know its page index i.
			grid.setHorizontalSpacing(TemplateXmlUtils.dpToPx(this, 10));
			grid.setVerticalSpacing(TemplateXmlUtils.dpToPx(this, 10));
			grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
			grid.setOnItemClickListener(new TemplateItemClickListener(this, i));
			grid.setAdapter(new TemplatePageAdapter(this, templates, i));
			grid.setNumColumns(4);
			grid.setSelector(R.drawable.img_selector);
			pageViews.add(grid);
		}

		viewPager = (ViewPager) findViewById(R.id.template_pager);
		// Selecting a page repaints the indicator dots through TemplatePageListener.
		viewPager.setOnPageChangeListener(new TemplatePageListener(this));
		pagerAdapter = new PageAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		// These indicator layout params are given to TemplateGridLayoutListener further down.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();

		indicators = new ArrayList<>();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.page_indicator_undefined);
			imageView.setOnClickListener(new IndicatorClickListener(this, i));
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.rightMargin = TemplateXmlUtils.dpToPx(this, 10);
			imageView.setLayoutParams(imageParams);
			indicatorLayout.addView(imageView);
			indicators.add(imageView);
		}
		// Called once here so page 0's dot is marked before any page change.
		updateIndicators();

		gridLayoutListener = new TemplateGridLayoutListener(this, params);
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(gridLayoutListener);
	}

	/**
	 * Marks the dot of the current pager item as defined and all other dots as undefined. It reads
	 * viewPager, so calling it after onDestroy has nulled the pager throws.
	 */
	final void updateIndicators() {
		if (indicators != null && indicators.size() > 0) {
			for (int i = 0; i < indicators.size(); i++) {
				ImageView imageView = indicators.get(i);
				if (i == viewPager.getCurrentItem()) {
					imageView.setImageResource(R.drawable.page_indicator_defined);
				} else {
					imageView.setImageResource(R.drawable.page_indicator_undefined);
				}
			}
		}
		Log.e(tag, "....page = " + viewPager.getCurrentItem());
	}

	/**
	 * Language code of the current resource locale, for example "en", used in the feedback mail
	 * body.
	 */
	final String getLanguageCode() {
		Configuration cfg = getResources().getConfiguration();
		return cfg.locale.getLanguage();
	}

	/**
	 * Version name from this package's PackageInfo, or an empty string if the lookup throws
	 * NameNotFoundException.
	 */
	final String getAppVersion() {
		PackageManager manager = getPackageManager();
		String versionName = "";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * The template travels as an intent extra, so Template has to be Serializable or Parcelable
	 * for this putExtra call to compile.
	 */
	final void startEdit(Template template) {
		Intent intent = new Intent(SelectTemplateActivity.this, EditActivity.class);
		intent.putExtra("template", template);
		startActivity(intent);
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(tag, ".....onDestroy");
		 if(templates!=null){
			 templates.clear();
			 templates = null;
			 Log.e(tag, ".....clear template");
		 }
		// The layout listener must be removed from the same pager it was added to, so this happens
		// before viewPager is set to null.
		if (viewPager != null) {
			viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(gridLayoutListener);
			gridLayoutListener = null;
			viewPager = null;
		}
		// The shared image cache in MyApplication is cleared whenever this screen is destroyed.
		MyApplication.imageCache.clearCache();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// a second back press within two seconds exits the app
			long current = System.currentTimeMillis();
			// For example, with presses at 10000 and 11500 ms, the first shows the toast and
			// stores 10000, and the second comes 1500 ms later and calls exitApp.
			if ((current - lastBackPressTime) > 2000) {
				Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
				lastBackPressTime = current;
				return true;
			} else {
				((MyApplication) getApplication()).exitApp();
			}
			// After exitApp, the back event still goes on to super.onKeyDown.
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
