/*
 * Checks which promoted app AdContainer.buildWallpaperAd hands back when run against the local
 * test server. load() starts one request whose callback puts either the AdInfo or a "failed"
 * marker into a shared queue, then alternately idles the main looper and polls that queue until an
 * answer appears. The single test loads once, marks a package installed and loads again to get the
 * next title, then points the loader at a host with no server and loads a third time.
 */
package com.nordetix.ad.loader;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nordetix.ad.AdContainer;
import com.nordetix.ad.callback.AdCallback;
import com.nordetix.apps.bean.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Which promoted app the share preview's card gets: AdContainer.buildWallpaperAd fetches the list from the
 * (local) ad server, caches it, and hands out the next app that is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdLoaderTest {
    private Activity activity;
    /**
     * A thread-safe queue, so a callback can add to it from whichever thread it runs on; holding
     * Object lets the "failed" String and a successful AdInfo share one queue.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        LocalServer.start();
        // The field is static and the test below reassigns it, so it is set again before every
        // test.
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Object load() throws InterruptedException {
        AdContainer.buildWallpaperAd(activity, new AdCallback() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                results.add(adInfo);
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        });
        Object result = null;
        // Up to 200 rounds of idling plus a 50 ms poll, about ten seconds in all; the main looper
        // has to be idled each round, or callbacks posted to it never run.
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result = results.poll(50, TimeUnit.MILLISECONDS);
        }
        // Still null after every round means neither callback fired.
        assertNotNull("no answer from the ad loader", result);
        return result;
    }

    @Test
    public void eachLoadPromotesTheNextAppNotInstalledAndFallsBackToTheCache() throws Exception {
        assertEquals("Photo Collage", ((AdInfo) load()).getTitle());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.nordetix.livewallpaper";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertEquals("Face Maker", ((AdInfo) load()).getTitle());

        // fetched within the day: the cached list serves, even with the server gone
        WallpaperAdLoader.baseUrl = "http://nothing-here.example/";
        assertEquals("Photo Collage", ((AdInfo) load()).getTitle());
        // An empty queue shows that no load left a second answer behind.
        assertTrue(results.isEmpty());
    }
}
