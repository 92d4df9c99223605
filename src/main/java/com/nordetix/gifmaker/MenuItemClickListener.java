/*
 * Handles taps on SelectTemplateActivity's drawer list, choosing an action by row position: rate,
 * share, feedback mail, invite or Instagram. The positions match the order of menuNames and
 * menuIcons in SelectTemplateActivity, so reordering those arrays changes which action each row
 * runs. Each branch also calls an ActivityUtils tracking method. Positions outside 0 to 4 do
 * nothing.
 */
package com.nordetix.gifmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nordetix.gifmaker.utils.ActivityUtils;
import com.nordetix.net.http.AppIdProvider;

class MenuItemClickListener implements OnItemClickListener {
    final SelectTemplateActivity activity;

    MenuItemClickListener(SelectTemplateActivity selectTemplateActivity) {
        this.activity = selectTemplateActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        Display display;
        int w;
        int h;
        switch (position) {
            // Rate and share first record the app's own package name through AppIdProvider, then
            // call the matching tracker.
            case 0:
                AppIdProvider.recordPackage(this.activity, this.activity.getPackageName());
                ActivityUtils.trackRate(this.activity);
                return;
            case 1:
                AppIdProvider.recordPackage(this.activity, this.activity.getPackageName());
                ActivityUtils.trackShare(this.activity);
                return;
            case 2:
                // Feedback sends a mailto SENDTO intent whose body joins the version name, the
                // model with the SDK level right after it, the screen size and the language, for
                // example "1.2:Pixel 534:1080*1920:language:en".
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@support.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "PipCollage Feedback");
                display = this.activity.getWindowManager().getDefaultDisplay();
                // Display width and height are read in pixels, so the size in the mail depends on
                // the default display's current orientation.
                w = display.getWidth();
                h = display.getHeight();
                // device details for the feedback mail
                intent.putExtra("android.intent.extra.TEXT", this.activity.getAppVersion() + ":" + Build.MODEL + Build.VERSION.SDK_INT + ":" + w + "*" + h + ":language:" + this.activity.getLanguageCode());
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.app_name)));
                ActivityUtils.trackFeedback(this.activity);
                return;
            case 3:
                String msg = this.activity.getString(R.string.browser_invite_msg);
                // replaceAll reads "%s" as a regular expression, which matches those two literal
                // characters, so every occurrence in the invite text becomes the app name.
                msg = msg.replaceAll("%s", this.activity.getString(R.string.app_name));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.browser_invite));
                intent.putExtra("android.intent.extra.TEXT", msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 20 marks this chooser's result when it comes back to the activity's
                // onActivityResult.
                this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getTitle()), 20);
                ActivityUtils.trackInvite(this.activity);
                return;
            case 4:
                ActivityUtils.trackInstagram(this.activity);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.instagram.com/example_account"));
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
