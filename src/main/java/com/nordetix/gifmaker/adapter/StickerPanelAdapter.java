package com.nordetix.gifmaker.adapter;

import android.content.Context;

/**
 * The collage editor's sticker grid: one row of stickers while folded, every sticker once
 * expanded.
 */
public class StickerPanelAdapter extends ResourceImageAdapter {

	private final int foldedCount;
	private final int count;
	private boolean expanded;

	public StickerPanelAdapter(Context context, int[] resIds, int foldedCount) {
		super(context, resIds);
		this.count = resIds.length;
		this.foldedCount = foldedCount;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int getCount() {
		return expanded ? count : Math.min(foldedCount, count);
	}
}
