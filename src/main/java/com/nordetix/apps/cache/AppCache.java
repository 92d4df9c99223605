package com.nordetix.apps.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetix.apps.bean.AdInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * The last promoted-app list fetched from the ad server, kept in a file so that it serves while
 * the server is not asked or can't be reached. An absent or unreadable file gives an empty list.
 */
public class AppCache {
	private final File file;

	private AppCache(Context context) {
		file = new File(context.getFilesDir(), "promoted_apps.json");
	}

	public static AppCache getInstance(Context context) {
		return new AppCache(context);
	}

	public List<AdInfo> loadApps() {
		synchronized (AppCache.class) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				List<AdInfo> apps = new Gson().fromJson(in, new TypeToken<List<AdInfo>>() {}.getType());
				if (apps != null) {
					return apps;
				}
			} catch (Exception e) {
				// nothing cached yet
			}
			return new ArrayList<AdInfo>();
		}
	}

	public void saveApps(List<AdInfo> apps) {
		synchronized (AppCache.class) {
			try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
				new Gson().toJson(apps, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
