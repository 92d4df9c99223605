/*
 * Looks up resource ids by name in this app's own package, for drawables and for XML;
 * getIdentifier returns 0 when no such resource exists.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;

public class ResourceIdUtils {
    public static int getDrawableId(Context context,String drawablePrefix){
        return context.getResources().getIdentifier(drawablePrefix,"drawable",context.getPackageName());
    }
    public static int getXmlId(Context context,String templatePrefix){
        return context.getResources().getIdentifier(templatePrefix,"xml",context.getPackageName());
    }
}
