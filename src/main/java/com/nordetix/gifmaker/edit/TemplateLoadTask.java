/*
 * Loads a jigsaw template for a given ratio code. onPreExecute shows loading and sets
 * isTemplateLoading, which makes FrameRatioCheckedListener hold the ratio buttons on currentMode.
 * The background step clears the old blocks and builds the new layout. onPostExecute hands the
 * template to the jigsaw view, applies it, updates the ratio selector, clears the flag and posts
 * DelayedRefreshRunnable to hide loading.
 */
package com.nordetix.gifmaker.edit;

import android.os.AsyncTask;
import android.util.Log;

import com.nordetix.gifmaker.utils.TemplateXmlUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class TemplateLoadTask extends AsyncTask {
	final EditActivity activity;
	final int ratio;

	TemplateLoadTask(EditActivity activity, int ratio) {
		this.activity = activity;
		this.ratio = ratio;
	}

	protected Object doInBackground(Object... params) {
		return this.loadTemplate((Void[])params);
	}

	protected void onPostExecute(Object result) {
		this.onTemplateLoaded((Boolean)result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading();
		this.activity.isTemplateLoading = true;
	}

	/**
	 * Only template type 2 is built here. Any other type returns false, and onTemplateLoaded then
	 * falls back to setTemplate with the template id and ratio.
	 */
	protected Boolean loadTemplate(Void... params) {
		Log.e("EditActivity", "doInBackground......1");
		boolean loaded;
		if(this.activity.templateInfo.getTemplate_type() == 2) {
			if(this.activity.jigsawTemplate != null && this.activity.jigsawTemplate.getBlocks() != null) {
				AbsJigsawBlock[] blocks = this.activity.jigsawTemplate.getBlocks();
				int count = blocks.length;

				for(int index = 0; index < count; ++index) {
					AbsJigsawBlock block = blocks[index];
					block.clearBlock();
				}
			}

			// Ratio 11 uses the default blocks. Other ratios load an XML resource whose name joins
			// the template name, template id and ratio with underscores; for example, name "grid",
			// id 3 and ratio 34 give "grid_3_34".
			if(this.ratio != 11) {
				String xmlName = this.activity.templateInfo.getTemplate_name() + "_" + this.activity.templateId + "_" + this.ratio;
				int xmlId = TemplateXmlUtils.getResourceId(this.activity.getPackageName(), "xml", xmlName);
				this.activity.loadTemplateXml(xmlId, this.ratio);
			} else {
				this.activity.applyDefaultBlocks();
			}

			loaded = true;
		} else {
			Log.e("EditActivity", "doInBackground......2");
			loaded = false;
		}

		Boolean result = Boolean.valueOf(loaded);
		return result;
	}

	protected void onTemplateLoaded(Boolean loaded) {
		Log.e("EditActivity", "......1");
		if(loaded.booleanValue()) {
			this.activity.jigsawView.setJigsawTemplate(this.activity.jigsawTemplate);
		} else {
			this.activity.jigsawView.setTemplate(this.activity.templateId, this.ratio);
		}

		Log.e("EditActivity", "......2");
		this.activity.applyTemplate(this.activity.templateId, this.ratio);
		Log.e("EditActivity", "......3");
		this.activity.ratioSelector.setRatio(this.ratio);
		Log.e("EditActivity", "......4");
		// isTemplateLoading stays true until the view, the applied template and the ratio selector
		// have all been updated.
		this.activity.isTemplateLoading = false;
		// Posting with a 1 ms delay queues the hiding of the loading indicator behind work already
		// posted to the handler.
		this.activity.uiHandler.postDelayed(new DelayedRefreshRunnable(this), 1L);
	}
}
