/*
 * Logs an uncaught exception to a timestamped file under the app's files directory, then passes it
 * on to the handler given at construction. Installing it is left to the caller, who passes the
 * handler that was the default before; the order of writing first and then delegating ensures the
 * log exists before that handler runs.
 */
package com.minetia.com.helper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to filesDir/crash/, then hands it to the handler that was the default
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mPreviousHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        // Keeps the application context when there is one, so the handler does not hold on to an
        // activity for the life of the process.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPreviousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            // The name has one-second resolution and FileWriter truncates, so two crashes within
            // the same second leave only the second log.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")));
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e(TAG, "cannot write the crash log", e);
        }
        // Delegation happens even when writing failed; with no previous handler, nothing further
        // happens after the log is written.
        if (mPreviousHandler != null) {
            mPreviousHandler.uncaughtException(thread, throwable);
        }
    }
}
