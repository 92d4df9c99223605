/*
 * Draws a circle over one child while it is pressed. onInterceptTouchEvent takes every touch, and
 * onTouchEvent feeds each event to a GestureDetector and then handles down, up, cancel and move
 * itself, passing some of them on to the child. The circle is centred on currentCoords, the latest
 * touch point inside the bounds. ObjectAnimators change its radius and paint alpha through
 * property objects, and setRadius and setRippleAlpha invalidate, so draw repaints it over the
 * children each frame. A down runs or posts a press runnable, and an up starts the ripple with a
 * click runnable. Leaving the bounds sets eventCancelled, which blocks hover and ripple animations
 * until the next down.
 */
package com.nordetix.sticker.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Wraps one child and draws a spreading circle from the touch point when it is pressed; the
 * child's click runs when the ripple ends (delayClick) or at once. Inside an AdapterView the click
 * becomes an item click.
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * Grow time in ms; the fade of FADE_DURATION starts 275 ms in, so both end at 350 ms.
     */
    private static final int DURATION = 350;
    private static final int FADE_DURATION = 75;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    /**
     * The previous point is kept so that a cancel inside an AdapterView can put the centre back
     * one step.
     */
    private final Point currentCoords = new Point();
    private final Point previousCoords = new Point();
    private final GestureDetector gestureDetector;
    private final RippleRadiusProperty radiusProperty = new RippleRadiusProperty(this, Float.class, "radius");
    private final RippleAlphaProperty alphaProperty = new RippleAlphaProperty(this, Integer.class, "rippleAlpha");

    View childView;
    /**
     * 0.2 of full alpha, 51 of 255; each fade starts from this value, while the animated alpha
     * lives in paint.
     */
    int rippleAlpha = (int) (255 * 0.2f);
    /**
     * True makes the click wait for the ripple to end; false runs it on the up event.
     */
    boolean delayClick = true;
    /**
     * A persistent ripple only grows and never fades.
     */
    boolean persistentRipple;
    boolean hoverEnabled = true;
    boolean inAdapterView;
    /**
     * True while a delayed press is posted; cancelPressedEvent clears it.
     */
    boolean pressPending;
    boolean longPressPerformed;

    private float radius;
    /**
     * Set once the finger leaves the bounds during a move; startHover and startRipple do nothing
     * until the next down resets it.
     */
    private boolean eventCancelled;
    private AnimatorSet rippleAnimator;
    private ObjectAnimator hoverAnimator;
    private RipplePressRunnable pendingPress;

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own draw by default; without this, the circle in draw would
        // never appear.
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        // setColor resets alpha to black's 255, so the ripple alpha is applied after it.
        paint.setAlpha(rippleAlpha);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload of ViewGroup ends in this one, so the last child added becomes
        // the one that takes presses and clicks.
        childView = child;
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked again on each attach, so moving into or out of a list is picked up.
        inAdapterView = findParentAdapterView() != null;
    }

    AdapterView findParentAdapterView() {
        ViewParent parent = getParent();
        // Climbs the parents until an AdapterView or the top; returns null when there is none.
        while (parent != null && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        return (AdapterView) parent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are in the layout's own coordinates, the same as the touch event's x and y.
        bounds.set(0, 0, w, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always true, so the child never receives touches directly; only the events forwarded
        // below reach it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || childView == null || !childView.isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Only points inside update the centre, so after the finger leaves, the circle stays at
        // the last inside point.
        boolean inBounds = bounds.contains((int) event.getX(), (int) event.getY());
        if (inBounds) {
            previousCoords.set(currentCoords.x, currentCoords.y);
            currentCoords.set((int) event.getX(), (int) event.getY());
        }
        // An event the gesture listener consumes skips the switch.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                eventCancelled = false;
                pendingPress = new RipplePressRunnable(this, event);
                // In a list the press waits one tap timeout, so a scroll that starts meanwhile can
                // remove it through cancelPressedEvent before it runs.
                if (inAdapterView) {
                    cancelPressedEvent();
                    pressPending = true;
                    postDelayed(pendingPress, ViewConfiguration.getTapTimeout());
                } else {
                    pendingPress.run();
                }
                break;
            case MotionEvent.ACTION_UP:
                Runnable click = new RippleClickRunnable(this);
                // A tap quicker than the tap timeout never ran the press, so the child is shown
                // pressed now and unpressed after the system's pressed-state duration.
                if (pressPending) {
                    childView.setPressed(true);
                    postDelayed(new RippleUnpressRunnable(this), ViewConfiguration.getPressedStateDuration());
                }
                if (inBounds) {
                    startRipple(click);
                } else if (!hoverEnabled) {
                    setRadius(0);
                }
                // With delayClick false the click runs here, without waiting for the ripple.
                if (!delayClick && inBounds) {
                    click.run();
                }
                cancelPressedEvent();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (inAdapterView) {
                    // Puts the centre back at the point before the last one.
                    currentCoords.set(previousCoords.x, previousCoords.y);
                    previousCoords.set(0, 0);
                }
                childView.onTouchEvent(event);
                if (hoverEnabled) {
                    // With hover on, the ripple plays out only if the press already ran.
                    if (!pressPending) {
                        startRipple(null);
                    }
                } else {
                    childView.setPressed(false);
                }
                cancelPressedEvent();
                break;
            case MotionEvent.ACTION_MOVE:
                if (hoverEnabled) {
                    // Inside the bounds, a redraw moves the circle to the new point.
                    if (inBounds && !eventCancelled) {
                        invalidate();
                    } else if (!inBounds) {
                        // The first move outside still starts this ripple because eventCancelled
                        // is set only below; later moves outside find it set and start nothing.
                        startRipple(null);
                    }
                }
                if (!inBounds) {
                    cancelPressedEvent();
                    if (hoverAnimator != null) {
                        hoverAnimator.cancel();
                    }
                    childView.onTouchEvent(event);
                    eventCancelled = true;
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }

    void cancelPressedEvent() {
        if (pendingPress != null) {
            removeCallbacks(pendingPress);
            pressPending = false;
        }
    }

    /**
     * The circle grows slowly while the finger stays down.
     */
    void startHover() {
        if (eventCancelled) {
            return;
        }
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
        // 1.2 times the diagonal, grown from the current radius over 2.5 s: a 100 by 200 layout
        // ends at about 268.
        float end = (float) (Math.hypot(getWidth(), getHeight()) * 1.2f);
        hoverAnimator = ObjectAnimator.ofFloat(this, radiusProperty, radius, end).setDuration(2500);
        hoverAnimator.setInterpolator(new LinearInterpolator());
        hoverAnimator.start();
    }

    /**
     * Spreads the circle over the whole layout and fades it; endAction runs when it ends.
     */
    void startRipple(Runnable endAction) {
        if (eventCancelled) {
            return;
        }
        // 1.2 times the distance to the farthest corner: in a 300 by 100 layout touched at (50,
        // 30) that is hypot(250, 70) ≈ 259.6, times 1.2 ≈ 311.5.
        float end = (float) Math.hypot(Math.max(currentCoords.x, getWidth() - currentCoords.x),
                Math.max(currentCoords.y, getHeight() - currentCoords.y)) * 1.2f;
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
        if (rippleAnimator != null) {
            // Cancelling first still reports to the old set's listener; its listeners are dropped
            // only afterwards.
            rippleAnimator.cancel();
            rippleAnimator.removeAllListeners();
        }
        rippleAnimator = new AnimatorSet();
        rippleAnimator.addListener(new RippleEndListener(this, endAction));
        ObjectAnimator grow = ObjectAnimator.ofFloat(this, radiusProperty, radius, end).setDuration(DURATION);
        ObjectAnimator fade = ObjectAnimator.ofInt(this, alphaProperty, rippleAlpha, 0).setDuration(FADE_DURATION);
        fade.setStartDelay(DURATION - FADE_DURATION);
        if (persistentRipple) {
            rippleAnimator.play(grow);
        } else if (radius > end) {
            fade.setStartDelay(0);
            rippleAnimator.play(fade);
        } else {
            rippleAnimator.playTogether(grow, fade);
        }
        rippleAnimator.start();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public int getRippleAlpha() {
        // Reads the paint, which the fade animates, not the rippleAlpha field, which stays the
        // fade's start value.
        return paint.getAlpha();
    }

    public void setRippleAlpha(Integer alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw, so the circle lies over the child.
        canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
    }
}
