/*
 * Receives the start, moves and end of a touch gesture, with a pointer id and x and y coordinates.
 */
package com.nordetix.gifmaker.sticker.text;

public interface StickerGestureListener {
	public void onGestureStart(int pointerId, float x, float y);
	public void onGestureMove(int pointerId, float x, float y);
	public void onGestureEnd();
}
