/*
 * Loads a JSON filter config for each integer type from raw resources, caches it in a process-wide
 * map and builds a filter from it. create always builds a TextureShaderFilter that does not read
 * from files. parseConfig then reads the optional progress range and hands the whole JSON to the
 * subclass's readConfig. Subclasses decide how the config is read, whether the filter takes
 * arguments and how a bitmap is rendered.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.IOException;
import java.io.Serializable;

import com.nordetix.filter.gl.GlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**滤镜
 */
public abstract class BaseFilter implements Serializable{
	/**缓存配置数据**/
	private static SparseArray<String> configCache = new SparseArray<String>();
	/**当前设置的进度**/
	private int progress = 100;
	/**默认进度**/
	private int defaultProgress = 100;
	/**开始进度**/
	private int startProgress = 0;
	/**默认结束进度**/
	private int endProgress = 100;
	/**滤镜类型**/
	private int type;
	
	/**滤镜参数**/
	private FilterOptions options;

	public BaseFilter(int type) {
		this(type, null);
	}
	
	public BaseFilter(int type, FilterOptions options) {
		this.type = type;
		this.options = options;
	}
	
	/**
	 * 创建一个滤镜
	 * @param type 滤镜类型
	 */
	public static BaseFilter create(Context context, int type, FilterOptions options) throws IOException, JSONException {
		return instantiate(context, type, options);
	}
	
	/**根据json配置实例化滤镜**/
	private static BaseFilter instantiate(Context context, int type, FilterOptions options) throws IOException, JSONException{
		Log.e("FILTER", "START INIT FILTER " + type);
		BaseFilter filter = new TextureShaderFilter(type,false, options);
		// The config is loaded after the filter object exists, and a missing config throws below,
		// so the caller never receives an unparsed filter.
		String config = loadConfig(context, type);
		if (config == null) {
			throw new IOException("No config found for filter type " + type);
		}
		filter.parseConfig(context, config);
		Log.e("FILTER", "INIT FILTER OVER " + type);
		return filter;
	}

	/**获取滤镜的类型**/
	public int getType() {
		return type;
	}
	
	/**获取默认进度**/
	public float getDefaultProgress() {
		// Returned on the 0 to 100 scale read from the config; ShaderFilter rescales it.
		return defaultProgress;
	}

	/**解析json配置**/
	public void parseConfig(Context context, String config) throws JSONException {
		JSONObject json = new JSONObject(config);
		if (json.has("progressConfig")) {
			JSONObject progressConfig = json.getJSONObject("progressConfig");
			
			if (progressConfig != null) {
				// we have progress config.
				int _startProgress = progressConfig.optInt("startProgress", 0);
				int _endProgress = progressConfig.optInt("endProgress", 100);
				int _defaultProgress = progressConfig.optInt("defaultProgress", 100);
				startProgress = _startProgress;
				endProgress = _endProgress;
				defaultProgress = _defaultProgress;
				// Maps the default onto a 0 to 100 percentage of the start to end range: start 20,
				// end 120 and default 70 give (70 - 20) / 100 * 100 = 50. The float cast keeps the
				// fraction from being truncated to zero before it is multiplied.
				progress = (int) ((float) (defaultProgress - startProgress) / (endProgress - startProgress) * 100); 
			}
		}
		// Runs after the progress fields are set, and also when there is no progressConfig, in
		// which case they keep their 0, 100 and 100 defaults.
		readConfig(context, json);
	}
	
	/**读取json配置 **/
	protected abstract void readConfig(Context context, JSONObject json) throws JSONException;
	
	/**读取配置**/
	public static final String loadConfig(Context context, int type) throws IOException {
		String config = configCache.get(type);
		// isEmpty covers both a cache miss (null) and an empty cached string.
		if (TextUtils.isEmpty(config)) {
			String configName = "com_nordetix_filter_config_" + type;
			int resId = context.getResources().getIdentifier(configName, "raw", context.getPackageName());
			// When no raw resource named com_nordetix_filter_config_<type> exists, null is
			// returned and nothing is cached.
			if (resId != 0) {
				// config exist
				config = GlUtils.readRawResource(context, resId);
				configCache.put(type, config);
			}
		}
		return config;
	}
	
	/**应用滤镜效果**/
	public abstract Bitmap apply(Context context, Bitmap bitmap, boolean original);
	
	/**是否包含参数**/
	public abstract boolean hasArguments();
}
