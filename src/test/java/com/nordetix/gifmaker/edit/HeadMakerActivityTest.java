/*
 * Drives the head maker activity end to end under Robolectric with native graphics. It feeds the
 * maker a head from the album picker or from a shadowed camera, then checks the share screen the
 * maker starts and the GIF written for it. ShotCamera replaces the device camera: it can report a
 * test-given list of picture sizes, records the size the activity sets, and answers takePicture
 * with a white JPEG while noting whether the preview was running. setUp registers one front-facing
 * camera and clears the static size list. Helpers build a two-layer plugin template zip and push a
 * white album photo through the picker's result path.
 */
package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.edit.HeadTestSupport.assertAnimatedGif;
import static com.nordetix.gifmaker.edit.HeadTestSupport.countNear;
import static com.nordetix.gifmaker.edit.HeadTestSupport.picture;
import static com.nordetix.gifmaker.edit.HeadTestSupport.click;
import static com.nordetix.gifmaker.edit.HeadTestSupport.enableDebouncedClicks;
import static com.nordetix.gifmaker.edit.HeadTestSupport.waitFor;
import static com.nordetix.gifmaker.edit.HeadTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordetix.gifmaker.MainPicActivity;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.head.HeadSource;
import com.nordetix.gifmaker.head.render.HeadRenderer;
import com.nordetix.gifmaker.test.TestActivity;
import com.nordetix.gifmaker.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ShotCamera is installed as the Camera shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HeadMakerActivityTest.ShotCamera.class)
public class HeadMakerActivityTest {

    /** The device's camera: Robolectric's, with a white JPEG as the shot. */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        /**
         * Set by takePicture and not reset in setUp, so it is only read right after a shot.
         */
        static boolean previewingAtShot;
        /** The device's picture sizes, when a test gives them. */
        static String pictureSizes;
        /**
         * The picture size last passed to setParameters, read by the picture-size test.
         */
        static Camera.Size pictureSize;

        @Implementation
        protected Camera.Parameters getParameters() {
            // picture-size-values is the Camera.Parameters key behind getSupportedPictureSizes, as
            // a comma-separated list of WxH, so overriding it changes the sizes the activity can
            // choose from; with pictureSizes null the shadow's defaults pass through unchanged.
            Camera.Parameters parameters = super.getParameters();
            if (pictureSizes != null) {
                parameters.set("picture-size-values", pictureSizes);
            }
            return parameters;
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            super.setParameters(parameters);
            // Recorded after the shadow has stored the parameters, so it holds exactly the picture
            // size the activity requested.
            pictureSize = parameters.getPictureSize();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Sampled before the callback runs, so it reflects the preview state at the moment of
            // the shot.
            previewingAtShot = isPreviewing();
            // A 400x300 all-white shot; the near-white pixel counts on the GIF's first frame
            // depend on this colour.
            Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xFFFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
            // Only the JPEG callback is invoked, synchronously on the caller's thread; the shutter
            // and raw callbacks are ignored.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        enableDebouncedClicks();
        app = RuntimeEnvironment.getApplication();
        // A static field that one test sets; without this reset, the sizes would carry into later
        // tests.
        ShotCamera.pictureSizes = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // One front camera at index 0 with a 270-degree sensor orientation, registered before any
        // activity opens a camera.
        ShadowCamera.addCameraInfo(0, front);
    }

    @Test
    public void templateFromTestActivity_albumFace_becomesGifOfTheTemplatesFrames() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) test.findViewById(R.id.activity_gif_test_edittext)).setText("3");
        // The test activity reads the typed id and starts the maker for it, so 3 selects
        // gif_template_3.
        click(test.findViewById(R.id.activity_gif_test_confirm));
        HeadMakerActivity maker = Robolectric.buildActivity(HeadMakerActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        File photo = pickAlbumPhoto(maker);
        View headView = maker.findViewById(R.id.head_view);
        // The matrix before the drag, which is the baseline for the expected translation.
        float[] placed = ((com.nordetix.gifmaker.head.view.HeadView) headView).getMatrixValues();
        headView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Dragging from (100,100) to (130,80) moves the head by +30 on x and -20 on y, which the
        // share intent's matrix must show.
        headView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 80, 0));
        headView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 80, 0));

        click(maker.findViewById(R.id.menu_album_ok));

        Intent share = waitForStarted(maker);
        assertEquals(ShareGifActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(HeadSource.ALBUM, share.getSerializableExtra("extra_head_source"));
        assertEquals(photo.getPath(), share.getStringExtra("extra_image_path"));
        assertEquals(3, share.getIntExtra("extra_gif_template_id", -1));
        float[] dragged = share.getFloatArrayExtra("extra_matrix_value");
        // For example, a placed x of 50 must arrive as 80, within a float tolerance of 0.01.
        assertEquals(placed[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01f);
        assertEquals(placed[Matrix.MTRANS_Y] - 20, dragged[Matrix.MTRANS_Y], 0.01f);
        // gif_template_3: six layers of 200 x 200, the white face over each
        java.awt.image.BufferedImage first = assertAnimatedGif(new File(share.getStringExtra("extra_share_gif_path")), 6, 200, 200);
        // More than 500 near-white pixels show that the white album face reached the first frame.
        assertTrue(countNear(first, 0xFFFFFFFF) > 500);
        // The album head is written once into the history directory.
        assertEquals(1, HeadRenderer.historyDir().listFiles().length);
        assertTrue(maker.isFinishing());
    }

    /** The maker on a plugin's template zip, with its camera preview surface created. */
    private HeadMakerActivity openWithCameraPreview(File zip) {
        // Opened by zip path rather than template id, which is how a plugin template reaches the
        // maker.
        HeadMakerActivity maker = Robolectric.buildActivity(HeadMakerActivity.class,
                new Intent(app, HeadMakerActivity.class).putExtra("extra_gif_template_zip_path", zip.getPath())).setup().get();
        // The preview SurfaceView is the first child of the camera layout.
        SurfaceView preview = (SurfaceView) ((ViewGroup) maker.findViewById(R.id.camera_layout)).getChildAt(0);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself, so each registered callback is told
        // surfaceCreated by hand. The picture-size test relies on this alone to get the activity
        // to set camera parameters.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return maker;
    }

    @Test
    public void pluginZip_cameraShot_becomesGif() throws Exception {
        // The zip goes under the app's external files plugin folder, and templateZip writes its
        // source PNGs into a src folder beside it.
        File zip = templateZip(new File(app.getExternalFilesDir(null), "plugin/cat.zip"));
        HeadMakerActivity maker = openWithCameraPreview(zip);

        click(maker.findViewById(R.id.menu_take));

        // The shot was taken while the preview was still running.
        assertTrue(ShotCamera.previewingAtShot);
        Intent share = waitForStarted(maker);
        assertEquals(HeadSource.CAMERA, share.getSerializableExtra("extra_head_source"));
        assertEquals(zip.getPath(), share.getStringExtra("extra_gif_template_zip_path"));
        // Two frames of 120x100, matching the two layer images and their size in the zip.
        java.awt.image.BufferedImage first = assertAnimatedGif(new File(share.getStringExtra("extra_share_gif_path")), 2, 120, 100);
        assertTrue(countNear(first, 0xFFFFFFFF) > 300);
        // A camera head is kept in the renderer's camera temp file as well as being added once to
        // history.
        assertTrue(HeadRenderer.cameraTempFile(app).isFile());
        assertEquals(1, HeadRenderer.historyDir().listFiles().length);
    }

    @Test
    public void cameraWithoutA4To3PictureSize_shootsAtTheNearestRatio() throws Exception {
        // 960x540 is 16:9 and 720x480 is 3:2; the preview is 4:3
        ShotCamera.pictureSizes = "960x540,720x480";
        // No shot is taken; the size is chosen while the camera is set up on surface creation.
        openWithCameraPreview(templateZip(new File(app.getExternalFilesDir(null), "plugin/cat.zip")));
        // The preview's 4:3 ratio is 1.333; 960x540 gives 1.778, off by 0.444, and 720x480 gives
        // 1.5, off by 0.167, so 720x480 is nearer.
        assertEquals(720, ShotCamera.pictureSize.width);
        assertEquals(480, ShotCamera.pictureSize.height);
    }

    @Test
    public void maskFromMenu_changesHeadView_backReturnsToCameraThenHome() throws Exception {
        HeadMakerActivity maker = Robolectric.buildActivity(HeadMakerActivity.class,
                new Intent(app, HeadMakerActivity.class).putExtra("extra_gif_template_id", 0)).setup().get();
        pickAlbumPhoto(maker);
        RecyclerView masks = (RecyclerView) maker.findViewById(R.id.list_head);

        // Tapping the mask at position 3 stores that position in the head preferences and redraws
        // the head view with it.
        click(masks.findViewHolderForAdapterPosition(3).itemView);

        assertEquals(3, PrefsUtils.getInt(app, "head", "key_head_position", 0));
        View headView = maker.findViewById(R.id.head_view);
        // The head view is drawn into a bitmap of its own size so the mask's pixel at (2,2) can be
        // read back.
        Bitmap drawn = Bitmap.createBitmap(headView.getWidth(), headView.getHeight(), Bitmap.Config.ARGB_8888);
        headView.draw(new Canvas(drawn));
        assertEquals(0xFFFB8C00, drawn.getPixel(2, 2)); // face/04.png's colour round its hole

        click(maker.findViewById(R.id.menu_repick));
        // Repick asks for a new album picture with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(maker).getNextStartedActivity().getAction());

        // The first back leaves album mode for the camera view and its menu without starting
        // anything.
        maker.onBackPressed();
        assertEquals(View.VISIBLE, maker.findViewById(R.id.camera_layout).getVisibility());
        assertEquals(View.VISIBLE, maker.findViewById(R.id.layout_menu_camera).getVisibility());
        assertEquals(null, shadowOf(maker).getNextStartedActivity());
        // A second back, now from camera mode, starts the main screen.
        maker.onBackPressed();
        assertEquals(MainPicActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headOfTheTemplatesOwnSize_becomesGif() throws Exception {
        com.nordetix.gifmaker.head.template.TemplateConfig template = HeadRenderer.loadTemplateById(app, 3);
        // A blank bitmap of exactly the template's size, copied to an immutable bitmap, goes
        // straight to the generator without any activity.
        Bitmap head = Bitmap.createBitmap(template.getWidth(), template.getHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);

        // build writes the GIF for that head and template and returns its file.
        File gif = new com.nordetix.gifmaker.head.HeadGenerator().build(app, head, template);

        assertAnimatedGif(gif, 6, 200, 200);
    }

    /** Picks a white photo through the menu's album button and waits until it shows in the head view. */
    static File pickAlbumPhoto(HeadMakerActivity maker) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(maker.findViewById(R.id.menu_album));
        // Kept so the picked photo can be returned under the original request.
        Intent pick = shadowOf(maker).getNextStartedActivityForResult().intent;
        // Draining the plain start queue keeps a later waitForStarted from returning the picker
        // intent.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(maker).getNextStartedActivity().getAction());
        // A 300x400 white JPEG in the cache directory is the picked photo.
        File photo = picture(new File(maker.getCacheDir(), "album/face.jpg"), 300, 400, 0xFFFFFFFF, Bitmap.CompressFormat.JPEG);
        shadowOf(maker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo loads asynchronously, so the helper polls until the camera layout is hidden
        // before checking the album menu.
        waitFor(() -> maker.findViewById(R.id.camera_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, maker.findViewById(R.id.layout_menu_album).getVisibility());
        return photo;
    }

    /** A plugin zip as loadTemplate reads it: gif_template.xml and two layer images by relative name. */
    private static File templateZip(File zip) throws Exception {
        // The layer PNGs are written into a src folder beside the zip and then copied into it.
        File dir = new File(zip.getParentFile(), "src");
        picture(new File(dir, "a.png"), 120, 100, 0xFF3366CC, Bitmap.CompressFormat.PNG);
        picture(new File(dir, "b.png"), 120, 100, 0xFFCC3366, Bitmap.CompressFormat.PNG);
        // A head size of 45x60, with the first layer moved by (10,20) and the second moved by
        // (60,20) and turned 15 degrees; the image names must match the zip entries.
        String xml = "<template coverMode=\"cover_first\" headWidth=\"45\" headHeight=\"60\">"
                + "<image imageSrc=\"a.png\"><translate transX=\"10\" transY=\"20\"/></image>"
                + "<image imageSrc=\"b.png\"><translate transX=\"60\" transY=\"20\"/><rotate degree=\"15\"/></image></template>";
        // Closing the ZipOutputStream writes the zip's central directory, so the file is complete
        // before the activity reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("gif_template.xml"));
            out.write(xml.getBytes("UTF-8"));
            for (String name : new String[]{"a.png", "b.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(java.nio.file.Files.readAllBytes(new File(dir, name).toPath()));
            }
        }
        return zip;
    }
}
