/*
 * Sorts files so directories come before regular files, then orders by name ignoring case.
 */
package com.minetia.com.common.activity.filepicker.util;

import java.io.File;
import java.util.Comparator;

/**
 * @Description 将文件夹排在前面
 */

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
        if (o1 == o2) {
            return 0;
        }
        // For example, a directory "b" sorts before a file "A.txt".
        if (o1.isDirectory() && o2.isFile()) {
            return -1;
        }
        if (o1.isFile() && o2.isDirectory()) {
            return 1;
        }
        // Same kind, or neither a file nor a directory: "a.txt" sorts before "B.txt".
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
