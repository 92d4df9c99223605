package com.nordetix.apps.applist;

import com.nordetix.apps.AndroidApplicationsActivity;

/**
 * The app list opened from the template grid's first cell: the maker's other apps, each opening
 * its store page.
 */
public class RCAppListActivity extends AndroidApplicationsActivity {
}
