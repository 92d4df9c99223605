/*
 * Base for one image cell of a collage. It keeps the image path, the decoded bitmap and a
 * MatrixHelper that positions the bitmap, while subclasses supply the hit test, the starting
 * matrix and the drawing. The image is loaded through setJigsawBitmap or replace, and buildMatrix
 * then creates the MatrixHelper from getSourceMatrix and the bitmap size. buildMatrix must have
 * run before getMatrix, getSrcMatrix or drawBitmap, since the helper is null until then. Move,
 * scale and rotate gestures reach the helper only while the block has an image, and draw resolves
 * a BlockState and passes it to onDraw.
 */
package com.nordetix.jigsaw.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.BitmapUtils;
import com.nordetix.nocrop.jigsaw.transform.MatrixHelper;

/**
 * 拼图块的抽象类
 */
public abstract class AbsJigsawBlock {

    private final String TAG = AbsJigsawBlock.class.getSimpleName();
    private boolean isSelected = false;
    /**
     * These fields are static, so the drawables are loaded once with the first block's context and
     * shared by every block.
     */
    private static Drawable mEmptyAddDrawable;
    private static Drawable mSwitchDrawable;
    private Context mContext;

    private String imagePath;
    /**
     * Public, but owned by this block: clearBlock, setImageBitmapOnly and setJigsawBitmap with an
     * empty path all recycle it.
     */
    public Bitmap mBitmap;
    public MatrixHelper mMatrixHelper;
    private boolean isHasBoarder = false;
    private int boarderWidth = 10;
    private int boarderColor = Color.BLACK;
    /**
     * 设置block的缩放率
     */
    private float scale;
    private float shadowWidth;
    /**
     * 拼图最小缩放比
     */
    private float minScale = 0.5f;

    /**
     * 裁剪图片的边长
     */
    private int mExpectImageWidth = 1080;
    /**
     * Together with the width, this is the size passed to the bitmap decoder, 1080 by 1080 unless
     * setExpectImageSize changes it; it is also the fallback source size in buildMatrix.
     */
    private int mExpectImageHeight = 1080;
    private int block_index = -1;
    /**
     * Running total of the angles passed to onRotate; setRotate overwrites only this number and
     * leaves the matrix alone.
     */
    private float rotate;

    private boolean isImageHorizontalReverse = false;// 图片左右翻转

    private boolean isImageVerticalReverse = false;// 图片上下翻转

    /**
     * 开关状态中土建遮蔽的alpha值
     */
    public static final int SWITCH_STATE_COVER_ALPHA = 127;

    /**
     * 开关状态中遮蔽的颜色
     */
    public static final int SWITCH_STATE_COVER_COLOR = 0xff000000;

    public AbsJigsawBlock(Context context, String imagePath) {
        this.imagePath = imagePath;
        this.mContext = context;
    }

    protected void initBitmap() {
        // With an empty path, the current bitmap is kept as it is.
        if (!TextUtils.isEmpty(imagePath)) {
            mBitmap = BitmapUtils.decodeSampledBitmap(imagePath, mExpectImageWidth, mExpectImageHeight);
        }
    }

    public void setExpectImageSize(int width, int height) {
        mExpectImageWidth = width;
        mExpectImageHeight = height;

    }

    public int getExpectImageWidth() {
        return mExpectImageWidth;
    }

    public int getExpectImageHeight() {
        return mExpectImageHeight;
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public boolean isEmpty() {
        // A block counts as empty when either the path or the bitmap is missing, so a block with a
        // path but no decoded bitmap is also empty.
        return TextUtils.isEmpty(getImagePath()) || getImageBitmap() == null;
    }

    protected void buildMatrix() {
        if (isEmpty()) {
            return;
        }
        Matrix sourceMatrix = getSourceMatrix();
        // The requested size is only a fallback; once past the isEmpty check, the bitmap's own
        // width and height are used.
        int sourceW = mExpectImageWidth, sourceH = mExpectImageHeight;
        if (getImageBitmap() != null) {
            sourceW = getImageBitmap().getWidth();
            sourceH = getImageBitmap().getHeight();
        }
        // Each call replaces the helper with a fresh one built from getSourceMatrix.
        mMatrixHelper = new MatrixHelper(sourceMatrix, sourceW, sourceH);
    }

    /**
     * 获得图片路径
     *
     * @return image path
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * 当拼图块移动时候的操作
     *
     * @param offsetX
     * @param offsetY
     */
    public void onMove(float offsetX, float offsetY) {
        if (isEmpty()) {
            return;
        }
        // Needs buildMatrix to have run for the current image, since mMatrixHelper is only set
        // there.
        mMatrixHelper.translate(offsetX, offsetY);
    }

    /**
     * 当拼图块缩放的时候的操作
     *
     * @param scaling
     */
    public void onScale(float scaling) {
        if (isEmpty()) {
            return;
        }
        mMatrixHelper.scale(scaling, scaling);
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    /**
     * 当拼图块旋转的时候的操作
     */
    public void onRotate(float rotate) {
        if (isEmpty()) {
            return;
        }
        mMatrixHelper.rotate(rotate);
        // Example: onRotate(30) followed by onRotate(15) leaves rotate at 45.
        this.rotate += rotate;
    }

    /**
     * 根据点击的坐标返回是否点中对应的block
     *
     * @param x
     * @param y
     * @return
     */
    public abstract boolean contains(float x, float y);

    /**
     * 用于绑定显示的数据的方法<br>
     * <p/>
     *
     * @param canvas
     * @param paint
     */
    @SuppressLint("WrongCall")
    public final void draw(Canvas canvas, Paint paint) {
        // The state is worked out again on every draw, so a change to the image or to
        // setBlockState shows on the next frame.
        BlockState state = getBlockState();
        onDraw(state, canvas, paint);
    }

    /**
     * Draws nothing by default; subclasses override it to paint the block for the given state.
     */
    protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
    }

    /**
     * @param context
     * @param paint
     */
    protected void drawBitmap(Canvas context, Paint paint) {
        // A block without a bitmap draws nothing here.
        if (mBitmap != null) {
            context.drawBitmap(mBitmap, mMatrixHelper.getMatrix(), paint);
        }
    }

    /**
     * 返回矩阵
     *
     * @return 通常来说，对该矩阵的图片要按照复制的结果来改动，而不是直接改动
     */
    public Matrix getMatrix() {
        return mMatrixHelper.getMatrix();
    }

    public Matrix getSrcMatrix() {
        return mMatrixHelper.getInitialMatrix();
    }

    protected abstract Matrix getSourceMatrix();

    /**
     * 设置paint为画block边框的模式
     *
     * @param mPaint
     */
    protected void setPaintBoarderMode(Paint mPaint) {
        // Changes the given paint in place; its style, stroke width and color stay set after this
        // returns.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getBoarderWidth());
        mPaint.setColor(getBoarderColor());
    }

    /**
     * 请求新的拼图图片
     *
     * @param imagePath 新图片路径
     */
    public void setJigsawBitmap(String imagePath) {
        // The flip flags survive only when the same non-empty path is set again; a null, empty or
        // different path clears both.
        if (imagePath == null || imagePath.equals("") || !imagePath.equals(this.imagePath)) {
            initHRAndVR();
        }
        this.imagePath = imagePath;
        // An empty path recycles and drops the bitmap, which makes the block empty. A non-empty
        // path decodes a new bitmap. mMatrixHelper is left unchanged either way.
        if (TextUtils.isEmpty(this.imagePath)) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = null;
        } else {
            initBitmap();
        }
    }

    public float getScale() {
        return scale;
    }

    public void scaleBlock(float scale) {
        // The value is only stored; nothing in this class applies it to the matrix.
        this.scale = scale;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /*
         * 获取「没有本地图片时候显示的图片」
         */
    protected Drawable getEmptyAddDrawable() {
        if (mEmptyAddDrawable == null) {
            // The image for an empty block is loaded on first use and cached in the static field.
            mEmptyAddDrawable = mContext.getResources().getDrawable(R.drawable.rec_jigsaw_block_switch);
        }
        return mEmptyAddDrawable;
    }

    /*
     * 获取「开关」图片
     */
    protected Drawable getSwitchDrawable() {
        if (mSwitchDrawable == null) {
            mSwitchDrawable = mContext.getResources().getDrawable(R.drawable.rec_jigsaw_block_switch_select);
        }
        return mSwitchDrawable;
    }

    /**
     * 只是设置图片，不对其他数据进行修改
     *
     * @param bitmap
     */
    public void setImageBitmapOnly(Bitmap bitmap) {
        // The previous bitmap is recycled first, so nothing else may still be drawing it; the path
        // and the matrix stay as they were.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = bitmap;
    }

    public void clearBlock() {
        if (mBitmap != null) {
            // Resets the image, path, rotation and flip flags, but keeps mMatrixHelper.
            mBitmap.recycle();
        }
        mBitmap = null;
        imagePath = null;
        rotate = 0;
        initHRAndVR(); // 重新设置默认值
    }

    //////////////// 状态判断与获取
    private BlockState mState;

    public void setBlockState(BlockState state) {
        mState = state;
    }

    public BlockState getBlockState() {
        BlockState state = mState;
        if (isEmpty()) {
            // An empty block with no state, or with NORMAL, reports EMPTY, while SWITCH, SAVE and
            // EMPTY are kept. A block with an image reports NORMAL when no state is set, and
            // otherwise the stored state. Example: NORMAL is stored and the bitmap is gone, so the
            // result is EMPTY.
            if (state == null || state == BlockState.NORMAL) {
                state = BlockState.EMPTY;
            }
        } else {
            if (state == null) {
                state = BlockState.NORMAL;
            }
        }
        return state;
    }

    /**
     * Drawing states handed to onDraw; getBlockState can report EMPTY even when it was never
     * stored.
     */
    public enum BlockState {
        ////////////// 状态值定义
        /**
         * 在此block状态下，需要在上面绘制一个「加号」等物体
         */
        EMPTY,
        /**
         * 处于开关状态，也就是要被拆散
         */
        SWITCH,
        /**
         * 一般情况绘制
         */
        NORMAL,
        /**
         * 保存中的位置
         */
        SAVE;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getBlock_index() {
        return block_index;
    }

    public void setBlock_index(int block_index) {
        this.block_index = block_index;
    }

    /**
     * 替换这个block的图片
     *
     * @param imagePath
     * @param bitmap
     */
    public void replace(String imagePath, Bitmap bitmap) {
        this.imagePath = imagePath;
        // Unlike setImageBitmapOnly, this does not recycle the old bitmap, so the caller stays in
        // charge of it. The matrix is rebuilt only when both the bitmap and the path are set, and
        // the flip flags are kept.
        this.mBitmap = bitmap;
        if (mBitmap != null && !TextUtils.isEmpty(imagePath)) {
            buildMatrix();
        }
    }

    public boolean isHasBoarder() {
        return isHasBoarder;
    }

    public void setHasBoarder(boolean isHasBoarder) {
        this.isHasBoarder = isHasBoarder;
    }

    public int getBoarderWidth() {
        return boarderWidth;
    }

    public void setBoarderWidth(int boarderWidth) {
        this.boarderWidth = boarderWidth;
    }

    public int getBoarderColor() {
        return boarderColor;
    }

    public void setBoarderColor(int boarderColor) {
        this.boarderColor = boarderColor;
    }

    public void setRatio(int ratio_width, int ratio_height) {

    }

    /**
     * 获取左右翻转属性
     *
     * @return
     */
    public boolean isImageHorizontalReverse() {
        return isImageHorizontalReverse;
    }

    /**
     * 反转图片左右翻转属性
     */
    public void setImageHorizontalReverse() {
        // Toggles the flag; the overload below sets a fixed value instead.
        isImageHorizontalReverse = !isImageHorizontalReverse;
    }

    /**
     * 设置图片左右翻转属性
     *
     * @param isImageHorizontalReverse
     */
    public void setImageHorizontalReverse(boolean isImageHorizontalReverse) {
        this.isImageHorizontalReverse = isImageHorizontalReverse;
    }

    /**
     * 获取上下翻转属性
     *
     * @return
     */
    public boolean isImageVerticalReverse() {
        return isImageVerticalReverse;
    }

    /**
     * 反转图片上下翻转属性
     */
    public void setImageVerticalReverse() {
        isImageVerticalReverse = !isImageVerticalReverse;
    }

    /**
     * 设置图片上下翻转属性
     *
     * @param isImageVerticalReverse
     */
    public void setImageVerticalReverse(boolean isImageVerticalReverse) {
        this.isImageVerticalReverse = isImageVerticalReverse;
    }

    /**
     * 初始化左右翻转属性
     */
    public void initHRAndVR() {
        isImageHorizontalReverse = false;
        isImageVerticalReverse = false;
    }

}
