/*
 * Describes a polygon layout as lists indexed by block and turns it into a template of
 * PointsJigsawBlock objects sized to the container. While building, it also finds the shortest
 * block minimum length and the largest minimum scale ratio. It gives the first to every block and
 * exposes the second through getMinScale, which reads -1 until createJigsawTemplate has run.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordetix.gifmaker.R;

import java.util.List;

/**
 * 多边形拼图布局数据
 * 
 *
 */
public class PointsJigsawData extends AbsJigsawData {

	private static final long serialVersionUID = 1L;
	private List<List<Point>> pointList;
	private float minScale = -1;
	private MinLength minLength;
	private List<Float> minScales;
	private List<Integer> scaleTypeList;
	private List<Integer> centerXList;
	private List<Integer> centerYList;
	
	public PointsJigsawData(int previewResID, List<List<Point>> pointList, List<Float> minScales, List<Integer> scaleTypeList, List<Integer> centerXList, List<Integer> centerYList) {
		super(previewResID);
		this.pointList = pointList;
		this.minScales = minScales;
		this.scaleTypeList = scaleTypeList;
		this.centerXList = centerXList;
		this.centerYList = centerYList;
		
	}
	
	/**
	 * Returns the same drawable for every layout, whatever preview resource was passed to the
	 * constructor.
	 */
	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.jigsaw_block_bg);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context,
			List<String> imagePathList, int containerWidth, int containerHeight) {
		Log.e("....","....createJigsawTemplate");
		minLength = null;
		minScale = -1;
		// There is one block per polygon; images go to blocks by index, and blocks beyond the
		// image list get a null path. minScales, scaleTypeList and both center lists need at least
		// as many entries as pointList, or get(i) throws.
		PointsJigsawBlock[] blocks = new PointsJigsawBlock[pointList.size()];
		for (int i = 0; i < pointList.size(); i++) {
			String imagePath = null;
			if(i < imagePathList.size()){
				imagePath = imagePathList.get(i);
			}
			blocks[i] = new PointsJigsawBlock(context, pointList.get(i), imagePath, 
					containerWidth, containerHeight);
			blocks[i].setMinScale(minScales.get(i));
			blocks[i].setBlock_index(i);
			blocks[i].setScaleType(scaleTypeList.get(i));
			// minLength and minScale are fields, reset at the start of each call.
			if(minLength == null)
				minLength = blocks[i].getBlockMinLength();
			else if(minLength.length > blocks[i].getBlockMinLength().length)
				minLength = blocks[i].getBlockMinLength();
			// -1 marks the value as unset; the largest ratio wins, e.g. ratios 0.3, 0.5 and 0.4
			// leave 0.5.
			if(minScale == -1){
				minScale = blocks[i].getMinScaleRatio();
			}else if(minScale < blocks[i].getMinScaleRatio()){
				minScale = blocks[i].getMinScaleRatio();
			}
			// scale types 3 to 8 scale around a given center point
			if(scaleTypeList.get(i) == 3
					|| scaleTypeList.get(i) == 4
					|| scaleTypeList.get(i) == 5
					|| scaleTypeList.get(i) == 6
					|| scaleTypeList.get(i) == 7
					|| scaleTypeList.get(i) == 8){
				blocks[i].setCenterX(centerXList.get(i));
				blocks[i].setCenterY(centerYList.get(i));
			}
		}
		// Runs after the loop so every block gets the same final, shortest MinLength rather than
		// the running value at its own index.
		for(int i = 0; i < blocks.length; i++)
			blocks[i].setMinLength(getMinLength());
		return new JigsawTemplate(blocks);
	}
	
	private MinLength getMinLength() {
		return minLength;
	}

	public float getMinScale() {
		return minScale;
	}

	@Override
	public int getImageCount() {
		return pointList.size();
	}
}
