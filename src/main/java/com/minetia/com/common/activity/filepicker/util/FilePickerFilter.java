/*
 * Lists directory entries for the picker with hidden files left out.
 */
package com.minetia.com.common.activity.filepicker.util;

import java.io.File;
import java.io.FileFilter;

/**
 * @Description: 文件过滤器
 */

public class FilePickerFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Only hidden entries are rejected; every other file or directory passes.
        if (file.isHidden()) {
            return false;
        }
        return true;
    }
}
