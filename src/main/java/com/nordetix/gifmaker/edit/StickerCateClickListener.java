package com.nordetix.gifmaker.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * A category of the sticker panel: the first one is the built-in stickers, the others the
 * downloaded categories.
 */
class StickerCateClickListener implements AdapterView.OnItemClickListener {
   final FreeEditActivity activity;

   StickerCateClickListener(FreeEditActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.activity.showStickerCate(this.activity.cateAdapter.getSticker(position));
   }
}
