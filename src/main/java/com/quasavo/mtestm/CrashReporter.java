/*
 * writeCrash runs before the handoff, so the log is on disk before the earlier handler or the
 * process end takes over. context must be set before any crash, because writeCrash reads its files
 * directory.
 */
package com.quasavo.mtestm;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught exception handler installed by the application: writes the crash to
 * files/crash/crash-<time>.txt, then hands the exception on to the handler that was installed
 * before it, or ends the process when there was none.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final CrashReporter instance = new CrashReporter();

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Only IOException is caught here; when the log can't be written the handoff below still
        // runs.
        try {
            writeCrash(thread, throwable);
        } catch (IOException e) {
            Log.e("CrashReporter", "could not write the crash log", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no earlier handler the process is ended here, with exit status 10.
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    public File writeCrash(Thread thread, Throwable throwable) throws IOException {
        File dir = new File(context.getFilesDir(), "crash");
        // A crash directory that is missing and can't be made aborts the write with an IOException
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Date now = new Date();
        // File names have second precision, so two crashes in the same second share one file, and
        // the later replaces the earlier.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now) + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + now);
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        }
        return file;
    }
}
