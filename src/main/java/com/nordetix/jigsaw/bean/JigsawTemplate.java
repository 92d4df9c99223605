/*
 * Holds the blocks of one collage layout and routes work to them. draw paints every block in array
 * order. Touch hit-testing picks one block and remembers it as the selection, and move, scale,
 * rotate and image calls then act only on that selected block. Style setters such as border,
 * shadow, corner rounding, state and ratio go to every block. A block must be selected, through
 * isTouchedBlock with changeSelectState true or through setSelectedJigsawBlock, before the
 * per-block calls have any effect; with no selection they do nothing and the getters return null.
 */
package com.nordetix.jigsaw.bean;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 拼图布局
 *
 */
@SuppressLint("NewApi")
public class JigsawTemplate {
    
    private AbsJigsawBlock[] mblocks;
    /**
     * The currently selected block, or null; set only by setSelectedJigsawBlock and not reset when
     * a block's content is cleared.
     */
    private AbsJigsawBlock mTouchedBlock;
    public JigsawTemplate(AbsJigsawBlock[] blocks ){
        this.mblocks = blocks;
    }
    public AbsJigsawBlock[] getBlocks(){
    	return mblocks;
    }
    /**
     * Blocks are drawn in array order, so a later block is painted over an earlier one where they
     * overlap.
     */
    public void draw(Canvas canvas, Paint paint){
        if(mblocks != null && mblocks.length > 0){
            for(AbsJigsawBlock block : mblocks){
                block.draw(canvas, paint);
            }
        }
    }
    
    /**
     * Hit-tests the event and, when changeSelectState is true, moves the selection to the hit
     * block; a touch outside every block then deselects all blocks and leaves the selection null.
     */
    public boolean isTouchedBlock(MotionEvent motionEvent, boolean changeSelectState){
    	AbsJigsawBlock block = getTouchedBlock(motionEvent);
    	boolean result = block != null;
    	if(changeSelectState)setSelectedJigsawBlock(block);
    	return result;
    }
    
    
    /**
     * Marks only the target as selected and clears the flag on every other block; passing null
     * deselects them all.
     */
    public void setSelectedJigsawBlock(AbsJigsawBlock targetedBlock) {
        for(AbsJigsawBlock block : mblocks){
            block.setSelected(block == targetedBlock);
        }
        mTouchedBlock = targetedBlock;
    }

    /**
     * Keeps the last matching block rather than the first, so where blocks overlap it returns the
     * one drawn last, on top.
     */
    public AbsJigsawBlock getTouchedBlock(MotionEvent motionEvent) {
        AbsJigsawBlock tempTouchBlock = null;
        for(AbsJigsawBlock block : mblocks){
            if(block.contains(motionEvent.getX(), motionEvent.getY())){
                tempTouchBlock = block;
            }
        }
        return tempTouchBlock;
    }
    /**
     * 交换图片
     * 1、交换文件地址
     * 2、交换图片
     * 3、交换翻转状态
     */
    public void switchJigsawImage(AbsJigsawBlock currentBlock, AbsJigsawBlock targetedBlock) {
        
        // Both path and bitmap are saved before the first replace, which would otherwise overwrite
        // them before they reach the target block.
        String currentPath = currentBlock.getImagePath();
        Bitmap currentBitmap =  currentBlock.getImageBitmap();
        
        currentBlock.replace(targetedBlock.getImagePath(), targetedBlock.getImageBitmap());
        targetedBlock.replace(currentPath, currentBitmap);
        
        // The flip flags are swapped too, so each image keeps the mirroring it had in its old
        // block; the selection is left unchanged.
        boolean currentVertical = currentBlock.isImageVerticalReverse();
        boolean currentHorizontal = currentBlock.isImageHorizontalReverse();
        currentBlock.setImageVerticalReverse(targetedBlock.isImageVerticalReverse());
        currentBlock.setImageHorizontalReverse(targetedBlock.isImageHorizontalReverse());
        targetedBlock.setImageVerticalReverse(currentVertical);
        targetedBlock.setImageHorizontalReverse(currentHorizontal);
    }
    public void onMove(float moveX, float moveY) {
        if(mTouchedBlock != null){
            mTouchedBlock.onMove(moveX, moveY);
        }
    }
    public void onScale(float scaled) {
        if(mTouchedBlock != null){
            mTouchedBlock.onScale(scaled);
        }
    }
    public void onRotate(float rotated) {
        if(mTouchedBlock != null){
            mTouchedBlock.onRotate(rotated);
        }
    }
    public void setShowBoarder(boolean showBoarder) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setHasBoarder(showBoarder);
            }
        }
    }
    private boolean isHasBlocks() {
        return mblocks != null && mblocks.length > 0;
    }
    public void setSelectedJigsawImage(String cameraPath) {
        if(mTouchedBlock != null){
            mTouchedBlock.setJigsawBitmap(cameraPath);
        }
    }
    
    public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap){
        if(mTouchedBlock != null){
            mTouchedBlock.setImageBitmapOnly(bitmap);
        }
    }
    
    public void setJigsawBoarderColor(int color) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setBoarderColor(color);
            }
        }
    }
    
    public void setJigsawBoarderWidth(int width) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setBoarderWidth(width);
            }
        }
    }
    
    public void setJigsawShadowWidth(float shadowWidth) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setShadowWidth(shadowWidth);
            }
        }
    }
    /**
     * 获取被选中的拼图块图片
     * 
     * 
     * */
    public Bitmap getSelectedJigsawBlockBitmap() {
        return mTouchedBlock != null ? mTouchedBlock.getImageBitmap() : null;
    }
    /**
     * 获取被选中的拼图块图片地址
     * 
     * 
     * */
    public String getSelectedJigsawBlockImagePath() {
        return mTouchedBlock != null ? mTouchedBlock.getImagePath() : null;
    }
    public AbsJigsawBlock getSelectedJigsawBlock() {
        return mTouchedBlock;
    }
    public void setRectJigsawBoarderRoundSize(float roundSize) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
            	// Corner rounding is not on the base block type, so each known subclass is set
            	// through its own method; other block types keep their corners.
            	if(block instanceof RectJigsawBlock){
            		((RectJigsawBlock)block).setRectRound(roundSize);
            	}else if(block instanceof PointsJigsawBlock){
            		((PointsJigsawBlock)block).setRectRound(roundSize);
            	}else if(block instanceof ShapeJigsawBlock){
            		((ShapeJigsawBlock)block).setShapeRound(roundSize);
            	}
            }
        }
    }
    public void scaleBlocks(float scale) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.scaleBlock(scale);
            }
        }
    }
    /**
     * Clears only the content of the selected block; it stays selected.
     */
    public void clearSelectedJigsawBlock() {
        if(mTouchedBlock != null){
            mTouchedBlock.clearBlock();
        }
    }
    public void clearAllJigsawBlock() {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.clearBlock();
            }
        }
    }
    public void setBlockState(AbsJigsawBlock.BlockState state) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setBlockState(state);
            }
        }
    }
    public void setRatio(int newWidth, int newHeight) {
        if(isHasBlocks()){
            for(AbsJigsawBlock block : mblocks){
                block.setRatio(newWidth, newHeight);
            }
        }
    }
    
}
