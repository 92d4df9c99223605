/*
 * Builds a StickerResource from a pip_template XML that can describe jigsaw blocks, stickers or
 * both. The XML comes from this app's resources, another installed package's resources, or a zip
 * that is unpacked next to itself. Each loader only finds and opens the XML, hands the parser to
 * parseTemplate for a single pass, and then records the template's source. Missing inputs and read
 * errors give null, while a malformed document gives a partly filled resource.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Xml;

import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.source.StickerResource;
import com.nordetix.gifmaker.source.TemplateSource;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawPiece;
import com.nordetix.gifmaker.sticker.text.DisplayUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TemplateLoader2 {


    /**
     * A null package name makes loadTemplate read this app's own resources.
     */
    public static StickerResource loadLocalTemplate(Context context, int templateId) {
        return loadTemplate(context, null, templateId);
    }

    public static StickerResource loadTemplate(Context context, String packageName, int templateIndex) {
        StickerResource stickerResource = null;
        // e.g. templateIndex 4 looks for the XML resource pip_template_4.
        String templateFileName = "pip_template_" + templateIndex;
        XmlResourceParser parser = null;
        if (TextUtils.isEmpty(packageName)) {
            int id = context.getResources()
                    .getIdentifier(templateFileName, "xml", context.getPackageName());
            if (id != 0) {
                parser = context.getResources().getXml(id);
            }
        } else {
            // A package that isn't installed returns null at once, before its resources are
            // requested.
            boolean isInstalled = DisplayUtils.isAppInstalled(context, packageName);

            if (!isInstalled) {
                return stickerResource;
            }
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(packageName);

                int resourceId = resources.getIdentifier(templateFileName, "xml",
                        packageName);
                if (resourceId != 0) {
                    parser = resources.getXml(resourceId);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The parser is closed even if parsing throws. parseTemplate returns a new StickerResource
        // whenever it returns normally, so the setters below act on it. Plugin templates are
        // marked EMBED too, and the title is the package name, which is null for local templates.
        if (parser != null) {

            try {
                stickerResource=parseTemplate(packageName,parser);
            } finally {
                parser.close();
            }
                stickerResource.setTitle(packageName);
                stickerResource.setTemplateSource(TemplateSource.EMBED);

        }

        return stickerResource;

    }

    /**
     * Unpacks the zip at path into a sibling directory named after the file name up to its first
     * dot, e.g. /x/pack.v2.zip into /x/pack, and then parses pip_template.xml from there. Returns
     * null for an empty path, a missing or empty file, a name with no dot, a missing
     * pip_template.xml, or an IO or parse error.
     */
    public static StickerResource loadZipTemplate(Context context, String path) {
        StickerResource stickerResource = null;
        if (TextUtils.isEmpty(path)) {
            return stickerResource;
        }
        File file = new File(path);
        if (!file.exists() || file.length() == 0L) {
            return stickerResource;
        }
        try {
            if (file.getName().indexOf(".") < 0) {
                return stickerResource;
            }
            String fileName = file.getName().substring(0, file.getName().indexOf("."));
            File unzipFile = new File(file.getParent(), fileName);
            ZipUtils.unzip(file, unzipFile.getAbsolutePath());

            // A .nomedia file keeps the unpacked images out of Android media scanning.
            File noMediaFile = new File(unzipFile, ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
//            template sticker
            File templateFile = new File(unzipFile, "pip_template.xml");
            if (templateFile.exists()) {
                FileInputStream fileInputStream = new FileInputStream(templateFile.getPath());
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // A null encoding lets the parser detect the encoding from the document.
                    parser.setInput(fileInputStream, null);

                    stickerResource=parseTemplate(null,parser);
                } finally {
                    fileInputStream.close();
                }
                stickerResource.setUnzipPath(unzipFile.getAbsolutePath());
                stickerResource.setTemplateSource(TemplateSource.ZIP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return stickerResource;
    }

    /**
     * Makes a single pass over the events. The template tag gives the cover_img title, blocks and
     * stickers tags start fresh lists, and each block or sticker is added only if its list already
     * exists, so one that appears before its container is dropped. A second blocks or stickers tag
     * replaces the list and loses the earlier entries.
     */
    private static StickerResource parseTemplate(String packageName, XmlPullParser parser) {
        StickerResource stickerResource = new StickerResource();

        StickerPluginTemplate mStickerTemplate = new StickerPluginTemplate();
        List<StickerPluginTemplate.Sticker> mStickers = null;
        JigsawLayout jigsawLayout = new JigsawLayout();
        ArrayList<JigsawPiece> mJigsawPieces = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and end-of-document events, but nodeName is only
                // dereferenced in the START_TAG case.
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("template".equals(nodeName)) {
                            jigsawLayout.setTitle(parser.getAttributeValue(null, "cover_img"));
                        }
                        if ("blocks".equals(nodeName)) {
                            mJigsawPieces = new ArrayList<>();
                        }
                        if ("stickers".equals(nodeName)) {
                            mStickers = new ArrayList<>();
                        }

                        if ("block".equals(nodeName)) {
                            JigsawPiece jigsawPiece = new JigsawPiece();
                            jigsawPiece.setLabel(packageName);
                            // shapeIndex, x1, x2, y1 and y2 are required integers; they are parsed
                            // with no default, and a missing one stops the parse as an error does.
                            jigsawPiece.setIndex(Integer.parseInt(parser.getAttributeValue(null, "shapeIndex")));
                            jigsawPiece.setLeft(Integer.parseInt(parser.getAttributeValue(null, "x1")));
                            jigsawPiece.setRight(Integer.parseInt(parser.getAttributeValue(null, "x2")));
                            jigsawPiece.setTop(Integer.parseInt(parser.getAttributeValue(null, "y1")));
                            jigsawPiece.setBottom(Integer.parseInt(parser.getAttributeValue(null, "y2")));
                            jigsawPiece.setImagePath(parser.getAttributeValue(null, "shapePath"));
                            if (mJigsawPieces != null) {
                                mJigsawPieces.add(jigsawPiece);
                            }
                        }


                        if (nodeName.equals("sticker")) {
                            StickerPluginTemplate.Sticker sticker = mStickerTemplate.new Sticker();

                            String name = parser.getAttributeValue(null, "name");
                            //location
                            String gravity = parser.getAttributeValue(null, "gravity");
                            // Sticker margins are lenient: absent or non-numeric values become 0,
                            // unlike the strict block coordinates above.
                            int left = getIntAttribute(parser, "marginLeft", 0);
                            int top = getIntAttribute(parser, "marginTop", 0);
                            int right = getIntAttribute(parser, "marginRight", 0);
                            int bottom = getIntAttribute(parser, "marginBottom", 0);

                            int gravityCode = StickerTemplateUtils.getGravityCode(gravity);

                            sticker.setName(name);
                            sticker.setGravity(gravityCode);
                            sticker.setMarginLeft(left);
                            sticker.setMarginTop(top);
                            sticker.setMarginRight(right);
                            sticker.setMarginBottom(bottom);

                            if (mStickers != null) {
                                mStickers.add(sticker);
                            }
                        }

                        break;

                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        // Only non-empty lists are attached, so a template with neither blocks nor stickers yields
        // an empty StickerResource, not null.
        if (mJigsawPieces != null && mJigsawPieces.size() > 0) {
            jigsawLayout.setPieces(mJigsawPieces);
            jigsawLayout.setDescription(packageName);
            stickerResource.setPlugin(jigsawLayout);
        }
        if (mStickers != null && mStickers.size() > 0) {
            mStickerTemplate.setStickerList(mStickers);
            mStickerTemplate.setPackageName(packageName);
            stickerResource.setTemplate(mStickerTemplate);
        }
        return stickerResource;
    }

    /**
     * Returns defValue for a null parser, an empty attribute name, an absent or empty attribute,
     * or text that Integer.parseInt rejects; e.g. marginTop="8dp" with default 0 gives 0.
     */
    private static int getIntAttribute(XmlPullParser parser, String attrName, int defValue) {
        if (parser == null || TextUtils.isEmpty(attrName)) {
            return defValue;
        }
        String result = parser.getAttributeValue(null, attrName);
        if (!TextUtils.isEmpty(result)) {
            try {
                return Integer.parseInt(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

}
