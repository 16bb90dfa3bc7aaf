/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif, whose native decoder
 * cannot load here). The GIF is decoded by Glide's pure-Java gifdecoder; the drawable shows the
 * first frame at once and, while it is drawn, moves on to each next frame after that frame's delay,
 * for as many loops as the file asks (forever by default).
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Frames are decoded in memory by Glide's StandardGifDecoder and advance only inside draw, which
 * schedules an invalidate for the next frame's time; unlike the library's GifDrawable, this one
 * has no Animatable start, stop or isRunning, so once the file's loop count is used up it stays on
 * its last frame for good.
 */
public class GifDrawable extends Drawable {
    private final StandardGifDecoder mDecoder;
    private final int mWidth;
    private final int mHeight;
    private final int mLoopCount;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mFrame;
    private long mNextFrameTime;
    private int mLoops;
    private boolean mRunning = true;

    private final Runnable mInvalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        byte[] data = readAll(assets.open(assetName));
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a readable GIF: " + assetName);
        }
        mDecoder = new StandardGifDecoder(new BitmapProvider(), header, ByteBuffer.wrap(data));
        mWidth = header.getWidth();
        mHeight = header.getHeight();
        mLoopCount = mDecoder.getTotalIterationCount();
        mDecoder.advance();
        mFrame = mDecoder.getNextFrame();
        if (mFrame == null) {
            throw new IOException("cannot decode the first frame of " + assetName);
        }
        mNextFrameTime = SystemClock.uptimeMillis() + mDecoder.getNextDelay();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (mRunning && mDecoder.getFrameCount() > 1 && now >= mNextFrameTime) {
            if (mDecoder.getCurrentFrameIndex() == mDecoder.getFrameCount() - 1) {
                mLoops++;
            }
            if (mLoopCount == GifDecoder.TOTAL_ITERATION_COUNT_FOREVER || mLoops < mLoopCount) {
                mDecoder.advance();
                Bitmap frame = mDecoder.getNextFrame();
                if (frame != null) {
                    mFrame = frame;
                }
                mNextFrameTime = now + mDecoder.getNextDelay();
            } else {
                mRunning = false;
            }
        }
        canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
        if (mRunning && mDecoder.getFrameCount() > 1) {
            unscheduleSelf(mInvalidateTask);
            scheduleSelf(mInvalidateTask, mNextFrameTime);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent in this stub, while the library's GifDrawable reports opaque for an
        // opaque GIF drawn at full alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Gives the decoder plain new bitmaps and arrays; frames already shown are left to the GC.
     */
    private static class BitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
