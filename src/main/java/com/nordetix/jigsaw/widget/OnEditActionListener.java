/*
 * Callback pair that marks the start and the end of an editing action.
 */
package com.nordetix.jigsaw.widget;

public interface OnEditActionListener {

	void onEditStart();

	void onEditEnd();
}
