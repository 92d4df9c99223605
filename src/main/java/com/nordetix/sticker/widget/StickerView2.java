package com.nordetix.sticker.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.sticker.media.StickerMatrix;
import com.nordetix.sticker.model.StickerBounds;

/**
 * One sticker of a {@link StickerView}: its content view, the place the canvas lays it out at, and
 * the user's move, rotation and scale on top of that, which the content view shows as its
 * translation, rotation and scale. The delete icon sits on the top-left corner of the frame, the
 * rotate icon on the bottom-right one.
 */
public class StickerView2 {

    private final StickerView parent;
    private final View view;
    private StickerBounds bounds;
    private TextStyle textStyle;
    private final StickerMatrix transform;
    private StickerAction action = StickerAction.NONE;
    private int ratio;

    public StickerView2(StickerView parent, View content, StickerBounds bounds) {
        this.parent = parent;
        this.view = content;
        Rect r = bounds.getRegion();
        this.transform = new StickerMatrix(r.left, r.top, r.width(), r.height());
        this.transform.setMinScale(0.1f, 0.1f);
        setBounds(bounds);
    }

    public StickerView2(StickerView parent, View content, StickerBounds bounds, TextStyle textStyle) {
        this(parent, content, bounds);
        this.textStyle = textStyle;
    }

    public View getView() {
        return view;
    }

    public View getContentView() {
        return view;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * Called on every layout pass; the user's transform is kept and now turns about the new centre.
     */
    void setBounds(StickerBounds bounds) {
        this.bounds = bounds;
        Rect r = bounds.getRegion();
        transform.setBounds(r.left, r.top, r.width(), r.height());
        // a scale by 1 rebuilds the matrix about the new centre
        transform.scale(1f, 1f);
    }

    void setRatio(int ratio) {
        this.ratio = ratio;
    }

    StickerAction getAction() {
        return action;
    }

    void resetAction() {
        action = StickerAction.NONE;
    }

    /**
     * A gesture started on this sticker and has not ended yet.
     */
    boolean isActive() {
        return action != StickerAction.NONE;
    }

    /**
     * Hit test of a press: the icons count only on the selected sticker. Sets the action the
     * gesture will perform.
     */
    boolean isTouched(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (parent.selectedSticker == this) {
            float[] corners = getCorners();
            float half = iconSize() / 2f;
            if (Math.abs(x - corners[0]) <= half && Math.abs(y - corners[1]) <= half) {
                action = StickerAction.DELETE;
                return true;
            }
            if (Math.abs(x - corners[4]) <= half && Math.abs(y - corners[5]) <= half) {
                action = StickerAction.ROTATE;
                return true;
            }
        }
        Matrix inverse = new Matrix();
        if (getMatrix().invert(inverse)) {
            float[] p = {x, y};
            inverse.mapPoints(p);
            if (bounds.getRegion().contains((int) p[0], (int) p[1])) {
                action = StickerAction.MOVE;
                return true;
            }
        }
        return false;
    }

    void move(float dx, float dy) {
        transform.translate(dx, dy);
        apply();
    }

    void rotate(float degrees) {
        transform.rotate(degrees);
        apply();
    }

    void scale(float factor) {
        transform.scale(factor, factor);
        apply();
    }

    /**
     * The rotate icon is dragged: the sticker turns and grows with the finger about its centre.
     * dx, dy are the previous position minus the current one.
     */
    void rotateByTouch(MotionEvent e, float dx, float dy) {
        Rect r = bounds.getRegion();
        float cx = r.exactCenterX() + transform.getTranslateX();
        float cy = r.exactCenterY() + transform.getTranslateY();
        float x = e.getX() - cx;
        float y = e.getY() - cy;
        float px = x + dx;
        float py = y + dy;
        double previous = Math.hypot(px, py);
        if (previous > 0) {
            transform.rotate((float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(py, px)));
            float factor = (float) (Math.hypot(x, y) / previous);
            transform.scale(factor, factor);
        }
        apply();
    }

    /**
     * Frame and icons of the selected sticker, in the canvas's coordinates.
     */
    void draw(Canvas canvas, Paint paint) {
        float[] c = getCorners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2, parent.size / 360));
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        drawIcon(canvas, parent.deleteIcon, c[0], c[1]);
        drawIcon(canvas, parent.rotateIcon, c[4], c[5]);
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        int half = iconSize() / 2;
        icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        icon.draw(canvas);
    }

    private int iconSize() {
        return Math.max(parent.size / 12, 1);
    }

    private Matrix getMatrix() {
        return transform.getMatrix();
    }

    /**
     * Top-left, top-right, bottom-right, bottom-left corners after the user's transform.
     */
    private float[] getCorners() {
        Rect r = bounds.getRegion();
        float[] c = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        getMatrix().mapPoints(c);
        return c;
    }

    private void apply() {
        view.setTranslationX(transform.getTranslateX());
        view.setTranslationY(transform.getTranslateY());
        view.setRotation(transform.getRotation());
        view.setScaleX(transform.getScaleX());
        view.setScaleY(transform.getScaleY());
    }
}
