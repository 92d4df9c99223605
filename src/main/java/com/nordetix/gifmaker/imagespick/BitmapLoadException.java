/*
 * Checked exception that keeps its message, or the original error, in a public cause field.
 */
package com.nordetix.gifmaker.imagespick;

public class BitmapLoadException extends Exception{
	public Throwable cause;
	
	public BitmapLoadException(String msg){
		this(new Throwable(msg));
	}
	public BitmapLoadException(Throwable cause){
		this.cause = cause;
	}
}
