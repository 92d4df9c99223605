/*
 * Wraps one sticker package. On construction it reads that package's template index array through
 * StickerTemplateUtils. Each template is then loaded by id on its first request and kept in a map
 * for later calls. release drops both the array and the map; later template lookups still work by
 * loading again.
 */
package com.nordetix.gifmaker.bean;

import android.content.Context;

import com.nordetix.gifmaker.utils.StickerTemplateUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StickerPlugin implements Serializable{

	private int[] stickerTemplateIndexArray;
	
	private Map<Integer,StickerPluginTemplate> stickerPluginTemplateMap = new HashMap<Integer, StickerPluginTemplate>();
	
    private String packageName;

	
	public StickerPlugin(Context context, String packageName){
		this.packageName = packageName;
		initStickerTemplate(context);
	}
	
	private void initStickerTemplate(Context context) {
		stickerTemplateIndexArray = StickerTemplateUtils.getStickerIndexArray(context,packageName);
	}
	
	public int[] getStickerTemplateIndexArray(){
		return stickerTemplateIndexArray;
	}
	
	public StickerPluginTemplate getStickerPluginTemplate(Context context,int stickerPluginTemplateId) {
		StickerPluginTemplate stickerPluginTemplate;
		// A null result from the loader is stored but never counts as a hit, so that id is loaded
		// again on every call.
		if(stickerPluginTemplateMap.get(stickerPluginTemplateId)!=null){
			stickerPluginTemplate = stickerPluginTemplateMap.get(stickerPluginTemplateId);
		}else{
			stickerPluginTemplate = StickerTemplateUtils.loadStickerTemplate(context, packageName,stickerPluginTemplateId);
			stickerPluginTemplateMap.put(stickerPluginTemplateId, stickerPluginTemplate);
		}
		return stickerPluginTemplate;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void release(){
		stickerTemplateIndexArray=null;
		stickerPluginTemplateMap.clear();
	}
}
