/*
 * Mirrors this process's logcat output into a new timestamped file under filesDir/log. A single
 * shared instance is obtained through getInstance. start launches one daemon thread, and that
 * thread runs dump for as long as the logcat child process keeps producing lines. mThread is never
 * reset, so later start calls do nothing, even after dump has ended or failed.
 */
package com.minetia.com.helper;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies this process's logcat output into filesDir/log/, one file per start of the app.
 */
public class LogcatHelper {

    private static final String TAG = "LogcatHelper";

    private static LogcatHelper sInstance;

    private final File mDir;
    private Thread mThread;

    public static synchronized LogcatHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogcatHelper(context);
        }
        return sInstance;
    }

    private LogcatHelper(Context context) {
        mDir = new File(context.getFilesDir(), "log");
    }

    public synchronized void start() {
        // Guards against a second logcat reader appending to another file for the same run.
        if (mThread != null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                dump();
            }
        }, TAG);
        // Daemon, so this endless reader never keeps the process alive on its own.
        mThread.setDaemon(true);
        mThread.start();
    }

    private void dump() {
        java.lang.Process process = null;
        try {
            mDir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            // --pid restricts logcat to lines from this app's own process; -v time prefixes each
            // line with its timestamp.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            FileWriter writer = new FileWriter(new File(mDir, "logcat_" + time + ".log"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    writer.write(line);
                    writer.write("\n");
                    // Flushing every line keeps the file current, so it still holds the last lines
                    // if the process is killed.
                    writer.flush();
                }
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            // no logcat here (e.g. off the device)
            Log.w(TAG, "logcat not available: " + e);
        } finally {
            // Ends the logcat child even when reading or writing failed, so it is not left
            // running.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
