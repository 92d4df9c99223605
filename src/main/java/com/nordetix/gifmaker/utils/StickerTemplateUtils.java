/*
 * Loads sticker templates and their images from another installed package's resources, this app's
 * drawables or unzipped files, and works out where each sticker sits. A template's sticker entries
 * carry a drawable name, a gravity word and dp margins: getGravityCode turns the word into a code,
 * and computeStickerOffset later turns the code and margins into a pixel offset. Index, preview
 * and unlock lookups pick the numbered templates, and loadStickerBitmap fetches each image from
 * the source the template records. Lookup failures are printed and returned as null rather than
 * thrown.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.gifmaker.bean.StickerPluginTemplate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StickerTemplateUtils {

    /**
     * Builds a template from the XML resource sticker_template_<index> of package pluginAppName;
     * e.g. index 3 reads sticker_template_3. Returns null when the package isn't installed, the
     * resource doesn't exist or parsing fails.
     */
    public static StickerPluginTemplate loadStickerTemplate(Context context, String pluginAppName, int index) {
        StickerPluginTemplate template = null;
        try {
            Resources pluginR = context.getPackageManager().getResourcesForApplication(pluginAppName);
            int resourceId = pluginR.getIdentifier("sticker_template_" + index, "xml", pluginAppName);
            if (resourceId != 0) {
                XmlResourceParser xml = pluginR.getXml(resourceId);
                if (xml != null) {
                    StickerPluginTemplate loadedTemplate = new StickerPluginTemplate();
                    loadedTemplate.setPackageName(pluginAppName);
                    List<StickerPluginTemplate.Sticker> stickerList = new ArrayList<>();
                    // Walks the pull-parser events to the end of the document; only sticker start
                    // tags are used, so any other tag is skipped.
                    while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (xml.getEventType() == XmlPullParser.START_TAG) {
                            if (xml.getName().equals("sticker")) {
                                // Sticker is an inner class, so each instance is created through
                                // the template that owns it.
                                StickerPluginTemplate.Sticker sticker = loadedTemplate.new Sticker();

                                String name = xml.getAttributeValue(null, "name");
                                //location
                                String gravity = xml.getAttributeValue(null, "gravity");
                                int left = xml.getAttributeIntValue(null, "marginLeft", 0);
                                int top = xml.getAttributeIntValue(null, "marginTop", 0);
                                int right = xml.getAttributeIntValue(null, "marginRight", 0);
                                int bottom = xml.getAttributeIntValue(null, "marginBottom", 0);

                                int gravityCode = getGravityCode(gravity);

                                sticker.setName(name);
                                sticker.setGravity(gravityCode);
                                sticker.setMarginLeft(left);
                                sticker.setMarginTop(top);
                                sticker.setMarginRight(right);
                                sticker.setMarginBottom(bottom);

                                stickerList.add(sticker);
                            }
                        }
                        xml.next();
                    }
                    xml.close();
                    loadedTemplate.setStickerList(stickerList);
                    // The template is assigned only after a full parse, so an exception thrown by
                    // next() still leaves the result null.
                    template = loadedTemplate;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return template;
    }

    /**
     * Maps a gravity word to the integer codes that computeStickerOffset switches on. Null or any
     * unknown word gives 0, the same as "center". "right" is 8 and "top" is 9, which is not the
     * order in which the words are tested.
     */
    public static int getGravityCode(String gravity) {
        int gravityCode = 0;
        if ("center".equals(gravity)) {
            gravityCode = 0;
        } else if ("left_top".equals(gravity)) {
            gravityCode = 1;
        } else if ("left_bottom".equals(gravity)) {
            gravityCode = 2;
        } else if ("right_top".equals(gravity)) {
            gravityCode = 3;
        } else if ("right_bottom".equals(gravity)) {
            gravityCode = 4;
        } else if("center_horizontal".equals(gravity)){
            gravityCode = 5;
        } else if("center_vertical".equals(gravity)){
            gravityCode = 6;
        } else if ("left".equals(gravity)) {
            gravityCode = 7;
        } else if ("top".equals(gravity)) {
            gravityCode = 9;

        } else if ("right".equals(gravity)) {
            gravityCode = 8;
        } else if ("bottom".equals(gravity)) {
            gravityCode = 10;
        }
        return gravityCode;
    }

    /**
     * Converts dp to px with the system display density, truncating toward zero; e.g. 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dpToPx(int sizeDp) {
        float dpToPxScale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (sizeDp * dpToPxScale);
    }


    /**
     * Returns {left, top} in pixels, read as a shift from the sticker centred in its container:
     * gravity picks the sign of each half-gap between container and sticker, or zeroes it, and the
     * dp margins are then added.
     */
    public static int[] computeStickerOffset(ImageView stickerImageView, View positionTemplateChild, StickerPluginTemplate.Sticker sticker, int templateSize) {
        int[] params = new int[2];

        int imgContainerWidth = positionTemplateChild.getMeasuredWidth();
        int imgContainerHeight = positionTemplateChild.getMeasuredHeight();
        // A container that has not been measured yet falls back to a square of templateSize.
        if (imgContainerWidth == 0 || imgContainerHeight == 0) {
            imgContainerWidth = imgContainerHeight = templateSize;
        }


        // A copy of the drawable is measured so that stickerImageView itself is never added to the
        // layout; adding it would throw IllegalStateException if it already has a parent.
        ImageView imageView = new ImageView(stickerImageView.getContext());
        imageView.setImageDrawable(stickerImageView.getDrawable());
        FrameLayout frameLayout = new FrameLayout(stickerImageView.getContext());
        frameLayout.addView(imageView);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size comes from the drawable
        // rather than from any container.
        frameLayout.measure(0, 0);
        int width = frameLayout.getMeasuredWidth();
        int height = frameLayout.getMeasuredHeight();
        // The temporary views are detached and emptied so they no longer hold the sticker's
        // drawable.
        frameLayout.removeAllViews();
        imageView.setImageBitmap(null);


        // These are the half-gaps between container and sticker; e.g. a container of 400 and a
        // sticker of 100 give left = top = 150.
        int left = imgContainerWidth / 2 - width / 2;
        int top = imgContainerHeight / 2 - height / 2;


        // Continuing the example, left_top (1) gives {-150, -150}, left_bottom (2) {-150, 150},
        // right_bottom (4) {150, 150} and top (9) {0, -150}. Codes 5 and 9 give the same pair, as
        // do 6 and 7; center (0) and unknown codes give {0, 0}.
        switch (sticker.getGravity()) {


            case 1:
                left = -left;
                top = -top;
                break;
            case 2:
                left = -left;
                break;
            case 3:
                top = -top;
                break;
            case 4:
                break;
            case 5:
                top = -top;
                left = 0;
                break;
            case 6:
                left = -left;
                top = 0;
                break;
            case 7:
                left = -left;
                top = 0;
                break;
            case 9:
                top = -top;
                left=0;
                break;
            case 8:
                top = 0;
                break;
            case 10:
                left=0;
                break;
            default:
                top = 0;
                left = 0;
                break;

        }

//        margins are in dp
        int marginLeft = dpToPx(sticker.getMarginLeft());
        int marginTop = dpToPx(sticker.getMarginTop());
        int marginRight = dpToPx(sticker.getMarginRight());
        int marginBottom = dpToPx(sticker.getMarginBottom());

        // Left and top margins push right and down, while right and bottom margins push back; e.g.
        // marginLeft 10 and marginRight 4 at density 2 add 20 - 8 = 12 px to left.
        left = left + marginLeft - marginRight;
        top = top + marginTop - marginBottom;


        if (sticker.getX() == 0 && sticker.getY() != 0) {

        }

        params[0] = left;
        params[1] = top;
        return params;
    }


    /**
     * Reads the int array resource sticker_template_index from packageName; returns null when the
     * package isn't installed.
     */
    public static int[] getStickerIndexArray(Context context, String packageName) {
        int[] indexArray = null;
        try {
            Resources pluginR = context.getPackageManager().getResourcesForApplication(packageName);
            int indexArrayId = pluginR.getIdentifier("sticker_template_index", "array", packageName);
            indexArray = pluginR.getIntArray(indexArrayId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return indexArray;
    }


    /**
     * Loads the drawable preview_small_<templateIndex> from the named package; returns null when
     * the package isn't installed.
     */
    public static Drawable loadPreviewDrawable(Context context, String plugpangeName, int templateIndex) {
        Drawable drawable = null;
        try {
            Resources pluginR = context.getPackageManager().getResourcesForApplication(plugpangeName);
            int drawableId = pluginR.getIdentifier("preview_small_" + templateIndex, "drawable", plugpangeName);
            drawable = pluginR.getDrawable(drawableId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }


    /**
     * 前两个免费，其他解锁
     */
    public static boolean isStickerUnlocked(Context context, String plugpangeName, int templateIndex) {
        // Indices 0 and 1 are always unlocked. A higher index is unlocked only if the boolean
        // stored in the "prefs" file under the package name plus the index is true, e.g. key
        // "pkg5" for index 5.
        if (templateIndex < 2) {
            return true;
        } else {
            return PrefsUtils.getBoolean(context, "prefs", plugpangeName + templateIndex, false);
        }
    }


    /**
     * Decodes one sticker's image according to the template's source. EMBED reads this app's
     * drawable of that name, ZIP reads the file of that name under the unzip path, and APK_PLUGIN
     * converts the plugin package's drawable to a bitmap. Any exception, including a null source
     * in the switch, yields null.
     */
    public static Bitmap loadStickerBitmap(Context context, StickerPluginTemplate stickerTemplate, StickerPluginTemplate.Sticker  tempSticker) {
       Bitmap bitmap = null;
        try {
            switch (stickerTemplate.getTemplateSource()) {
                case EMBED:
                    int stickerResourceId = context.getResources().getIdentifier(tempSticker.getName(), "drawable", context.getPackageName());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inScaled false keeps the bitmap at the resource's pixel size instead of
                    // scaling it to the screen density.
                    options.inScaled = false;
                    bitmap = BitmapFactory.decodeResource(context.getResources(), stickerResourceId, options);
                    break;
                case ZIP:
                    String path = stickerTemplate.getUnZipPath() + "/" + tempSticker.getName();
                    File file = new File(path);
                    if (file.exists()) {
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    }
                    break;
                case APK_PLUGIN:
                    String stickerSticker = tempSticker.getName();
                    Resources pluginR = context.getPackageManager().getResourcesForApplication(stickerTemplate.getPackageName());
                    Drawable res = pluginR.getDrawable(pluginR.getIdentifier(stickerSticker, "drawable", stickerTemplate.getPackageName()));
                    bitmap = DrawableConverter.toBitmap(res);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
