/*
 * Lets the user drag, pinch-scale and rotate a photo under a shape overlay, then export the
 * combined result. setImageBitmap takes the photo and center-crops it into imageMatrix;
 * onTouchEvent rebuilds imageMatrix from the savedMatrix snapshot on each move. onDraw paints the
 * photo through imageMatrix, then draws the shape in an offscreen layer whose alpha comes from
 * setAlpha. getHeadBitmap redraws the view into a new bitmap and XORs the shape over it. It draws
 * the shape unconditionally, so setShape must be called first. getMatrixValues and setMatrixValues
 * let callers save and restore the photo's placement.
 */
package com.nordetix.gifmaker.head.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.BitmapUtils2;
import com.nordetix.net.http.ImageDecoder;

public class HeadView extends View {
    /**
     * Copy of imageMatrix taken when a gesture starts; each move resets from it, so the offsets
     * and scales are totals since the gesture began and do not build up.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Maps sourceBitmap into view coordinates; gestures and setMatrixValues change it.
     */
    private Matrix imageMatrix = new Matrix();
    private Bitmap sourceBitmap;
    private Paint bitmapPaint;
    private Bitmap shapeBitmap;
    private RectF shapeRect;
    private Paint layerPaint;
    private int activePointer = MotionEvent.INVALID_POINTER_ID;
    private boolean needsRedraw = true;
    private PorterDuffXfermode xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Alpha of the shape layer in onDraw, kept as 255 minus the value given to setAlpha.
     */
    private int alpha = 255;

    // 0: idle, 1: dragging, 2: scaling/rotating with two pointers
    private int touchMode = 0;
    private PointF downPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startRotation = 0.0f;
    private float currentRotation = 0.0f;
    /**
     * Only read in mode 2, which is entered only when this distance exceeds 10, so the scale
     * division never uses a near-zero value.
     */
    private float startDistance = 1f;
    /**
     * Set while a second pointer is down; rotation is applied only while it is non-null.
     */
    private float[] pointerCoords = null;

    /**
     * Screen width; the frame used for center-cropping is this wide and four thirds as tall.
     */
    private int viewSize;
    private int viewWidth;
    private int viewHeight;

    private String imagePath;

    /**
     * Receives every touch event after onTouchEvent has updated the matrix.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new HeadGestureListener(this));


    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        viewSize = DisplayUtils.getScreenWidth(getContext());
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.WHITE);

        layerPaint = new Paint();
        layerPaint.setFilterBitmap(true);
        layerPaint.setAntiAlias(true);


        viewWidth = viewSize;
        // Portrait 3:4 frame; a 1080 px wide screen gives 1440 px.
        viewHeight = (int) (viewSize * 4f / 3f);
        shapeRect = new RectF(0, 0, viewWidth, viewHeight);

        // Without this, a plain View may skip onDraw.
        setWillNotDraw(false);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, imageMatrix, bitmapPaint);
        }

        layerPaint.setAlpha(alpha);
        // The shape goes into an offscreen layer, which is blended back with layerPaint's alpha,
        // so the shape fades while the photo beneath stays fully drawn.
        int saveLayer = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);

        if (shapeBitmap != null) {
            // The shape is stretched to the measured size on every draw, whatever its bitmap's
            // size.
            shapeRect.right = getMeasuredWidth();
            shapeRect.bottom = getMeasuredHeight();
            canvas.drawBitmap(shapeBitmap, null, shapeRect, bitmapPaint);

            canvas.restoreToCount(saveLayer);
        }

    }

    public void setShape(Bitmap shape) {
        shapeBitmap = shape;
        postInvalidate();
        needsRedraw = true;
    }

    public void setAlpha(int alpha) {
        // Inverted: passing 0 gives an opaque shape (255), and 100 gives 155.
        this.alpha = 255 - alpha;
        needsRedraw = true;
        postInvalidate();
    }

    public Bitmap getOriginalBitmap() {
        // Decodes the image at imagePath through ImageDecoder, with viewSize for both size
        // arguments and the readDegree result as the last argument.
        int sampleSize = ImageDecoder.readDegree(imagePath);
        Bitmap imageBitmap = ImageDecoder.decodeBitmap(imagePath, viewSize, viewSize, sampleSize);

        return imageBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The view owns the bitmap: the previous one is recycled, so callers must not keep using
        // it.
        if (sourceBitmap != null) {
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
            sourceBitmap = null;
        }
        sourceBitmap = bitmap;

        if (sourceBitmap != null) {
            // Cropped to the 3:4 frame from initView, not to the measured size.
            BitmapUtils2.setCenterCropMatrix(imageMatrix, sourceBitmap, viewWidth, viewHeight);
        }

        postInvalidate();
    }

    public Bitmap getHeadBitmap() {
        // Needs a measured view; createBitmap rejects a zero width or height.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Paint p = new Paint();
        p.setFilterBitmap(true);
        p.setAntiAlias(true);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bmp);
        int saveLayer = tempCanvas.saveLayer(0, 0, width, height, p, Canvas.ALL_SAVE_FLAG);
        draw(tempCanvas);
        // XOR clears pixels where both the drawn content and the shape are opaque, so content
        // survives only where the shape is transparent.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        tempCanvas.drawBitmap(shapeBitmap, null, new Rect(0, 0, width, height), p);
        tempCanvas.restoreToCount(saveLayer);

        return bmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot and start point for a one-finger drag.
                savedMatrix.set(imageMatrix);
                downPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Translates by the total offset from the down point; down at (100,200) and
                    // now at (130,180) gives (30,-20).
                    imageMatrix.set(savedMatrix);
                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    final float newDistance = pointerDistance(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // A start distance of 200 and a current distance of 300 give scale 1.5,
                        // centered on the midpoint taken at pointer-down.
                        float scale = newDistance / startDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    if (pointerCoords != null && event.getPointerCount() >= 2) {
                        // Rotates by the angle change since pointer-down, around the view center
                        // rather than the finger midpoint, on top of this move's scale.
                        currentRotation = pointerAngle(event);
                        float degrees = currentRotation - startRotation;
                        float[] matrixValue = new float[9];
                        imageMatrix.getValues(matrixValue);
                        imageMatrix.postRotate(degrees, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = pointerDistance(event);
                // Fingers within 10 px keep the earlier mode, but the rotation start is still
                // recorded below.
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    calculateMidPoint(midPoint, event);
                    touchMode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startRotation = pointerAngle(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                touchMode = 0;
                pointerCoords = null;
                break;
        }
        gestureDetector.onTouchEvent(event);
        postInvalidate();
        // Returning true keeps the rest of the event stream coming to this view.
        return true;
    }

    private float pointerDistance(MotionEvent motionEvent) {
        // Uses pointers 0 and 1, so the event must have two pointers; (0,0) and (30,40) give 50.
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void calculateMidPoint(PointF midPoint, MotionEvent motionEvent) {
        midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2,
                (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
    }

    private float pointerAngle(MotionEvent motionEvent) {
        // The angle of pointer 0 seen from pointer 1, in degrees between -180 and 180; dx=10,
        // dy=10 gives 45.
        double dx = motionEvent.getX(0) - motionEvent.getX(1);
        double dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) (Math.toDegrees(Math.atan2(dy, dx)));
    }

    public float[] getMatrixValues() {
        // The nine values are in android.graphics.Matrix order.
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        return matrixValues;
    }

    public void setMatrixValues(float[] values) {
        // Expects nine values in the order getMatrixValues returns.
        imageMatrix.setValues(values);
        postInvalidate();
    }
}
