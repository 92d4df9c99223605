package com.nordetix.jigsaw.widget;

/**
 * 选择模式
 */
enum SelectionMode {
	/**
	 * 无选择
	 */
	NONE,

	/**
	 * 单个选择
	 */
	SINGLE,

	/**
	 * 多个选择
	 */
	MULTI,

}
