package com.nordetix.gifmaker.bean;

import android.graphics.Point;

import java.util.List;

/**
 * One template XML flattened by TemplateXmlUtils.parseBlockScaleInfo: per block its points, min
 * scale and scale type, plus the scale centres of blocks with scale types 3 to 8.
 */
public class PointBean {
	private int blockNum;
	private List<List<Point>> list;
	private List<Float> scale;
	private List<Integer> scaleTypeList;
	private List<Integer> centerX;
	private List<Integer> centerY;

	public int getBlockNum() {
		return blockNum;
	}

	public void setBlockNum(int blockNum) {
		this.blockNum = blockNum;
	}

	public List<List<Point>> getList() {
		return list;
	}

	public void setList(List<List<Point>> list) {
		this.list = list;
	}

	public List<Float> getScale() {
		return scale;
	}

	public void setScale(List<Float> scale) {
		this.scale = scale;
	}

	public List<Integer> getScaleTypeList() {
		return scaleTypeList;
	}

	public void setScaleTypeList(List<Integer> scaleTypeList) {
		this.scaleTypeList = scaleTypeList;
	}

	public List<Integer> getCenterX() {
		return centerX;
	}

	public void setCenterX(List<Integer> centerX) {
		this.centerX = centerX;
	}

	public List<Integer> getCenterY() {
		return centerY;
	}

	public void setCenterY(List<Integer> centerY) {
		this.centerY = centerY;
	}
}
