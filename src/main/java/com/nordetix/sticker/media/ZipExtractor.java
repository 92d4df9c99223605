/*
 * Extracts every entry of a zip archive into a target directory, creating that directory and any
 * needed folders. Each entry's resolved path is checked before anything is written for it. An
 * entry that fails the check stops extraction with an IOException, and entries written before it
 * remain.
 */
package com.nordetix.sticker.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    public static void unzip(File zipFile, String targetDirPath) throws IOException {
        File targetDir = new File(targetDirPath);
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            targetDir.mkdirs();
        }
        @SuppressWarnings("resource")
        ZipFile zipDir = new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zipDir.entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                File outFile = new File(targetDir, entryName);
                // reject entries that would be written outside the target directory
                if (!outFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " + entryName);
                }
                String filename = outFile.getPath();
                System.out.println(filename);
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file without a
                // separate entry for its folder.
                outFile.getParentFile().mkdirs();
                InputStream is = zipDir.getInputStream(entry);
                try {
                    OutputStream os = new FileOutputStream(filename);
                    try {
                        byte[] buf = new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read returns -1 at end of stream. The nested
                        // finally blocks close the output before the input.
                        while ((len = is.read(buf)) > 0) {
                            os.write(buf, 0, len);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        } finally {
            if (zipDir != null) {
                zipDir.close();
            }
        }
        zipDir.close();
        System.out.println("******************解压完毕********************");
    }

}
