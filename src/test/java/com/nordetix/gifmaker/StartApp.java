package com.nordetix.gifmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import com.nordetix.ad.loader.WallpaperAdLoader;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the manifest's launcher activity under Robolectric, the app's host,
 * with the local stand-in server behind the app's hosts, runs the clock for a while, prints each activity that
 * comes to the front and writes a picture of it to target/screens/. Not part of the test suite (its name
 * doesn't end in Test): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        LocalServer.start();
        // The ad and font servers' https addresses point at the local server (see
        // WallpaperAdLoader.baseUrl and FontFetcher.fontsUrl).
        WallpaperAdLoader.baseUrl = "http://livewp.example/StickerWeb/";
        com.nordetix.gifmaker.net.FontFetcher.fontsUrl = "http://fonts.example/NoCropWeb/external/getFonts.do";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screens.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        int seconds = Integer.getInteger("start.seconds", 8);
        for (int i = 0; i < seconds * 4 && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            follow();
        }
        if (!stack.isEmpty()) {
            front("still in front");
        }
    }

    /** Follows what the top activity did: started another, or finished back to the one below. */
    private void follow() throws Exception {
        Activity top = stack.peek().get();
        ShadowActivity shadow = shadowOf(top);
        Intent next = shadow.getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(top.getPackageName())) {
            open(next);
        } else if (top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("[start] the app closed");
                return;
            }
            Activity below = stack.peek().get();
            ShadowActivity belowShadow = shadowOf(below);
            belowShadow.receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                    shadowOf(done.get()).getResultIntent());
            stack.peek().resume();
            front("back to");
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        front("started");
    }

    private void front(String how) throws Exception {
        Activity activity = stack.peek().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + how + ": " + activity.getClass().getName() + " -> " + png);
    }
}
