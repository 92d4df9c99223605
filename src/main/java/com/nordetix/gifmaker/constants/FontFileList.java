/*
 * Lists the bundled font file names, in the same order as the file-name parts of FontNameTable's
 * entries.
 */
package com.nordetix.gifmaker.constants;

public class FontFileList {
	public static final String[] fileNames={
	          "Abel-Regular.ttf",
	          "Abraham Lincoln.ttf",
	          "AIRSTREA.ttf",
	          "AlexBrush-Regular.ttf",
	          "Allura-Regular.ttf"
	};
}
