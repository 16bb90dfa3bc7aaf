/*
 * An untyped AsyncTask whose background step returns null.
 */
package com.minetia.com.common.activity.photopicker;

import android.os.AsyncTask;

public class LoadPhotoTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        return null;
    }
}
