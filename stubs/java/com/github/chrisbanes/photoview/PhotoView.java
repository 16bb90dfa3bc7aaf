/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): the full-screen
 * image view of the photo preview. It shows its image fitted to the view; pinch zoom, which no
 * caller asks for, is left out.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
