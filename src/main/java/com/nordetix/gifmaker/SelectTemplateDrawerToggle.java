package com.nordetix.gifmaker;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle for SelectTemplateActivity. onDrawerClosed and onDrawerOpened only forward to the superclass, so it behaves
 * like the base toggle.
 */
class SelectTemplateDrawerToggle extends ActionBarDrawerToggle {
    final SelectTemplateActivity activity;

    /**
     * SelectTemplateActivity passes itself as both the first and the second argument.
     */
    SelectTemplateDrawerToggle(SelectTemplateActivity selectTemplateActivity, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = selectTemplateActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
