/*
 * Stand-in for MNImageBrowser's builder (com.github.maning0303:MNImageBrowser, not served here):
 * collects the image list, the start position, the ImageEngine and the progress layout, and
 * show(View) opens MNImageBrowserActivity with them, scaling up from the given view.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public class MNImageBrowser {
    final Context context;
    int currentPosition;
    ImageEngine imageEngine;
    ArrayList<String> imageList = new ArrayList<>();
    int progressViewLayoutId;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> list) {
        imageList = list;
        return this;
    }

    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        progressViewLayoutId = layoutId;
        return this;
    }

    public void show(View view) {
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        // The engine is no Parcelable, so the browser reads this builder from a static field.
        MNImageBrowserActivity.browser = this;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (context instanceof Activity) {
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                    view.getWidth(), view.getHeight());
            context.startActivity(intent, options.toBundle());
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
