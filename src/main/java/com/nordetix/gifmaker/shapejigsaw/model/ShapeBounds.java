/*
 * A serializable rectangle made of four public integer edges with plain getters and setters.
 * JigsawPiece extends it and derives its width and height from these edges.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

import java.io.Serializable;

public class ShapeBounds implements Serializable {


	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * It starts true and is visible to subclasses as protected.
	 */
	protected boolean enabled = true;

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

}
