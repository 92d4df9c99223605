/*
 * Public id and title pair; the no-argument constructor leaves 0 and null.
 */
package com.nordetix.gifmaker.bean;

public class FragmentInfo {
    public int id;
    public String title;
    public FragmentInfo(){}
	public FragmentInfo(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}
}
