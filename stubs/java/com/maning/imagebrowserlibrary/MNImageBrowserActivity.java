/*
 * Stand-in for MNImageBrowser's browser screen (com.github.maning0303:MNImageBrowser, not served
 * here): a full-screen black pager of the builder's images, starting at its position, each page
 * loaded through its ImageEngine with the custom progress view on top, and an "i/N" indicator.
 * A tap on an image closes it.
 */
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class MNImageBrowserActivity extends Activity {
    static MNImageBrowser browser;

    private MNImageBrowser mBrowser;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBrowser = browser;
        if (mBrowser == null) {
            // Restarted after the process died: the engine is gone with it.
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new PageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(mIndicator, indicatorParams);
        setContentView(root);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setText((position + 1) + "/" + mBrowser.imageList.size());
            }
        });
        int position = Math.max(0, Math.min(mBrowser.currentPosition, mBrowser.imageList.size() - 1));
        pager.setCurrentItem(position, false);
        mIndicator.setText((position + 1) + "/" + mBrowser.imageList.size());
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // In the library, pages use a zoomable photo view with pinch and drag gestures; this
            // stub's plain ImageView only fits the image to the page.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View progressView;
            if (mBrowser.progressViewLayoutId != 0) {
                progressView = LayoutInflater.from(parent.getContext())
                        .inflate(mBrowser.progressViewLayoutId, page, false);
            } else {
                progressView = new ProgressBar(parent.getContext());
            }
            page.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new PageHolder(page, imageView, progressView);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.progressView.setVisibility(View.VISIBLE);
            if (mBrowser.imageEngine != null) {
                mBrowser.imageEngine.loadImage(MNImageBrowserActivity.this,
                        mBrowser.imageList.get(position), holder.imageView, holder.progressView);
            }
        }

        @Override
        public int getItemCount() {
            return mBrowser.imageList.size();
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final View progressView;

        PageHolder(View itemView, ImageView imageView, View progressView) {
            super(itemView);
            this.imageView = imageView;
            this.progressView = progressView;
        }
    }
}
