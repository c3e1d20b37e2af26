/*
 * Resolves a font request into a Typeface result. It checks a shared memory cache first, then
 * queries through ContactViewHolder.query and turns the returned entries into a typeface with
 * TypefaceHelper. Failures come back as ButtonActionHandler status codes, not as exceptions. The
 * executor, lock and pendingRequests fields are shared static state, and ResultCallback reads
 * pendingRequests under lock to pass a finished result to the listeners waiting on that key.
 */
package app.font;

import app.collection.ArrayMapCache;
import app.collection.LruCache;
import app.dialog.wrapper.DialogBuilderHolder;
import app.dispatch.TypefaceHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestLoader {
    /**
     * loadTypeface stores each typeface it builds here under the request key and returns it
     * directly on later calls.
     */
    public static final LruCache memoryCache = new LruCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final ArrayMapCache pendingRequests;

    static {
        RecordTouchListener tf = new RecordTouchListener();
        tf.threadName = "fonts-androidx";
        tf.priority = 10;
        // With a maximum of one thread and an unbounded queue, submitted tasks run one at a time.
        // The thread stops after 10000 ms idle and is recreated when needed.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(0, 1, 10000L,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), tf);
        exec.allowCoreThreadTimeOut(true);
        executor = exec;
        lock = new Object();
        pendingRequests = new ArrayMapCache();
    }

    /**
     * Runs on the calling thread. A cache hit skips the query, and a query that throws
     * NameNotFoundException gives status -1.
     */
    public static ButtonActionHandler loadTypeface(String key, Context ctx, ViewHolder array, int style) {
        LruCache cache = memoryCache;
        Typeface cached = (Typeface) cache.get(key);
        if (cached != null) {
            return new ButtonActionHandler(cached);
        }
        DialogBuilderHolder holder;
        try {
            holder = ContactViewHolder.query(ctx, array);
        } catch (PackageManager.NameNotFoundException e) {
            return new ButtonActionHandler(-1);
        }
        ExamViewHolder[] entries = (ExamViewHolder[]) holder.results;
        int count = holder.flags;
        // Derive a status from the fetch result; 0 means the entries can be turned into a typeface.
        int status;
        // A nonzero holder.flags ends the check: 1 gives status -2 and any other value gives -3.
        if (count != 0) {
            if (count == 1) {
                status = -2;
            } else {
                status = -3;
            }
        } else if (entries != null) {
            if (entries.length != 0) {
                status = 0;
                int total = entries.length;
                // The first nonzero resultCode decides the status: a negative code maps to -3 and
                // a positive code is kept. For example, codes {0, 2, -1} give status 2 and codes
                // {0, 0} give 0.
                for (int idx = 0; idx < total; ++idx) {
                    ExamViewHolder handler = entries[idx];
                    int value = handler.resultCode;
                    if (value != 0) {
                        if (value < 0) {
                            status = -3;
                            break;
                        }
                        status = value;
                        break;
                    }
                }
            } else {
                // An empty entry array and a null one both give status 1.
                status = 1;
            }
        } else {
            status = 1;
        }
        if (status != 0) {
            return new ButtonActionHandler(status);
        } else {
            // Only a fully successful fetch reaches this point. If no typeface can be built, the
            // result is -3, and only successful results are cached.
            Typeface result = TypefaceHelper.impl.createTypeface(ctx, entries, style);
            if (result != null) {
                cache.put(key, result);
                return new ButtonActionHandler(result);
            } else {
                return new ButtonActionHandler(-3);
            }
        }
    }
}
