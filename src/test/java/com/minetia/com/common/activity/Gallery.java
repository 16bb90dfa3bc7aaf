package com.minetia.com.common.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery as the MediaStore serves it ("media"): image rows (_id, _data,
 * date_modified) of real files; an insert gets a new file in the gallery's folder.
 */
public class Gallery extends ContentProvider {

    private static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers the gallery with the given number of photos, the first one the newest. */
    static void install(int photos) {
        ROWS.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        long now = System.currentTimeMillis() / 1000;
        for (int i = photos; i > 0; i--) {
            File file = new File(dir(), "photo" + i + ".jpg");
            write(file);
            ROWS.add(new Object[]{(long) ROWS.size() + 1, file.getAbsolutePath(), now - 3600 - i});
        }
    }

    /** The path of the n-th photo, newest first (as the picker lists them). */
    static String path(int n) {
        return newestFirst().get(n)[1].toString();
    }

    /** What a camera does with the output Uri it was given: writes a picture there. */
    static void takePicture(Uri output) {
        write(new File(row(ContentUris.parseId(output))[1].toString()));
    }

    static void write(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File dir() {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        return dir;
    }

    private static Object[] row(long id) {
        for (Object[] row : ROWS) {
            if ((long) row[0] == id) {
                return row;
            }
        }
        return null;
    }

    private static List<Object[]> newestFirst() {
        List<Object[]> rows = new ArrayList<>(ROWS);
        rows.sort((a, b) -> Long.compare((long) b[2], (long) a[2]));
        return rows;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : newestFirst()) {
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || (long) row[0] == ContentUris.parseId(uri)) {
                cursor.addRow(row);
            }
        }
        return projection == null ? cursor : project(cursor, projection);
    }

    private static Cursor project(MatrixCursor all, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        while (all.moveToNext()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = all.getString(all.getColumnIndex(projection[i]));
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = ROWS.size() + 1;
        File file = new File(dir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        ROWS.add(new Object[]{id, file.getAbsolutePath(), values.getAsLong(MediaStore.Images.Media.DATE_MODIFIED)});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return ROWS.remove(row(ContentUris.parseId(uri))) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
