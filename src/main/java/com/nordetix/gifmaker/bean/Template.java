/*
 * Serializable bean for one template entry: a type code, two integer ids, a name, a block count,
 * an order value and a selection flag. Every field is set and read through plain accessors with no
 * validation. The selection flag starts false and the numbers start at 0 until set.
 */
package com.nordetix.gifmaker.bean;

import java.io.Serializable;

public class Template implements Serializable {
	private int template_type;
	private int template_img_id;
	private int template_point_id;
	private String template_name;
	private int blocks;
	private int order;
	private boolean isSelected = false;

	public int getTemplate_type() {
		return template_type;
	}

	public void setTemplate_type(int template_type) {
		this.template_type = template_type;
	}

	public int getTemplate_img_id() {
		return template_img_id;
	}

	public void setTemplate_img_id(int template_img_id) {
		this.template_img_id = template_img_id;
	}

	public int getTemplate_point_id() {
		return template_point_id;
	}

	public void setTemplate_point_id(int template_point_id) {
		this.template_point_id = template_point_id;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getBlocks() {
		return blocks;
	}

	public void setBlocks(int blocks) {
		this.blocks = blocks;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	
}
