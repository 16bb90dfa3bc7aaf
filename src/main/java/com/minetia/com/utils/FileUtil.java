package com.minetia.com.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FileUtil {

    /**
     * Where to store a downloaded file: {full path, saved name}, in filesDir/files/; the name gets
     * a " (n)" suffix while a file of that name exists.
     */
    public static String[] getDownloadFilePath(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "files");
        dir.mkdirs();
        String name = fileName;
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        for (int i = 1; new File(dir, name).exists(); i++) {
            name = base + " (" + i + ")" + ext;
        }
        return new String[]{new File(dir, name).getAbsolutePath(), name};
    }

    /**
     * A new path for a temporary jpg in the cache.
     */
    public static String getImageTempPath(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        dir.mkdirs();
        return new File(dir, "temp_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * A new object key for an upload: image/ or file/, the day, a random name and the extension.
     */
    public static String getServerFileName(String ext, boolean isImage) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String name = UUID.randomUUID().toString().replace("-", "");
        return (isImage ? "image/" : "file/") + day + "/" + name + "." + ext;
    }
}
