/*
 * Decodes bitmaps from asset files, taken either from this app or from another installed package.
 * On a missing package, an unreadable asset or undecodable data it returns null instead of
 * throwing.
 */
package com.nordetix.gifmaker.shapejigsaw.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Exceptions are printed and swallowed, so a null return is the only sign of failure. The
     * finally block closes the stream whether decoding succeeded or not.
     */
    public static Bitmap loadAsset(Context context, String file) {
        Bitmap bitmap = null;
        InputStream assetIn = null;
        try {
            assetIn = context.getAssets().open(file);
            bitmap = BitmapFactory.decodeStream(assetIn);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetIn != null) {
                try {
                    assetIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap loadFromPackage(Context context, String packageName, String assetPath) {
        Bitmap bitmap = null;
        // An empty or null package name means the calling app's own assets, which loadAsset
        // handles. Otherwise the named package's Resources supply the AssetManager.
        if (TextUtils.isEmpty(packageName)) {
            bitmap = loadAsset(context, assetPath);
        } else {
            InputStream assetIn = null;
            try {
                assetIn = context.getPackageManager().getResourcesForApplication(packageName).getAssets().open(assetPath);
                bitmap = BitmapFactory.decodeStream(assetIn);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (assetIn != null) {
                    try {
                        assetIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

}
