/*
 * Displays a JigsawTemplate and turns touches into edits of its blocks. Each event first updates
 * the touch mode, single or multi finger. It then goes to the drag dispatcher for one finger, or
 * to the scale detector once a second finger lands, and their callbacks forward moves and pinches
 * to the template. A long press on a non-empty selected block enters SWITCH state, where a faded
 * copy of that block's image follows the finger. Lifting or tapping then swaps the images of the
 * selected and touched blocks and returns to NORMAL. Round size, block scale and shadow width are
 * kept in fields so they can be applied to a template set later.
 */
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nordetix.gesture.BlockSelectCallback;
import com.nordetix.gesture.DragGestureListener;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.gesture.SwitchChangeListener;
import com.nordetix.gesture.TouchDispatcher;
import com.nordetix.gesture.TouchGestureListener;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图view
 *
 */
public class JigsawView extends View implements ScaleGestureDetector.OnScaleGestureListener, TouchGestureListener,
        DragGestureListener {

    private Paint paint;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private OnBlockMoveListener onBlockClickListener;
    //选择托转后的图片渐变半透明提示图片
    private Bitmap switchBitmap;
    /**
     * Bounds of the faded SWITCH preview, in view coordinates. When empty, no preview is drawn.
     */
    private RectF switchRect = new RectF();
    private SwitchChangeListener switchChangeListener;
    private BlockSelectCallback moveListener;
    private float shadowWidth;
    /**
     * Applied through template.scaleBlocks to templates with more than one block. A single-block
     * template sets this field to 1, so later templates also get 1 until setBlockScale is called.
     */
    private float blockScale = .95f;
    private float blockRectRound;
    private JigsawTemplate template;

    /**
     * Field initializers run after the View constructor, so getContext() already returns the
     * context here.
     */
    private TouchDispatcher dragDetector = new TouchDispatcher(getContext(), this);
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), this);
    private RotateGestureDetector rotateDetector = new RotateGestureDetector(getContext(), this);

    /**
     * Kept across events. Only ACTION_DOWN and ACTION_POINTER_DOWN change it, so moves and ups are
     * routed like the down that began them.
     */
    private SelectionMode touchMode = SelectionMode.NONE;

    //拼图状态
    private EditMode jigsawState = EditMode.NORMAL;


    public JigsawView(Context context) {
        super(context);
        initPaint();
    }

    public JigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JigsawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     *
     */
    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public JigsawTemplate getJigsawTemplate() {
        return template;
    }

    /**
     * template must not be null. The remembered round size is applied first, and a template with
     * zero blocks gets no scaling.
     */
    public void setJigsawTemplate(JigsawTemplate template) {
        this.template = template;
        template.setRectJigsawBoarderRoundSize(blockRectRound);
        if (template.getBlocks().length == 1) {
            blockScale = 1f;
            template.scaleBlocks(blockScale);
        } else if (template.getBlocks().length > 1) {
            template.scaleBlocks(blockScale);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (template != null) {
            template.draw(canvas, paint);
        }
        // Drawn after the template so the preview lies over the blocks. Drawing a recycled bitmap
        // throws, hence the check. Alpha goes back to 255 because the same paint draws the
        // template.
        if (jigsawState == EditMode.SWITCH && switchBitmap != null && !switchRect.isEmpty()) {
            if (!switchBitmap.isRecycled()) {
                paint.setAlpha(100);
                canvas.drawBitmap(switchBitmap, null, switchRect, paint);
                paint.setAlpha(255);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // With no template this returns false, so after ACTION_DOWN the view receives no more
        // events of that gesture.
        if (template != null) {
            touchMode = updateTouchMode(event);
            handled |= dispatchTouch(event);
        }
        if (handled) {
            postInvalidate();
        }
        return handled;
    }

    /**
     * 根据触屏事件更新触屏模式，单指or多指
     *
     * @param event 触屏事件
     */
    private SelectionMode updateTouchMode(MotionEvent event) {
        // Starts from the current mode, so any event other than the two downs keeps it. In SWITCH
        // a second finger is ignored and the gesture stays SINGLE. Drag on the dispatcher is
        // turned off for SWITCH and on otherwise.
        SelectionMode selectionMode = touchMode;
        // 根据触屏事件更新触屏模式
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectionMode = SelectionMode.SINGLE;
                if (jigsawState == EditMode.SWITCH) {
                    dragDetector.setDragEnabled(false);
                } else {
                    dragDetector.setDragEnabled(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (jigsawState == EditMode.NORMAL) {
                    selectionMode = SelectionMode.MULTI;
                    dragDetector.setDragEnabled(false);
                }
                break;
            default:
                break;
        }
        return selectionMode;
    }

    /**
     * 触屏事件分发方法，根据触屏模式，分发到不同的手势检测器
     *
     * @param event 触屏事件
     * @return 是否消耗该事件
     */
    private boolean dispatchTouch(MotionEvent event) {
        boolean handled = false;
        // In MULTI only the scale detector receives events, so the drag dispatcher sees nothing
        // more until the next ACTION_DOWN resets the mode to SINGLE. In NONE nothing is
        // dispatched. An IllegalArgumentException from a detector is logged, and the event counts
        // as unhandled.
        switch (touchMode) {
            // 处理单指事件
            case SINGLE:
                try {
                    handled |= dragDetector.onTouch(event);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            // 处理多指事件
            case MULTI:
                try {
                    handled |= scaleDetector.onTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public boolean selectFreeImageAt(MotionEvent event) {
        boolean handled = false;
        // In NORMAL the result is whether the template reports a touched block. SWITCH always
        // claims the touch and SAVE never does.
        if (jigsawState == EditMode.NORMAL) {
            if (template != null) {
                handled = template.isTouchedBlock(event, true);
            }

        } else if (jigsawState == EditMode.SWITCH) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        if (template != null) {
            AbsJigsawBlock selectedBlock = template.getSelectedJigsawBlock();
            // The swap needs two distinct non-null blocks. The switch listener is told either way,
            // possibly with nulls, and the state then returns to NORMAL, which also resets the
            // template's block state.
            if (jigsawState == EditMode.SWITCH) {
                AbsJigsawBlock touchedBlock = template.getTouchedBlock(event);
                if (selectedBlock != null && touchedBlock != null && touchedBlock != selectedBlock) {
                    template.switchJigsawImage(selectedBlock, touchedBlock);
                }
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChanged(selectedBlock, touchedBlock);
                }
                setJigsawState(EditMode.NORMAL);
            } else if (jigsawState == EditMode.NORMAL) {
                if (onBlockClickListener != null && selectedBlock != null) {
                    // Reports the selected block with raw screen coordinates.
                    onBlockClickListener.onBlockMoved(selectedBlock, event.getRawX(), event.getRawY());
                }
            }
        }
        return true;
    }

    public BlockSelectCallback getMoveListener() {
        return moveListener;
    }

    public void setMoveListener(BlockSelectCallback moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        if (template != null) {
            if (jigsawState == EditMode.NORMAL) {
                if (touchMode == SelectionMode.SINGLE) {
                    // Only single-finger scrolls in NORMAL move the selected block's content, with
                    // the distances negated. moveListener hears about the selected block on every
                    // scroll step.
                    template.onMove(-distanceX, -distanceY);
                    AbsJigsawBlock selectedBlock = template.getSelectedJigsawBlock();
                    if (moveListener != null && selectedBlock != null) {
                        moveListener.onBlockSelected(selectedBlock);
                    }
                }
            } else if (jigsawState == EditMode.SWITCH) {
                if (switchBitmap != null && !switchRect.isEmpty()) {
                    // In SWITCH the scroll moves the preview rectangle instead, by the same
                    // negated distances.
                    switchRect.offset(-distanceX, -distanceY);
                }
            }
            // Any scroll counts as handled while a template exists, even when nothing moved.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // SWITCH is entered only from a single-finger press whose selected block is not empty. The
        // state is set before startSwitch, so onDraw's SWITCH check passes once the preview
        // exists.
        if (touchMode == SelectionMode.SINGLE && template != null && template.getSelectedJigsawBlock() != null &&
                !template.getSelectedJigsawBlock().isEmpty()) {
            setJigsawState(EditMode.SWITCH);
            startSwitch(event);
            postInvalidate();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public boolean onUp(MotionEvent event) {
        if (jigsawState == EditMode.SWITCH) {
            // The preview is cleared before the swap. Unlike onSingleTap, the state goes back to
            // NORMAL before the switch listener is called.
            clearSwitchState();
            if (template != null) {
                AbsJigsawBlock touchedBlock = template.getTouchedBlock(event);
                AbsJigsawBlock selectedBlock = template.getSelectedJigsawBlock();
                if (selectedBlock != null && touchedBlock != null && touchedBlock != selectedBlock) {
                    template.switchJigsawImage(selectedBlock, touchedBlock);
                }
                setJigsawState(EditMode.NORMAL);
                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChanged(selectedBlock, touchedBlock);
                }
            }
        }
        return true;
    }

    public void setSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (template != null) {
            // getScaleFactor is relative to the previous scale event, so each call passes an
            // incremental factor to the template.
            template.onScale(detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        if (template != null) {
            template.onRotate(detector.getRotationAngle());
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


    public void setJigsawBoarderWidth(int boarderWidth) {
        if (template != null) {
            template.setJigsawBoarderWidth(boarderWidth);
            postInvalidate();
        }
    }

    public void setJigsawBoarderColor(int boarderColor) {
        if (template != null) {
            template.setJigsawBoarderColor(boarderColor);
            postInvalidate();
        }
    }

    public void setBlockRectRound(float blockRect) {
        // Stored even without a template, so setJigsawTemplate can apply it to the next one.
        this.blockRectRound = blockRect;
        if (template != null) {
            template.setRectJigsawBoarderRoundSize(blockRect);
            postInvalidate();
        }
    }

    public void setSelectedJigsawImage(String imagePath) {
        if (template != null) {
            template.setSelectedJigsawImage(imagePath);
            postInvalidate();
        }
    }

    public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap) {
        if (template != null) {
            template.setSelectedJigsawBlockBitmapOnly(bitmap);
            postInvalidate();
        }
    }


    public Bitmap getSelectedJigsawBlockBitmap() {
        return template != null ? template.getSelectedJigsawBlockBitmap() : null;
    }

    public String getSelectedJigsawBlockImagePath() {
        return template != null ? template.getSelectedJigsawBlockImagePath() : null;
    }


    public void setSelectJigsawBlockBitmapOnly(Bitmap bitmap) {
        if (template != null) {

        }
    }


    private void startSwitch(MotionEvent event) {
        // If the selected block has no bitmap, switchBitmap stays null and onDraw shows no
        // preview. Otherwise the preview is a 400-pixel square centred on the press: a press at
        // (300, 500) gives 100,300 to 500,700.
        switchBitmap = template.getSelectedJigsawBlockBitmap();
        if (switchBitmap != null) {
            float x = event.getX();
            float y = event.getY();
            switchRect.set(x - 200, y - 200, x + 200, y + 200);
        }

    }

    private void clearSwitchState() {
        switchBitmap = null;
        switchRect.setEmpty();
    }

    public void setBlockScale(float blockScale) {
        // Stored even without a template, and used by setJigsawTemplate for multi-block templates.
        this.blockScale = blockScale;
        if (template != null) {
            template.scaleBlocks(blockScale);
            postInvalidate();
        }
    }

    public float getBlockRectRound() {
        return blockRectRound;
    }

    public float getBlockScale() {
        return blockScale;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float shadowWidth) {
        // Stored even without a template. applyLayout applies it to the current template.
        this.shadowWidth = shadowWidth;
        if (template != null) {
            template.setJigsawShadowWidth(shadowWidth);
            postInvalidate();
        }
    }

    public void setOnJigsawBlockClickListener(OnBlockMoveListener onJigsawBlockClickListener) {
        this.onBlockClickListener = onJigsawBlockClickListener;
    }

    /**
     * 清空拼图中的所有切块
     *
     */
    public void clearBlocks() {
        if (template != null) {
            template.clearAllJigsawBlock();
            postInvalidate();
        }
    }

    /**
     * 设置拼图是当前状态
     *
     * @param jigsawState
     */
    public void setJigsawState(EditMode jigsawState) {
        // With no template the call is ignored and jigsawState keeps its old value. SWITCH and
        // SAVE map to the matching block states, and any other mode maps to NORMAL. It uses
        // invalidate, so call it from the UI thread.
        if (template != null) {
            this.jigsawState = jigsawState;
            AbsJigsawBlock.BlockState blockState = AbsJigsawBlock.BlockState.NORMAL;
            if (this.jigsawState == EditMode.SWITCH) {
                blockState = AbsJigsawBlock.BlockState.SWITCH;
            } else if (this.jigsawState == EditMode.SAVE) {
                blockState = AbsJigsawBlock.BlockState.SAVE;
            }
            template.setBlockState(blockState);
            invalidate();
        }
    }

    public EditMode getJigsawState() {
        return jigsawState;
    }

    /**
     * Lays a freshly built template out with the current look: shadow width and NORMAL state
     * (setJigsawTemplate already gave it the gap and the corners).
     */
    public void applyLayout(int templateIndex, int pieceCount) {
        if (template != null) {
            template.setJigsawShadowWidth(shadowWidth);
            setJigsawState(EditMode.NORMAL);
        }
    }

    /**
     * Tells the template's blocks the frame ratio (code 11, 34, 43, 916 or 169 as width then
     * height) after a template was kept as it was.
     */
    public void setTemplate(int templateId, int ratio) {
        if (template != null) {
            // Example: ratio 169 gives setRatio(16, 9), and an unknown code gives setRatio(1, 1).
            int[] size = getRatioSize(ratio);
            setRatio(size[0], size[1]);
        }
    }

    /**
     * Width and height parts of a ratio code: 34 gives 3 and 4, 169 gives 16 and 9; anything
     * unknown is 1:1.
     */
    public static int[] getRatioSize(int ratio) {
        // Code 11, like any code without a case, falls through to 1:1.
        switch (ratio) {
            case 34:
                return new int[]{3, 4};
            case 43:
                return new int[]{4, 3};
            case 916:
                return new int[]{9, 16};
            case 169:
                return new int[]{16, 9};
            default:
                return new int[]{1, 1};
        }
    }

    /**
     * Sizes frame to the largest rectangle of the ratio that fits width x height (the screen
     * width squared while the area is not laid out yet), centred in a FrameLayout.
     * Returns {width, height}.
     */
    public static int[] fitFrame(View frame, int ratio, int width, int height) {
        int[] size = getRatioSize(ratio);
        // If either size is missing, both fall back to the display width, which gives a square.
        if (width <= 0 || height <= 0) {
            width = height = frame.getResources().getDisplayMetrics().widthPixels;
        }
        // Cross-multiplying compares the box with the ratio without floats, and the side that is
        // too long is cut down with rounding down. Example: 1080x1500 with 169 compares 9720
        // against 24000, so height becomes 1080*9/16 = 607. With 43 the same box gives height 810.
        if (width * size[1] > height * size[0]) {
            width = height * size[0] / size[1];
        } else {
            height = width * size[1] / size[0];
        }
        // frame must already carry FrameLayout.LayoutParams, or the cast throws
        // ClassCastException. The same params object is edited and set back so the new size takes
        // effect.
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) frame.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = android.view.Gravity.CENTER;
        frame.setLayoutParams(params);
        return new int[]{width, height};
    }

    public void setRatio(int w, int h) {
        // Dereferences template without a check, so call it only once a template is set, as
        // setTemplate does.
        template.setRatio(w, h);
        invalidate();
    }
}
