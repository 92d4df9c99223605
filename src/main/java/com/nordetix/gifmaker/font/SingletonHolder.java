/*
 * Holds ImageLoaderHelper's single instance, created when this class first loads.
 */
package com.nordetix.gifmaker.font;

class SingletonHolder {
    static final ImageLoaderHelper instance = new ImageLoaderHelper();
}
