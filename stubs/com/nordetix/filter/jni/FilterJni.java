/*
 * Stand-in for the native filter library (the JNI .so behind NativeFilter, which can't be had
 * here). A plain stand-in: it leaves the pixels as they are, so a native filter returns a copy of
 * the photo.
 */
package com.nordetix.filter.jni;

class FilterJni {

    static void process(int type, int[] pixels, int width, int height) {
    }
}
