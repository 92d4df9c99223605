/*
 * Loads template resources by names built from a template id. The resources can come from this app
 * or from another installed package looked up through the PackageManager. The name lookups cover
 * sibling id arrays, jigsaw XML templates and small preview drawables. parseJigsawTemplate walks a
 * template's XML events and builds a JigsawLayout holding block pieces and an optional sticker
 * plugin. A missing package or resource gives false or null rather than an exception.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.shapejigsaw.model.BackgroundStyle;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawPiece;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TemplateLoader {

    public static boolean hasSiblingTemplate(Context context, String packageName, int mTemplateId) {
        // For template id 12 this looks for an array resource named "template_sibling_12".
        final String name = "template_sibling_" + mTemplateId;
        boolean result = false;
        try {
            final Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            final int resId = resources.getIdentifier(name, "array", packageName);
            // True only when the identifier lookup finds the array; a package that is not
            // installed is logged and gives false.
            result = (resId != 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int[] getSiblingTemplateIds(Context context, String packageName, int mTemplateId) {
        final String name = "template_sibling_" + mTemplateId;
        int[] result = null;
        try {
            final Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            final int resId = resources.getIdentifier(name, "array", packageName);
            if (resId != 0) {
                // The result stays null when the package or the array is missing, so callers must
                // handle null.
                result = resources.getIntArray(resId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JigsawLayout loadJigsawTemplate(Context context, int mTemplateId) {
        final String name = "jigsaw_template_" + mTemplateId;
        final Resources resources = context.getResources();
        final int resId = resources.getIdentifier(name, "xml", context.getPackageName());
        // The XML comes from this app's own resources, so packageName is null and the layout
        // description and every piece label are null.
        return resId != 0 ? parseJigsawTemplate(null, resources.getXml(resId)) : null;
    }

    public static JigsawLayout loadJigsawTemplateFromPackage(Context context, String packageName, int mTemplateId) {
        final String name = "jigsaw_template_" + mTemplateId;
        JigsawLayout result = null;
        try {
            final Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            final int resId = resources.getIdentifier(name, "xml", packageName);
            if (resId != 0) {
                // The package name is passed through so the layout, its pieces and its sticker
                // plugin all record where the template came from.
                result = parseJigsawTemplate(packageName, resources.getXml(resId));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parse and IO errors are only logged, so the layout built up to the failing point is
     * returned. A missing or non-numeric integer attribute on template or block is such an error.
     */
    private static JigsawLayout parseJigsawTemplate(String packageName, XmlResourceParser parser) {
        // The package name (null for this app's own templates) becomes the layout description
        // before parsing starts.
        JigsawLayout result = new JigsawLayout();
        result.setDescription(packageName);
        StickerPluginTemplate stickerPlugin = new StickerPluginTemplate();
        ArrayList<JigsawPiece> pieces = null;
        ArrayList<StickerPluginTemplate.Sticker> stickers = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("template".equals(tagName)) {
                            // A missing or non-numeric template_id makes parseInt throw
                            // NumberFormatException, which ends parsing at this point.
                            result.setPadding(Integer.parseInt(parser.getAttributeValue(null, "template_id")));
                            result.setName(parser.getAttributeValue(null, "background_img"));
                            String color = parser.getAttributeValue(null, "background_color");
                            if (!TextUtils.isEmpty(color)) {
                                // Color.parseColor accepts forms such as "#RRGGBB". An unparseable
                                // value throws IllegalArgumentException, which none of the catch
                                // blocks below handle.
                                result.setColumns(Color.parseColor(color));
                            }
                            result.setTitle(parser.getAttributeValue(null, "cover_img"));
                            // A missing backgroundFromDevice attribute counts as false.
                            result.setShuffled(parser.getAttributeBooleanValue(null, "backgroundFromDevice", false));
                            color = parser.getAttributeValue(null, "backgroundFromDeviceOptions");
                            // Only the value "blur", in any letter case, selects BLUR; a missing,
                            // empty or other value gives NORMAL.
                            if (TextUtils.isEmpty(color)) {
                                result.setStyle(BackgroundStyle.NORMAL);
                            } else if ("blur".equalsIgnoreCase(color)) {
                                result.setStyle(BackgroundStyle.BLUR);
                            } else {
                                result.setStyle(BackgroundStyle.NORMAL);
                            }
                        }
                        if ("blocks".equals(tagName)) {
                            // Block elements must come after a blocks start tag, since pieces
                            // stays null until then; a second blocks tag discards the pieces
                            // gathered so far.
                            pieces = new ArrayList<>();
                        }
                        if ("stickers".equals(tagName)) {
                            // Sticker elements likewise need a preceding stickers tag to create
                            // the list they are added to.
                            stickers = new ArrayList<>();
                        }
                        if ("block".equals(tagName)) {
                            JigsawPiece piece = new JigsawPiece();
                            piece.setLabel(packageName);
                            // Each of the five integer attributes of a block must be present and
                            // numeric; otherwise parsing stops here and the blocks read so far are
                            // kept.
                            int index = Integer.parseInt(parser.getAttributeValue(null, "shapeIndex"));
                            piece.setIndex(index);
                            int startX = Integer.parseInt(parser.getAttributeValue(null, "x1"));
                            piece.setLeft(startX);
                            int endX = Integer.parseInt(parser.getAttributeValue(null, "x2"));
                            piece.setRight(endX);
                            int startY = Integer.parseInt(parser.getAttributeValue(null, "y1"));
                            piece.setTop(startY);
                            int endY = Integer.parseInt(parser.getAttributeValue(null, "y2"));
                            piece.setBottom(endY);
                            String cropPath = parser.getAttributeValue(null, "shapePath");
                            piece.setImagePath(cropPath);
                            pieces.add(piece);
                        }

                        if (tagName.equals("sticker")) {
                            // Each sticker is an inner-class instance bound to the single
                            // stickerPlugin that is attached to the layout at the end.
                            StickerPluginTemplate.Sticker sticker = stickerPlugin.new Sticker();
                            String name = parser.getAttributeValue(null, "name");
                            String gravity = parser.getAttributeValue(null, "gravity");
                            // A missing margin attribute defaults to 0, and the gravity string is
                            // converted to a code by StickerTemplateUtils.
                            int marginLeft = parser.getAttributeIntValue(null, "marginLeft", 0);
                            int marginTop = parser.getAttributeIntValue(null, "marginTop", 0);
                            int marginRight = parser.getAttributeIntValue(null, "marginRight", 0);
                            int marginBottom = parser.getAttributeIntValue(null, "marginBottom", 0);
                            int gravityCode = StickerTemplateUtils.getGravityCode(gravity);
                            sticker.setName(name);
                            sticker.setGravity(gravityCode);
                            sticker.setMarginLeft(marginLeft);
                            sticker.setMarginTop(marginTop);
                            sticker.setMarginRight(marginRight);
                            sticker.setMarginBottom(marginBottom);
                            stickers.add(sticker);
                        }
                        break;
                }
                // Only start tags are acted on; end tags, text and other events are skipped by
                // advancing here.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // The parser is closed whether parsing finished or stopped on an error.
            parser.close();
        }
        if (pieces != null && pieces.size() > 0) {
            result.pieces = pieces;
            // Pieces are attached only when at least one block was read, and the row count is the
            // number of blocks, so four blocks give 4.
            result.setRows(pieces.size());
        }
        if (stickers != null && stickers.size() > 0) {
            stickerPlugin.setStickerList(stickers);
            stickerPlugin.setPackageName(packageName);
            // The sticker plugin is attached only when at least one sticker was read; otherwise
            // the layout has no sticker set.
            result.setSticker(stickerPlugin);
        }
        return result;
    }

    public static Drawable loadPreviewDrawable(Context context, String packageName, int mTemplateId) {
        // For template id 7 this looks for a drawable named "preview_small_7" in the given
        // package.
        final String name = "preview_small_" + mTemplateId;
        Drawable result = null;
        try {
            final Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            final int resId = resources.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                result = resources.getDrawable(resId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result is null when the package or the drawable cannot be found.
        return result;
    }
}
