/*
 * Rebuilds the EditActivity's collage template in the background. It clears every existing block,
 * then picks a loader by template type and reports whether the template counts as loaded.
 * onPostExecute attaches the template to the view, falls back to applyLayout when the result is
 * false, and hides progress through a handler post.
 */
package com.nordetix.gifmaker.edit;

import android.os.AsyncTask;

import com.nordetix.gifmaker.utils.TemplateXmlUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class LoadTemplateTask extends AsyncTask<Void, Void, Boolean> {
  final EditActivity activity;

  LoadTemplateTask(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    activity.showProgress();
  }

  @Override
  protected Boolean doInBackground(Void ... params) {
    if(this.activity.jigsawTemplate != null && this.activity.jigsawTemplate.getBlocks() != null) {
      AbsJigsawBlock[] blocks = this.activity.jigsawTemplate.getBlocks();

      for (AbsJigsawBlock block : blocks) {
        block.clearBlock();
      }
    }

    if(this.activity.templateInfo != null) {
      // Type 0 loads the basic template but still returns false, so onPostExecute also applies the
      // layout for it. A null templateInfo or any other type returns false too.
      if(this.activity.templateInfo.getTemplate_type() == 0) {
        this.activity.loadBasicTemplate();
      } else if(this.activity.templateInfo.getTemplate_type() == 1 || this.activity.templateInfo.getTemplate_type() == 2) {
        if(this.activity.templateInfo.getTemplate_type() == 2) {
          if(this.activity.pieceCount != 11) {
            // Builds a resource name as name_index_count (T, 2 and 4 give T_2_4) and loads that
            // XML resource. A piece count of 11 uses a separate loader instead.
            String templateName = this.activity.templateInfo.getTemplate_name() + "_" + this.activity.templateIndex + "_" + this.activity.pieceCount;
            int resId = TemplateXmlUtils.getResourceId(this.activity.getPackageName(), "xml", templateName);
            this.activity.loadTemplateFromXml(resId, this.activity.pieceCount);
          } else {
            this.activity.loadElevenPieceTemplate();
          }
        }

        // Types 1 and 2 both return true, although type 1 loads nothing in this task.
        return Boolean.valueOf(true);
      }
    }

    return Boolean.valueOf(false);
  }

  @Override
  protected void onPostExecute(Boolean loaded) {
    this.activity.jigsawView.setJigsawTemplate(this.activity.jigsawTemplate);
    if(!loaded.booleanValue()) {
      this.activity.jigsawView.applyLayout(this.activity.templateIndex, this.activity.pieceCount);
    }

    // Progress is hidden by PostLoadRunnable one millisecond later, not here directly.
    this.activity.handler.postDelayed(new PostLoadRunnable(this), 1L);
  }
}
