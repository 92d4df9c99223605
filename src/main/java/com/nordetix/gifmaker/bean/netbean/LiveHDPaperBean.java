package com.nordetix.gifmaker.bean.netbean;

import java.io.Serializable;
import java.util.List;

/**
 * The live wallpaper server's reply: {"list":[{previewUrl, backColor, fontColor, appDesc, packageName}]}.
 */
public class LiveHDPaperBean implements Serializable {
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	/**
	 * One wallpaper app. Colours are hex without the leading '#'.
	 */
	public static class ListBean implements Serializable {
		private String previewUrl;
		private String backColor;
		private String fontColor;
		private String appDesc;
		private String packageName;

		public String getPreviewUrl() {
			return previewUrl;
		}

		public String getBackColor() {
			return backColor;
		}

		public String getFontColor() {
			return fontColor;
		}

		public String getAppDesc() {
			return appDesc;
		}

		public String getPackageName() {
			return packageName;
		}
	}
}
