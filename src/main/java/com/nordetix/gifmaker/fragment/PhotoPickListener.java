/*
 * Callbacks for a picked photo path or URI, path changes, and take, album or repick requests.
 */
package com.nordetix.gifmaker.fragment;

import android.net.Uri;

public interface PhotoPickListener {
    void onPathPicked(String path);

    void onUriPicked(Uri uri);

    void onPathChanged(String uri);

    void onTakeRequested();

    void onAlbumRequested();

    void onRepickRequested();
}
