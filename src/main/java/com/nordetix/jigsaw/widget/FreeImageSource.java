/*
 * Holds an image file path together with its FreeImageDst, both set once through the constructor.
 */
package com.nordetix.jigsaw.widget;

import com.nordetix.jigsaw.bean.FreeImageDst;

public class FreeImageSource {
	
	private String path;
	private FreeImageDst dst;
	
	public FreeImageSource(String path, FreeImageDst dst) {
		super();
		this.path = path;
		this.dst = dst;
	}

	public String getPath() {
		return path;
	}

	public FreeImageDst getDst() {
		return dst;
	}
	
}
