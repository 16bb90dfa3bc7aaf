/*
 * Stand-in for MNImageBrowser's ImageEngine (com.github.maning0303:MNImageBrowser, not served
 * here): the caller's image loader, asked to load each page's image.
 */
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Loads url into imageView; progressView is shown until the loader hides it.
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
