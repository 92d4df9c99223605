/*
 * Serializable base for a collage layout choice. Each subclass has an int id, a preview image, an
 * image count and a factory for its JigsawTemplate. getDefaultJigsawDatas lists the built-in
 * choices.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

/**
 * 拼图数据类
 */
public abstract class AbsJigsawData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public AbsJigsawData(int id) {
		this.id = id;
	}

	/**
	 * 获取id
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取预览图
	 * 
	 * @param context
	 * @return
	 */
	public abstract Drawable getPreviewDrawable(Context context);

	/**
	 * 获取相对应的JigsawTemplate<br>
	 * 这里的JigsawTemplate可能是缓存的，也可能是新的，由子类决定
	 * 
	 * @return
	 */
	public abstract JigsawTemplate createJigsawTemplate(Context context, List<String> images, int expectImageWidth, int expectImageHeight);

	/**
	 * 获取默认的AbsJigsawData数组
	 * 
	 * @return
	 */
	public static final AbsJigsawData[] getDefaultJigsawDatas() {
		// Builds new objects on each call: a free layout with id -1 and two RectInnerJigsawData
		// layouts. Their int arrays hold four values per cell, ranging from 0 to 1080, which gives
		// four cells and nine cells, with one float per cell in the matching array.
		return new AbsJigsawData[] { new FreeJigsawData(-1), new RectInnerJigsawData(0, new int[] { 0, 0, 360, 1080,
				360, 0, 1080, 360,
				360, 360, 1080, 720,
				360, 720, 1080, 1080 }, new float[] { 0.83f, 0.5f, 0.5f, 0.5f }), new RectInnerJigsawData(1, new int[] { 0, 0, 360, 360,
				360, 0, 720, 360,
				720, 0, 1080, 360,
				0, 360, 360, 720,
				360, 360, 720, 720,
				720, 360, 1080, 720,
				0, 720, 360, 1080,
				360, 720, 720, 1080,
				720, 720, 1080, 1080 }, new float[] { 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f })
		};
	}

	/**
	 * 获取拼图图片数量
	 * 
	 * @return
	 */
	public abstract int getImageCount();
}
