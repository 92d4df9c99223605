/*
 * Process-wide singleton that keeps an in-memory sticker list per type id. Each list is filled
 * lazily from DatabaseHelper and topped up by StickerListLoader requests, which report back
 * through the StickerDownloadListener methods. Each category page registers a Handler per type id
 * and receives StickerCategoryView state codes: LOADING or ERROR while a list is empty, and IDLE
 * when new stickers arrive. A per-type downloading flag suppresses repeat requests; it is cleared
 * only on error or by clearDownloadFlags. Selecting a sticker moves it to the front of the type 0
 * recent list and notifies the OnStickerSelectListener.
 */
package com.nordetix.gifmaker.sticker;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.nordetix.gifmaker.bean.StickerBean;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.imagespick.MyApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class StickerDownloadManager implements StickerDownloadListener {
	
	private final  String logTag= "StickerDownloadManager";
	private static StickerDownloadManager instance = null;
	private LruCache<String, SoftReference<View>> viewCache = new LruCache<String, SoftReference<View>>(
			10485760);	
	
	
	private com.loopj.android.http.AsyncHttpClient downloader = null;
	private HashMap<Integer,List<StickerBean>> stickerLists = null;
	
	private OnStickerSelectListener  listener=null;
	
	private HashMap<Integer,Boolean> downloading=null;
	
	private HashMap<Integer,Handler> handlers=null;
	
	public final synchronized static StickerDownloadManager getInstance() {
		if (instance == null) {
			instance = new StickerDownloadManager();
		}
		return instance;
	}	

	private StickerDownloadManager() {
		// Because the queue is unbounded, the pool never grows past its three core threads; extra
		// requests wait in the queue.
		ThreadPoolExecutor poolExecutor=new ThreadPoolExecutor(3, 16, 1L, TimeUnit.DAYS, new LinkedBlockingQueue<Runnable>());		
		downloader = new com.loopj.android.http.AsyncHttpClient();
		downloader.setThreadPool(poolExecutor);
		
		stickerLists=new HashMap<Integer, List<StickerBean>>();
		downloading=new HashMap<Integer, Boolean>();
		handlers=new HashMap<Integer, Handler>();
	}
	/**
	 * When false, lists built from the database keep only status 2 beans, and no downloads start.
	 */
	private boolean onlineMode=true; //在线模式　离线模式不显示还没有下载图片的内容
	
	/**
	 * A type already flagged as downloading issues no second request; the flag is set right after
	 * the request goes out.
	 */
	public void downloadStickers(int typeId){		
		if(!this.isDownloading(typeId)){
			StickerListLoader.getInstance().requestStickers(typeId, this);
			this.setDownloading(typeId, true);
		}
	}
	
	/**
	 * Serves the cached list when there is one; on a miss it reads the database and caches the
	 * result even if empty. For example, offline with 5 stored stickers of type 3, 2 of them
	 * status 2, the cache holds 2, and switching online later doesn't refilter that cached list.
	 */
	public List<StickerBean> getStickers(int typeId){
		List<StickerBean> list=stickerLists.get(typeId);		
		if(list==null){
			if(typeId==0){
				list = DatabaseHelper.getInstance(MyApplication.getContext()).getRecentlyStickerList();
			}else{
				list=DatabaseHelper.getInstance(MyApplication.getContext()).getStickerList(typeId);
			}
			if(list==null){
				list=new ArrayList<StickerBean>();
			}
			if(!onlineMode) {
				List<StickerBean> list_online = new ArrayList<StickerBean>();
				for(int i=0;i<list.size();i++){
					StickerBean bean = list.get(i);
					Log.e("....", "....."+"status"+bean.getStatus());
					if(bean.getStatus() == 2){
						list_online.add(bean);
					}
				}
				list = list_online;
			}
			
			stickerLists.put(typeId, list);
		}	
		// This check runs on every call for non-zero types, including each adapter getCount. An
		// empty list sends LOADING when online or ERROR when offline, and online calls also ask
		// for a download, which does nothing while flagged.
		if(typeId!=0){
			if(list.size() == 0){
				Handler handler=handlers.get(typeId);
				if(handler!=null){
				    if(onlineMode) {
					    handler.sendEmptyMessage(StickerCategoryView.STATE_LOADING);
				    } else {
				    	handler.sendEmptyMessage(StickerCategoryView.STATE_ERROR);
				    }
				}
			}			
			if(this.onlineMode) {
			    downloadStickers(typeId);
			}
		}		
		return list;
	}
	
	@Override
	public void onStickersLoaded(int typeId, List<StickerBean> childItemList) {
		List<StickerBean> finalList=stickerLists.get(typeId);
		HashMap<Integer,StickerBean> hadItems=new HashMap<Integer, StickerBean>();
		if(finalList!=null && finalList.size()>0){
			for(int i=0;i<finalList.size();i++){
				StickerBean bean=finalList.get(i);
				hadItems.put(bean.getId(), bean);
			}
		}		
		
		boolean has=false;
		for(int i=0;i<childItemList.size();i++){
			StickerBean bean=childItemList.get(i);
			if(!hadItems.containsKey(bean.getId())){
				has=true;
				finalList.add(bean);
				if(DatabaseHelper.getInstance(MyApplication.getContext()).getStickerById(bean.getId())==null){
					DatabaseHelper.getInstance(MyApplication.getContext()).updateSticker(bean);
				}
			}
		}
		hadItems.clear();
		
		if(finalList==null){
			stickerLists.put(Integer.valueOf(typeId),finalList);
		}
		
		if(has){
			Handler handler=handlers.get(Integer.valueOf(typeId));
			if(handler!=null){
				handler.sendEmptyMessage(StickerCategoryView.STATE_IDLE);
			}
		}
		
	}
	@Override
	public void onStickerError(int typeId, String message) {				
		Log.e(logTag, "....."+"stickerUpdateError"+message );
		if(stickerLists.get(typeId).size() == 0){
			Handler handler=handlers.get(typeId);
			if(handler!=null){
				handler.sendEmptyMessage(StickerCategoryView.STATE_ERROR);
			}	
		}
		setDownloading(typeId, false);
	}

	public void setListener(OnStickerSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Moves the bean to type 0 with the current time and saves it. It then removes any earlier
	 * entry with the same id and inserts the bean at the front: recent [5,8,2] with 8 selected
	 * becomes [8,5,2].
	 */
	public void selectSticker(StickerBean bean) {
		bean.setUse(true);
		bean.setTypeId(0);
		bean.setUpdateTime(System.currentTimeMillis());
		DatabaseHelper.getInstance(MyApplication.getContext()).updateSticker(bean);
		List<StickerBean> list = getStickers(0);
		for (int i = 0;i<list.size();i++){
			if (list.get(i).getId() == bean.getId()){
				list.remove(i);
				break;
			}
		}
		list.add(0, bean);
		if (listener != null){
		    listener.onStickerSelected(bean.getPath());      
		}
	    
	}
	
	public void clearDownloadFlags(){
		downloading.clear();
	}
	
	/**
	 * One handler per type id; registering again replaces the earlier handler.
	 */
	public void registerHandler(int typeId,Handler handler){
		handlers.put(typeId,handler);
	}
	
	public void clearHandlers(){
		handlers.clear();
	}
	
	/**
	 * Types never requested count as not downloading.
	 */
	private Boolean isDownloading(int typeId){
		Boolean b= downloading.get(typeId);
		return (b==null?false:b);
	}
	
	private void setDownloading(int typeId,Boolean b){
		downloading.put(typeId, b);
	}

	public void setOnlineMode(boolean onlineMode) {
		this.onlineMode = onlineMode;
	}
	
}
