/*
 * Shows a Dropbox account as a grid of folders and image thumbnails and lets the user pick an
 * image for the hosting LocalImagesPickActivity. initDropboxClient builds the session from saved
 * tokens and then either loads the root or starts OAuth2, whose result onResume completes and
 * saves. Folder listings are fetched on worker threads through loadFolder, which caches each
 * listing. Those threads report back through the handler, whose message codes match the MSG_
 * constants. Picking a file opens its local copy if that copy decodes; otherwise ImageDownloadTask
 * downloads it first.
 */
package com.nordetix.gifmaker.imagespick.cloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.imagespick.LocalImagesPickActivity;
import com.nordetix.gifmaker.utils.BitmapUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDropboxImageFragment extends Fragment implements AdapterView.OnItemClickListener {

    DropboxImageAdapter adapter;
    com.dropbox.client2.DropboxAPI<com.dropbox.client2.android.AndroidAuthSession> dropboxApi;
    FrameLayout loadingLayout;
    /**
     * outputStream, progressDialog, localPath, fileSize and errorMessage are written by
     * ImageDownloadTask during a download and read by its cancel listener and by the handler.
     */
    FileOutputStream outputStream;
    ProgressDialog progressDialog;
    String localPath;
    /**
     * The folder shown now: null until a load thread sets it, and "/" for the root, which goBack
     * treats as the point to leave the cloud view.
     */
    String currentPath;
    String errorMessage;
    Long fileSize;
    private GridView gridView;
    private long lastClickTime;
    private final String pathSeparator = "/";
    /**
     * Set when the session is already linked or OAuth finishes; it gates the root load in
     * initDropboxClient.
     */
    private boolean authenticated = false;
    /**
     * Codes 0 to 4 match the cases in DropboxMessageHandler: refresh the adapter, hide the loading
     * layer, show the error toast, set progress, and open the file.
     */
    private final int MSG_NOTIFY_DATA = 0;
    private final int MSG_HIDE_LOADING = 1;
    private final int MSG_SHOW_ERROR = 2;
    private final int MSG_PROGRESS = 3;
    private final int MSG_OPEN_FILE = 4;
    /**
     * Keyed by Dropbox path; a stored listing is reused for the fragment's lifetime, so later
     * remote changes do not appear.
     */
    private Map<String, List<ThumbnailState>> folderCache = new HashMap<String, List<ThumbnailState>>();
    /**
     * Maps each successfully loaded folder to its parent path; ParentFolderLoadThread reads it for
     * back navigation.
     */
    Map<String, String> parentPaths = new HashMap<String, String>();
    Handler handler = new DropboxMessageHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dropboxApi is null until initDropboxClient runs, so nothing happens before that. After
        // the OAuth2 flow returns, authenticationSuccessful is true and finishAuthentication
        // stores the token in the session, which is then saved and used to load the root.
        if (dropboxApi != null) {
            com.dropbox.client2.android.AndroidAuthSession session = dropboxApi.getSession();
            if (session.authenticationSuccessful()) {
                try {
                    session.finishAuthentication();
                    saveSession(session);
                    authenticated = true;
                    Log.e("....", "......onResume");
                    loadRoot();
                } catch (IllegalStateException e) {
                    Log.i("CloudDropboxImageFragment", "Error authenticating", e);
                }
            }
        }
    }

    /**
     * Each call starts a new thread, and that thread resets currentPath to the root.
     */
    public void loadRoot() {
        new RootLoadThread(this).start();
    }

    /**
     * Blocks on dropboxApi, so call it only from a worker thread. Only folders (isDir) and files
     * with a thumbnail (thumbExists) are listed. After an exception the list is returned but not
     * cached, so the next call retries.
     */
    List<ThumbnailState> loadFolder(String path) {
        List<ThumbnailState> data = null;
        // A path that maps to null is treated as not cached.
        if (!folderCache.containsKey(path) || folderCache.get(path) == null) {
            data = new ArrayList<ThumbnailState>();
            try {
                com.dropbox.client2.DropboxAPI.Entry entry = dropboxApi.metadata(path, 0, null, true, null);
                for (com.dropbox.client2.DropboxAPI.Entry dropboxEntry : entry.contents) {
                    if (dropboxEntry.isDir) {
                        ThumbnailState thumbnailState = new ThumbnailState();
                        thumbnailState.setEntry(dropboxEntry);
                        data.add(thumbnailState);
                    } else if (dropboxEntry.thumbExists) {
                        ThumbnailState thumbnailState = new ThumbnailState();
                        thumbnailState.setEntry(dropboxEntry);
                        data.add(thumbnailState);
                    }
                }
                folderCache.put(path, data);
                parentPaths.put(path, entry.parentPath());
            } catch (com.dropbox.client2.exception.DropboxException e) {
                e.printStackTrace();
                // This is sent from the worker thread, and the handler shows the error toast on
                // its own thread.
                handler.sendEmptyMessage(MSG_SHOW_ERROR);
            }
        } else {
            data = (List<ThumbnailState>) folderCache.get(path);
        }

        return data;
    }

    /**
     * An OAuth2 token is stored with the marker "oauth2:" as the key and the token as the secret,
     * so restoreSession can tell it apart from an OAuth1 key/secret pair. The OAuth2 token is
     * checked first, and nothing is written when neither token exists.
     */
    private void saveSession(com.dropbox.client2.android.AndroidAuthSession session) {
        if (getActivity() == null)
            return;
        String oauth2AccessToken = session.getOAuth2AccessToken();
        if (oauth2AccessToken != null) {
            SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("ACCESS_KEY", "oauth2:");
            edit.putString("ACCESS_SECRET", oauth2AccessToken);
            edit.commit();
            return;
        }
        com.dropbox.client2.session.AccessTokenPair oauth1AccessToken = session.getAccessTokenPair();
        if (oauth1AccessToken != null) {
            SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("ACCESS_KEY", oauth1AccessToken.key);
            edit.putString("ACCESS_SECRET", oauth1AccessToken.secret);
            edit.commit();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_dropbox_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // dropboxApi may still be null here; initDropboxClient later supplies it through
        // setDropboxApi.
        adapter = new DropboxImageAdapter(getActivity(), dropboxApi);
        gridView.setAdapter(adapter);
        loadingLayout = (FrameLayout) view.findViewById(R.id.loading);
        Log.e("CloudDropboxImageFragment", "......onCreateView");
        return view;
    }

    /**
     * The view must already exist, because loadingLayout is dereferenced when the session is
     * linked. When the session is not linked, this only opens the OAuth2 flow, and the root loads
     * later in onResume.
     */
    public void initDropboxClient() {
        com.dropbox.client2.android.AndroidAuthSession session = createDropboxSession();
        dropboxApi = new com.dropbox.client2.DropboxAPI<com.dropbox.client2.android.AndroidAuthSession>(session);
        Log.e("CloudDropboxImageFragment", "......onActivityCreated");
        if (dropboxApi.getSession().isLinked()) {
            authenticated = true;
        } else {
            dropboxApi.getSession().startOAuth2Authentication(getActivity());
        }
        if (adapter != null)
            adapter.setDropboxApi(dropboxApi);

        if (authenticated) {
            if (!loadingLayout.isShown())
                loadingLayout.setVisibility(View.VISIBLE);
            loadRoot();
        }
    }

    private com.dropbox.client2.android.AndroidAuthSession createDropboxSession() {
        com.dropbox.client2.session.AppKeyPair appAccess = new com.dropbox.client2.session.AppKeyPair("YOUR_APP_KEY", "YOUR_APP_SECRET");
        com.dropbox.client2.android.AndroidAuthSession session = new com.dropbox.client2.android.AndroidAuthSession(appAccess);
        restoreSession(session);
        return session;
    }

    private void restoreSession(com.dropbox.client2.android.AndroidAuthSession session) {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
        String key = prefs.getString("ACCESS_KEY", null);
        String secret = prefs.getString("ACCESS_SECRET", null);
        // If either stored value is missing or empty, the session is left without a token.
        if (key == null || secret == null || key.length() == 0 || secret.length() == 0) return;

        if (key.equals("oauth2:")) {
            session.setOAuth2AccessToken(secret);
        } else {
            session.setAccessTokenPair(new com.dropbox.client2.session.AccessTokenPair(key, secret));
        }
    }

    /**
     * Returns true when less than 500 ms have passed since the last accepted click. Only accepted
     * clicks update lastClickTime, so taps at 0, 300 and 600 ms accept the first and the last.
     */
    public boolean isClickThrottled() {
        long l = System.currentTimeMillis();
        if (l - lastClickTime < 500L)
            return true;
        lastClickTime = l;
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isClickThrottled())
            return;

        List<ThumbnailState> items = adapter.getEntries();
        com.dropbox.client2.DropboxAPI.Entry selectedEntry = items.get(position).getEntry();

        // Folders load on a worker thread. In the "more", "multi" and "free" modes, a full
        // selection shows the limit toast instead. Any other file is opened from its local copy or
        // downloaded first.
        if (selectedEntry.isDir) {
            if (!loadingLayout.isShown())
                loadingLayout.setVisibility(View.VISIBLE);
            (new FolderLoadThread(this, selectedEntry)).start();
        } else if ("more".equals(((LocalImagesPickActivity) getActivity()).getPickMode()) || "multi".equals(((LocalImagesPickActivity) getActivity()).getPickMode()) || "free".equals(((LocalImagesPickActivity) getActivity()).getPickMode())) {
            if (((LocalImagesPickActivity) getActivity()).isSelectionFull()) {
                int max = ((LocalImagesPickActivity) getActivity()).getMaxSelection();
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.vip_max_selected_ten, max), Toast.LENGTH_SHORT).show();
            } else {
                String cachePath = getCachePath(selectedEntry.path);
                if (isCached(cachePath)) {
                    openImage(cachePath);
                } else {
                    new ImageDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedEntry);
                }
            }
        } else {
            String cachePath = getCachePath(selectedEntry.path);
            if (isCached(cachePath)) {
                openImage(cachePath);
            } else {
                new ImageDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedEntry);
            }
        }
    }

    /**
     * Drops every "/" from the remote path, so "/Photos/a.jpg" becomes "Photosa.jpg" under
     * downloadDir; ImageDownloadTask builds the same name, and the two must stay in step.
     */
    private String getCachePath(String remotePath) {
        String cachePath = AppConstants.downloadDir + remotePath.replaceAll("/", "");
        return cachePath;
    }

    /**
     * A file counts as cached only if it decodes with options sized for 350x350, so a broken or
     * partial file is downloaded again. The decoded bitmap is recycled at once because only its
     * existence matters.
     */
    private boolean isCached(String cachePath) {
        Bitmap cache = BitmapFactory.decodeFile(cachePath, BitmapUtils.getFileDecodeOptions(cachePath, 350, 350));
        boolean result = cache != null;
        if (cache != null) {
            cache.recycle();
            cache = null;
        }

        return result;
    }

    public void openImage(String path) {
        ((LocalImagesPickActivity) getActivity()).onImagePicked(path);
    }

    /**
     * At the root, or before any folder has loaded, this leaves the cloud view; otherwise it loads
     * the parent folder on a worker thread.
     */
    public void goBack() {
        Log.e("CloudDropboxImageFragment", "......." + currentPath);
        if (currentPath != null) {
            if (pathSeparator.equals(currentPath))
                ((LocalImagesPickActivity) getActivity()).exitCloud();
            else {
                if (!loadingLayout.isShown())
                    loadingLayout.setVisibility(View.VISIBLE);
                (new ParentFolderLoadThread(this)).start();
            }
        } else {
            ((LocalImagesPickActivity) getActivity()).exitCloud();
        }
    }
}
