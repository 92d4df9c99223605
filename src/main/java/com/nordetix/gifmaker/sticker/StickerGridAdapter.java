/*
 * Grid adapter for one StickerCategoryView that holds no data of its own. Every call reads the
 * panel's list through StickerDownloadManager.getStickers, so the count, items and ids follow the
 * manager's current cached list. It also toggles the panel's empty view and progress bar.
 */
package com.nordetix.gifmaker.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerBean;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

class StickerGridAdapter extends BaseAdapter {		
		public StickerGridAdapter(final StickerCategoryView panel) {
			this.panel=panel;
		}
		final StickerCategoryView panel;
		@Override
		public int getCount() {
			// Zero while the panel is loading; otherwise the list size.
			int c=0;
			if(panel.loading==false){
				if(StickerDownloadManager.getInstance().getStickers(panel.typeId)==null){
					return c;
				}else{
					c=StickerDownloadManager.getInstance().getStickers(panel.typeId).size();
				}				
			}
			
			// Only the recent list (type 0) shows the empty view when it has nothing. The spinner
			// is hidden there too, since type 0 never downloads.
			if(panel.typeId==0 && c==0){
				panel.emptyView.setVisibility(View.VISIBLE);
				panel.progressBar.setVisibility(View.GONE);
			}else{
				panel.emptyView.setVisibility(View.GONE);
			}
			
			return c;
		}

		@Override
		public Object getItem(int position) {
			return StickerDownloadManager.getInstance().getStickers(panel.typeId)==null?null:StickerDownloadManager.getInstance().getStickers(panel.typeId).get(position);
		}

		@Override
		public long getItemId(int position) {
			return StickerDownloadManager.getInstance().getStickers(panel.typeId)==null?-1:StickerDownloadManager.getInstance().getStickers(panel.typeId).get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Drawing any row means data exists, so the spinner is hidden.
			panel.progressBar.setVisibility(View.GONE);
			StickerBean bean = StickerDownloadManager.getInstance().getStickers(panel.typeId).get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(panel.context).inflate(R.layout.sticker_grid_item, null);
			}			
			ImageView imageView=(ImageView)convertView.findViewById(R.id.image_view);

			// Status 2 beans load without a listener. Others get a StickerImageLoadListener, which
			// sets status 2 once their image loads, so the offline filter keeps them later.
			if(bean.getStatus() == 2){
				ImageLoaderHelper.getInstance().displayWithOptions(bean.getUrl(), imageView,null);
			}else{
				ImageLoaderHelper.getInstance().displayWithListener(bean.getUrl(), imageView,null, new StickerImageLoadListener(panel,bean));
			}
			return convertView;
		}
		
	}
