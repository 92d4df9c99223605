package com.nordetix.gifmaker.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.ad.AdContainer;
import com.nordetix.ad.callback.AdCallback;
import com.nordetix.ad.loader.WallpaperAdLoader;
import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.cache.AppCache;
import com.nordetix.gifmaker.R;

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
 * The cross-promo card of the share preview, filled the way the editors do it: AdContainer.buildWallpaperAd
 * fetches the promoted apps from the (local) ad server, the loaded AdInfo is bound on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCardTest {
    private Activity activity;
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        LocalServer.start();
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
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer from the ad loader", result);
        return result;
    }

    @Test
    public void savedScreenShowsPromoCardAndTapOpensStorePage() throws Exception {
        WallPaperAdRelativeLayout card = new WallPaperAdRelativeLayout(activity);
        activity.setContentView(card);
        final int[] loaded = {-1};
        AdInfo adInfo = (AdInfo) load();
        card.bind(adInfo, null, "C_SharePreview");
        card.setOnAllLoadCompletedListener(new AllLoadListener() {
            @Override
            public void onAllLoadCompleted(int position) {
                loaded[0] = position;
            }

            @Override
            public void onItemClicked(int position) {
            }
        });
        for (int i = 0; i < 100 && loaded[0] < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, loaded[0]);
        assertEquals("Photo Collage", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.ad_bg)).getDrawable());
        assertEquals(3, AppCache.getInstance(activity).loadApps().size());

        card.findViewById(R.id.ad_install_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.photocollage", store.getDataString());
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
        assertTrue(results.isEmpty());
    }
}
