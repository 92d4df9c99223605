/*
 * Click handler for the apps button in SelectTemplateActivity's action bar; each click starts
 * AndroidApplicationsActivity from the stored activity, with no extras.
 */
package com.nordetix.gifmaker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nordetix.apps.AndroidApplicationsActivity;

class AppsButtonListener implements OnClickListener {
    final SelectTemplateActivity activity;

    AppsButtonListener(SelectTemplateActivity selectTemplateActivity) {
        this.activity = selectTemplateActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AndroidApplicationsActivity.class);
        this.activity.startActivity(intent);
    }
}
