/*
 * Pairs an edit action id with the string and drawable resources shown for it. getEditOperations
 * builds a new array of all six operations on each call, in the order fill, center, rotate,
 * horizontal mirror, vertical mirror, crop.
 */
package com.nordetix.gifmaker.bean;

import com.nordetix.gifmaker.R;

public class EditOperation {

	private int operationId;
	private int operationNameResId;
	private int operationIconResId;
	
	/**
	 * These ids identify an operation independently of its position in getEditOperations' array.
	 */
	public static final int ID_CENTER = 0;
	public static final int ID_FULL = 1;
	public static final int ID_ROTATE_90 = 2;
	public static final int ID_MIRROR_HOR = 3;
	public static final int ID_MIRROR_VER = 4;
	public static final int ID_CROP = 5;
	
	public EditOperation(int operationId, int operationNameResId, int operationIconResId) {
		super();
		this.operationId = operationId;
		this.operationNameResId = operationNameResId;
		this.operationIconResId = operationIconResId;
	}

	/**
	 * @return the operationId
	 */
	public int getOperationId() {
		return operationId;
	}

	/**
	 * @return the operationNameResId
	 */
	public int getOperationNameResId() {
		return operationNameResId;
	}

	/**
	 * @return the operationIconResId
	 */
	public int getOperationIconResId() {
		return operationIconResId;
	}
	
	public static EditOperation[] getEditOperations() {
		EditOperation operationFull = new EditOperation(ID_FULL, R.string.grid_fill, R.drawable.edit_setting_icon_cut);
		EditOperation operationCenter = new EditOperation(ID_CENTER, R.string.grid_center, R.drawable.edit_setting_icon_rotate);
		EditOperation operationRotate90 = new EditOperation(ID_ROTATE_90, R.string.pip_rotate, R.drawable.edit_setting_icon_rotate_select);
		EditOperation operationMirrorHor = new EditOperation(ID_MIRROR_HOR, R.string.grid_mirror, R.drawable.edit_setting_icon_mirror);
		EditOperation operationMirrorVer = new EditOperation(ID_MIRROR_VER, R.string.grid_flip, R.drawable.edit_setting_icon_mirror_select);
		EditOperation operationCrop = new EditOperation(ID_CROP, R.string.grid_crop, R.drawable.edit_setting_icon_cut_select);
		// Array position differs from id: index 0 holds ID_FULL (1) and index 1 holds ID_CENTER
		// (0); from index 2 onward position and id agree.
		return new EditOperation[] {operationFull, operationCenter, operationRotate90, operationMirrorHor, operationMirrorVer, operationCrop};
	}
}
