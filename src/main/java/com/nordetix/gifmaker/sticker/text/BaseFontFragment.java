/*
 * Base class for the font screens. It keeps the host activity from onAttach, wires the toolbar's
 * back button to an overridable hook, finds the empty-state layout, and reports whether a network
 * connection is available.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nordetix.gifmaker.R;

public class BaseFontFragment extends Fragment {
	protected Activity activity;
	protected RelativeLayout toolbar;
	protected ImageButton backButton;
	protected RelativeLayout emptyLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Kept for subclasses and for the network check; it stays null until the fragment is
		// attached.
		this.activity = activity;
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	protected void initToolbar(View root){
		toolbar = (RelativeLayout) root.findViewById(R.id.header_layout);
		backButton = (ImageButton) root.findViewById(R.id.btn_back);
	    // Clicks reach onBackClicked, which does nothing here unless a subclass overrides it.
	    backButton.setOnClickListener(new ToolbarBackListener(this));
	}
	
	
	protected void initEmptyLayout(View root){
		emptyLayout = (RelativeLayout)root.findViewById(R.id.empty_layout);
	}
	
	protected void onBackClicked(){
		
	}
	
	  protected boolean isNetworkAvailable() {
		  // Needs the fragment to be attached, since activity is set only in onAttach.
		  ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		  NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		  // With no active network the result is null, which counts as offline.
		  if (activeNetInfo != null) {
			  boolean isAvailable = activeNetInfo.isAvailable();
			  return isAvailable;
		  }
		  return false;
	  }
	  
	  protected boolean isOnline() {
		  return isNetworkAvailable();
	  }
}
