/*
 * Draws one jigsaw piece as a view: a shape bitmap masks a user image, which is drawn through
 * imageMatrix and can be panned, pinch-zoomed and, when the parent allows, rotated by touch. The
 * parent ShapeJigsawView coordinates the pieces. A shared touching-block code lets only one piece
 * handle a gesture at a time. Dragging outside the piece's own opaque area puts it in SWITCH
 * state, and the parent shows the image as a floating bitmap; releasing there asks the parent to
 * swap with the piece under the point. setTemplateSource and setUnzipPath must come before
 * setShapeBlock, and image loading after it, because each step reads what the previous one set.
 */
package com.nordetix.gifmaker.shapejigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.nordetix.gifmaker.shapejigsaw.model.JigsawPiece;
import com.nordetix.gifmaker.shapejigsaw.model.PieceType;
import com.nordetix.gifmaker.shapejigsaw.model.ScaleOffset;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapLoader;
import com.nordetix.gifmaker.shapejigsaw.util.BitmapUtils;
import com.nordetix.gifmaker.source.TemplateSource;
import com.nordetix.net.http.ImageDecoder;

public class JigsawBlockView extends View {

    /**
     * Current gesture phase, one of the TOUCH_MODE constants; a down or a wide enough second
     * pointer sets it, and any pointer up clears it.
     */
    private int touchMode = 0;
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
    /**
     * DST_IN keeps the white fill only where the shape bitmap is opaque; SRC_ATOP then paints the
     * image only over those kept pixels.
     */
    private final PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private final PorterDuffXfermode srcAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Snapshot of imageMatrix taken at each gesture start; every move restores it before applying
     * the full offset since that start, so offsets do not pile up across move events.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF touchDownPoint = new PointF();
    private PointF midPoint = new PointF();
    private PointF centerPoint;
    private float[] centerPoints;
    private float[] mappedCenterPoints;
    /**
     * Distance between the first two pointers when the second one went down; the pinch ratio
     * divides by it.
     */
    private float initialSpacing = 1F;
    /**
     * 0: x0
     * 1: x1
     * 2: y0
     * 3: y1
     */
    private float[] initialLineCoodinate = null;

    private Paint paint;
    private JigsawPiece shapeBlock;
    private Bitmap shapeBitmap;// inner shape bitmap of piece
    private TemplateSource templateSource = TemplateSource.EMBED;

    /**
     * path and bitmap of the current image
     */
    private String imagePath;
    private Bitmap currentBitmap;
    private String unzipPath;

    
    /**
     * Offscreen render of this whole view, built lazily by isOpaqueAt for hit tests and dropped
     * when a gesture ends, so the next gesture sees the current image.
     */
    private Bitmap cacheBitmap;

    public Matrix getImageMatirx() {
        return imageMatrix;
    }

    /**
     * Maps currentBitmap pixels into the piece's local coordinates; gestures, step moves, flips
     * and rotations all post onto it.
     */
    private Matrix imageMatrix;
    /**
     * Baseline scale and offset from computeFitTransform; the zoom limits and getNew* values are
     * relative to it, so those getters need it set first.
     */
    private ScaleOffset matrixData;

    /**
     * Holds the latest two-finger angle in degrees; it is only written, never read back here.
     */
    private float rotateAngle = 0;
    private float initialAngle = 0;

    /**
     * Pinch and zoomIn/zoomOut keep the image scale within these bounds, with the maximum held at
     * three times the minimum.
     */
    private float minScaleLimit = 1f;
    private float maxScaleLimit = 1f;

    /**
     * Piece bounds in the parent's coordinates, used by containsPoint and the block size getters;
     * bitmapRect has the same size at origin 0,0 and is where the shape bitmap is drawn.
     */
    private Rect area = new Rect();
    private Rect bitmapRect = new Rect();

    private GestureDetector gestureDetector;

    private boolean scalable = true;
    /**
     * Parent's largest block width and height, refreshed by updateMaxDecodeSize before decoding; a
     * zero in either entry means no bound is known.
     */
    private int[] maxDecodeSize = new int[2];

    /**
     * Cached by getShapeParent once the view sits under a ShapeJigsawView.
     */
    private ShapeJigsawView shapeParent;

    public JigsawBlockView(Context context) {
        super(context);
        initDefaults();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initDefaults() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        imageMatrix = new Matrix();
        centerPoint = new PointF();
        final Context context = getContext();
        gestureDetector = new GestureDetector(context, new BlockGestureListener(this));

    }

    /**
     * Loads the shape bitmap using the current templateSource and unzipPath, so set those first;
     * the piece must be non-null, since its bounds are copied into area and bitmapRect.
     */
    public void setShapeBlock(JigsawPiece block) {
        this.shapeBlock = block;
        loadShapeBitmap();
        area.left = block.getLeft();
        area.top = block.getTop();
        area.right = block.getRight();
        area.bottom = block.getBottom();

        bitmapRect.left = 0;
        bitmapRect.top = 0;
        bitmapRect.right = block.getWidth();
        bitmapRect.bottom = block.getHeight();

        postInvalidate();
    }

    /**
     * Picks the shape bitmap source: an asset path, a file under unzipPath, or a resource in the
     * package named by the piece's label. For any other source value, shapeBitmap is left as it
     * was.
     */
    private void loadShapeBitmap() {
        String packageName = shapeBlock.getLabel();
        switch (templateSource) {
        case EMBED:
            shapeBitmap = BitmapLoader.loadAsset(getContext(),
                    shapeBlock.getImagePath());
            break;
        case ZIP:
            shapeBitmap = BitmapFactory.decodeFile(getUnzipPath()+"/"+shapeBlock.getImagePath());
            break;
        case APK_PLUGIN:
            shapeBitmap = BitmapLoader.loadFromPackage(getContext(),
                    packageName, shapeBlock.getImagePath());
            break;
        }

    }

    /**
     * Example: a 1200x800 piece with maxDecodeSize 1000x900 has area 960000 ≥ 900000, so
     * decodeSize is its longer side capped at 1080, which is 1080. A smaller piece uses the larger
     * maxDecodeSize side instead, also capped at 1080.
     */
    public int[] getMyDecodeSize() {
        int max = Math.max(shapeBlock.getWidth(), shapeBlock.getHeight());
        max = max > 1080 ? 1080 : max;
        int size = shapeBlock.getWidth() * shapeBlock.getHeight();
        int myDacodeSize = maxDecodeSize[0] * maxDecodeSize[1];
        int decodeSize;
        if (size >= myDacodeSize) {
            decodeSize = max;
        } else {
            max = Math.max(maxDecodeSize[0], maxDecodeSize[1]);
            decodeSize = max > 1080 ? 1080 : max;
        }

        // the parent's largest block size overrides the computed size when attached
        int width = decodeSize;
        int height = decodeSize;
        ShapeJigsawView parent = getShapeParent();
        if (parent != null) {
            width = parent.getMaxBlockWidth();
            height = parent.getMaxBlockHeight();
        }
        return new int[] { width, height };
    }

    /**
     * Decodes the image at the piece's mask path, sized against the parent's block bounds when
     * they are known. The piece type becomes NORMAL on success, or EMPTY when there is no path or
     * decoding yields null.
     */
    private void loadBlockImage() {
        imagePath = shapeBlock.getMaskPath();
        if (shapeBlock != null
                && !TextUtils.isEmpty(imagePath)) {
            updateMaxDecodeSize();
            // Without a parent bound, the image is decoded straight at the piece's own width and
            // height.
            if (maxDecodeSize[0] > 0 && maxDecodeSize[1] > 0) {
                int[] decodeSize = getMyDecodeSize();
                currentBitmap = ImageDecoder.decodeBitmap(imagePath, decodeSize[0],
                        decodeSize[1], ImageDecoder.readDegree(imagePath));
            } else {
                currentBitmap = ImageDecoder.decodeBitmap(imagePath,
                        shapeBlock.getWidth(), shapeBlock.getHeight(),
                        ImageDecoder.readDegree(imagePath));
            }
        } else {
            currentBitmap = null;
        }
        if (currentBitmap != null) {
            // computeFitTransform writes the starting transform into imageMatrix and returns the
            // baseline whose scale sets both zoom limits.
            matrixData = BitmapUtils.computeFitTransform(imageMatrix,
                    currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
            minScaleLimit = matrixData.scale;
            maxScaleLimit = minScaleLimit * 3;
            // Fresh matrices leave imageMatrix untouched; only the contain and cover scales are
            // kept, for limitMatrixBounds.
            fitScale = containFit(new Matrix(), currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
            minScale = coverFit(new Matrix(), currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
            imageBounds.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
            shapeBlock.setType(PieceType.NORMAL);
        } else {
            shapeBlock.setType(PieceType.EMPTY);
        }
        postInvalidate();
    }

    /**
     * Stores the path on the piece and reloads, which resets the transform and redraws.
     */
    public void setImagePath(String imagePath) {
        shapeBlock.setMaskPath(imagePath);
        loadBlockImage();
    }
    
    /**
     * Records the path without decoding or redrawing; a later refreshImage reuses it.
     */
    public void setImagePathOnly(String imagePath) {
        shapeBlock.setMaskPath(imagePath);
        this.imagePath  = imagePath;
    }
    public void setImageBitmap(Bitmap currentBitmap) {
        applyImage(null, currentBitmap, false);
    }
    
    /**
     * Swaps the bitmap without recomputing scales, bounds or transform, and without redrawing.
     */
    public void setImageBitmapOnly(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
    public void refreshImage(Bitmap currentBitmap, boolean fitAfterEffect) {
        applyImage(imagePath, currentBitmap, fitAfterEffect);
    }

    private float fitScale;
    private float minScale;
    private RectF imageBounds = new RectF();
    private RectF mappedBounds = new RectF();

    /**
     * A null or empty path keeps the previous one. currentBitmap must be non-null, since its size
     * is read. With fitAfterEffect the baseline and zoom limits are recomputed; otherwise the old
     * limits stay.
     */
    public void applyImage(String imagePath, Bitmap currentBitmap,
            boolean fitAfterEffect) {
        if (!TextUtils.isEmpty(imagePath)) {
            this.imagePath = imagePath;
            shapeBlock.setMaskPath(this.imagePath);
        }
        this.currentBitmap = currentBitmap;
        if (fitAfterEffect) {
            matrixData = BitmapUtils.computeFitTransform(imageMatrix,
                    this.currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
            minScaleLimit = matrixData.scale;
            maxScaleLimit = minScaleLimit * 3;
        }

        // Both fits write into imageMatrix, so the cover transform from the second call is the one
        // left in place.
        fitScale = containFit(imageMatrix, currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
        minScale = coverFit(imageMatrix, currentBitmap, shapeBlock.getWidth(), shapeBlock.getHeight());
        imageBounds.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        postInvalidate();

    }

    /**
     * Scales uniformly so the bitmap fills the block on both axes and centres the overflow,
     * truncating offsets to whole pixels. Example: a 600x600 bitmap in a 300x200 block gives scale
     * max(0.5, 0.333) = 0.5, a 300x300 image, transX 0 and transY (200-300)/2 = -50.
     */
    public float coverFit(Matrix imageMatrix, Bitmap currentBitmap,
            int blockWidth, int blockHeight) {
        int bitmapWidth = currentBitmap.getWidth();
        int bitmapHeight = currentBitmap.getHeight();
        float scaleHeight = blockHeight / (float) bitmapHeight;
        float scaleWidth = blockWidth / (float) bitmapWidth;
        float scale = Math.max(scaleWidth, scaleHeight);
        imageMatrix.setScale(scale, scale);

        float transX = (int) ((blockWidth - bitmapWidth * scale) * 0.5f);
        float transY = (int) ((blockHeight - bitmapHeight * scale) * 0.5f);
        imageMatrix.postTranslate(transX, transY);
        return scale;

    }

    /**
     * Scales uniformly so the whole bitmap fits inside the block and centres it along the axis
     * with spare room, rounding to the nearest pixel. Example: a 600x600 bitmap in a 300x200 block
     * gives scale 0.333 and a 200x200 image. Width has more room, so transX is (300-200)/2 = 50
     * and transY is 0.
     */
    public float containFit(Matrix imageMatrix, Bitmap currentBitmap,
            int blockWidth, int blockHeight) {
        int bitmapWidth = currentBitmap.getWidth();
        int bitmapHeight = currentBitmap.getHeight();

        float fitScaleHeight = blockHeight / (float) bitmapHeight;
        float fitScaleWidth = blockWidth / (float) bitmapWidth;
        float fitScale = Math.min(fitScaleWidth, fitScaleHeight);

        float transX = 0;
        float transY = 0;
        if (fitScaleWidth > fitScaleHeight) {
            transX = (blockWidth - bitmapWidth * fitScale) * 0.5f;
        } else {
            transY = (blockHeight - bitmapHeight * fitScale) * 0.5f;
        }

        imageMatrix.setScale(fitScale, fitScale);
        imageMatrix.postTranslate((int) (transX + 0.5f), (int) (transY + 0.5f));
        return fitScale;
    }
    /**
     * Length of the mapped x unit vector, sqrt(scaleX² + skewY²), which does not change under
     * rotation. For example, a 90° turn at scale 2 has scaleX 0 and skewY 2, giving 2.
     */
    private float getMatrixScale(Matrix imageMatrix){
        float[] mValues = new float[9];
        imageMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X]*mValues[Matrix.MSCALE_X]+mValues[Matrix.MSKEW_Y]*mValues[Matrix.MSKEW_Y];
        scale=(float) Math.sqrt(scale);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapeBlock == null || shapeBitmap == null) {
            return;
        }

        // Everything is composited in an offscreen layer the size of the piece, so the mask modes
        // act only on this piece's pixels and not on what lies under the view.
        int sc = canvas.saveLayer(0, 0, shapeBlock.getWidth(), shapeBlock.getHeight(),
                paint, Canvas.MATRIX_SAVE_FLAG
                        | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setColor(Color.WHITE);

        // draw the shape so we can mask
        canvas.drawRect(0, 0, shapeBlock.getWidth(), shapeBlock.getHeight(), paint);
        // After the white fill, DST_IN with the shape bitmap keeps white only where the shape is
        // opaque.
        paint.setXfermode(dstInXfermode);
        if (shapeBitmap != null) {
            canvas.drawBitmap(shapeBitmap, null, bitmapRect, paint);
        }
        // SRC_ATOP lets the image and state fills land only on the remaining shape pixels, which
        // gives the piece its outline.
        paint.setXfermode(srcAtopXfermode);

        drawByState(canvas);

        // The paint is shared, so its mode is cleared before the layer is merged back.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);

    }

    private void drawByState(Canvas canvas) {
        switch (shapeBlock.getType()) {
        case EMPTY:
            drawEmptyState(canvas);
            break;
        case NORMAL:
            drawNormalState(canvas);
            break;
        case SWITCH:
            drawSwitchState(canvas);
            break;
        default:
            break;
        }
    }

    /** Draw nothing in empty state */
    private void drawEmptyState(Canvas canvas) {
    }

    /**
     * Draw current bitmap in normal state, if not exists,then draw a gray area
     */
    private void drawNormalState(Canvas canvas) {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            canvas.drawBitmap(currentBitmap, imageMatrix, paint);
        } else {
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, shapeBlock.getWidth(), shapeBlock.getHeight(), paint);

        }
    }

    /**
     * While the piece is dragged for a swap, a translucent gray overlay dims the image; the color
     * is then reset to gray.
     */
    private void drawSwitchState(Canvas canvas) {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            canvas.drawBitmap(currentBitmap, imageMatrix, paint);
            paint.setColor(0x66CCCCCC);
            canvas.drawRect(0, 0, shapeBlock.getWidth(), shapeBlock.getHeight(),
                    paint);
            paint.setColor(Color.GRAY);
        } else {
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, shapeBlock.getWidth(), shapeBlock.getHeight(), paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent holds one touching-block code for all pieces: 0 when free, otherwise the
        // hashCode of the piece that claimed the gesture. Other pieces hand events to the default
        // handling. A ShapeJigsawView parent must be attached here.
        ShapeJigsawView parent = getShapeParent();
        int touchingViewId = parent.getTouchingBlockCode();
        if (touchingViewId == 0 || touchingViewId == hashCode()) {
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // A down on a transparent pixel is not claimed and goes to the default View
                // handling.
                if (isOpaqueAt(x, y)) {
                    parent.setTouchingBlockCode(hashCode());
                    savedMatrix.set(imageMatrix);
                    touchDownPoint.set(x, y);
                    touchMode = TOUCH_MODE_DRAG;
                    initialLineCoodinate = null;
                } else {
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when the two fingers are more than 10 px apart; pointer
                // coordinates and the start angle are recorded either way, for rotation.
                initialSpacing = getFingerSpacing(event);
                if (initialSpacing > 10f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = TOUCH_MODE_ZOOM;
                }
                initialLineCoodinate = new float[4];
                initialLineCoodinate[0] = event.getX(0);
                initialLineCoodinate[1] = event.getX(1);
                initialLineCoodinate[2] = event.getY(0);
                initialLineCoodinate[3] = event.getY(1);
                initialAngle = getFingerAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MODE_DRAG) {
                    // While the finger stays over this piece's shape, the image pans. Once it
                    // leaves, the piece enters SWITCH and the parent draws the bitmap at the
                    // finger, in parent coordinates.
                    if (isOpaqueAt(event.getX(), event.getY())) {
                        imageMatrix.set(savedMatrix);
                        float dx = event.getX() - touchDownPoint.x;
                        float dy = event.getY() - touchDownPoint.y;
                        imageMatrix.postTranslate(dx, dy);
                        centerPoint.offset(dx, dy);

                        // Back from SWITCH; an empty piece stays EMPTY.
                        if (shapeBlock.getType() == PieceType.SWITCH) {
                            shapeBlock.setType(PieceType.NORMAL);
                        }
                        // Clears the parent's floating bitmap while the finger is back over the
                        // shape.
                        parent.updateSwitchingBitmap((Bitmap) null, 0, 0);
                    } else {
                        if (shapeBlock.getType() != PieceType.EMPTY) {
                            shapeBlock.setType(PieceType.SWITCH);
                        }
                        parent.updateSwitchingBitmap(currentBitmap, (int) toBlockX(event),
                                (int) toBlockY(event));
                    }
                } else if (touchMode == TOUCH_MODE_ZOOM) {
                    if (scalable) {
                        float newDist = getFingerSpacing(event);
                        if (newDist > 10f) {
                            imageMatrix.set(savedMatrix);
                            // Example: base scale 0.5, limits 0.5 to 1.5 and a spread ratio of 4
                            // give newScale 2.0, so scale becomes 1.5 / 0.5 = 3 and the image
                            // stays at the maximum.
                            float scale = (newDist / initialSpacing);
                            float imageScale = BitmapUtils.getScale(imageMatrix);
                            float newScale = imageScale * scale;
                            if (newScale < minScaleLimit) {
                                scale = minScaleLimit / imageScale;
                            }
                            if (newScale > maxScaleLimit) {
                                scale = maxScaleLimit / imageScale;
                            }
                            imageMatrix.postScale(scale, scale, midPoint.x,
                                    midPoint.y);

                        }
                    }

                    // Rotation needs parent support and a two-finger start; it turns about the
                    // block centre by the change from the start angle.
                    if (canRotate() && initialLineCoodinate != null
                            && event.getPointerCount() >= 2) {
                        float newAngle = getFingerAngle(event);
                        rotateAngle = newAngle;
                        float angleDiff = newAngle - initialAngle;
                        imageMatrix.postRotate(angleDiff,
                                shapeBlock.getWidth() / 2, shapeBlock.getHeight() / 2);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TOUCH_MODE_NONE;
                initialLineCoodinate = null;
                // Only the last finger lifting ends the gesture: the parent is notified, the
                // hit-test cache is dropped and the touching code is freed for other pieces.
                if (event.getPointerCount() == 1) {
                    parent.onBlockTouchFinished();
                    if (shapeBlock.getType() == PieceType.SWITCH) {
                        // Back to NORMAL (an empty piece stays EMPTY). Dropped outside its own
                        // shape: the parent swaps with the piece under the point, in parent
                        // coordinates.
                        shapeBlock.setType(PieceType.NORMAL);
                        if (!isOpaqueAt(event.getX(), event.getY())) {
                            parent.switchBlockAt(this, toBlockX(event),
                                    toBlockY(event));
                        }
                    }
                    
                    cacheBitmap = null;
                    parent.setTouchingBlockCode(0);
                }
                break;
            }
            // The gesture detector sees every claimed event, so single taps reach handleTapUp;
            // bounds limiting then runs after each event when the parent enables it.
            gestureDetector.onTouchEvent(event);
            if(canLimitBounds()){
                limitMatrixBounds();
            }
            postInvalidate();

            return true;
        } else {
            return super.onTouchEvent(event);
        }

    }

    /**
     * Both rotation and bounds limiting stay off unless the direct parent is a ShapeJigsawView
     * that turns them on.
     */
    private boolean canRotate() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ShapeJigsawView) {
            ShapeJigsawView shapeView = (ShapeJigsawView) parent;
            return shapeView.getSupportRotate();
        } else {
            return false;
        }
    }

    private boolean canLimitBounds() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ShapeJigsawView) {
            ShapeJigsawView shapeView = (ShapeJigsawView) parent;
            return shapeView.getLimitBlockBound();
        } else {
            return false;
        }
    }

    /**
     * Moves the image by translations based on where the mapped bitmap rect lies in the block,
     * measured once before any move. At or above the cover scale, no edge may leave a gap inside
     * the block. Below it, the wider mapped axis is held to cover the block while the other axis
     * is kept inside it.
     */
    public void limitMatrixBounds() {
        
        imageMatrix.mapRect(mappedBounds, imageBounds);
        float currentScale = getMatrixScale(imageMatrix);
        int width=shapeBlock.getWidth();
        int height=shapeBlock.getHeight();
        // Example: at cover scale a 300x200 block with mapped left 20 and right 320 shifts by -20,
        // so the image spans 0 to 300.
        if(currentScale>=minScale){
            if(mappedBounds.left>0){
                imageMatrix.postTranslate(-mappedBounds.left, 0);
            }
            if(mappedBounds.top>0){
                imageMatrix.postTranslate(0, -mappedBounds.top);
            }
            if(mappedBounds.right<width){
                imageMatrix.postTranslate(width-mappedBounds.right, 0);
            }
            if(mappedBounds.bottom<height){
                imageMatrix.postTranslate(0, height-mappedBounds.bottom);
            }
        }else if(currentScale==fitScale){
            if(mappedBounds.width()>mappedBounds.height()){
                if(mappedBounds.left>0){
                    imageMatrix.postTranslate(-mappedBounds.left, 0);
                }
                if(mappedBounds.right<width){
                    imageMatrix.postTranslate(width-mappedBounds.right, 0);
                }
                if(mappedBounds.top<0){
                    imageMatrix.postTranslate(0, -mappedBounds.top);
                }
                if(mappedBounds.bottom>height){
                    imageMatrix.postTranslate(0, height-mappedBounds.bottom);
                }
            }else{
                if(mappedBounds.top>0){
                    imageMatrix.postTranslate(0, -mappedBounds.top);
                }
                if(mappedBounds.bottom<height){
                    imageMatrix.postTranslate(0, height-mappedBounds.bottom);
                }
                if(mappedBounds.left<0){
                    imageMatrix.postTranslate(-mappedBounds.left,0);
                }
                if(mappedBounds.right>width){
                    imageMatrix.postTranslate(width-mappedBounds.right,0);
                }
            }
           
        }else{
            if(mappedBounds.width()>mappedBounds.height()){
                if(mappedBounds.left>0){
                    imageMatrix.postTranslate(-mappedBounds.left, 0);
                }
                if(mappedBounds.right<width){
                    imageMatrix.postTranslate(width-mappedBounds.right, 0);
                }
               
                if(mappedBounds.top<0){
                    imageMatrix.postTranslate(0, -mappedBounds.top);
                }
                if(mappedBounds.bottom>height){
                    imageMatrix.postTranslate(0, height-mappedBounds.bottom);
                }
            }else{
               
                if(mappedBounds.left<0){
                    imageMatrix.postTranslate(-mappedBounds.left,0);
                }
                if(mappedBounds.right>width){
                    imageMatrix.postTranslate(width-mappedBounds.right,0);
                }
                if(mappedBounds.top>0){
                    imageMatrix.postTranslate(0, -mappedBounds.top);
                }
                if(mappedBounds.bottom<height){
                    imageMatrix.postTranslate(0, height-mappedBounds.bottom);
                }
            }
        }
    }
    
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the view centre and its image under imageMatrix in mappedCenterPoints, refreshed
        // on each measure pass.
        centerPoint.set(getWidth() / 2, getHeight() / 2);
        centerPoints = new float[] { getWidth() / 2, getHeight() / 2 };
        mappedCenterPoints = centerPoints.clone();
        imageMatrix.mapPoints(mappedCenterPoints, centerPoints);

    }


    /**
     * On a single tap, an EMPTY piece asks the parent to fill it. A NORMAL piece swaps with the
     * parent's pending switching piece, or reports a tap if there is none. A SWITCH piece drops
     * back to NORMAL. Nothing happens without a ShapeJigsawView parent.
     */
    void handleTapUp(MotionEvent ev) {
        ViewParent viewParent = this.getParent();
        if (viewParent != null && viewParent instanceof ShapeJigsawView) {
            ShapeJigsawView parent = (ShapeJigsawView) viewParent;
            switch (shapeBlock.getType()) {
            case EMPTY:
                parent.onEmptyBlockTapped(this, ev);
                break;
            case NORMAL:
                JigsawBlockView switchingView = parent.getSwitchingBlockView();
                if (switchingView == null) {
                    parent.onBlockTapped(this, ev);
                } else {
                    parent.switchWithBlock(this);
                }
                break;
            case SWITCH:
                setBlockState(PieceType.NORMAL);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Hit test in view coordinates against the rendered view, so any pixel the shape mask keeps,
     * white fill or image, counts as inside; points beyond the cache bounds are outside.
     */
    private boolean isOpaqueAt(float x, float y) {
        if (cacheBitmap == null) {
            getCacheBitmap();
        }
        if (x >= cacheBitmap.getWidth() || y >= cacheBitmap.getHeight() || x < 0
                || y < 0 || cacheBitmap.getPixel((int) x, (int) y) == Color.TRANSPARENT) {
            return false;
        }
        return true;
    }

    /**
     * Takes parent coordinates: first a rectangle test, then the pixel test after shifting by the
     * piece's left and top. E.g. a piece at (100, 50) and the point (130, 70) test local (30, 20).
     */
    public boolean containsPoint(int x, int y) {
        boolean arrayContainsPoint = getArea().contains(x, y);
        if (arrayContainsPoint) {
            float w = x - shapeBlock.getLeft();
            float h = y - shapeBlock.getTop();
            return isOpaqueAt(w, h);
        } else {
            return arrayContainsPoint;
        }
    }

    public Rect getArea() {
        return area;
    }

    /**
     * Renders the full view, with its mask and current state, into a new ARGB_8888 bitmap the
     * piece's size, replacing any earlier cache.
     */
    private Bitmap getCacheBitmap() {
        cacheBitmap = Bitmap.createBitmap(shapeBlock.getWidth(), shapeBlock.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cacheBitmap);
        draw(canvas);
        return cacheBitmap;
    }

    public String getImagePath() {
        return shapeBlock == null ? null : shapeBlock.getMaskPath();
    }

    public int getShapeIndex() {
        return shapeBlock == null ? 0 : shapeBlock.getIndex();
    }

    /**
     * Decodes the image afresh at the parent's block bounds when known, otherwise at the piece
     * size; returns null when no path is stored.
     */
    public Bitmap getOriginalBitmap() {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        } else {
            int maxWidth,maxHeight;
            maxWidth = shapeBlock.getWidth();
            maxHeight = shapeBlock.getHeight();
            updateMaxDecodeSize();
            if (maxDecodeSize[0] > 0 && maxDecodeSize[1] > 0) {
                maxWidth=maxDecodeSize[0];
                maxHeight=maxDecodeSize[1];
            } 
            Bitmap result = ImageDecoder.decodeBitmap(imagePath, maxWidth,
                    maxHeight, ImageDecoder.readDegree(imagePath));
            return result;
        }
    }

    /**
     * Distance between pointers 0 and 1, so the event needs two pointers; e.g. (0,0) and (30,40)
     * give 50.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Midpoint of pointers 0 and 1, used as the pinch pivot.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it lies in (-180,
     * 180].
     */
    private float getFingerAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Looks up and caches the parent only when it is a ShapeJigsawView; returns null while
     * detached or under another parent type.
     */
    public ShapeJigsawView getShapeParent() {
        if (shapeParent == null) {
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ShapeJigsawView) {
                ShapeJigsawView shapeView = (ShapeJigsawView) parent;
                if (shapeView != null) {
                    this.shapeParent = shapeView;
                }
            }
        }
        return shapeParent;
    }

    /**
     * Converts a view-local event position to parent coordinates by adding the piece's left, or
     * its top for y; e.g. left 100 and x 30 give 130.
     */
    public float toBlockX(MotionEvent ev) {
        return shapeBlock.getLeft() + ev.getX();
    }

    public float toBlockY(MotionEvent ev) {
        return shapeBlock.getTop() + ev.getY();
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public Bitmap getShapeBitmap() {
        return shapeBitmap;
    }

    public int getBlockWidth() {
        return area.width();
    }

    public int getBlockHeight() {
        return area.height();
    }

    /**
     * These three setters differ only in redraw: postInvalidate works off the UI thread,
     * invalidate must run on it, and the Only variant does not redraw.
     */
    public void setBlockState(PieceType type) {
        shapeBlock.setType(type);
        postInvalidate();
    }
    public void setBlockStateDirect(PieceType type) {
        shapeBlock.setType(type);
        invalidate();
    }
    public void setBlockStateOnly(PieceType type) {
        shapeBlock.setType(type);
    }
    public PieceType getBlockState() {
        return shapeBlock.getType();
    }

    public JigsawPiece getShapeBlock() {
        return shapeBlock;
    }

    /**
     * Only drops the references; with no shape bitmap, onDraw draws nothing until a new one is
     * loaded.
     */
    public void clearImages() {
        currentBitmap = null;
        shapeBitmap = null;
    }

    /**
     * 
     * @return new scaled size divide by origin
     */
    public float getNewScale() {
        // Example: a matrix scale of 0.75 over a baseline of 0.5 gives 1.5.
        return BitmapUtils.getScale(imageMatrix) / matrixData.scale;
    }
    public float getNewTransX(){
        // Offsets are measured from the baseline and divided by its scale; e.g. translate 40,
        // baseline offset 10 and scale 0.5 give 60.
        return (BitmapUtils.getTranslateX(imageMatrix) - matrixData.offsetX)
                / matrixData.scale;
    }
    public float getNewTransY(){
        return (BitmapUtils.getTranslateY(imageMatrix) - matrixData.offsetY) / matrixData.scale;
        
    }
    public float getNewRotate(){
        return BitmapUtils.getRotation(imageMatrix) ;
    }
    /**
     * Example: piece index 1 gives 0.
     */
    public int getIndex() {
        return shapeBlock.getIndex() - 1;
    }

    /**
     * Replaces the baseline and resets the zoom limits to its scale and three times that.
     */
    public void setMatrixData(ScaleOffset matrixData) {
        this.matrixData = matrixData;
        minScaleLimit = matrixData.scale;
        maxScaleLimit = minScaleLimit * 3;
    }

    /**
     * Requires an attached ShapeJigsawView parent.
     */
    public void updateMaxDecodeSize() {
        ShapeJigsawView parent = getShapeParent();
        maxDecodeSize[0] = parent.getMaxBlockWidth();
        maxDecodeSize[1] = parent.getMaxBlockHeight();
    }

    /**
     * Fixed 10 px steps in block coordinates, redrawn with invalidate, so these must run on the UI
     * thread.
     */
    public void moveRight() {
        imageMatrix.postTranslate(10, 0);
        invalidate();
    }
    public void moveLeft() {
        imageMatrix.postTranslate(-10, 0);
        invalidate();
    }
    public void moveUp() {
        imageMatrix.postTranslate(0, -10);
        invalidate();
    }
    public void moveDown() {
        imageMatrix.postTranslate(0, 10);
        invalidate();
    }
    /**
     * Steps the scale up by 10% about the block centre, clamped like a pinch; e.g. at 1.45 with a
     * maximum of 1.5, 1.595 is cut to a factor of 1.5 / 1.45 ≈ 1.034.
     */
    public void zoomIn() {
        float scale = 1.1f;
        float imageScale = BitmapUtils.getScale(imageMatrix);
        float newScale = imageScale * scale;
        if (newScale < minScaleLimit) {
            scale = minScaleLimit / imageScale;
        }
        if (newScale > maxScaleLimit) {
            scale = maxScaleLimit / imageScale;
        }

        imageMatrix.postScale(scale, scale, shapeBlock.getWidth() / 2, shapeBlock.getHeight() / 2);
        invalidate();
    }

    /**
     * Same clamping with a 0.9 factor; at the minimum the factor becomes 1, so the image does not
     * shrink further.
     */
    public void zoomOut() {
        float scale = 0.9f;
        float imageScale = BitmapUtils.getScale(imageMatrix);
        float newScale = imageScale * scale;
        if (newScale < minScaleLimit) {
            scale = minScaleLimit / imageScale;
        }
        if (newScale > maxScaleLimit) {
            scale = maxScaleLimit / imageScale;
        }
        imageMatrix.postScale(scale, scale,  shapeBlock.getWidth() / 2, shapeBlock.getHeight() / 2);
        invalidate();
    }

    /**
     * Turns, and the flips below mirror, about the block centre; they change imageMatrix only, not
     * the zoom limits.
     */
    public void rotateBy90() {
        imageMatrix.postRotate(90, shapeBlock.getWidth()/2, shapeBlock.getHeight()/2);
        invalidate();
    }

    public void flipHorizontal() {
        imageMatrix.postScale(-1, 1, shapeBlock.getWidth()/2, shapeBlock.getHeight()/2);
        invalidate();
    }

    public void flipVertical() {
        imageMatrix.postScale(1, -1, shapeBlock.getWidth()/2, shapeBlock.getHeight()/2);
        invalidate();
    }

    /**
     * Read when setShapeBlock loads the shape bitmap, so it must be set before that call;
     * unzipPath is used only for the ZIP source.
     */
    public void setTemplateSource(TemplateSource templateSource) {
        this.templateSource = templateSource;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

}
