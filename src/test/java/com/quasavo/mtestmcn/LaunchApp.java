package com.quasavo.mtestmcn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.common.MTOPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import standin.ExplanationServer;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Starts the manifest's launcher activity as on a phone
 * where the user has accepted the policy and allowed notifications before, follows the activities
 * it starts until the screen settles, and prints the texts the screen shows, one per line. The AI
 * explanation server stand-in runs meanwhile, and the account's host URL names it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // What the app itself prints is left out; only the screen's texts go to the output.
        PrintStream out = System.out;
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        List<String> lines;
        try {
            lines = run();
        } finally {
            System.setOut(out);
        }
        for (String line : lines) {
            out.println(line);
        }
    }

    private static List<String> run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account's host for AI explanations: the server stand-in on this machine.
        ExplanationServer.start();
        MTOPrefs.setAcceptPolicyTime(System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        ActivityController<? extends Activity> top = launch(intent);
        started.add(top);
        // Settled: two seconds without a new activity, and the top one is not finishing.
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Screen.settle(() -> false, 100);
            Intent next = shadowOf(top.get()).getNextStartedActivity();
            if (next == null) {
                if (!top.get().isFinishing() && System.currentTimeMillis() - quietSince > 2000) {
                    break;
                }
                continue;
            }
            quietSince = System.currentTimeMillis();
            ActivityController<? extends Activity> previous = top;
            top = launch(next);
            started.add(top);
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            } else {
                previous.pause().stop();
            }
        }

        // The top activity's window and the windows above it (dialogs); hidden activities are left out.
        List<View> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (c != top && c.get().getWindow() != null) {
                hidden.add(c.get().getWindow().getDecorView());
            }
        }
        List<String> lines = new ArrayList<>();
        for (View root : Screen.windows()) {
            if (!hidden.contains(root)) {
                lines.addAll(Screen.texts(root));
            }
        }
        return lines;
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
