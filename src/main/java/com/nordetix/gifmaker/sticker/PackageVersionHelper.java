/*
 * Reads the application's version code once, when the lazily created singleton is first requested,
 * using the context from MyApplication, and then returns the stored value. If the package manager
 * cannot find the package, the error is swallowed and the version code stays 0, the field's
 * default.
 */
package com.nordetix.gifmaker.sticker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.nordetix.gifmaker.imagespick.MyApplication;

public class PackageVersionHelper {
	private int versionCode;
	
	private SparseArray<String> stringCache=new SparseArray<String>();	
	private Context context=null;
	private static PackageVersionHelper instance=null;
	
	private PackageVersionHelper(){
		context=MyApplication.getContext();		
		loadVersionCode();
	}
	
	public static PackageVersionHelper getInstance(){
		if(instance==null){
			instance=new PackageVersionHelper();
		}
		return instance;
	}
	
	private void loadVersionCode(){
		try {
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.versionCode=pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public int getVersionCode() {
		return versionCode;
	}
}
