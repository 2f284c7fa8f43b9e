/*
 * Deletes a file or a whole directory tree depth-first.
 */
package com.torsanix.utils;

import java.io.File;

/**
 * 文件删除
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除文件；是目录时连同其中内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, and then only the
            // directory delete below is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Children go first because a non-empty directory cannot be deleted; the result is
        // ignored.
        file.delete();
    }
}
