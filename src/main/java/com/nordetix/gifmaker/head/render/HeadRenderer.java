/*
 * Loads GIF templates and renders their frames. A template comes either from an app XML resource
 * or from an archive unpacked beside itself. Both go through one pull-parser reader, which builds
 * a TemplateConfig with the head size, the draw order and a list of image layers, each carrying
 * its translate and rotate steps. composeLayer makes one frame by drawing a layer image together
 * with the head, which is moved by a matrix built from those steps. The other static helpers give
 * the output, temp-frame, history and camera file locations, plus an XOR mask for face bitmaps.
 */
package com.nordetix.gifmaker.head.render;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.nordetix.model.PlaceholderModel;
import com.nordetix.gifmaker.bean.netbean.CommonPluginBean;
import com.nordetix.gifmaker.head.template.FileImageLoader;
import com.nordetix.gifmaker.head.template.ImageLoader;
import com.nordetix.gifmaker.head.template.Layer;
import com.nordetix.gifmaker.head.template.LayerOrder;
import com.nordetix.gifmaker.head.template.RotateTransform;
import com.nordetix.gifmaker.head.template.TemplateConfig;
import com.nordetix.gifmaker.head.template.Transform;
import com.nordetix.gifmaker.head.template.TranslateTransform;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.gifmaker.utils.ResourceIdUtils;
import com.nordetix.gifmaker.utils.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HeadRenderer {

    private static PlaceholderModel cache = new PlaceholderModel();

    /**
     * Parses the XML resource named gif_template_ plus the id, so id 3 reads gif_template_3. The
     * parser is closed even if parsing throws, and the config keeps the default ShapeImageLoader
     * with image sources as written.
     */
    public static TemplateConfig loadTemplateById(Context context, int id) {
        int xmlId = ResourceIdUtils.getXmlId(context, "gif_template_" + id);
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            return parseTemplate(parser);
        } finally {
            parser.close();
        }
    }

    /**
     * Takes the path of an archive, unpacks it into a sibling directory and reads gif_template.xml
     * from there. Returns null for an empty path, a missing or empty file, a name without a dot,
     * an archive lacking the XML, or an IO or XML error.
     */
    public static TemplateConfig loadTemplate(String path) {
        TemplateConfig res = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists() || file.length() == 0) {
                return null;
            }
            try {
                String name = file.getName();
                int sub = name.indexOf(".");
                if (sub < 0) {
                    return null;
                }
                // The directory name is everything before the first dot, so cat.v2.zip unpacks
                // into a directory named cat beside the archive.
                name = name.substring(0, sub);
                File dir = new File(file.getParent(), name);
                ZipUtils.unzip(file, dir.getAbsolutePath());
                // An empty .nomedia file makes the Android media scanner skip the unpacked images,
                // so they stay out of galleries.
                File noMedia = new File(dir, ".nomedia");
                if (!noMedia.exists()) {
                    noMedia.createNewFile();
                }
                File xml = new File(dir, "gif_template.xml");
                if (xml.exists()) {
                    TemplateConfig parsed;
                    try (FileInputStream is = new FileInputStream(xml.getPath())) {
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, null);
                        parsed = parseTemplate(parser);
                    }
                    if (parsed != null) {
                        // Layer images are files in the unpacked directory, so relative paths
                        // resolve against it.
                        for (Layer layer : parsed.getLayers()) {
                            String src = layer.getImageSrc();
                            if (!TextUtils.isEmpty(src) && !new File(src).isAbsolute()) {
                                layer.setImageSrc(new File(dir, src).getPath());
                            }
                        }
                        // Layer images now come from files on disk, so the default
                        // ShapeImageLoader is replaced.
                        parsed.setImageLoader(new FileImageLoader());
                        res = parsed;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    /**
     * Walks the events once and collects layers in document order. The result is non-null whenever
     * the parser is, and after a parse or IO error it keeps the layers read before the error.
     */
    private static TemplateConfig parseTemplate(XmlPullParser parser) {
        TemplateConfig templateConfig = null;
        if (parser != null) {
            templateConfig = new TemplateConfig();
            List<Layer> layers = new ArrayList<>();
            try {
                for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                    String name = parser.getName();
                    switch (event) {
                        case XmlResourceParser.START_TAG:
                            if ("template".equals(name)) {
                                // A missing coverMode, or any value other than cover_first or
                                // head_first, leaves the default HEAD_FIRST order.
                                String coverMode = parser.getAttributeValue(null, "coverMode");
                                if (!TextUtils.isEmpty(coverMode)) {
                                    if ("cover_first".equals(coverMode)) {
                                        templateConfig.setOrder(LayerOrder.COVER_FIRST);
                                    } else if ("head_first".equals(coverMode)) {
                                        templateConfig.setOrder(LayerOrder.HEAD_FIRST);
                                    }
                                }
                                // headWidth and headHeight must both be present integers. A
                                // missing or non-numeric value makes parseInt throw
                                // NumberFormatException, which the catch below does not take, so
                                // it leaves this method.
                                int headWidth = Integer.parseInt(parser.getAttributeValue(null, "headWidth"));
                                int headHeight = Integer.parseInt(parser.getAttributeValue(null, "headHeight"));
                                templateConfig.setWidth(headWidth);
                                templateConfig.setHeight(headHeight);
                            }
                            if ("image".equals(name)) {
                                Layer layer = new Layer();
                                String imageSrc = parser.getAttributeValue(null, "imageSrc");
                                layer.setImageSrc(imageSrc);
                                layers.add(layer);
                            }
                            // transforms belong to the most recently declared image
                            if ("translate".equals(name)) {
                                int transX = Integer.parseInt(parser.getAttributeValue(null, "transX"));
                                int transY = Integer.parseInt(parser.getAttributeValue(null, "transY"));
                                // A translate or rotate tag before any image tag makes
                                // layers.get(-1) throw IndexOutOfBoundsException; the same holds
                                // for rotate below.
                                Layer lastLayer = layers.get(layers.size() - 1);
                                TranslateTransform translateTransform = new TranslateTransform();
                                translateTransform.setTransX(transX);
                                translateTransform.setTransY(transY);
                                lastLayer.addTransform(translateTransform);
                            }
                            if ("rotate".equals(name)) {
                                float degree = Float.parseFloat(parser.getAttributeValue(null, "degree"));
                                Layer lastLayer = layers.get(layers.size() - 1);
                                RotateTransform rotateTransform = new RotateTransform();
                                rotateTransform.setDegree(degree);
                                lastLayer.addTransform(rotateTransform);
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            break;

                    }
                }


            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
            // This is set even when empty, so every config returned here has a non-null layer
            // list.
            templateConfig.setLayers(layers);
        }
        return templateConfig;
    }

    /**
     * Returns a new frame, or null when the layer image cannot be loaded; the caller owns the
     * returned bitmap.
     */
    public static Bitmap composeLayer(Context context, TemplateConfig templateConfig, Layer layer, Bitmap head) {
        int width = head.getWidth();
        int height = head.getHeight();

        Bitmap bitmap = loadLayerImage(context, templateConfig, layer.getImageSrc());
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // The canvas takes the layer image's size, not the head's. The layer image is drawn
        // unscaled at the origin, and any part of the head mapped outside these bounds is cut off.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        List<Transform> transforms = layer.getTransforms();
        Matrix target = new Matrix();
        // Scales the head to the template's head size. HeadGenerator already passes a head of that
        // size, giving sx = sy = 1. A 400x300 head with a 200x200 template gives sx 0.5 and sy
        // about 0.667.
        float sx = (float) templateConfig.getWidth() / width;
        float sy = (float) templateConfig.getHeight() / height;
        target.setScale(sx, sy);
        float[] mapped = new float[2];
        float[] mapped2 = new float[2];
        float[] p1 = new float[]{0, 0};
        float[] p2 = new float[]{width, height};
        if (transforms != null) {
            // each transform is applied around the current center of the mapped head
            for (Transform t : transforms) {
                // The midpoint of the mapped corners is where the head's center lands under the
                // steps applied so far, since an affine matrix keeps midpoints. For a 200x200 head
                // this starts at (100, 100); after a translate of (10, -5), the next step pivots
                // on (110, 95).
                target.mapPoints(mapped, p1);
                target.mapPoints(mapped2, p2);
                float cx = (mapped[0] + mapped2[0]) / 2;
                float cy = (mapped[1] + mapped2[1]) / 2;
                t.apply(target, cx, cy);
            }
        }
        // HEAD_FIRST draws the layer image over the head, so its opaque parts hide the head.
        // COVER_FIRST draws the head over the layer image.
        switch (templateConfig.getOrder()) {
            case HEAD_FIRST:
                canvas.drawBitmap(head, target, paint);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                break;
            case COVER_FIRST:
                canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.drawBitmap(head, target, paint);

        }

        // The loaded layer image is needed only for this frame; the head is left intact for the
        // next layer.
        bitmap.recycle();
        return newBitmap;
    }

    /**
     * Null when the config has no loader, which composeLayer passes on as a null frame.
     */
    private static Bitmap loadLayerImage(Context context, TemplateConfig templateConfig, String src) {
        ImageLoader imageLoader = templateConfig.getImageLoader();
        if (imageLoader == null) {
            return null;
        }
        return imageLoader.load(context, src);
    }


    public static void clearTempFrames() {
        FileUtils.delete(tempFrameDir());
    }


    /**
     * Resolved as GifMaker/.temp_frame under external storage; the path is only built here, not
     * created.
     */
    private static File tempFrameDir() {
        File sd = Environment.getExternalStorageDirectory();
        File gifDir = new File(sd, "GifMaker");
        return new File(gifDir, ".temp_frame");
    }


    /**
     * Creates the GifMaker directory if needed and names the file by the current time in
     * milliseconds. The file itself is not created here.
     */
    public static File newOutputGifFile() {
        File sd = Environment.getExternalStorageDirectory();
        File gifDir = new File(sd, "GifMaker");
        if (!gifDir.exists()) {
            gifDir.mkdirs();
        }
        return new File(gifDir, System.currentTimeMillis() + ".gif");
    }


    /**
     * The result takes the mask's size, and the face is stretched to fill it.
     */
    public static Bitmap maskBitmap(Bitmap face, Bitmap mask) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        Bitmap newBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(newBitmap2);
        // The offscreen layer makes the XOR combine the mask with the face alone. restoreToCount
        // then composites that result onto the blank bitmap.
        int saveCount = canvas.saveLayer(0, 0, width, height, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(face, null, new Rect(0, 0, width, height), paint);
        // XOR keeps each bitmap where the other is transparent and clears pixels where both are
        // opaque. So opaque mask areas cut holes in the face, and the mask shows where the face is
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
        canvas.restoreToCount(saveCount);
        return newBitmap2;
    }

    /**
     * True for any id below 20, such as 19; false from 20 up.
     */
    public static boolean isLowIdPlugin(CommonPluginBean.PluginBean plugin) {
        return plugin.getId() < 20;
    }


    /**
     * Each history file is named by the current time in milliseconds with a .p suffix, inside
     * historyDir.
     */
    public static File newHistoryFile() {
        File dir = historyDir();
        return new File(dir, System.currentTimeMillis() + ".p");
    }

    /**
     * Lives in the cache directory of the MyApplication instance and is created on first use.
     */
    public static File historyDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(),".history_head");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Every call returns the same path in the context's cache directory, so all camera captures
     * share one temp file.
     */
    public static File cameraTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, "temp_camera_file.p");
    }
}
