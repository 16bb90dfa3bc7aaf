package com.minetia.com.common.activity.photopicker.takephoto;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes one photo with the device's camera. The photo's file is entered in the MediaStore before
 * the camera writes it, so it is the newest image once taken; the result carries the file's Uri.
 */
public class TakePhotoActivity extends Activity {

    private static final int REQUEST_CODE_CAMERA = 1;

    private File mPhotoFile;

    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, mPhotoFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mPhotoFile.length() > 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(mPhotoFile)));
        } else {
            if (mPhotoUri != null) {
                getContentResolver().delete(mPhotoUri, null, null);
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
