package com.nordetix.apps.html;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.bean.AdInfo;

import java.util.List;

/**
 * The maker's other apps as a page: each app's name links to its store page, with its text below.
 */
public class MoreApplicationsHtmlActivity extends AndroidApplicationsActivity {

	@Override
	protected void showApps(List<AdInfo> apps) {
		this.apps = apps;
		StringBuilder page = new StringBuilder("<html><body>");
		for (AdInfo app : apps) {
			page.append("<p><a href=\"market://details?id=").append(Html.escapeHtml(app.getPackageName()))
					.append("\">").append(Html.escapeHtml(app.getTitle())).append("</a><br>")
					.append(Html.escapeHtml(app.getDesc())).append("</p>");
		}
		page.append("</body></html>");
		WebView webView = new WebView(this);
		webView.setWebViewClient(new StorePageClient());
		webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
		setContentView(webView);
	}

	/** Opens a tapped store link outside the page. */
	class StorePageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
	}
}
