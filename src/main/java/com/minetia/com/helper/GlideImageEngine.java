/*
 * Adapts Glide to MNImageBrowser's ImageEngine interface. Each call loads one URL into the given
 * ImageView. A listener hides that page's progress view once the load ends, whether it succeeded
 * or failed.
 */
package com.minetia.com.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;

/**
 * MNImageBrowser's image loader: Glide loads each page, then the progress view is hidden.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
        // The listener captures progressView, so each request hides only the spinner of the page
        // it was started for.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressView.setVisibility(View.GONE);
                // Returning false in both callbacks leaves Glide's own handling in place: it still
                // puts the image, or its error drawable, into the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressView.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }
}
