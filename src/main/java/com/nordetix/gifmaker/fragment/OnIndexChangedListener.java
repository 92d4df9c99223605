/*
 * Declares one callback that receives the newly selected position as an int.
 */
package com.nordetix.gifmaker.fragment;

public interface OnIndexChangedListener {

	public void onIndexChanged( int position );
}
