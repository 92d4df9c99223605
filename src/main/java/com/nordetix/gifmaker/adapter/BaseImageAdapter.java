/*
 * Base for grid adapters that show one icon per cell with an optional name. getView inflates the
 * item layout once per recycled view and then asks the subclass for the picture in priority order:
 * a bitmap, then a drawable, then the required icon resource id. Subclasses also supply the count,
 * item and id that BaseAdapter leaves abstract.
 */
package com.nordetix.gifmaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;

public abstract class BaseImageAdapter extends BaseAdapter {
	
	private final String tag = "AbsNameIconAdapter";
	
	private LayoutInflater inflater;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
	
	/** visibility of the item name */
	private int textVisibility = View.GONE;
	
	/**
	 * Fallback icon size used before the icon view is measured: the grid item dimension minus
	 * padding on both sides, e.g. 80 px minus 2×8 px gives 64 px.
	 */
	private int defaultWidth;
	private int defaultHeight;
	
	private int backgroundResId;

	private int itemLayoutId = R.layout.item_stickerinfo;
	public BaseImageAdapter(  Context context) {
		inflater = LayoutInflater.from( context);
		int padding = context.getResources().getDimensionPixelSize( R.dimen.sticker_ctrl_padding);
		defaultWidth = context.getResources().getDimensionPixelSize(
				R.dimen.img_grid_item_width) - padding * 2;
		defaultHeight = context.getResources().getDimensionPixelSize(
				R.dimen.img_grid_item_height) - padding * 2;
	}
	
	/**
	 * Only applied when a new cell is inflated, so set it before the list first draws; recycled
	 * cells keep the background they were created with.
	 */
	public void setItemBackgroundResource( int resId){
		this.backgroundResId = resId;
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if( view == null){
			view = inflater.inflate( itemLayoutId, parent, false	);
			if( backgroundResId != 0){
				view.setBackgroundResource( backgroundResId);
			}
		}
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
		// The scale type is reapplied on every bind, so a later setScaleType also reaches recycled
		// cells.
		ivIcon.setScaleType( scaleType);
		TextView textName = (TextView) view.findViewById(R.id.tv_itemname);
		textName.setVisibility( textVisibility);
		
		Bitmap bitmap = getItemBitmap( position);
		Drawable drawable = getItemDrawable( position);
		if( bitmap != null){
			ivIcon.setImageBitmap( bitmap);
		}
		else{
			if( drawable != null){
				if( drawable instanceof BitmapDrawable){
					BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
					// When the bitmap is larger than the icon in both dimensions, tiling is
					// cleared so it is drawn once rather than repeated.
					if( bitmapDrawable.getBitmap().getWidth() > getViewWidth(ivIcon)
							&& bitmapDrawable.getBitmap().getHeight() > getViewHeight(ivIcon)){
						bitmapDrawable.setTileModeXY( null, null);
					}
				}
				ivIcon.setImageDrawable(drawable);
			}
			else{
				ivIcon.setImageResource( getItemIconResId(position));
			}
		}
		
		textName.setText( getItemName( position));
		return view;
	}
	
	private int getViewWidth( ImageView view){
		int w = view.getMeasuredWidth();
		return w == 0 ? defaultWidth : w;
	}
	
	private int getViewHeight( ImageView view){
		int h = view.getMeasuredHeight();
		return h == 0 ? defaultHeight : h;
	}
			
	public void setScaleType( ImageView.ScaleType scaleType){
		this.scaleType = scaleType;
	}
	
	public String getItemName( int position){
		return null;
	}
	
	public abstract int getItemIconResId( int position);
	
	public Bitmap getItemBitmap( int position){
		return null;
	}
	
	public Drawable getItemDrawable( int position){
		return null;
	}
}
