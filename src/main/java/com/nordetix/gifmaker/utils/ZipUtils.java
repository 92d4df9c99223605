/*
 * Extracts a zip archive into a directory, creating that directory and any parent folders as
 * needed and replacing existing files. The File overload just forwards the absolute path. Any
 * exception is printed and swallowed, so a failed or partial extraction returns normally and gives
 * the caller no signal.
 */
package com.nordetix.gifmaker.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzip(File zip, String dir) {
        unzip(zip.getAbsolutePath(), dir);
    }

    public static void unzip(String zipPath, String dir) {
        int BUFFER = 8640; // 这是缓冲区大小
        BufferedOutputStream dest = null;
        ZipEntry entry;
        try {
            // The trailing slash lets entry names be appended directly; for example, "out" and
            // "a/b.png" give "out/a/b.png".
            if (!dir.endsWith("/")) {
                dir = dir + "/";
            }
            File fileDir = new File(dir);
            if (!fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath), BUFFER));
            try {
                String canonicalDir = fileDir.getCanonicalPath();
                // The trailing separator keeps a sibling such as "/data/out2" from passing the
                // prefix test for "/data/out".
                if (!canonicalDir.endsWith(File.separator)) {
                    canonicalDir = canonicalDir + File.separator;
                }
                while ((entry = zipStream.getNextEntry()) != null) {
                    String entryName = dir + entry.getName();
                    File entryFile = new File(entryName);
                    // Skip entries that would be written outside the target directory
                    if (!entryFile.getCanonicalPath().startsWith(canonicalDir)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        if (!entryFile.isDirectory()) {
                            entryFile.mkdirs();
                        }
                        continue;
                    } else {
                        // Parent folders are created first because an archive may list a file
                        // before its directory entry, or without one.
                        File parentFile = entryFile.getParentFile();
                        if (parentFile != null && !parentFile.isDirectory()) {
                            parentFile.mkdirs();
                        }
                        // false means truncate: an existing file at that path is replaced, not
                        // appended to.
                        FileOutputStream fos = new FileOutputStream(entryFile, false);
                        dest = new BufferedOutputStream(fos, BUFFER);
                        try {
                            int count;
                            byte data[] = new byte[BUFFER];
                            // read returns -1 at the end of the current entry, not of the archive,
                            // so each loop copies exactly one entry's bytes.
                            while ((count = zipStream.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, count);
                            }
                            zipStream.closeEntry();
                        } finally {
                            try {
                                // Flush and close run even when copying fails, and the nested
                                // finally still closes fos if closing dest throws.
                                dest.flush();
                                dest.close();
                            } finally {
                                fos.close();
                            }
                        }

                    }

                }
            } finally {
                // 关闭流
                zipStream.close();
            }

        } catch (Exception cwj) {
            cwj.printStackTrace();
        }

    }
}
