/*
 * Runs the home screen: a toolbar with a navigation drawer, a three-page pager fed by
 * StickerPagerAdapter, and receivers for app installs and removals. On a first creation it starts
 * PreloadThread and, unless opened from a save, launches SplashActivity for a result. The fromSave
 * extra is handled after creation (posted to the pager) and again in onNewIntent; both paths open
 * page 2 and refresh its GIF list. The resumeRefresh flag makes the next onResume reload page 0's
 * plugin list once. Back closes the drawer first, then leaves the GIF list's edit mode, and only
 * then exits the app.
 */
package com.nordetix.gifmaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.ActivityUtils;
import com.nordetix.gifmaker.utils.DialogFactory;
import com.nordetix.gifmaker.utils.PrefsUtils;
import com.nordetix.sticker.adapter.StickerPagerAdapter;
import com.nordetix.sticker.list.GifListFragment;
import com.nordetix.sticker.list.PluginListFragment;

import java.util.Arrays;

/**
 * The launcher: shows the splash for a result, then the home screen with its drawer and three tabs
 * (GIF plugins, live wallpapers, my GIFs).
 */
public class MainPicActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static String gifTag = "gif";
    public static String pipTag = "pip";
    public static String livePaperTag = "livePaper";
    /**
     * Key of a boolean extra; when true, the splash is skipped and the GIF page is opened and
     * refreshed.
     */
    public static String fromSaveExtra = "fromSave";

    private static final int REQUEST_SPLASH = 1;

    public boolean isInitialized;
    /**
     * One-shot flag: onResume clears it before reloading the plugin list, so each set causes a
     * single reload.
     */
    boolean resumeRefresh;
    TabLayout tabLayout;
    private ViewPager viewPager;
    private StickerPagerAdapter adapter;
    private DrawerLayout drawerLayout;
    private PackageAddedReceiver addedReceiver;
    private PackageRemovedReceiver removedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_main_pic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_new);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.navigation_drawer)).setNavigationItemSelectedListener(this);

        // Page order matters: getCachedFragment(0) is cast to PluginListFragment and
        // getCachedFragment(2) to GifListFragment.
        adapter = new StickerPagerAdapter(getSupportFragmentManager(), Arrays.asList(
                getString(R.string.tab_sticker), getString(R.string.tab_live_paper), getString(R.string.tab_photo)));
        viewPager = (ViewPager) findViewById(R.id.id_main_viewpager);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both other pages alive from any current page, so
        // neither is torn down while another tab is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = (TabLayout) findViewById(R.id.id_main_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        addedReceiver = new PackageAddedReceiver(this);
        removedReceiver = new PackageRemovedReceiver(this);
        // Package broadcasts carry a package: data URI, and a filter without that data scheme
        // would not match them.
        registerReceiver(addedReceiver, packageFilter(Intent.ACTION_PACKAGE_ADDED));
        registerReceiver(removedReceiver, packageFilter(Intent.ACTION_PACKAGE_REMOVED));

        PrefsUtils.putLong(this, "prefs", "LAST_LAUNCH_TIME", System.currentTimeMillis());
        // A null state means a fresh start rather than a recreation, so the preload and the splash
        // run once per launch.
        if (savedInstanceState == null) {
            new PreloadThread(this).start();
            if (!getIntent().getBooleanExtra(fromSaveExtra, false)) {
                startActivityForResult(new Intent(this, SplashActivity.class), REQUEST_SPLASH);
            }
        }
        isInitialized = true;
        // The pager makes its pages once it is attached to the window.
        if (savedInstanceState == null) viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Reads getIntent() when the runnable runs, so it sees an intent replaced by
                // onNewIntent in the meantime.
                handleSave(getIntent());
            }
        });
    }

    private static IntentFilter packageFilter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current, so later reads see this intent and not the one that created
        // the activity.
        setIntent(intent);
        handleSave(intent);
    }

    /** Back from a save: the GIF tab shows the new GIF and asks for a rating. */
    private void handleSave(Intent intent) {
        if (intent.getBooleanExtra(fromSaveExtra, false)) {
            viewPager.setCurrentItem(2);
            // Runs the pager's pending fragment transactions now, so the fragment for page 2 can
            // be found straight after switching to it.
            getSupportFragmentManager().executePendingTransactions();
            GifListFragment gifList = (GifListFragment) adapter.getCachedFragment(2);
            // Null when page 2 has no fragment yet; the refresh is then skipped.
            if (gifList != null) {
                gifList.refreshImages(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRefresh) {
            resumeRefresh = false;
            PluginListFragment plugins = (PluginListFragment) adapter.getCachedFragment(0);
            if (plugins != null) {
                plugins.refreshList();
            }
        }
    }

    /** Marks a tab with the red dot (tab 0: new plugins). */
    public void setTabIcon(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // Leaves the current tab unmarked; getTabAt returns null for an index outside the tabs.
        if (tab != null && viewPager.getCurrentItem() != index) {
            tab.setIcon(R.drawable.red_dot);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_share:
                ActivityUtils.trackShare(this);
                break;
            case R.id.nav_feedback:
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@support.example"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
                // The body carries the device model and SDK level.
                mail.putExtra(Intent.EXTRA_TEXT, "ver:" + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT);
                try {
                    startActivity(mail);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_mark:
            case R.id.nav_update:
                ActivityUtils.trackRate(this);
                break;
            case R.id.nav_sava_size:
                DialogFactory.createResolutionDialog(this);
                break;
            case R.id.nav_drawer_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
        // Every item, handled or not, closes the drawer and returns true so the item shows as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        GifListFragment gifList = (GifListFragment) adapter.getCachedFragment(2);
        // dismissEditMode returning true means Back was used to leave edit mode.
        if (gifList != null && gifList.dismissEditMode()) {
            return;
        }
        ((MyApplication) getApplication()).exitApp();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate; a receiver left registered after destruction
        // leaks this activity.
        unregisterReceiver(addedReceiver);
        unregisterReceiver(removedReceiver);
        ((MyApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
