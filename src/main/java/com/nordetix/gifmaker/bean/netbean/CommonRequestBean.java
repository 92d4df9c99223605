package com.nordetix.gifmaker.bean.netbean;

/**
 * Body of the plugin list request. Values are fixed at construction, and the class has no getters.
 */
public class CommonRequestBean {
	private int type;
	private int command;
	private int appId;
	private String lang;
	private String country;

	public CommonRequestBean(int type, int command, int appId, String lang, String country) {
		this.type = type;
		this.command = command;
		this.appId = appId;
		this.lang = lang;
		this.country = country;
	}
}
