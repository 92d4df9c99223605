/*
 * Tests the sticker canvas with a real StickerView as the activity's content and
 * StickerOverlayController adding, restyling and removing stickers, driven by synthetic
 * MotionEvents sent through dispatchTouchEvent. Each test gets a fresh activity, canvas and
 * controller from setUp, whose listener records a deleted sticker and removes it through the
 * controller. layout must be called after adding stickers so child positions exist for hit tests
 * and getLeft. touch builds one multi-pointer event and drag turns a list of points into a whole
 * gesture, with downTime shared by every event of a gesture.
 */
package com.nordetix.gifmaker.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.sticker.model.TextSticker;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.OnStickerClickListener;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The canvas as an editor holds it: a StickerView in the activity's layout, driven through
 * StickerOverlayController, touched with real motion events.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerCanvasTest {

    /**
     * Canvas side in pixels, passed both to the view and to each add call.
     */
    private static final int SIZE = 480;
    private Activity activity;
    private StickerView canvas;
    private StickerOverlayController controller;
    private StickerView2 deleted;
    /**
     * Set on each ACTION_DOWN and reused by the later events of the same gesture, as MotionEvent
     * expects.
     */
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        canvas = new StickerView(activity, SIZE);
        activity.setContentView(canvas);
        controller = new StickerOverlayController(canvas, activity);
        // Only deletion matters to these tests; selection and double taps are ignored.
        canvas.setOnStickerClickListener(new OnStickerClickListener() {
            public void onStickerSelected(StickerView2 sticker) {
            }

            public void onStickerDeleted(StickerView2 sticker) {
                // the editor asks first; its dialog's positive button does this
                deleted = sticker;
                controller.removeSticker(sticker);
            }

            public void onStickerDoubleTapped(StickerView2 sticker) {
            }
        });
    }

    private void layout() {
        // Measured with unspecified specs, then laid out as a 480 square, which places the
        // children for hit tests.
        canvas.measure(0, 0);
        canvas.layout(0, 0, SIZE, SIZE);
    }

    private void touch(int action, float... xy) {
        // Coordinates come in x,y pairs, one pointer per pair; pointer ids follow pair order, so
        // the first pair stays pointer 0 across events.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        canvas.dispatchTouchEvent(e);
        // The event came from MotionEvent's pool, so it is returned after dispatch.
        e.recycle();
    }

    /**
     * The first pair is the down, each further pair a move and the last pair the up; a single pair
     * gives down and up at one point, a tap.
     */
    private void drag(float... path) {
        touch(MotionEvent.ACTION_DOWN, path[0], path[1]);
        for (int i = 2; i < path.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, path[i], path[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
    }

    @Test
    public void imageStickerIsMovedRotatedScaledAndDeleted() throws Exception {
        File file = new File(activity.getCacheDir(), "sticker.png");
        // A 100 by 100 bitmap saved as PNG so addImageFromPath has a real file to decode.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        controller.addImageFromPath(activity, file.getPath(), SIZE);
        layout();
        assertEquals(1, canvas.getImageStickerCount());
        View view = canvas.getChildAt(0);
        assertTrue(view instanceof ImageView);
        // The 100 px image is centred on the 480 canvas: (480 - 100) / 2 = 190, so its centre
        // starts at 240,240.
        assertEquals(190, view.getLeft());

        // drag the body: it follows the finger
        drag(240, 240, 250, 245, 260, 250);
        // Moves of 20 and 10 become translation, not a layout change, putting the centre at
        // 260,250.
        assertEquals(20, view.getTranslationX(), 0.01);
        assertEquals(10, view.getTranslationY(), 0.01);

        // a text sticker goes on top; a tap on the image selects it and raises it again
        TextStyle style = new TextStyle();
        style.text = "A";
        controller.addText(activity, style, SIZE);
        layout();
        assertTrue(canvas.getChildAt(1) instanceof MagicTextView);
        // This tap lies inside the moved image, which spans 210 to 310 across and 200 to 300 down.
        drag(300, 295);
        assertSame(view, canvas.getSelectedSticker().getView());
        // Raised means moved to the last child index, above the text.
        assertSame(view, canvas.getChildAt(1));
        // Removing the text leaves only the image for the gestures below.
        canvas.removeSticker(canvas.getTextText().get(0));

        // the corner icon (bottom-right, at 310,300) turned a quarter clockwise about the centre
        // (260,250) and pulled out to twice the distance
        drag(310, 300, 260, 320.71f, 160, 350);
        // From the centre the handle starts at (50, 50), radius 70.71 at 45 degrees, and ends at
        // (-100, 100), radius 141.42 at 135 degrees; the middle point (0, 70.71) keeps the radius
        // while passing 90 degrees, so rotation is 90 and scale 2.
        assertEquals(90, view.getRotation(), 0.5);
        assertEquals(2, view.getScaleX(), 0.01);

        // two fingers turn it back and shrink it
        touch(MotionEvent.ACTION_DOWN, 260, 250);
        // Index 1 shifted into the action names the second pointer, which goes down 600 below the
        // first.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 250, 260, 850);
        // The second finger swings from straight below to straight right at the same 600 distance,
        // turning the line between the fingers back by a quarter.
        touch(MotionEvent.ACTION_MOVE, 260, 250, 860, 250);
        // The distance between the fingers then falls from 600 to 300 and 200, shrinking the
        // sticker.
        touch(MotionEvent.ACTION_MOVE, 260, 250, 560, 250);
        touch(MotionEvent.ACTION_MOVE, 260, 250, 460, 250);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 250, 460, 250);
        touch(MotionEvent.ACTION_UP, 260, 250);
        assertEquals(0, view.getRotation(), 0.5);
        assertTrue(view.getScaleX() < 1.9f);

        // a tap on the delete icon (top-left corner) removes it
        float half = 50 * view.getScaleX();
        float left = 240 + view.getTranslationX() - half;
        float top = 240 + view.getTranslationY() - half;
        drag(left, top);
        assertSame(view, deleted.getView());
        assertEquals(0, canvas.getStickerCount());
        // Both counts being zero shows the view left the canvas as well as the sticker list.
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void stickersCanBeAddedAgainAfterAllWereRemoved() {
        TextStyle style = new TextStyle();
        style.text = "A";
        controller.addText(activity, style, SIZE);
        // The count of 1 after the next add shows release dropped the first sticker along with the
        // selection.
        controller.release();
        assertNull(canvas.getSelectedSticker());
        controller.addText(activity, style, SIZE);
        layout();
        assertEquals(1, canvas.getStickerCount());
    }

    @Test
    public void textStickerIsSelectedRestyledAndDeleted() {
        TextStyle style = new TextStyle();
        style.text = "Hello";
        style.textColor = Color.RED;
        controller.addText(activity, style, SIZE);
        layout();
        MagicTextView text = (MagicTextView) canvas.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        // A newly added text sticker is selected.
        assertTrue(controller.isSelectedText());

        TextStyle changed = new TextStyle();
        changed.text = "World";
        changed.textColor = Color.BLUE;
        // The colour is checked on the view taken before the update, so the restyle changed that
        // same view.
        controller.updateText(canvas.getSelectedSticker(), changed);
        assertEquals("World", ((TextSticker) controller.getSelectedSticker()).getText());
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        // a tap outside clears the selection, a tap on the text selects it again
        drag(5, 5);
        assertNull(controller.getSelectedSticker());
        // Laid out again since the new text can change the view's size and place.
        layout();
        drag(text.getLeft() + text.getWidth() / 2f, text.getTop() + text.getHeight() / 2f);
        assertTrue(controller.isSelectedText());

        // The top-left corner of the selected text holds its delete icon, so this tap removes it
        // through the listener.
        drag(text.getLeft(), text.getTop());
        assertEquals(0, canvas.getStickerCount());
    }
}
