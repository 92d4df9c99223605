/*
 * Builds a template of rectangular blocks from a flat array of left, top, right, bottom values,
 * four per block, each paired by index with a minimum scale.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nordetix.gifmaker.R;

import java.util.List;

public class RectInnerJigsawData extends AbsJigsawData {

	private static final long serialVersionUID = 1L;
	private int[] rectDatas;
	private float[] minScales;
	
	public RectInnerJigsawData(int previewResID, int[] rectangleDatas, float[] minScales) {
		super(previewResID);
		this.rectDatas = rectangleDatas;
		this.minScales = minScales;
	}
	
	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.jigsaw_block_bg);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context,
			List<String> imagePathList, int containerWidth, int containerHeight) {
		// Integer division drops trailing values that do not make a full rectangle, e.g. 10 values
		// give 2 rectangles; minScales needs one entry per rectangle.
		int rectCount = rectDatas.length / 4;
		Rect[] rects = new Rect[rectCount];
		for (int i = 0; i < rects.length; i++) {
			rects[i]=new Rect(rectDatas[i * 4], rectDatas[i * 4 + 1],
					rectDatas[i * 4 + 2], rectDatas[i * 4 + 3]);
		}
		
		AbsJigsawBlock[] blocks = new AbsJigsawBlock[rects.length];
		for (int i = 0; i < rects.length; i++) {
			String imagePath = null;
			Rect rect = rects[i];
			// Blocks beyond the image list get a null path.
			if(i < imagePathList.size()){
				imagePath = imagePathList.get(i);
			}
			blocks[i] = new RectJigsawBlock(context, imagePath, rect);
			blocks[i].setMinScale(minScales[i]);
		}
		
		return new JigsawTemplate(blocks);
	}
	
	@Override
	public int getImageCount() {
		return rectDatas.length / 4;
	}
}
