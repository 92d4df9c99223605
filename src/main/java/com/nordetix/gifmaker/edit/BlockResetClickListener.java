/*
 * Resets the selected jigsaw block when its reset button is tapped. ignoreDismiss is set before
 * deselectAll, so the next popup dismissal only clears that flag instead of deselecting the block.
 * The block is then reset according to its concrete type, the jigsaw view is invalidated and the
 * click is reported.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import com.nordetix.gifmaker.utils.EditToolHelper;
import com.nordetix.jigsaw.bean.PointsJigsawBlock;
import com.nordetix.jigsaw.bean.ShapeJigsawBlock;

class BlockResetClickListener implements View.OnClickListener {
   final EditActivity activity;

   BlockResetClickListener(EditActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.ignoreDismiss = true;
      this.activity.deselectAll();
      // A block of any other type is left as it is; the invalidate and the report still run.
      if(this.activity.selectedBlock instanceof PointsJigsawBlock) {
         ((PointsJigsawBlock)this.activity.selectedBlock).resetBlock();
      } else if(this.activity.selectedBlock instanceof ShapeJigsawBlock) {
         ((ShapeJigsawBlock)this.activity.selectedBlock).resetBlock();
      }

      this.activity.jigsawView.postInvalidate();
      EditToolHelper.onBlockResetClick(this.activity);
   }
}
