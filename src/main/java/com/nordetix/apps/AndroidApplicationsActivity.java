package com.nordetix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordetix.ad.AdContainer;
import com.nordetix.ad.callback.AdCallback;
import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.cache.AppCache;
import com.nordetix.gifmaker.R;
import com.nordetix.net.http.AppIdProvider;

import java.util.List;

/**
 * The maker's other apps, from the promoted-app list (fetched from the ad server when none is
 * cached yet); a tap opens the app's store page.
 */
public class AndroidApplicationsActivity extends Activity implements AdCallback, AdapterView.OnItemClickListener {
	protected List<AdInfo> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.com_nordetix_android_apps_title);
		showApps(AppCache.getInstance(this).loadApps());
		if (apps.isEmpty()) {
			AdContainer.buildWallpaperAd(this, this);
		}
	}

	protected void showApps(List<AdInfo> apps) {
		this.apps = apps;
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<AdInfo>(this, android.R.layout.simple_list_item_1, apps));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppIdProvider.openStorePage(this, apps.get(position).getPackageName());
	}

	/** The loader has fetched and cached the list (called on its worker thread). */
	@Override
	public void onAdLoaded(AdInfo adInfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showApps(AppCache.getInstance(AndroidApplicationsActivity.this).loadApps());
			}
		});
	}

	@Override
	public void onFailed() {
	}
}
