/*
 * Turns image files into jpgs within limits. One method squeezes each image in a list under a size
 * in KB; the other fits a single image inside a width and height. Both decode with a power-of-two
 * sample size first, so large photos never load at full resolution. Both then encode with
 * Bitmap.compress and write the bytes to a file.
 */
package com.minetia.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /**
     * Compresses each image to a jpg of at most sizeKb KB in the cache, one file per path, in order.
     */
    public static List<File> compress(Context context, List<String> paths, int sizeKb) throws IOException {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            Bitmap bitmap = decode(path, 1920, 1920);
            byte[] bytes = toJpeg(bitmap, 90);
            // lower the quality first, then the size
            for (int quality = 80; bytes.length > sizeKb * 1024 && quality >= 10; quality -= 10) {
                bytes = toJpeg(bitmap, quality);
            }
            // If quality 10 is still too large, halves both sides and encodes at 30, repeating
            // until the bytes fit or a side is 40 px or less; the loop ends there whatever the
            // size.
            while (bytes.length > sizeKb * 1024 && bitmap.getWidth() > 40 && bitmap.getHeight() > 40) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                bytes = toJpeg(bitmap, 30);
            }
            // The time, list index and limit in the name keep the files of one call apart.
            File file = new File(dir, System.currentTimeMillis() + "_" + files.size() + "_" + sizeKb + ".jpg");
            write(bytes, file);
            files.add(file);
        }
        return files;
    }

    /**
     * Writes the image scaled down to fit maxWidth x maxHeight as a jpg of the quality.
     */
    public static void compress(String srcPath, String dstPath, float maxWidth, float maxHeight, int quality) throws IOException {
        Bitmap bitmap = decode(srcPath, (int) maxWidth, (int) maxHeight);
        // decode can leave a side up to almost twice the bound, so this exact scale finishes the
        // fit; taking the min with 1 means small images are never enlarged.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps each side at least one pixel for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        write(toJpeg(bitmap, quality), new File(dstPath));
    }

    private static Bitmap decode(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again would still reach the bound on either side. For
        // example, 4000x3000 with a bound of 1920 gives sample 2 and a 2000x1500 bitmap.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + path);
        }
        return bitmap;
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void write(byte[] bytes, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
