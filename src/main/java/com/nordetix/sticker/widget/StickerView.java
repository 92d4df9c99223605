/*
 * Hosts sticker views as children and keeps their StickerView2 wrappers in a list whose order
 * matches the stacking order, so the last entry is the one on top. One selected sticker at a time
 * gets a frame and icons drawn over the children. The TouchDispatcher, built with this view as its
 * listener, drives onDown, onScroll, onSingleTapUp and onUp, which select the sticker, move it,
 * rotate it by its handle or report its deletion. Scale and rotate detectors then resize or turn
 * the selection, and a GestureDetector reports double taps on text stickers. Changes in selection
 * are passed to an optional OnStickerClickListener.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gesture.DragGestureListener;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.gesture.TouchDispatcher;
import com.nordetix.gesture.TouchGestureListener;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.sticker.model.StickerBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerView extends ViewGroup implements ScaleGestureDetector.OnScaleGestureListener, TouchGestureListener,
        DragGestureListener {

    private final String tag = "StickerView";
    Context context;
    /**
     * Replaced by the constructor's width. onMeasure reports size × size within what the parent
     * allows: a layer that matches its parent (the collage's frame) takes the parent's size.
     */
    int size = 1080;
    Drawable deleteIcon;
    Drawable rotateIcon;
    /**
     * Null means no sticker is selected. StickerDoubleTapListener reads this field directly.
     */
    StickerView2 selectedSticker;
    /**
     * May be null; every callback site checks for null first.
     */
    OnStickerClickListener listener;
    private TouchDispatcher touchDispatcher;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private GestureDetector gestureDetector;
    /**
     * Order is bottom to top. initView swaps this list for a synchronized wrapper, so single add,
     * remove and get calls are synchronized.
     */
    private List<StickerView2> stickers = new ArrayList<StickerView2>();
    private Paint paint;


    /**
     * The detectors are created before initView, because initView configures touchDispatcher. The
     * given width becomes the square size that onMeasure requests.
     */
    public StickerView(Context context, int width) {
        super(context);
        // dispatch touch events
        touchDispatcher = new TouchDispatcher(getContext(), this);
        // scale detector
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        // rotate detector
        rotateDetector = new RotateGestureDetector(getContext(), this);
        // double tap on a text sticker
        gestureDetector = new GestureDetector(getContext(), new StickerDoubleTapListener(this));
        stickers = new ArrayList<StickerView2>();
        // init view
        initView();
        this.context = context;
        this.size = width;

    }

    private void initView() {
        // A ViewGroup marked as not drawing can have its draw call skipped. Clearing the flag
        // makes the overridden draw run, so the selection frame appears.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rotateIcon = getResources().getDrawable(R.drawable.ic_rotate_brush);
        deleteIcon = getResources().getDrawable(R.drawable.ic_camera_shutter_delete);

        // init graphic tools
        stickers = Collections.synchronizedList(stickers);
        touchDispatcher.setLongPressEnabled(false);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // With STROKE style, the frame that the selected sticker draws with this paint is an
        // outline, not a filled shape.
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Add new sticker from view to sticker view, centered in the given area.
     *
     * @param view   View of new sticker
     * @param width  the width of the area to center the sticker in
     * @param height the height of the area to center the sticker in
     */
    public StickerView2 addSticker(View view, int width, int height) {
        // measure the view at its own size
        view.measure(MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        // Centers the sticker's natural size in the given area. For example, width 1080 and
        // measured width 200 give left 440 and right 640. Integer division truncates, and a view
        // wider than the area gets a negative left.
        w = (width - w) / 2;
        h = (height - h) / 2;
        Rect r = new Rect(w, h, w + view.getMeasuredWidth(), h + view.getMeasuredHeight());

        view.layout(r.left, r.top, r.right, r.bottom);

        StickerBounds bounds = new StickerBounds(r, 0);

        StickerView2 v = new StickerView2(this, view, bounds);
        // The child is appended after the existing children, and the wrapper after the existing
        // entries, so the new sticker is on top in both orders.
        addView(view);
        stickers.add(v);

        // The old selection is cleared first, so its action is reset before the new sticker takes
        // its place.
        clearSelection();
        selectedSticker = v;
        if (listener != null) {
            listener.onStickerSelected(selectedSticker);
        }

        invalidate();
        return v;
    }

    /**
     * Works like the other addSticker, except the TextStyle is handed to the new wrapper.
     */
    public StickerView2 addSticker(View view, int width, int height, TextStyle textStyle) {
        // measure the view at its own size
        view.measure(MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        w = (width - w) / 2;
        h = (height - h) / 2;
        Rect r = new Rect(w, h, w + view.getMeasuredWidth(), h + view.getMeasuredHeight());

        view.layout(r.left, r.top, r.right, r.bottom);

        StickerBounds bounds = new StickerBounds(r, 0);

        StickerView2 v = new StickerView2(this, view, bounds, textStyle);
        addView(view);
        stickers.add(v);

        clearSelection();
        selectedSticker = v;
        if (listener != null) {
            listener.onStickerSelected(selectedSticker);
        }

        invalidate();
        return v;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;

        // first, dispatch touch events to myself to decide what function should be
        // activated and what action should be started
        ret |= touchDispatcher.onTouchEvent(event);
        // then dispatch event to gesture detector for sticker to perform move,
        // rotate, and scale
        if (selectedSticker != null) {
            // The active flag is read before the double-tap detector runs. Only an active
            // selection lets the rotate and scale detectors see the event.
            boolean active = selectedSticker.isActive();
            gestureDetector.onTouchEvent(event);
            if (active) {
                ret |= rotateDetector.onTouchEvent(event);
                ret |= scaleDetector.onTouchEvent(event);
            }
        }
        // The view is redrawn on every event, so the frame follows the sticker while it moves.
        postInvalidate();
        return ret;
    }

    /**
     * resolveSize keeps the size under an AT_MOST limit and gives way to an EXACTLY spec. For
     * example, size 1080 with AT_MOST 720 measures 720 by 720.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square of the size given at construction, within the parent's specs
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        if (stickers.size() > 0) {
            // measure all children
            for (StickerView2 sticker : stickers) {

                // Each child is measured in UNSPECIFIED mode, so it reports its own desired size
                // and is not fitted to this view.
                sticker.getView().measure(MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass centers each sticker again in this view and replaces its bounds with
        // the centered rectangle. Positions set since the last pass are overwritten.
        if (stickers.size() > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            for (StickerView2 sticker : stickers) {
                View view = sticker.getView();
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();

                w = (width - w) / 2;
                h = (height - h) / 2;

                view.layout(w, h, w + view.getMeasuredWidth(), h + view.getMeasuredHeight());

                sticker.setBounds(new StickerBounds(new Rect(w, h, w + view.getMeasuredWidth(), h
                        + view.getMeasuredHeight()), 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the children first, so the selected sticker's frame and icons end up
        // on top of them.
        super.draw(canvas);
        // draw frame and icons for selected view
        if (selectedSticker != null) {
            selectedSticker.draw(canvas, paint);
        }
    }

    /**
     * Passes the new ratio to every sticker.
     */
    public void setRatio(int newRatio) {

        // Each sticker receives the new ratio unchanged; no range is checked here.
        for (StickerView2 sticker : stickers) {
            sticker.setRatio(newRatio);
        }

        invalidate();
    }


    /**
     * Selects the topmost sticker under the touch. If no sticker is hit,
     * the selection is cleared.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Stickers are scanned from the top down, so on an overlap the visible one wins. With [A,
        // B, C] and a touch on A only, the list becomes [B, C, A] and A's view is brought to the
        // front.
        boolean selected = false;
        // the touched sticker is moved to the end of the list
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerView2 v = stickers.get(i);
            if (v.isTouched(e)) {
                // Moving the hit sticker to the end keeps the list in step with bringToFront
                // below.
                stickers.remove(v);
                stickers.add(v);

                // a new one was selected
                if (selectedSticker != v) {
                    selectedSticker = v;
                    if (listener != null) {
                        listener.onStickerSelected(selectedSticker);
                    }
                }

                if (selectedSticker != null) {
                    selectedSticker.getView().bringToFront();
                }

                selected = true;
                // Only one sticker is picked per touch. Stopping here also keeps the loop from
                // reaching the entry it just moved.
                break;
            }
        }

        // cancel mode if no sticker was selected
        if (!selected && selectedSticker != null) {
            // The listener hears null only when something was selected before. A miss with nothing
            // selected reports nothing.
            clearSelection();
            if (listener != null) {
                listener.onStickerSelected(null);
            }
        }

        return selected;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * A tap consumed while a sticker is selected only reports deletion when the selected sticker's
     * action is DELETE. The sticker is not removed here; only the listener is told.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean ret = false;

        if (selectedSticker != null) {
            StickerAction action = selectedSticker.getAction();
            if (action == StickerAction.DELETE && listener != null) {
                listener.onStickerDeleted(selectedSticker);
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onScroll(final MotionEvent s, final MotionEvent e, final float distanceX,
                     final float distanceY) {
        boolean ret = false;
        if (selectedSticker != null && selectedSticker.isActive()) {
            StickerAction stickerAction = selectedSticker.getAction();
            // MOVE translates by the negated scroll distances. ROTATE passes the current event and
            // the raw distances to rotateByTouch. Any other action consumes the event without
            // changing the sticker.
            if (stickerAction == StickerAction.MOVE) {
                selectedSticker.move(-distanceX, -distanceY);
            } else if (stickerAction == StickerAction.ROTATE) {
                selectedSticker.rotateByTouch(e, distanceX, distanceY);
            }

            ret = true;
        }
        return ret;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent s, MotionEvent e, float dx, float dy) {
        return false;
    }

    /**
     * At the end of every gesture the selected sticker is asked to reset its action, so the next
     * touch starts fresh.
     */
    @Override
    public boolean onUp(MotionEvent e) {
        boolean ret = false;
        if (selectedSticker != null) {
            selectedSticker.resetAction();
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean ret = false;
        if (selectedSticker != null) {
            // getScaleFactor is the change since the previous scale event. Small factors such as
            // 1.05 are applied one after another, not a total for the whole pinch.
            selectedSticker.scale(detector.getScaleFactor());
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false when nothing is selected makes the scale detector ignore the rest of
        // that gesture.
        return selectedSticker != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onRotate(RotateGestureDetector d) {
        boolean ret = false;
        if (selectedSticker != null) {
            // The delta is applied with its sign reversed before it reaches the sticker.
            selectedSticker.rotate(-d.getRotationDelta());
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector d) {
        return selectedSticker != null;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector d) {
    }

    public StickerView2 getSelectedSticker() {
        return selectedSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Counts only stickers whose view is an ImageView.
     */
    public int getImageStickerCount() {
        int imageCount = 0;
        if (stickers.size() > 0) {
            for (StickerView2 sticker : stickers) {
                if (sticker.getView() instanceof ImageView) {
                    ++imageCount;
                }
            }
        }

        return imageCount;
    }

    /**
     * Set callback for listen change of sticker.
     */
    public void setOnStickerClickListener(OnStickerClickListener l) {
        this.listener = l;
    }

    /**
     * A sticker that is not in the list, including null, is ignored. The listener is not told
     * about the removal.
     */
    public void removeSticker(StickerView2 sticker) {
        if (stickers.size() > 0 && stickers.contains(sticker)) {
            stickers.remove(sticker);
            removeView(sticker.getView());

            if (selectedSticker == sticker) {
                clearSelection();
            }
        }
    }

    /**
     * Clear selected sticker.
     */
    public void clearSelection() {
        // The selected sticker's action is reset before the reference is dropped. If nothing is
        // selected, nothing happens.
        if (selectedSticker != null) {
            selectedSticker.resetAction();
            selectedSticker = null;
            invalidate();
        }
    }

    /**
     * Removes the children and the list entries, then clears the selection. Afterwards the list is
     * empty, as after clearStickers.
     */
    public void removeAllStickers() {
        if (stickers.size() > 0) {

            removeAllViews();

            stickers.clear();

            // Afterwards the list is empty and the selection is cleared, as in clearStickers.
            clearSelection();
        }
    }

    /**
     * set view image into selectedView
     */
    public void setSelectedViewImage(StickerView2 view) {
        // Sets the selection without notifying the listener and without checking that the sticker
        // is in this view's list.
        selectedSticker = view;
        postInvalidate();
    }

    /**
     * Counts child views rather than list entries, so it includes any TextView child, including
     * subclasses of TextView.
     */
    public int getMyTextCount() {
        int count = 0;
        int i = getChildCount();
        if (i != 0) {
            for (int j = 0; j < i; j++) {
                View localView = getChildAt(j);
                if (localView instanceof TextView) {
                    count++;
                }

            }

        }

        return count;

    }

    /**
     * Walks the children from the last one, which is the top of the stacking order, and returns
     * the first TextView it finds, or null.
     */
    public TextView getLastText() {

        int i = getChildCount();
        if (i != 0) {
            for (i = i - 1; i >= 0; i--) {
                View aView = getChildAt(i);
                if (aView instanceof TextView) {
                    return (TextView) aView;
                }
            }

            return null;
        }

        return null;
    }

    /**
     * Returns the topmost text sticker from the list, or null. It matches getLastText, since the
     * list and the child order are kept alike.
     */
    public StickerView2 getLastText1() {
        StickerView2 result = null;

        for (int i = stickers.size() - 1; i >= 0; --i) {
            result = stickers.get(i);
            if (result.getView() instanceof TextView) {
                return result;
            }
        }

        return null;
    }

    /**
     * Returns a new list of the text stickers from bottom to top, so changing it does not touch
     * the internal list.
     */
    public List<StickerView2> getTextText() {
        ArrayList<StickerView2> result = new ArrayList<StickerView2>();
        StickerView2 item = null;

        for (int i = 0; i < stickers.size(); ++i) {
            item = stickers.get(i);

            if (item.getView() instanceof TextView) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Clear all sticker and text views.
     */
    public void clearStickers() {
        // The selection is cleared before the children and the list are emptied. Does nothing when
        // there are no stickers.
        if (stickers != null && stickers.size() > 0) {

            clearSelection();

            removeAllViews();

            stickers.clear();
        }
    }

    /**
     * Returns a new list of the image stickers, from bottom to top.
     */
    public List<StickerView2> getStickerViewImage() {
        ArrayList<StickerView2> result = new ArrayList<StickerView2>();
        StickerView2 item = null;

        for (int i = 0; i < stickers.size(); ++i) {
            item = stickers.get(i);

            if (item.getView() instanceof ImageView) {
                result.add(item);
            }
        }

        return result;
    }
}
