/*
 * Each entry packs file name, display name and numeric id, joined by underscores. FontInitializer
 * splits on "_", so names must not contain one.
 */
package com.nordetix.gifmaker.constants;

public class FontNameTable {

	public static final String[] fontEntries = {
	          "Abel-Regular.ttf_Abel-Regular_10000",
	          "Abraham Lincoln.ttf_Abraham Lincoln_10001",
	          "AIRSTREA.ttf_AIRSTREA_10002",
	          "AlexBrush-Regular.ttf_AlexBrush-Regular_10003",
	          "Allura-Regular.ttf_Allura-Regular_10004"
	};
}
