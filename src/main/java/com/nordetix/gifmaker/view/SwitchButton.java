/*
 * Draws a toggle switch from four bitmaps. A wide on or off background strip is cropped to the
 * frame's size at a horizontal offset, covered by the frame, and masked with DST_IN inside an
 * offscreen layer. Dragging moves that offset. Releasing past half the travel flips checked and
 * tells the SwitchChangeListener, and a tap reaches onClick, which flips it at once. The view
 * always measures to the frame bitmap's size.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.gifmaker.R;

public class SwitchButton extends View implements View.OnClickListener {

  private Bitmap bgOn;

  private Bitmap bgOff;

  private Bitmap frame;

  private Bitmap mask;

  private float currentX = 0;

  private boolean checked = false;

  private float downX = 0;

  private Rect frameRect = null;

  private Rect clipRect = null;

  /**
   * Drag distance in pixels from the touch-down point, clamped to plus or minus maxOffset. Only
   * positive values survive while checked and only negative values survive while unchecked.
   */
  private int offset = 0;

  private Paint maskPaint = null;

  private SwitchChangeListener changeListener = null;

  /**
   * Sliding range of the strip, e.g. a 150px strip in a 90px frame gives 60.
   */
  private int maxOffset;

  /**
   * Set when a drag goes the way that cannot change the state, so the matching release is consumed
   * without a click.
   */
  private boolean pendingRevert = false;

  public SwitchButton(Context context) {
    this(context, null);
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public void init() {
    bgOn = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_on);
    bgOff = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_off);
    frame = BitmapFactory.decodeResource(getResources(), R.drawable.switch_frame);
    mask = BitmapFactory.decodeResource(getResources(), R.drawable.switch_mask);
    setOnClickListener(this);
    setOnTouchListener(new SwitchTouchListener(this));
    maxOffset = bgOn.getWidth() - frame.getWidth();
    frameRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
    clipRect = new Rect();
    maskPaint = new Paint();
    maskPaint.setAntiAlias(true);
    maskPaint.setAlpha(255);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(frame.getWidth(), frame.getHeight());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Pick the part of the background strip that matches the current state and drag offset.
    if (offset > 0 || (offset == 0 && checked)) {
      if (clipRect != null) {
        // At offset 0 the window starts at maxOffset, the strip's right end, and at offset
        // maxOffset it starts at 0.
        clipRect.set(maxOffset - offset, 0, bgOn.getWidth() - offset, frame.getHeight());
      }
    } else if (offset < 0 || (offset == 0 && !checked)) {
      if (clipRect != null) {
        // Offset 0 shows x from 0 to the frame width, and offset -maxOffset moves that window
        // right by maxOffset.
        clipRect.set(-offset, 0, frame.getWidth() - offset, frame.getHeight());
      }
    }
    // The layer is bounded by the frame, so the DST_IN mask below trims only the switch's own
    // pixels and not what lies under the view.
    int saced = canvas.saveLayer(new RectF(frameRect), null, Canvas.MATRIX_SAVE_FLAG
        | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    if (offset > 0 || (offset == 0 && checked)) {
      canvas.drawBitmap(bgOn, clipRect, frameRect, null);
    } else {
      canvas.drawBitmap(bgOff, clipRect, frameRect, null);
    }
    canvas.drawBitmap(frame, 0, 0, null);
    // DST_IN keeps layer pixels only where the mask is opaque, so strip and frame take the mask's
    // shape.
    canvas.drawBitmap(mask, 0, 0, maskPaint);
    canvas.restoreToCount(saced);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = true;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
      // ACTION_DOWN falls through to here so View's own press handling starts, which later lets a
      // tap end in onClick.
      default:
        invalidate();
        consumed = super.onTouchEvent(event);
        break;
      case MotionEvent.ACTION_MOVE:
        currentX = event.getX();
        offset = (int) (currentX - downX);
        // A drag toward the side already shown snaps back to 0 instead of moving the strip.
        if ((checked && offset < 0) || (!checked && offset > 0)) {
          pendingRevert = true;
          offset = 0;
        }
        // Clamp, e.g. a 90px drag with maxOffset 60 becomes 60.
        if (Math.abs(offset) > maxOffset) {
          offset = offset > 0 ? maxOffset : -maxOffset;
        }
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // With maxOffset 60 (half 30), a 20px drag snaps back and a 45px drag flips and notifies.
        // A 0px gesture with no pendingRevert, or exactly 30, goes to View, where a tap becomes a
        // click.
        if (Math.abs(offset) > 0 && Math.abs(offset) < (maxOffset / 2)) {
          offset = 0;
          invalidate();
        } else if (Math.abs(offset) > (maxOffset / 2) && Math.abs(offset) <= maxOffset) {
          offset = (offset > 0 ? maxOffset : -maxOffset);
          checked = !checked;
          if (changeListener != null) {
            changeListener.onCheckedChanged(this, checked);
          }
          invalidate();
          offset = 0;
        } else if (offset == 0 && pendingRevert) {
          offset = 0;
          pendingRevert = false;
        } else {
          consumed = super.onTouchEvent(event);
        }
        break;
    }
    return consumed;
  }

  public void setOnChangeListener(SwitchChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  @Override
  public void onClick(View v) {
    // invalidate only schedules a redraw, so the frame is drawn with offset back at 0 and the new
    // checked value.
    offset = (checked ? maxOffset : -maxOffset);
    checked = !checked;
    if (changeListener != null) {
      changeListener.onCheckedChanged(this, checked);
    }
    invalidate();
    offset = 0;
  }
}
