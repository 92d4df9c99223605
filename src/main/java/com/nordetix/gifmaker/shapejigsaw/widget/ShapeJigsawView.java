/*
 * Turns a JigsawLayout into child blocks and moves images between them. setTemplate clears the old
 * blocks, sets the background, and then adds one block per piece. blocks keeps the same order as
 * the children, so getBlock(i) is piece i. Images are swapped either with the single block waiting
 * in SWITCH state or with the top block under a drop point. A block that receives no bitmap
 * becomes EMPTY. dispatchDraw draws the blocks first, then the drag copy scaled so that its longer
 * side is SWITCH_PREVIEW_SIZE, centred on the last point given.
 */
package com.nordetix.gifmaker.shapejigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawPiece;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;
import com.nordetix.gifmaker.source.TemplateSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one JigsawBlockView per piece of a JigsawLayout, each laid out at its piece's rect (in this
 * view's coordinates), and swaps images between blocks. While a block's image is dragged out of its
 * shape, a small copy of it follows the finger above the blocks.
 */
public class ShapeJigsawView extends ViewGroup {

    /**
     * Longer side of the drag copy in pixels; for example, a 600x400 bitmap is drawn at 300x200.
     */
    private static final int SWITCH_PREVIEW_SIZE = 300;

    private List<JigsawBlockView> blocks = new ArrayList<>();
    private JigsawListener jigsawListener;
    private JigsawBlockView editBlockView;
    /**
     * Only stored here for callers to read; recycle resets it to 0.
     */
    private int touchingBlockCode = 0;
    private boolean supportRotate = true;
    private boolean limitBlockBound = false;

    /**
     * Drawn only while it is non-null and not recycled.
     */
    private Bitmap switchingBitmap;
    private int switchingX, switchingY;
    private final Rect switchingRect = new Rect();
    private final Paint switchingPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ShapeJigsawView(Context context) {
        this(context, null);
    }

    public ShapeJigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
        // Alpha 180 of 255 makes the drag copy partly see-through, so the blocks under it stay
        // visible.
        switchingPaint.setAlpha(180);
    }

    /**
     * Replaces the blocks with one per piece of the layout; the layout's colour and image make the
     * background. Null or a layout without pieces leaves no block.
     */
    public void setTemplate(JigsawLayout layout) {
        // Clearing first means a new template, or null, never keeps the blocks of the last one.
        recycle();
        if (layout == null) {
            return;
        }
        setBackgroundColor(layout.getColumns());
        if (!TextUtils.isEmpty(layout.getName())) {
            // ZIP mode decodes the file getName inside the folder getPreviewPath; otherwise
            // BitmapLoader loads getName from the package given by getDescription.
            Bitmap background = layout.getMode() == TemplateSource.ZIP
                    ? BitmapFactory.decodeFile(layout.getPreviewPath() + "/" + layout.getName())
                    : BitmapLoader.loadFromPackage(getContext(), layout.getDescription(), layout.getName());
            // When decoding fails, the background colour set above stays.
            if (background != null) {
                setBackgroundDrawable(new BitmapDrawable(getResources(), background));
            }
        }
        // A layout without pieces keeps only its background.
        if (layout.getPieces() == null) {
            return;
        }
        for (JigsawPiece piece : layout.getPieces()) {
            JigsawBlockView blockView = new JigsawBlockView(getContext());
            // Each block gets the layout's mode and folder before its piece.
            blockView.setTemplateSource(layout.getMode());
            blockView.setUnzipPath(layout.getPreviewPath());
            blockView.setShapeBlock(piece);
            blocks.add(blockView);
            addView(blockView);
        }
    }

    public void setJigsawListener(JigsawListener jigsawListener) {
        this.jigsawListener = jigsawListener;
    }

    public List<JigsawBlockView> getBlocks() {
        return blocks;
    }

    /**
     * Null for an index that has no block.
     */
    public JigsawBlockView getBlock(int index) {
        // Guards both ends, so -1 or blocks.size() give null instead of an exception.
        return index >= 0 && index < blocks.size() ? blocks.get(index) : null;
    }

    /**
     * The block tapped last, or null.
     */
    public JigsawBlockView getEditBlockView() {
        return editBlockView;
    }

    /**
     * 0 when there are no blocks.
     */
    public int getMaxBlockWidth() {
        int max = 0;
        for (JigsawBlockView blockView : blocks) {
            max = Math.max(max, blockView.getShapeBlock().getWidth());
        }
        return max;
    }

    public int getMaxBlockHeight() {
        int max = 0;
        for (JigsawBlockView blockView : blocks) {
            max = Math.max(max, blockView.getShapeBlock().getHeight());
        }
        return max;
    }

    public int getTouchingBlockCode() {
        return touchingBlockCode;
    }

    public void setTouchingBlockCode(int touchingBlockCode) {
        this.touchingBlockCode = touchingBlockCode;
    }

    public boolean getSupportRotate() {
        return supportRotate;
    }

    public boolean getLimitBlockBound() {
        return limitBlockBound;
    }

    /**
     * Shows the bitmap centred on (x, y), or hides it when the bitmap is null.
     */
    public void updateSwitchingBitmap(Bitmap bitmap, int x, int y) {
        switchingBitmap = bitmap;
        switchingX = x;
        switchingY = y;
        invalidate();
    }

    /**
     * Passing null hides the drag copy and redraws without it.
     */
    public void onBlockTouchFinished() {
        updateSwitchingBitmap(null, 0, 0);
    }

    public void onEmptyBlockTapped(JigsawBlockView view, MotionEvent ev) {
        // An empty block becomes the edit block and is reported just like a block with an image.
        onBlockTapped(view, ev);
    }

    public void onBlockTapped(JigsawBlockView view, MotionEvent ev) {
        editBlockView = view;
        if (jigsawListener != null) {
            jigsawListener.onBlockSelected(view);
        }
    }

    /**
     * The block waiting in SWITCH state for the block to swap with, or null.
     */
    public JigsawBlockView getSwitchingBlockView() {
        // If more than one block were in SWITCH state, the first one in blocks order wins.
        for (JigsawBlockView blockView : blocks) {
            if (blockView.getBlockState() == PieceType.SWITCH) {
                return blockView;
            }
        }
        return null;
    }

    public void switchWithBlock(JigsawBlockView target) {
        JigsawBlockView source = getSwitchingBlockView();
        // Without a waiting block, the tap changes nothing.
        if (source != null) {
            // setImage below sets both blocks' states again from their new bitmaps.
            source.setBlockState(PieceType.NORMAL);
            switchImages(source, target);
        }
    }

    /**
     * Swaps with the block whose shape covers (x, y), if it is another one.
     */
    public void switchBlockAt(JigsawBlockView source, float x, float y) {
        // Searched from last to first, because later children are drawn on top, so where shapes
        // overlap the top block takes the drop.
        for (int i = blocks.size() - 1; i >= 0; i--) {
            JigsawBlockView target = blocks.get(i);
            if (target != source && target.containsPoint((int) x, (int) y)) {
                switchImages(source, target);
                return;
            }
        }
    }

    private void switchImages(JigsawBlockView a, JigsawBlockView b) {
        // a's path and bitmap are read before a is overwritten, otherwise b would receive its own
        // image back.
        String pathA = a.getImagePath();
        Bitmap bitmapA = a.getCurrentBitmap();
        setImage(a, b.getImagePath(), b.getCurrentBitmap());
        setImage(b, pathA, bitmapA);
    }

    private void setImage(JigsawBlockView blockView, String path, Bitmap bitmap) {
        // A missing bitmap clears the path too; for example, swapping an image block with an empty
        // one leaves the first block EMPTY.
        if (bitmap == null) {
            blockView.setImagePathOnly(null);
            blockView.setImageBitmapOnly(null);
            blockView.setBlockState(PieceType.EMPTY);
        } else {
            blockView.setImagePathOnly(path);
            blockView.applyImage(path, bitmap, true);
            blockView.setBlockState(PieceType.NORMAL);
        }
    }

    public void recycle() {
        for (JigsawBlockView blockView : blocks) {
            // Each block's images are cleared before the block is dropped.
            blockView.clearImages();
        }
        blocks.clear();
        removeAllViews();
        // The edit block, touch code and drag copy belonged to the old blocks, so they are reset
        // with them.
        editBlockView = null;
        touchingBlockCode = 0;
        switchingBitmap = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Own size comes from the specs and suggested minimums; blocks are then measured exactly
        // at their block size, whatever this view's size is.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (JigsawBlockView blockView : blocks) {
            blockView.measure(MeasureSpec.makeMeasureSpec(blockView.getBlockWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(blockView.getBlockHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (JigsawBlockView blockView : blocks) {
            Rect area = blockView.getArea();
            // Each block is placed at its piece area in this view's coordinates; l, t, r and b are
            // not used.
            blockView.layout(area.left, area.top, area.right, area.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The blocks are drawn first, so the drag copy appears above them.
        super.dispatchDraw(canvas);
        Bitmap bitmap = switchingBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            // For 600x400, scale is 300/600 = 0.5, w = 300/2 = 150 and h = 200/2 = 100, giving the
            // rect (x-150, y-100, x+150, y+100).
            float scale = SWITCH_PREVIEW_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * scale) / 2;
            int h = (int) (bitmap.getHeight() * scale) / 2;
            switchingRect.set(switchingX - w, switchingY - h, switchingX + w, switchingY + h);
            canvas.drawBitmap(bitmap, null, switchingRect, switchingPaint);
        }
    }
}
