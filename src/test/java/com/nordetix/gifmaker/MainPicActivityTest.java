/*
 * Exercises the home screen as the launcher opens it, with the local test server supplying plugin
 * lists and template data. launchController() starts the activity, follows it into the splash
 * screen it opens for a result, lets the splash run out and hands its result code back, so the
 * tests begin at a home screen past the splash. waitFor() alternates sleeping and idling the main
 * looper until a condition holds, and names() reads the plugin titles a RecyclerView is showing.
 * The tests cover the tabs and plugin list, drawer actions, plugin apps being installed or
 * removed, template preloading, returning after a save, and back.
 */
package com.nordetix.gifmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nordetix.sticker.activity.CommonPluginPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPicActivityTest {

    @Before
    public void setUp() {
        LocalServer.start();
    }

    /** Starts MainPicActivity as the launcher does and lets the splash run out. */
    public static MainPicActivity launch() {
        return launchController().get();
    }

    public static ActivityController<MainPicActivity> launchController() {
        // The package's own launch intent, so MainPicActivity starts the same way a home-screen
        // tap would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainPicActivity> controller = Robolectric.buildActivity(MainPicActivity.class, launch).setup();
        MainPicActivity home = controller.get();
        // Home starts the splash for a result; Robolectric does not run activities that are
        // started, so the test builds the splash itself from the recorded intent.
        ShadowActivity.IntentForResult splash = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, splash.intent).setup();
        // Moves the main looper's clock on four seconds, enough for the splash to finish on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splashController.get().isFinishing());
        // Returns the splash's result code to home as onActivityResult would receive it, with no
        // data intent.
        shadowOf(home).receiveResult(splash.intent, shadowOf(splashController.get()).getResultCode(), null);
        return controller;
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 20 ms, roughly six seconds; the condition is checked before each
        // sleep, so one that already holds costs no waiting.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking again after the loop turns a timeout into a plain assertion failure.
        assertTrue(condition.call());
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only rows the RecyclerView has laid out as children, not every adapter item, and
        // each row must carry a text_plugin_name TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_plugin_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void launcherShowsThreeTabsWithTheServersPlugins() throws Exception {
        // Marked installed before launch, so the list built at start-up already sees this app as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
                packageInfo("com.nordetix.photogrid"));
        MainPicActivity home = launch();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.id_main_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("GIF", tabs.getTabAt(0).getText());
        assertEquals("Live wallpapers", tabs.getTabAt(1).getText());
        assertEquals("My GIFs", tabs.getTabAt(2).getText());
        final RecyclerView plugins = (RecyclerView) home.findViewById(R.id.plugin_recyclerview);
        // Waits on one server title, since that part of the list is filled only after the server
        // replies.
        waitFor(() -> names(plugins).contains("Birthday cake"));
        // the server's GIF plugins first, then the bundled ones; the installed app plugin is dropped
        assertEquals("[Birthday cake, Party hat, Rain Live Wallpaper]", names(plugins).toString());
        // the bundled entries are not the server's: the one-time new-plugin dot isn't spent on them unseen
        assertFalse(com.nordetix.gifmaker.utils.PrefsUtils.getBoolean(home, "prefs",
                com.nordetix.sticker.list.PluginListFragment.newTabFlag, false));
    }

    @Test
    public void drawerSharesRatesAndOpensPrivacyAndSaveSize() {
        MainPicActivity home = launch();
        android.view.Menu menu = ((android.support.design.widget.NavigationView) home.findViewById(R.id.navigation_drawer)).getMenu();
        // Each performIdentifierAction runs the drawer's handler for that item as a tap would, and
        // getNextStartedActivity then takes the intent it started.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu.performIdentifierAction(R.id.nav_mark, 0);
        // The rate item opens a store link whose query ends with this app's own package name.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=" + home.getPackageName()));
        menu.performIdentifierAction(R.id.nav_drawer_privacy, 0);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("Privacy policy", policy.getSupportActionBar().getTitle());
        menu.performIdentifierAction(R.id.nav_sava_size, 0);
        // The save-size item opens a list dialog; choosing entry 1 must store 1660 under
        // "resolution" in the "resolution_info" preferences.
        android.app.AlertDialog sizes = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sizes).clickOnItem(1);
        assertEquals(1660, home.getSharedPreferences("resolution_info", 0).getInt("resolution", 0));
    }

    @Test
    public void installedPluginIsDroppedBackOnTheHomeScreen() throws Exception {
        // Built directly rather than through launch(), so the splash round trip is not played out
        // here; only the plugin list matters.
        ActivityController<MainPicActivity> controller = Robolectric.buildActivity(MainPicActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra(MainPicActivity.fromSaveExtra, false)).setup();
        final RecyclerView plugins = (RecyclerView) controller.get().findViewById(R.id.plugin_recyclerview);
        // Photo Grid is listed while its app is not installed.
        waitFor(() -> names(plugins).contains("Photo Grid"));
        // Paused and stopped, so the install and its broadcast arrive while the activity is in the
        // background.
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.nordetix.photogrid"));
        // The install is announced by an explicit ACTION_PACKAGE_ADDED broadcast carrying a
        // package: URI for the same name.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:com.nordetix.photogrid")));
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back through restart and resume must drop the newly installed plugin from the
        // list.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(names(plugins).contains("Photo Grid"));

        // a removed plugin app marks the list for refresh; other apps' packages don't
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.nordetix.photogrid");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                android.net.Uri.parse("package:com.nordetix.photogrid")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().resumeRefresh);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                android.net.Uri.parse("package:org.other.app")));
        shadowOf(Looper.getMainLooper()).idle();
        // The flag was true just before, so each removal broadcast must assign it afresh rather
        // than only ever set it.
        assertFalse(controller.get().resumeRefresh);
    }

    @Test
    public void firstStartPreloadsTheTemplateTables() throws Exception {
        launch();
        final android.content.SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("templateInfo", 0);
        // The preload counts as done once "templateVertion" in the "templateInfo" preferences
        // reads 10; only then is the template table queried.
        waitFor(() -> info.getInt("templateVertion", 0) == 10);
        android.database.Cursor rows = com.nordetix.gifmaker.db.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT resolution FROM template WHERE resolution = ?", new String[]{"1080"});
        assertTrue(rows.getCount() > 0);
        rows.close();
    }

    @Test
    public void backFromASaveShowsTheGifTabAndTheRating() throws Exception {
        // With fromSaveExtra true nothing is started, not even the splash, and the pager opens on
        // page 2, the My GIFs tab.
        MainPicActivity home = Robolectric.buildActivity(MainPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainPicActivity.class).putExtra(MainPicActivity.fromSaveExtra, true)).setup().get();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.id_main_viewpager);
        assertEquals(2, pager.getCurrentItem());
        // 600 ms of looper time lets the delayed rating dialog come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.nordetix.gifmaker.view.LoveFeedbackDialog);
    }

    @Test
    public void backLeavesTheApp() {
        MainPicActivity home = launch();
        // On home, back finishes the activity at once, with no confirming step.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Sets the same package name on the PackageInfo and on a new ApplicationInfo, leaving every
     * other field at its default.
     */
    public static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
