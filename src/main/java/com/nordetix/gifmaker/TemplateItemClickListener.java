/*
 * Handles taps in one page grid of SelectTemplateActivity, using the page index it was built with
 * to map each cell to an action. On page 0, cell 0 opens the app list and cell 1 opens the local
 * image picker. Any other cell selects a template and starts editing it. The highlighted cell is
 * kept in the activity's selectedView and reset before a new one is marked, so one cell at a time
 * shows the selected background.
 */
package com.nordetix.gifmaker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.gifmaker.bean.Template;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.imagespick.LocalImagesPickActivity;
import com.nordetix.gifmaker.utils.ActivityUtils;

class TemplateItemClickListener implements OnItemClickListener {
    final int pageIndex;
    final SelectTemplateActivity activity;

    TemplateItemClickListener(SelectTemplateActivity selectTemplateActivity, int i) {
        super();
        this.activity = selectTemplateActivity;
        this.pageIndex = i;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        if (pageIndex == 0 && postion == 0) {
            this.activity.startActivity(new Intent(this.activity, RCAppListActivity.class));
            ActivityUtils.trackAppList(this.activity);
        } else if (pageIndex == 0 && postion == 1) {
            if (this.activity.selectedView != null) {
                this.activity.selectedView.setBackgroundResource(R.drawable.template_selected);
            }
            this.activity.selectedView = view;
            view.setBackgroundResource(R.drawable.actionbartintcolor4);
            Intent intent = new Intent(this.activity, LocalImagesPickActivity.class);
            intent.setType("free");
            this.activity.startActivity(intent);
            ActivityUtils.trackLocalPick(this.activity);
        } else {
            if (this.activity.selectedView != null) {
                this.activity.selectedView.setBackgroundResource(R.drawable.template_selected);
            }
            // the first two cells of the first page are not templates
            Template template = this.activity.templates.get((AppConstants.textSize * pageIndex + postion) - 2);
            template.setSelected(true);
            this.activity.selectedView = view;
            view.setBackgroundResource(R.drawable.actionbartintcolor4);
            this.activity.startEdit(template);
            ActivityUtils.trackTemplateSelected(this.activity, template.getTemplate_name());
        }
    }
}
