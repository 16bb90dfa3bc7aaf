/*
 * Inserts an empty image row into the MediaStore and gets back a content Uri. It then starts the
 * camera with that Uri as the output to write into. When the camera returns, the row's file path
 * is looked up. A non-empty file is returned as a file Uri; otherwise the row is deleted and the
 * result is cancelled. The Uri is saved across recreation so the result can still be matched to
 * its row.
 */
package com.minetia.com.common.activity.photopicker.takephoto;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes one photo with the device's camera. The photo's row is entered in the MediaStore before
 * the camera writes it, so it is the newest image once taken; the result carries the file's Uri.
 */
public class TakePhotoActivity extends Activity {

    private static final int REQUEST_CODE_CAMERA = 1;

    private static final String KEY_PHOTO_URI = "PhotoUri";

    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreated while the camera was in front: its result is still to come
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
            // Returning here keeps a second row from being inserted and a second camera from being
            // launched.
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH only exists from Android Q on; older versions place the file
            // themselves.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed insert ends the screen at once, since the camera would have nowhere to write.
        if (mPhotoUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        // The camera app needs write permission on the content Uri to store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO_URI, mPhotoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File photoFile = resultCode == RESULT_OK ? getPhotoFile() : null;
        // A zero-length file counts as no photo, covering a camera that returned OK without
        // writing.
        if (photoFile != null && photoFile.length() > 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
        } else {
            // Removes the placeholder row so a cancelled shot leaves no empty image behind.
            getContentResolver().delete(mPhotoUri, null, null);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The file the MediaStore keeps the photo in.
     */
    private File getPhotoFile() {
        Cursor cursor = getContentResolver().query(mPhotoUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Reads the DATA column of the single row; no row or a null path gives null, which
            // onActivityResult treats as a failure.
            return cursor.moveToFirst() && cursor.getString(0) != null ? new File(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
