package com.nordetix.jigsaw.widget;

/**
 * Edit states; only the names are defined here, with no behavior.
 */
public enum EditMode{
	NORMAL,
	
	SWITCH,
	
	SAVE
}
