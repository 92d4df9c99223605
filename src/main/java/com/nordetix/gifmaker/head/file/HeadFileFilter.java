package com.nordetix.gifmaker.head.file;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the saved heads of the history folder, files named "<ms>.p".
 */
public class HeadFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".p");
    }
}
