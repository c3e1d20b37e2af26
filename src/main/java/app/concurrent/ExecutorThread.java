/*
 * Thread whose behavior is picked by its constructor. Kind 0 runs the given Runnable at priority
 * 9, adds a StrictMode policy that kills the thread on network access when configured, and logs
 * any throwable. Kind 1 shows a long toast on its own Looper.
 */
package app.concurrent;

import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.quasavo.mtestm.CrashReporter;
import com.quasavo.mtestm.BaseApplication;

public final class ExecutorThread extends Thread {
    public final int kind;
    public final Object target;

    public ExecutorThread(ExecutorConfig executorConfig, Runnable runnable, String str) {
        super(runnable, str);
        this.kind = 0;
        this.target = executorConfig;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Process.setThreadPriority(9);
                if (((ExecutorConfig) this.target).preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    super.run();
                    return;
                } catch (Throwable throwable) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                        return;
                    }
                    return;
                }
            default:
                // Toast needs a Looper on the calling thread. loop() then blocks, which keeps this
                // thread alive to process the toast.
                Looper.prepare();
                Toast.makeText(((CrashReporter) this.target).context.getApplicationContext(), BaseApplication.sContext.getString(2131821184), Toast.LENGTH_LONG).show();
                Looper.loop();
                return;
        }
    }

    public ExecutorThread(CrashReporter crashReporter) {
        super();
        this.kind = 1;
        this.target = crashReporter;
    }
}
