package com.nordetix.sticker.list;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final GifListFragment fragment;

    FileTimeComparator(GifListFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(Object lhs, Object rhs) {
        return compareFiles((File) lhs, (File) rhs);
    }

    /**
     * Newer files sort first: it returns 1 when f1 is older. It returns 0 when both times are equal.
     */
    public int compareFiles(File f1, File f2) {
        if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return f1.lastModified() == f2.lastModified() ? 0 : -1;
        }
    }
}
