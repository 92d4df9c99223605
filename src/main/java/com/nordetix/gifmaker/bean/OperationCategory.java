/*
 * Integer ids for the editing tool categories. The values run 10000, then 10002 to 10006, skipping
 * 10001.
 */
package com.nordetix.gifmaker.bean;

public class OperationCategory {

	public static final int CATEGORY_ID_TEXT = 10000;
	public static final int CATEGORY_ID_STICKER = 10002;
	public static final int CATEGORY_ID_EDIT = 10003;
	public static final int CATEGORY_ID_FILTER = 10004;
	public static final int CATEGORY_ID_BACKGROUND = 10005;
	public static final int CATEGORY_ID_BOARDER = 10006;

}
