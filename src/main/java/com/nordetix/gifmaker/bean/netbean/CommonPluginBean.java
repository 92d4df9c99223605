package com.nordetix.gifmaker.bean.netbean;

import java.io.Serializable;
import java.util.List;

/**
 * The plugin server's reply ({"list":[...]}); the bundled asset gifBean.json holds a bare list of
 * PluginBean.
 */
public class CommonPluginBean implements Serializable {
	private List<PluginBean> list;

	public List<PluginBean> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "CommonPluginBean{list=" + list + "}";
	}

	/**
	 * One plugin. An empty packageName means a template zip at zipPath; otherwise an app.
	 */
	public static class PluginBean implements Serializable {
		private int id;
		private String name;
		private String preview;
		private String packageName;
		private String zipPath;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPreview() {
			return preview;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getZipPath() {
			return zipPath;
		}

		@Override
		public String toString() {
			return "PluginBean{id=" + id + ", name=" + name + ", preview=" + preview
					+ ", packageName=" + packageName + ", zipPath=" + zipPath + "}";
		}
	}
}
