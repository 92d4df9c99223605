/*
 * Parses template point XML with TemplateXmlUtils, wraps it in PointsJigsawData and builds a
 * JigsawTemplate for a given frame size with no images. The template's blocks are then hit-tested
 * with single ACTION_DOWN events from at, and drawn into a bitmap to measure the transparent gaps
 * left around each block.
 */
package com.nordetix.jigsaw.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.PointBean;
import com.nordetix.gifmaker.utils.TemplateXmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * Template point files as the editor reads them: blocks laid onto the frame, hit by the touched
 * polygon, all shrunk by the same gap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsJigsawDataTest {

    /**
     * Builds with id 0 and an empty image list, laid out on a width x height frame.
     */
    private JigsawTemplate load(int xml, int width, int height) {
        Context context = RuntimeEnvironment.getApplication();
        PointBean bean = TemplateXmlUtils.parseBlockScaleInfo(context, xml);
        // The bean's scale, scale types and centre point are passed through unchanged from the
        // parsed XML.
        return new PointsJigsawData(0, bean.getList(), bean.getScale(), bean.getScaleTypeList(),
                bean.getCenterX(), bean.getCenterY()).createJigsawTemplate(context, new ArrayList<String>(), width, height);
    }

    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void diagonalBlocksAreHitByTheirTriangle() {
        JigsawTemplate template = load(R.xml.t7, 300, 400);
        AbsJigsawBlock[] blocks = template.getBlocks();
        assertEquals(2, blocks.length);
        // the diagonal runs from (300,0) to (0,400): above it is block 0, below it block 1
        assertSame(blocks[0], template.getTouchedBlock(at(100, 100)));
        assertSame(blocks[1], template.getTouchedBlock(at(200, 300)));
        // On the line from (300,0) to (0,400), x = 250 gives y = 400 - 400 * 250 / 300 ≈ 66.7; y =
        // 30 lies above that, so block 0 is hit. Passing true marks the hit block as selected, as
        // the next two assertions show.
        assertTrue(template.isTouchedBlock(at(250, 30), true));
        assertTrue(blocks[0].isSelected());
        assertFalse(blocks[1].isSelected());
    }

    @Test
    public void gapIsTheSameForWideAndNarrowBlocks() {
        // t5: a tall left half and two squares on the right
        JigsawTemplate template = load(R.xml.t5, 400, 400);
        // Scaled with 0 before the lengths are read; afterwards the tall block's shortest side
        // must be its 200 px width.
        template.scaleBlocks(0f);
        PointsJigsawBlock tall = (PointsJigsawBlock) template.getBlocks()[0];
        assertEquals(200, tall.getBlockMinLength().length);
        assertEquals(PointsJigsawBlock.Length.WIDTH, tall.getBlockMinLength().type);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        template.draw(new Canvas(bitmap), new Paint());
        // shortest side 200 and min scale 0.9: every block gives up 10 px on each side
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 300)));
        assertEquals(255, Color.alpha(bitmap.getPixel(15, 300)));
        // The same check at the vertical seam x = 200: 205 is gap and 215 is block.
        assertEquals(0, Color.alpha(bitmap.getPixel(205, 100)));
        assertEquals(255, Color.alpha(bitmap.getPixel(215, 100)));
        // At the horizontal seam y = 200 between the two squares, each square is inset by 10 px,
        // so the band from 190 to 210 is transparent and 215 is inside the lower square.
        assertEquals(0, Color.alpha(bitmap.getPixel(300, 195)));
        assertEquals(0, Color.alpha(bitmap.getPixel(300, 205)));
        assertEquals(255, Color.alpha(bitmap.getPixel(300, 215)));
    }
}
