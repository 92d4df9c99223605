/*
 * Drives the text sticker editor under Robolectric the way a host screen launches it, then checks
 * that the typed text and chosen style reach the editor's EditText and come back in the result
 * intent. Every test goes through open, which starts the editor for a result from a plain host
 * Activity, takes the recorded launch intent and builds a fully set-up TextEditActivity from it.
 * Tabs are switched by clicking, and colour pads are picked with synthetic taps. idleUntil spins
 * the main looper for work that finishes later, such as font loading. The tests share process-wide
 * state: the font database, preferences, external storage state and resource qualifiers.
 */
package com.nordetix.gifmaker.sticker.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.edit.PanelsInEditorsTest;
import com.nordetix.gifmaker.font.FontInitializer;
import com.nordetix.gifmaker.font.TypefaceManager;
import com.nordetix.gifmaker.utils.PrefsStore;
import com.nordetix.gifmaker.sticker.FontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The text editor as the collage editors start it: on a text sticker's style
 * (TextEditActivity.start(activity, style, code)), or with none for a new text.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditActivityTest {

    /**
     * The plain host activity behind the latest editor; each call to open replaces it with a new
     * host, so only the last one is kept.
     */
    private Activity editor;

    /**
     * With a null style the editor is started by an explicit intent, as for a new text; otherwise
     * TextEditActivity.start builds the launch, so the style travels in whatever extras start
     * adds. Robolectric only records the launch and does not run it, so the recorded intent is
     * used to build and set up the editor directly. Request code 7 is not checked anywhere in
     * these tests.
     */
    private TextEditActivity open(TextStyle style) {
        editor = Robolectric.buildActivity(Activity.class).setup().get();
        if (style == null) {
            editor.startActivityForResult(new Intent(editor, TextEditActivity.class), 7);
        } else {
            TextEditActivity.start(editor, style, 7);
        }
        // Consumes the recorded launch. Calling open twice in one test, as
        // aNewTextStartsFromTheLastConfirmedStyle does, works because each call uses a new host
        // whose queue holds only its own launch.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TextEditActivity.class, intent).setup().get();
    }

    /**
     * Checks the condition first, then alternates one looper idle and a 20 ms sleep for at most
     * 200 rounds, about 4 seconds of sleep in all, so results posted from background threads get a
     * chance to land. If the condition never holds, the final assertTrue fails the test instead of
     * letting it carry on silently.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Sends a down and an up at the same point and time straight into dispatchTouchEvent. That is
     * enough for a view that acts on where it is tapped, such as ColorPadView, without needing a
     * real gesture.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void textIsTypedStyledAndReturned() throws Exception {
        // a font the store downloaded earlier
        File fontFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Downloaded.ttf");
        // Copies a bundled asset font into filesDir so that the database row can point at a real
        // file; the loop ends when read returns -1 at end of stream.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/en_font/AIRSTREA.ttf");
        FileOutputStream out = new FileOutputStream(fontFile);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        // Marked as a downloaded text font with the copied file's path; updateFont writes it to
        // the database, where the font tab is expected to find it.
        FontBean font = new FontBean();
        font.setId(777);
        font.setName("Downloaded.ttf");
        font.setDisplayName("Downloaded");
        font.setTextFont(true);
        font.setDownload(true);
        font.setFilePath(fontFile.getPath());
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).updateFont(font);

        // Only the text colour is set, to black, so the later red pick is a visible change.
        TextStyle style = new TextStyle();
        style.textColor = Color.BLACK;
        final TextEditActivity activity = open(style);
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        edit.setText("Hello");

        // font tab: the downloaded font is listed and picked
        activity.findViewById(R.id.tab_font).performClick();
        // Flushes the tab switch so that the font panel's views exist before the grid is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // At least two entries are needed, because the downloaded font must appear after some
        // other entry, which the position > 0 check below requires.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2);
        int position = -1;
        // The grid is searched through the fragment's own font list by display name; if several
        // match, the last one wins, and no match leaves -1, which fails the next assertion.
        FontListFragment fragment = (FontListFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < fragment.fonts.size(); i++) {
            if ("Downloaded".equals(fragment.fonts.get(i).getDisplayName())) {
                position = i;
            }
        }
        assertTrue(position > 0);
        // A null view with id equal to the position is enough to reach the grid's item-click
        // listener and pick the font.
        grid.performItemClick(null, position, position);
        // the store is one tap away
        activity.findViewById(R.id.font_store_container).performClick();
        // Starting FontActivity is only recorded, so the editor stays in front and the steps below
        // still act on it.
        assertEquals(FontActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // text colour from the pad, then half transparent
        activity.findViewById(R.id.tab_color).performClick();
        // Lets the colour tab's panel settle before the pad is looked up and measured.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPadView pad = (ColorPadView) activity.findViewById(R.id.view_pad);
        // Taps the left edge at half the pad's height, for example y = 100 on a 201 px pad; the
        // test expects that point to give pure red.
        touch(pad, 0, (pad.getHeight() - 1) / 2f);
        assertEquals(Color.RED, edit.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.sb_alpha)).setProgress(50);
        // Progress 50 must turn into alpha 127 while keeping the red channels, matching the
        // argb(127, 255, 0, 0) checked in the result below.
        assertEquals(127, Color.alpha(edit.getCurrentTextColor()));

        // background colour
        activity.findViewById(R.id.tab_bg_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the tab switch instead of reusing the earlier reference.
        pad = (ColorPadView) activity.findViewById(R.id.view_pad);
        // Taps the bottom-left corner of the pad. Only a non-zero background is asserted, because
        // the exact colour there is not fixed by the test; the value is kept to compare with the
        // result.
        touch(pad, 0, pad.getHeight() - 1);
        int background = ((android.graphics.drawable.ColorDrawable) edit.getBackground()).getColor();
        assertNotEquals(0, background);

        // alignment: left, then centre
        activity.findViewById(R.id.tb_align).performClick();
        // Gravity.CENTER is 0x11, so masking with it passes only when both the horizontal and the
        // vertical centre bits are set after one press of the align button.
        assertEquals(Gravity.CENTER, edit.getGravity() & Gravity.CENTER);

        // Confirming must set RESULT_OK, put the TextStyle into the result under
        // result_key_text_sticker_info, and finish the editor.
        activity.findViewById(R.id.tb_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TextStyle result = (TextStyle) shadowOf(activity).getResultIntent()
                .getSerializableExtra("result_key_text_sticker_info");
        assertEquals("Hello", result.text);
        // The result carries the copied file's path, which ties the grid pick above to the
        // downloaded font row.
        assertEquals(fontFile.getPath(), result.fontPath);
        assertEquals(Color.argb(127, 255, 0, 0), result.textColor);
        assertEquals(background, result.background);
        assertEquals(Gravity.CENTER, (int) result.gravity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Uses native graphics so that text is really measured, which assertWholeLabel needs in order
     * to judge whether a label is cut off.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsAndFontNamesReadWholeAtBothSizes() throws Exception {
        // the bundled fonts, as the first start records them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted external storage lets FontInitializer record the bundled fonts; the test then
        // waits for the font_inited flag it sets in the app_init_new preferences.
        FontInitializer.getInstance().init(RuntimeEnvironment.getApplication());
        idleUntil(() -> PrefsStore.getBoolean(RuntimeEnvironment.getApplication(), "app_init_new", "font_inited", false));
        for (String size : PanelsInEditorsTest.SIZES) {
            // Each size in PanelsInEditorsTest.SIZES switches the resource qualifiers before a
            // fresh editor is opened, so layouts and text sizes come from that configuration.
            RuntimeEnvironment.setQualifiers(size);
            TextEditActivity activity = open(null);
            for (int tab : new int[] { R.id.tab_type, R.id.tab_font, R.id.tab_color, R.id.tab_bg_color }) {
                PanelsInEditorsTest.assertWholeLabel(activity.findViewById(tab));
            }
            activity.findViewById(R.id.tab_font).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final GridView grid = (GridView) activity.findViewById(R.id.grid_view);
            final java.util.Map<String, ?> typefaces = TypefaceManager.getInstance().getTypefaceCache();
            // Waits until more than five cells exist and the AlexBrush typeface is cached, so
            // cells are measured with their loaded typefaces and not with a fallback.
            idleUntil(() -> grid.getChildCount() > 5 && typefaces.containsKey(AppConstants.fontsDir + "AlexBrush-Regular.ttf"));
            for (int i = 0; i < grid.getChildCount(); i++) {
                PanelsInEditorsTest.assertWholeLabel(grid.getChildAt(i));       // e.g. AlexBrush-Regular
            }
        }
    }

    @Test
    public void aNewTextStartsFromTheLastConfirmedStyle() {
        // With no earlier confirm in this test, a new text starts white.
        TextEditActivity activity = open(null);
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        assertEquals(Color.WHITE, edit.getCurrentTextColor());
        edit.setText("Hi");
        activity.findViewById(R.id.tab_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPadView pad = (ColorPadView) activity.findViewById(R.id.view_pad);
        // The same tap position as in the first test, which yields red.
        touch(pad, 0, (pad.getHeight() - 1) / 2f);
        activity.findViewById(R.id.tb_align).performClick();
        activity.findViewById(R.id.tb_confirm).performClick();

        // A second new text keeps the confirmed red colour and centring but starts with empty
        // text, so only the style carries over.
        edit = (EditText) open(null).findViewById(R.id.edit);
        assertEquals(Color.RED, edit.getCurrentTextColor());
        assertEquals(Gravity.CENTER, edit.getGravity() & Gravity.CENTER);
        assertEquals("", edit.getText().toString());
    }

    /** A red text's colour tab in stroke mode. */
    private TextEditActivity openStrokeMode() {
        // Starts from red text so that any change to the text colour in stroke mode would show in
        // the assertions.
        TextStyle style = new TextStyle();
        style.textColor = Color.RED;
        TextEditActivity activity = open(style);
        activity.findViewById(R.id.tab_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rb_stroke).performClick();
        return activity;
    }

    @Test
    public void clearingTheStrokeLeavesTheTextOpaque() {
        TextEditActivity activity = openStrokeMode();
        // With stroke mode on, the mode button must leave the text's alpha alone, so the colour
        // stays fully opaque red.
        activity.findViewById(R.id.btn_mode).performClick();
        assertEquals(Color.RED, ((EditText) activity.findViewById(R.id.edit)).getCurrentTextColor());
    }

    @Test
    public void aPadPickInStrokeModeLeavesTheTextColour() {
        TextEditActivity activity = openStrokeMode();
        ColorPadView pad = (ColorPadView) activity.findViewById(R.id.view_pad);
        // A pad pick in stroke mode is expected to change the stroke only; the text colour stays
        // red.
        touch(pad, 0, pad.getHeight() - 1);
        assertEquals(Color.RED, ((EditText) activity.findViewById(R.id.edit)).getCurrentTextColor());
    }

    @Test
    public void emptyTextIsNotConfirmed() {
        TextEditActivity activity = open(new TextStyle());
        ((EditText) activity.findViewById(R.id.edit)).setText("");
        // Confirming with empty text still finishes the editor, but with RESULT_CANCELED.
        activity.findViewById(R.id.tb_confirm).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Passes either when no result intent is set or when one is set without the style extra.
        assertFalse(shadowOf(activity).getResultIntent() != null
                && shadowOf(activity).getResultIntent().hasExtra("result_key_text_sticker_info"));
        assertTrue(activity.isFinishing());
    }
}
