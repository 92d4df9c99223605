/*
 * Carries a PIP template's sticker list and the package it comes from. Each Sticker holds an image
 * name and its placement: a gravity plus four margins in dp, with separate x and y values. The
 * inner class is serializable along with the template.
 */
package com.nordetix.gifmaker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stickers a PIP template places over the collage, read from a plugin app or from the
 * template zip's pip_template.xml.
 */
public class StickerPluginTemplate extends StickerTemplate {

	/**
	 * The package the stickers come from.
	 */
	private String packageName;
	private List<Sticker> stickerList;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public List<Sticker> getStickerList() {
		return stickerList;
	}

	public void setStickerList(List<Sticker> stickerList) {
		this.stickerList = stickerList;
	}

	/**
	 * One sticker image, placed by gravity and margins (dp) in the template.
	 */
	public class Sticker implements Serializable {
		private String name;
		/**
		 * Gravity that anchors the sticker inside the template; the margins offset it from that
		 * anchor.
		 */
		private int gravity;
		private int marginLeft;
		private int marginTop;
		private int marginRight;
		private int marginBottom;
		/**
		 * Position values with getters only, so they keep the value set when the object was built.
		 */
		private int x;
		private int y;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getGravity() {
			return gravity;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}

		public int getMarginLeft() {
			return marginLeft;
		}

		public void setMarginLeft(int marginLeft) {
			this.marginLeft = marginLeft;
		}

		public int getMarginTop() {
			return marginTop;
		}

		public void setMarginTop(int marginTop) {
			this.marginTop = marginTop;
		}

		public int getMarginRight() {
			return marginRight;
		}

		public void setMarginRight(int marginRight) {
			this.marginRight = marginRight;
		}

		public int getMarginBottom() {
			return marginBottom;
		}

		public void setMarginBottom(int marginBottom) {
			this.marginBottom = marginBottom;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}
}
