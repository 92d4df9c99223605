package com.nordetix.gifmaker.bean;

import android.graphics.Point;

import java.util.List;

/**
 * One block element of a template XML as TemplateXmlUtils.parseBlocks reads it. Type 2 is a named
 * shape; the centre is set for scale type 3 only.
 */
public class Block {
	private int scaleType;
	private int type;
	private String shapeName;
	private int centerX;
	private int centerY;
	private List<Point> pointList;

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShapeName() {
		return shapeName;
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public List<Point> getPointList() {
		return pointList;
	}

	public void setPointList(List<Point> pointList) {
		this.pointList = pointList;
	}
}
