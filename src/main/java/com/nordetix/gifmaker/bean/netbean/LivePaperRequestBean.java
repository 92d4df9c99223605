/*
 * Holds an app id, a language and a country, set only through the constructor and exposed by no
 * accessors.
 */
package com.nordetix.gifmaker.bean.netbean;

public class LivePaperRequestBean {
	private int appId;
	private String lang;
	private String country;

	public LivePaperRequestBean(int appId, String lang, String country) {
		this.appId = appId;
		this.lang = lang;
		this.country = country;
	}

}
