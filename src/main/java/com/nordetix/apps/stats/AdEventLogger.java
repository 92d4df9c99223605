package com.nordetix.apps.stats;

import android.content.Context;

import com.nordetix.gifmaker.utils.AnalyticsUtils;

/**
 * Ad events for the ad report: network and kind (1/1 Facebook interstitial, 3/4 the own native
 * ad), event (2 loaded, 3 shown, 4 click, 5 dismiss, 6 error), two latencies in ms, the ad or error
 * id and the placement.
 */
public class AdEventLogger {

	public static void logEvent(Context context, int network, int kind, int event, long sinceLast,
			long sinceRequest, String id, String placement) {
		AnalyticsUtils.logEvent(context, "ad_" + network + "_" + kind, placement + " event=" + event
				+ " id=" + id + " dt=" + sinceLast + "/" + sinceRequest);
	}
}
