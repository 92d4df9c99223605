/*
 * Portrait screen that shows the privacy policy page in a WebView filling the activity, with an Up
 * button that closes it. JavaScript is enabled and file access is disabled. DOM storage, database
 * and app cache settings are then applied through reflection, so a missing method only logs an
 * error instead of stopping the activity.
 */
package com.nordetix.gifmaker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrivacyPolicyActivity extends ActionBarActivity {
	
	private static final String			TAG		= PrivacyPolicyActivity.class.getSimpleName();
	private final String				privacyUrl = "http://privacy.example/privacy.html";
	
	private WebView				webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setupActionBar(R.string.privacy_policy);
		webView = new WebView(this);
		setContentView(webView);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		// loadUrl starts the page load before the reflective settings below are applied.
		webView.loadUrl(privacyUrl);

		// HTML5 storage settings are set by reflection, as they may be missing on some API levels
		try {
			Log.d(TAG, "Enabling HTML5-Features");
			// Each lookup names the exact parameter type. The first exception skips every later
			// setting, so a failed step leaves the remaining ones unset.
			Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", new Class[] { Boolean.TYPE });
			m1.invoke(webSettings, Boolean.TRUE);
			Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", new Class[] { Boolean.TYPE });
			m2.invoke(webSettings, Boolean.TRUE);
			Method m3 = WebSettings.class.getMethod("setDatabasePath", new Class[] { String.class });
			// The database and cache paths are built under /data/data/ from the running package
			// name.
			m3.invoke(webSettings, "/data/data/" + getPackageName() + "/databases/");
			Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[] { Long.TYPE });
			// The 8 MB limit is the int 8388608, autoboxed to Integer; Method.invoke unwraps it
			// and widens it to the long parameter.
			m4.invoke(webSettings, 1024 * 1024 * 8);
			Method m5 = WebSettings.class.getMethod("setAppCachePath", new Class[] { String.class });
			m5.invoke(webSettings, "/data/data/" + getPackageName() + "/cache/");
			Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", new Class[] { Boolean.TYPE });
			m6.invoke(webSettings, Boolean.TRUE);
			Log.d(TAG, "Enabled HTML5-Features");
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "Reflection fail", e);
		} catch (InvocationTargetException e) {
			Log.e(TAG, "Reflection fail", e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "Reflection fail", e);
		}
	}
	
	/**
	 * Shows the Up arrow without the home icon or logo and sets the title from a string resource
	 * id. getSupportActionBar must return a bar here, or the first call throws.
	 */
	protected ActionBar setupActionBar(int id) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(id);
		return actionBar;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up finishes this activity, and the item is still passed to the superclass
				// afterwards.
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
