/*
 * Passes each single tap-up to the owning JigsawBlockView's handleTapUp, then returns the default
 * listener result.
 */
package com.nordetix.gifmaker.shapejigsaw.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BlockGestureListener extends GestureDetector.SimpleOnGestureListener{
	final JigsawBlockView owner;
	BlockGestureListener(JigsawBlockView view){
		owner=view;
		
	}
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
    	owner.handleTapUp(ev);
        return super.onSingleTapUp(ev);
    }
}
