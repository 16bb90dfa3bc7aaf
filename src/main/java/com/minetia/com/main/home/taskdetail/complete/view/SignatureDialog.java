/*
 * Shows a full-width bottom dialog with a finger-drawing view placed inside its fl_sign container.
 * Cancel dismisses the dialog, clear erases the strokes, and confirm runs the save path. That path
 * refuses an empty drawing, renders the strokes onto white, and writes them as a JPEG at quality
 * 90 into the cache directory. The file's absolute path goes to the listener, and the dialog
 * closes only after a successful save.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.minetia.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bottom dialog to draw a signature; on confirm the drawing is saved as a jpg and its local path
 * handed to the listener.
 */
public class SignatureDialog extends Dialog {

    private SignatureView mSignatureView;

    /**
     * Optional: without one, confirm still saves the file and dismisses, but nobody receives the
     * path.
     */
    private SignatureDialogListener mListener;

    public interface SignatureDialogListener {
        void onSign(String imagePath);
    }

    public SignatureDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = View.inflate(context, R.layout.dialog_signature, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(wl);

        // Created in code and sized to fill its container, so its drawing area is the size of
        // fl_sign.
        mSignatureView = new SignatureView(context);
        FrameLayout container = view.findViewById(R.id.fl_sign);
        container.addView(mSignatureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignatureView.clear();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setListener(SignatureDialogListener listener) {
        mListener = listener;
    }

    private void confirm() {
        // The isEmpty check depends on a MOVE event, so a bare tap that leaves no line still
        // counts as unsigned.
        if (mSignatureView.isEmpty()) {
            Toast.makeText(getContext(), "请签名", Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp makes each signature its own file, so an earlier path given to
        // the listener stays valid.
        File file = new File(getContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mSignatureView.toBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getContext(), "签名保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onSign(file.getAbsolutePath());
        }
        dismiss();
    }

    /**
     * Collects every stroke into one Path. DOWN starts a new sub-path without connecting it to the
     * previous stroke, and MOVE extends it with a straight segment.
     */
    private static class SignatureView extends View {

        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set by the first MOVE and reset only by clear; it decides whether confirm accepts the
         * drawing.
         */
        private boolean mEmpty = true;

        SignatureView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPath.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mPath.lineTo(event.getX(), event.getY());
                mEmpty = false;
            }
            invalidate();
            // Consuming every event, including DOWN, is what makes the view receive the MOVE
            // events that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        boolean isEmpty() {
            return mEmpty;
        }

        void clear() {
            mPath.reset();
            mEmpty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Clamped to at least 1 by 1 pixel, because createBitmap rejects a zero size before
            // the view has been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A white fill first, because JPEG has no transparency and the untouched area would
            // otherwise come out as a black background.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            return bitmap;
        }
    }
}
