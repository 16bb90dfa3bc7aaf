/*
 * Stand-in for KProgressHUD (com.kaopiz:kprogresshud), which no registry here serves. Only what
 * BaseActivity calls: a small dialog with a spinner (SPIN_INDETERMINATE) or a progress ring
 * (ANNULAR_DETERMINATE) above an optional label. As in the library, max progress starts at 0 and
 * auto-dismiss is on, so setProgress closes the HUD once progress reaches the max.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * Only two of the library's styles are kept here; the library also offers PIE_DETERMINATE and
     * BAR_DETERMINATE.
     */
    public enum Style {
        SPIN_INDETERMINATE, ANNULAR_DETERMINATE
    }

    private final Context mContext;
    private Dialog mDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private String mLabel;
    private int mMaxProgress;
    private boolean mIsAutoDismiss = true;

    private TextView mLabelText;
    private AnnularView mAnnularView;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        if (mLabelText != null) {
            mLabelText.setText(label);
            mLabelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public KProgressHUD setAutoDismiss(boolean isAutoDismiss) {
        mIsAutoDismiss = isAutoDismiss;
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        if (mAnnularView != null) {
            mAnnularView.max = maxProgress;
            mAnnularView.invalidate();
        }
        return this;
    }

    public void setProgress(int progress) {
        if (mAnnularView != null) {
            mAnnularView.progress = progress;
            mAnnularView.invalidate();
        }
        if (mIsAutoDismiss && progress >= mMaxProgress) {
            dismiss();
        }
    }

    public KProgressHUD show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(false);
            mDialog.setContentView(createContentView());
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setGravity(Gravity.CENTER);
            }
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = dp(16);
        container.setPadding(padding, padding, padding, padding);
        container.setMinimumWidth(dp(100));
        container.setMinimumHeight(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#B0000000"));
        background.setCornerRadius(dp(10));
        container.setBackground(background);

        View indicator;
        if (mStyle == Style.ANNULAR_DETERMINATE) {
            mAnnularView = new AnnularView(mContext);
            mAnnularView.max = mMaxProgress;
            indicator = mAnnularView;
        } else {
            // The library draws its own rotating spin image for this style; this stub shows the
            // platform's indeterminate ProgressBar instead.
            indicator = new ProgressBar(mContext);
        }
        container.addView(indicator, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mLabelText = new TextView(mContext);
        mLabelText.setTextColor(Color.WHITE);
        mLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(8);
        container.addView(mLabelText, labelParams);
        setLabel(mLabel);
        return container;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A white ring that fills clockwise from the top as progress approaches max.
     */
    private static class AnnularView extends View {
        int max;
        int progress;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBounds = new RectF();

        AnnularView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() / 10f;
            mPaint.setStrokeWidth(stroke);
            mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            mPaint.setColor(Color.parseColor("#40FFFFFF"));
            canvas.drawArc(mBounds, 0, 360, false, mPaint);
            if (max > 0) {
                mPaint.setColor(Color.WHITE);
                canvas.drawArc(mBounds, -90, 360f * Math.min(progress, max) / max, false, mPaint);
            }
        }
    }
}
