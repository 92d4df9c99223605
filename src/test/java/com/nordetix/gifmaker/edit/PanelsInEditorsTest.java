package com.nordetix.gifmaker.edit;

import static com.nordetix.gifmaker.fragment.PanelsTest.idle;
import static com.nordetix.gifmaker.fragment.PanelsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.fragment.PanelsTest;
import com.nordetix.gifmaker.shapejigsaw.widget.JigsawBlockView;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The panels inside the editors that host them, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsInEditorsTest {
    final Context app = RuntimeEnvironment.getApplication();

    ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            PanelsTest.photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Lets the editor's worker tasks finish and post back. */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.call());
    }

    PipCollageActivity pip(Intent intent) throws Exception {
        intent.setClass(app, PipCollageActivity.class).putStringArrayListExtra("extra_image_paths", photos(3));
        return Robolectric.buildActivity(PipCollageActivity.class, intent).setup().get();
    }

    @Test
    public void pipFilterBarFiltersTheBlocksThroughTheShaderOrNativeFilter() throws Exception {
        final PipCollageActivity pip = pip(new Intent().putExtra("extra_template_id", 2));
        final JigsawBlockView block = pip.mShapeJigsawView.getBlock(1);
        waitUntil(() -> block.getCurrentBitmap() != null);
        final Bitmap before = block.getCurrentBitmap();
        pip.findViewById(R.id.menu_filter).performClick();
        idle();
        tap((HListView) pip.findViewById(R.id.list_filters), 1);
        waitUntil(() -> block.getCurrentBitmap() != before);
        // the filter's own output (what GL drew, nothing here), not the photo decoded again
        Bitmap filtered = block.getCurrentBitmap();
        assertEquals(before.getWidth(), filtered.getWidth());
        assertNotEquals(before.getPixel(5, 5), filtered.getPixel(5, 5));

        // id 0 ("original") goes to the native filter, whose stand-in hands the photo back
        tap((HListView) pip.findViewById(R.id.list_filters), 0);
        waitUntil(() -> block.getCurrentBitmap() != filtered);
        assertEquals(before.getPixel(5, 5), block.getCurrentBitmap().getPixel(5, 5));
    }

    @Test
    public void pipPluginTemplateSwitchesToASiblingTemplate() throws Exception {
        PanelsTest.installPlugin(app, null, new int[] { 2, 6 });
        PipCollageActivity pip = pip(new Intent().putExtra("extra_template_package_name", PanelsTest.PLUGIN)
                .putExtra("extra_template_id", 1));
        idle();
        HListView siblings = (HListView) pip.findViewById(R.id.template_lst);
        assertEquals(3, siblings.getChildCount());
        assertEquals(1, pip.mShapeJigsawView.getBlocks().size());
        tap(siblings, 2);
        assertEquals(3, pip.mShapeJigsawView.getBlocks().size());
    }
}
