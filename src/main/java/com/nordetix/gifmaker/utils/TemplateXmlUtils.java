/*
 * Reads template definitions from compiled XML resources and offers a few small device checks.
 * Each parser walks an XmlResourceParser one event at a time, acts on start tags (and on block end
 * tags in parseBlockScaleInfo), and closes the parser in finally. Parse errors are printed and
 * swallowed, so each parser returns whatever it built before the failure instead of throwing. The
 * two template parsers resolve per-template drawable and xml resource ids by name through
 * getResourceId.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordetix.gifmaker.bean.Block;
import com.nordetix.gifmaker.bean.PointBean;
import com.nordetix.gifmaker.bean.Template;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TemplateXmlUtils {
    /**
     * True only when external storage reports MEDIA_MOUNTED; a read-only mount reports a different
     * state and returns false.
     */
    public static boolean isSdCardMounted() {
        String sdStatus = Environment.getExternalStorageState();
        return sdStatus.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Looks up a generated resource id by reflection on the R class. For example, packageName
     * "com.a", classType "drawable" and fieldName "t1" read static field t1 of com.a.R$drawable.
     * Any failure, such as a missing class or field, is printed and yields 0, the invalid resource
     * id.
     */
    public static int getResourceId(String packageName, String classType, String fieldName) {
        int id = 0;

        try {
            Class<?> drawable = Class.forName(packageName + ".R$" + classType);
            Field field = drawable.getField(fieldName);
            // For a static field, getInt ignores its argument, so passing the Class object works.
            id = field.getInt(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static boolean isNetworkAvailable(Context activity) {
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Collects parallel lists for one template file: for each block, in document order, its point
     * list, scale and scaleType; the template tag's type attribute becomes the block count.
     * Example: <template type="2"> containing a block with scale="1.5" scaleType="3"
     * scaleCenterX="10" scaleCenterY="20" and two points, then a block with scale="1"
     * scaleType="1" and one point, yields point lists of sizes 2 and 1, scales [1.5, 1.0], types
     * [3, 1], centerX [10] and centerY [20].
     */
    public static PointBean parseBlockScaleInfo(Context mContext, int id) {
        PointBean beanList = new PointBean();

        int centerX = 0;
        int centerY = 0;
        // One point list is added per closed block, so for well-formed input its indexes line up
        // with scaleList and scalesize.
        List<List<Point>> list = new ArrayList<List<Point>>();
        // Points to the list of the block currently open. A point tag before any block finds it
        // null, and the resulting NullPointerException ends the whole parse through the outer
        // catch.
        List<Point> points = null;
        List<Float> scaleList = new ArrayList<Float>();
        List<Integer> scalesize = new ArrayList<Integer>();
        // The center lists grow only for blocks whose scaleType is 3 to 8, so when other types
        // appear, their indexes count only those blocks and do not match block indexes.
        List<Integer> centerXList = new ArrayList<Integer>();
        List<Integer> centerYList = new ArrayList<Integer>();
        XmlResourceParser xmlParser = mContext.getResources().getXml(id);
        xmlParser.getName();
        int eventType;
        try {
            eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("block".equals(tag)) {
                            points = new ArrayList<Point>();
                            // scale and scaleType must be present on every block. If either is
                            // missing, parsing it throws, parsing stops, and the blocks collected
                            // earlier are still returned.
                            scaleList
                                    .add(Float.parseFloat(xmlParser.getAttributeValue(null, "scale")));
                            scalesize
                                    .add(Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")));
                            // Centers are read only for scaleType 3 through 8, and both
                            // scaleCenterX and scaleCenterY must then be present.
                            if (Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 3
                                    || Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 4
                                    || Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 5
                                    || Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 6
                                    || Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 7
                                    || Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 8) {
                                centerX = Integer.parseInt(xmlParser.getAttributeValue(null, "scaleCenterX"));
                                centerY = Integer.parseInt(xmlParser.getAttributeValue(null, "scaleCenterY"));
                                centerXList.add(centerX);
                                centerYList.add(centerY);
                            }
                        } else if ("point".equals(tag)) {
                            int pointX = Integer.parseInt(xmlParser.getAttributeValue(null, "x"));
                            int pointY = Integer.parseInt(xmlParser.getAttributeValue(null, "y"));

                            Point point = new Point();
                            point.set(pointX, pointY);
                            points.add(point);
                        } else if ("template".equals(tag)) {
                            // Logs the tag name and the type attribute at error level each time a
                            // template start tag is seen.
                            Log.e("&&&" + xmlParser.getName(), "" + xmlParser.getAttributeValue(null, "type"));
                            beanList.setBlockNum(Integer.parseInt(xmlParser.getAttributeValue(null, "type")));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Closing a block stores its point list. Points read after this but before
                        // the next block still land in that same stored list object.
                        if ("block".endsWith(tag)) {
                            list.add(points);
                        }
                        break;
                }
                // next() moves on one event; text and other event types fall through the switch
                // untouched.
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            // Whatever was collected up to the failure is still packed into the result below.
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }

        beanList.setList(list);
        beanList.setScale(scaleList);
        beanList.setScaleTypeList(scalesize);
        beanList.setCenterX(centerXList);
        beanList.setCenterY(centerYList);
        return beanList;
    }

    /**
     * Builds one Block per block tag, with its scaleType, type and point list, a shape name for
     * type 2 and a center for scaleType 3. Each Block receives its point list before any point is
     * read, and later point tags fill that same list object, so every Block ends up holding the
     * points nested under it.
     */
    public static List<Block> parseBlocks(Context mContext, int id) {
        List<Block> blocks = new ArrayList<Block>();
        List<Point> points = null;
        int type, scaleType, centerX, centerY;
        XmlResourceParser xmlParser = mContext.getResources().getXml(id);
        int eventType;
        try {
            eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("block".equals(tag)) {
                            Block block = new Block();
                            points = new ArrayList<Point>();
                            scaleType = Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType"));
                            block.setScaleType(scaleType);
                            block.setPointList(points);
                            type = Integer.parseInt(xmlParser.getAttributeValue(null, "type"));
                            block.setType(type);
                            // Only type 2 blocks carry a shape name; for other types the attribute
                            // is never read.
                            if (type == 2) {
                                block.setShapeName(xmlParser.getAttributeValue(null, "shape"));
                            }
                            // Unlike parseBlockScaleInfo, which reads centers for scaleTypes 3 to
                            // 8, only scaleType 3 gets a center set here.
                            if (Integer.parseInt(xmlParser.getAttributeValue(null, "scaleType")) == 3) {
                                centerX = Integer.parseInt(xmlParser.getAttributeValue(null, "scaleCenterX"));
                                centerY = Integer.parseInt(xmlParser.getAttributeValue(null, "scaleCenterY"));
                                block.setCenterX(centerX);
                                block.setCenterY(centerY);
                            }
                            blocks.add(block);
                        } else if ("point".equals(tag)) {
                            int pointX = Integer.parseInt(xmlParser.getAttributeValue(null, "x"));
                            int pointY = Integer.parseInt(xmlParser.getAttributeValue(null, "y"));

                            Point point = new Point();
                            point.set(pointX, pointY);
                            // A point before the first block meets a null list. The exception is
                            // caught below, and parsing stops with the blocks built so far.
                            points.add(point);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }
        return blocks;
    }

    /**
     * Returns the name attribute of every template tag in document order. A template without a
     * name adds null, because getAttributeValue returns null for an absent attribute.
     */
    public static List<String> parseTemplateNames(Context mContext, int id) {
        List<String> names = new ArrayList<String>();
        XmlResourceParser xmlParser = mContext.getResources().getXml(id);
        int eventType;
        try {
            eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("template".equals(tag)) {
                            String name = xmlParser.getAttributeValue(null, "name");
                            names.add(name);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }
        return names;
    }

    /**
     * Builds one Template per template tag and resolves its drawable and xml resource ids from the
     * name. For example, name "t3" gives R.drawable.t3 and R.xml.t3, each 0 when absent.
     */
    public static List<Template> parseTemplates(Context mContext, int id) {
        List<Template> templates = new ArrayList<Template>();
        XmlResourceParser xmlParser = mContext.getResources().getXml(id);

        String packageName = mContext.getPackageName();

        int eventnType;
        try {
            eventnType = xmlParser.getEventType();
            while (eventnType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();
                switch (eventnType) {
                    case XmlPullParser.START_TAG:
                        if ("template".equals(tag)) {
                            // The per-template try means a malformed entry, such as one with a
                            // missing or non-numeric blocks, order or type, is skipped while
                            // parsing continues with the next template.
                            try {

                                String name = xmlParser.getAttributeValue(null, "name");
                                int blocks = Integer.parseInt(xmlParser.getAttributeValue(null, "blocks"));
                                int order = Integer.parseInt(xmlParser.getAttributeValue(null, "order"));
                                int type = Integer.parseInt(xmlParser.getAttributeValue(null, "type"));

                                Template template = new Template();
                                template.setTemplate_name(name);
                                template.setBlocks(blocks);
                                template.setTemplate_img_id(getResourceId(packageName,
                                        "drawable", name));
                                template.setTemplate_point_id(getResourceId(packageName, "xml", name));
                                template.setOrder(order);
                                template.setTemplate_type(type);

                                templates.add(template);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventnType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }
        return templates;
    }

    /**
     * Same as parseTemplates, except the point resource is looked up as name + "_1660", e.g.
     * "t3_1660", the same 1660 figure the resolution dialog stores. The preview drawable keeps the
     * plain name.
     */
    public static List<Template> parseTemplatesWithSuffix(Context mContext, int id) {
        List<Template> templates = new ArrayList<Template>();
        XmlResourceParser xmlParser = mContext.getResources().getXml(id);
        String packageName = mContext.getPackageName();
        int eventnType;
        try {
            eventnType = xmlParser.getEventType();
            while (eventnType != XmlPullParser.END_DOCUMENT) {
                String tag = xmlParser.getName();
                switch (eventnType) {
                    case XmlPullParser.START_TAG:
                        if ("template".equals(tag)) {
                            try {
                                String name = xmlParser.getAttributeValue(null, "name");
                                int blocks = Integer.parseInt(xmlParser.getAttributeValue(null, "blocks"));
                                int order = Integer.parseInt(xmlParser.getAttributeValue(null, "order"));
                                int type = Integer.parseInt(xmlParser.getAttributeValue(null, "type"));

                                Template template = new Template();
                                template.setTemplate_name(name);
                                template.setBlocks(blocks);
                                template.setTemplate_img_id(getResourceId(packageName,
                                        "drawable", name));
                                template.setTemplate_point_id(getResourceId(packageName,
                                        "xml", name + "_1660"));
                                template.setOrder(order);
                                template.setTemplate_type(type);

                                templates.add(template);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventnType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }
        return templates;
    }

    public static int dpToPx(Context context, float dp) {
        // 1. 获取相关显示参数
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // 2. 计算pixel大小
        // px = dp * (dpi / 160)
        float px = dp * metrics.density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, and 10dp at 2.625 gives
        // 26.75, so 26. The cast truncates toward zero, so -3dp at 1.5 gives -4.0, so -4.
        return (int) (px + 0.5f);
    }
}
