package com.nordetix.sticker.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.sticker.text.ToastHelper;
import com.nordetix.sticker.R;

public class ShareHelper {

    public static void shareImageWithChooser(final Context context, final Uri imageUri, final String packageName, final int notExistResId, final String title) {
        try {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_text));
            if (!TextUtils.isEmpty(packageName)) {
                if (DisplayUtils.isAppInstalled(context, packageName)) {
                    shareIntent.setPackage(packageName);
                } else {
                    if (notExistResId > 0) {
                        ToastHelper.show(context, notExistResId);
                    }
                    return;
                }
            }
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // The chooser lets the user pick the target and shows the given title. Any Throwable
            // from building or starting it, such as no matching activity, shows the
            // no_sharable_app toast instead.
            context.startActivity(Intent.createChooser(shareIntent, title));
        } catch (Throwable e) {
            ToastHelper.show(context, R.string.no_sharable_app);
        }
    }

    public static void shareImageToPackage(final Context context, final Uri imageUri, final String packageName, final int textResId, final int notExistResId) {
        try {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // A textResId of zero or below leaves out the text extra.
            if (textResId > 0) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(textResId));
            }
            shareIntent.setType("image/*");
            if (!TextUtils.isEmpty(packageName)) {
                if (DisplayUtils.isAppInstalled(context, packageName)) {
                    shareIntent.setPackage(packageName);
                } else {
                    if (notExistResId > 0) {
                        ToastHelper.show(context, notExistResId);
                    }
                    return;
                }
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Without a chooser the intent is started directly, and any Exception, such as no
            // activity to handle it, is only printed.
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
