/*
 * Accepts files whose name ends in .gif in any letter case; scanGifFiles uses it when listing the
 * folder.
 */
package com.nordetix.sticker.list;

import java.io.File;
import java.io.FileFilter;

class GifFileFilter implements FileFilter {
    final GifListFragment fragment;

    GifFileFilter(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean accept(File file) {
        return file.getName().toLowerCase().endsWith(".gif");
    }
}
