/*
 * Pairs a minimum block side length with the kind of length it measures.
 */
package com.nordetix.jigsaw.bean;

/**
 * 拼图块最小宽度
 * 
 *
 */
public class MinLength {
	
	public int length;
	public PointsJigsawBlock.Length type;
	
}
