/*
 * Shows a stack of FreeImageItem pictures drawn in list order, so the last item lies on top and is
 * the one the getters treat as selected. A touch hit-tests the stack from the top and moves the
 * hit item to the end of the list. Drag, pinch and rotate gestures then move, scale and turn that
 * item until the finger lifts. Images arrive one at a time through addFreeImage or in bulk through
 * loadFreeImages. In the bulk case an ImageLoadThread appends to the shared synchronized list, and
 * the loading flag holds back drawing until LoadCompleteTask clears it on this view's handler.
 */
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nordetix.gesture.DragGestureListener;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.gesture.TouchDispatcher;
import com.nordetix.gesture.TouchGestureListener;
import com.nordetix.jigsaw.exception.JigsawException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FreeImageView extends View implements ScaleGestureDetector.OnScaleGestureListener, TouchGestureListener,
        DragGestureListener {

    private final String TAG = FreeImageView.class.getSimpleName();

    /**
     * Corner ratio, border width and border colour are kept here and pushed to every existing item
     * when they change. Items created in addFreeImage copy them on creation.
     */
    private float imageRoundPercent;
    private int boarderWidth;
    private int boarderColor = -1;
    /**
     * Item held by the current touch. selectFreeImageAt sets it and onUp clears it, so it is null
     * between gestures.
     */
    private FreeImageItem selectedImage;
    private Paint paint;
    private OnBitmapSelectListener onFreeImageClickListener;
    private TouchDispatcher dragDetector;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    /**
     * Package-visible because ImageLoadThread appends to it from its own thread. init replaces it
     * with a synchronized wrapper.
     */
    List<FreeImageItem> freeImages;

    /**
     * While true, onDraw draws no items. loadFreeImages sets it and LoadCompleteTask clears it.
     */
    boolean loading = false;

    public FreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragDetector = new TouchDispatcher(getContext(), this);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        rotateDetector = new RotateGestureDetector(getContext(), this);
        freeImages = new ArrayList<FreeImageItem>();
        // A Handler built with no arguments binds to the Looper of the thread that constructs the
        // view, which is where LoadCompleteTask later runs.
        handler = new Handler();
        init();
    }

    public float getImageRoundPercent() {
        return imageRoundPercent;
    }

    public void setImageRoundPercent(float imageRoundPercent) {
        // An equal value returns at once without a redraw. Otherwise a redraw is requested only
        // when there are items to update.
        if (this.imageRoundPercent != imageRoundPercent) {
            this.imageRoundPercent = imageRoundPercent;
            if (freeImages.size() > 0) {
                for (FreeImageItem item : freeImages) {
                    item.setCornerRatio(imageRoundPercent);
                }
                invalidate();
            }
        }
    }

    public int getBoarderWidth() {
        return boarderWidth;
    }

    public void setBoarderWidth(int boarderWidth) {
        if (this.boarderWidth != boarderWidth) {
            this.boarderWidth = boarderWidth;
            if (freeImages.size() > 0) {
                for (FreeImageItem item : freeImages) {
                    item.setBorderWidth(boarderWidth);
                }
                invalidate();
            }
        }
    }

    public void setBoarderColor(int boarderColor) {
        if (this.boarderColor != boarderColor) {
            this.boarderColor = boarderColor;
            if (freeImages.size() > 0) {
                for (FreeImageItem item : freeImages) {
                    item.setColor(this.boarderColor);
                }
                invalidate();
            }
        }
    }

    public int getBoarderColor() {

        return boarderColor;
    }

    public FreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDetector = new TouchDispatcher(getContext(), this);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        rotateDetector = new RotateGestureDetector(getContext(), this);
        freeImages = new ArrayList<FreeImageItem>();
        handler = new Handler();
        init();
    }

    public FreeImageView(Context context) {
        super(context);
        dragDetector = new TouchDispatcher(getContext(), this);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        rotateDetector = new RotateGestureDetector(getContext(), this);
        freeImages = new ArrayList<FreeImageItem>();
        handler = new Handler();
        init();
    }

    private void init() {
        // Must run after freeImages is assigned, since it wraps that list in a synchronized one.
        freeImages = Collections.synchronizedList(freeImages);
        dragDetector.setDragEnabled(false);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            for (FreeImageItem item : freeImages) {
                item.draw(canvas, paint);
            }
        }
    }


    /**
     * A source with a null or empty path is ignored. If the FreeImageItem constructor throws
     * JigsawException, nothing is added and the exception reaches the caller.
     */
    public void addFreeImage(FreeImageSource imageItem, int maxWidth, int maxHeight) throws JigsawException {
        if (TextUtils.isEmpty(imageItem.getPath())) {
            return;
        }
        FreeImageItem image = new FreeImageItem(this, imageItem.getPath(), imageItem.getDst(), maxWidth, maxHeight);
        image.setBorderWidth(boarderWidth);
        image.setCornerRatio(imageRoundPercent);
        image.setColor(boarderColor);
        this.freeImages.add(image);
        invalidate();
    }

    Handler handler;

    public void loadFreeImages(List<FreeImageSource> imageItems, int maxWidth, int maxHeight,
                               OnEditActionListener callback) {
        // An empty list does nothing and fires no callback. Otherwise onEditEnd fires before the
        // thread starts, and onEditStart follows from LoadCompleteTask once the loop ends. loading
        // is set before start, so a partly filled stack is not drawn.
        if (imageItems.size() > 0) {
            ImageLoadThread thread = new ImageLoadThread(this, imageItems, maxWidth, maxHeight, callback);
            callback.onEditEnd();
            loading = true;
            thread.start();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The single | makes every detector see each event, even after one reports it handled. The
        // method returns true regardless, so the view keeps receiving the rest of the gesture.
        handled |= dragDetector.onTouch(event) | rotateDetector.onTouch(event) | scaleDetector.onTouchEvent(event);
        if (handled) {
            postInvalidate();
        }
        return true;
    }

    @Override
    public boolean selectFreeImageAt(MotionEvent event) {
        boolean handled = false;
        // Picks only when nothing is held. Example with items A, B, C where B and C both contain
        // the point: C is found first and the order stays A, B, C. If only B contains it, the list
        // becomes A, C, B and B is held.
        if (selectedImage == null) {
            //z顺序越靠前的放在最后绘制，选择
            for (int i = freeImages.size() - 1; i >= 0; i--) {
                FreeImageItem image = freeImages.get(i);
                if (image.contains((int) event.getX(), (int) event.getY())) {
                    freeImages.remove(image);
                    freeImages.add(image);
                    selectedImage = image;
                    handled = true;
                    break;
                }
            }
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        // Reports the held item with raw screen coordinates rather than view-local ones.
        if (selectedImage != null && onFreeImageClickListener != null) {
            onFreeImageClickListener.onBitmapSelected(selectedImage.getImagePath(), selectedImage.getBitmap(),
                    event.getRawX(), event.getRawY());
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (selectedImage != null) {
            // The distances are negated before translating the held image. The scroll is reported
            // as consumed even when nothing is held.
            selectedImage.translate(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public boolean onUp(MotionEvent event) {
        // Ends the hold, so the next touch hit-tests again. The item stays last in the list and is
        // still what getSelectedFreeImage returns.
        selectedImage = null;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selectedImage != null) {
            Log.e("SCALE", detector.getScaleFactor() + ".......");
            // getScaleFactor is relative to the previous scale event, not to the start of the
            // pinch.
            selectedImage.scale(detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false when nothing is held makes ScaleGestureDetector ignore the rest of that
        // pinch.
        return selectedImage != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        Log.e("ROTATE", -detector.getRotationAngle() + "...");
        if (selectedImage != null) {
            selectedImage.rotate(-detector.getRotationAngle());
        }
        return true;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {
        return true;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {

    }

    /**
     * Acts on the last item in the list, not on the selectedImage field, which is null once the
     * finger is up.
     */
    public void setSelectedImageBitmapOnly(Bitmap bitmap) {
        if (freeImages.size() > 0) {
            FreeImageItem selectedImage = freeImages.get(freeImages.size() - 1);
            selectedImage.setBitmap(bitmap);
        }
    }

    public Bitmap getSelectedImageBitmap() {
        return freeImages.size() > 0 ? getSelectedFreeImage().getBitmap() : null;
    }

    /**
     * The top of the stack is the last list element, and this returns null when there are none.
     * getSelectedImageBitmap and getSelectedImagePath read the same position.
     */
    public FreeImageItem getSelectedFreeImage() {
        return freeImages.size() > 0 ? freeImages.get(freeImages.size() - 1) : null;
    }


    public String getSelectedImagePath() {
        return freeImages.size() > 0 ? freeImages.get(freeImages.size() - 1).getImagePath() : null;
    }


    public void setOnFreeImageClickListener(OnBitmapSelectListener onFreeImageClickListener) {
        this.onFreeImageClickListener = onFreeImageClickListener;
    }

    public void removeFreeImage(FreeImageItem freeImage) {
        if (freeImages.size() > 0 && freeImage != null) {
            // Removal uses the list's equality check. An item that is not in the list leaves it
            // unchanged but still triggers a redraw.
            freeImages.remove(freeImage);
            invalidate();
        }
    }

    public void replaceSelectedImage(String path, int maxWidth, int maxHeight) throws JigsawException {
        if (freeImages.size() > 0) {
            // Reloads the top item in place, so its position in the stack is kept. A
            // JigsawException from reload propagates to the caller.
            getSelectedFreeImage().reload(path, maxWidth, maxHeight);
            invalidate();
        }
    }


    public int getFreeImageCount() {
        return freeImages.size();
    }

    public FreeImageItem getFreeImage(int index) {
        // Index 0 is the bottom of the stack, and an out-of-range index throws
        // IndexOutOfBoundsException.
        return freeImages.get(index);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes straight from the specs whatever their mode, so under wrap content the
        // view fills all the room it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

}
