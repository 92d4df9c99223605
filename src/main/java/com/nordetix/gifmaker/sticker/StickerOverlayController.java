/*
 * Manages the stickers placed on a StickerView. It adds image stickers from a file path or a
 * picked Intent, and text stickers built as MagicTextViews from a TextStyle. It can restyle an
 * existing text sticker and wraps the selected StickerView2 as a TextSticker or a StickerHolder.
 * Image stickers are capped by maxStickers, which is chosen from the screen width at construction.
 * Bitmaps come from a BitmapCache, and release() clears that cache along with every sticker on the
 * view.
 */
package com.nordetix.gifmaker.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.sticker.text.TextStyle;
import com.nordetix.gifmaker.sticker.text.ToastHelper;
import com.nordetix.net.http.ImageDecoder;
import com.nordetix.sticker.media.BitmapCache;
import com.nordetix.sticker.model.StickerHolder;
import com.nordetix.sticker.model.TextSticker;
import com.nordetix.sticker.widget.MagicTextView;
import com.nordetix.sticker.widget.StickerView;
import com.nordetix.sticker.widget.StickerView2;

/**
 * 贴纸覆盖
 *
 */
public class StickerOverlayController {
	/**
	 * Image sticker limit: 20 by default, 10 on displays at most 480 pixels wide.
	 */
	private int maxStickers = 20;
	private StickerView stickerView;
	private StickerHolder selectedSticker;

	public StickerOverlayController(StickerView stickerView, Activity activity) {
		this.stickerView = stickerView;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels <= 480) {
			maxStickers = 10;
		}
	}
	private BitmapCache imageLoader = new BitmapCache();
	
	/**
	 * 加载图片
	 * @param context
	 * @param filePath
	 * @param screenSize
	 */
	public void addImageFromPath(Context context, String filePath, int screenSize) {
		// Paths are ignored when the view is full or the path is empty. A bitmap that fails to
		// load shows the file_not_exits toast.
		if (!isFull() && !TextUtils.isEmpty(filePath)) {
			Bitmap stickerBitmap = imageLoader.loadBitmap(filePath);
			if (stickerBitmap != null) {
				ImageView itemView = new ImageView(context);
				itemView.setImageBitmap(stickerBitmap);
				// Image stickers use screenSize for both size arguments.
				stickerView.addSticker(itemView, screenSize,screenSize);
			} else {
				ToastHelper.show(context, R.string.file_not_exits);
			}
		}
	}

	
	/**
	 * Resolves the intent's URI to a file path through ImageDecoder, so the full and empty-path
	 * checks still apply.
	 */
	public void addImageFromIntent(Context context, Intent data,
			int screenSize) {
		
		addImageFromPath(context, ImageDecoder.getPathFromUri(context, data.getData()),
				screenSize);
	}
	
	public void addText(Context context, TextStyle textStyle, int screenSize) {
		// addText doesn't check isFull.
		stickerView.addSticker(createTextView(context, textStyle), screenSize,
				screenSize, textStyle);
		stickerView.postInvalidate();
	}
	public View createTextView(Context context,TextStyle textStyle){
		TextView textView = new MagicTextView(context);
		textView.setText(textStyle.text);
		textView.setGravity(textStyle.gravity);
		textView.setTextColor(textStyle.textColor);
		textView.setBackgroundColor(textStyle.background);
		// The unit is PX so the pixel value read from R.dimen.label isn't scaled a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
				R.dimen.label));
		if (!TextUtils.isEmpty(textStyle.fontPath)) {
			// A font file that fails to load leaves the view's current typeface in place and only
			// prints the stack trace.
			try {
				Typeface typeface = Typeface.createFromFile(textStyle.fontPath);
				textView.setTypeface(typeface);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			textView.setTypeface(Typeface.DEFAULT);
		}
		return textView;
	}
	
	/**
	 * Applies the same text, gravity, colours and font as createTextView but keeps the current
	 * size. The style is stored on the sticker even when its content isn't a TextView.
	 */
	public void updateText(StickerView2 sticker, TextStyle textStyle) {
		sticker.setTextStyle(textStyle);
		if (sticker.getContentView() instanceof TextView) {
			TextView textView = (TextView) sticker.getContentView();
			textView.setText(textStyle.text);
			textView.setGravity(textStyle.gravity);
			textView.setTextColor(textStyle.textColor);
			textView.setBackgroundColor(textStyle.background);
			if (!TextUtils.isEmpty(textStyle.fontPath)) {
				try {
					Typeface typeface = Typeface
							.createFromFile(textStyle.fontPath);
					textView.setTypeface(typeface);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				textView.setTypeface(Typeface.DEFAULT);
			}
		}
	}

	

	public boolean isFull() {
		return stickerView.getImageStickerCount() >= maxStickers;
	}

	public int getMaxStickers() {
		return maxStickers;
	}

	/**
	 * A new wrapper is built on every call; MagicTextView content yields a TextSticker.
	 */
	public StickerHolder getSelectedSticker() {
		StickerView2 sticker = stickerView.getSelectedSticker();
		selectedSticker = sticker == null ? null
				: sticker.getContentView() instanceof MagicTextView ? new TextSticker(sticker) : new StickerHolder(sticker);
		return selectedSticker;
	}

	public boolean isTextSticker(StickerHolder sticker) {
		return sticker != null && sticker instanceof TextSticker ;
	}
	public boolean isSelectedText() {
		return isTextSticker(getSelectedSticker());
	}

	public void removeSticker(StickerView2 sticker){
		this.stickerView.removeSticker(sticker);
	}
	/**
	 * Only clears the selection; the stickers stay on the view.
	 */
	public void clearStickers(){
		this.stickerView.clearSelection();
	}
	
	public void refresh() {
		stickerView.postInvalidate();
	}

	/**
	 * Clears cached bitmaps, then removes every sticker view.
	 */
	public void release() {
		imageLoader.clear();
		stickerView.removeAllStickers();
	}
}
