/*
 * Exercises the app's process-wide services under Robolectric and idles the main looper by hand,
 * so each test can see whether work ran on or off the main thread. Shared singletons such as
 * CrashReporter.instance and AppRegistry are set up or used directly. The screen tests build
 * MainActivity through Robolectric's activity controller and idle the looper so its queued work
 * runs.
 */
package com.quasavo.mtestm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.task.AsyncTaskBase;

import com.quasavo.mtestm.activity.SettingsActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.model.MyContact;
import com.quasavo.mtestm.util.PinyinComparator;
import com.quasavo.mtestm.util.PinyinParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own services: contacts sort by the first pinyin letter with "#" last, the crash
 * reporter writes the crash and hands it to the previous handler, and a background task works
 * off the main thread and reports its result on it. The event bus delivers a posted event to the
 * main screen on the main thread until the screen unregisters, and a Me-tab menu row opens the
 * screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void contactsSortByFirstPinyinLetterWithOthersLast() {
        // Mixes names that begin with Chinese characters, with a digit and with Latin letters, so
        // all three section cases occur.
        String[] names = {"张伟", "9号", "bob", "李娜", "阿明"};
        List<MyContact> contacts = new ArrayList<>();
        for (String name : names) {
            // The same section rule as the contact adapters' sortMC.
            MyContact contact = new MyContact();
            contact.userId = name;
            // Only the first character of the spelling decides the section, upper-cased so that
            // "bob" lands under B.
            String first = PinyinParser.getInstance().getSpelling(name).substring(0, 1).toUpperCase();
            // A first character outside A to Z, such as the digit of "9号", falls into "#".
            contact.sortLetters = first.matches("[A-Z]") ? first : "#";
            contacts.add(contact);
        }
        // The expected order shows that the comparator ranks "#" after every letter.
        Collections.sort(contacts, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (MyContact contact : contacts) {
            order.append(contact.sortLetters).append(contact.userId).append(' ');
        }
        assertEquals("A阿明 Bbob L李娜 Z张伟 #9号 ", order.toString());
    }

    @Test
    public void crashIsWrittenAndPassedToThePreviousHandler() {
        List<Throwable> seen = new ArrayList<>();
        // The reporter is one shared instance, so the test sets its context and its previous
        // handler directly before calling it.
        CrashReporter reporter = CrashReporter.instance;
        reporter.context = RuntimeEnvironment.getApplication();
        // Replaces the previous handler with one that only records what it receives.
        reporter.defaultHandler = (thread, throwable) -> seen.add(throwable);
        RuntimeException crash = new RuntimeException("boom");

        // The call is made directly on the test thread, so no thread dies and the recorded
        // throwable can be checked right after it.
        reporter.uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, seen.size());
        assertSame(crash, seen.get(0));
        // Exactly one non-empty file must sit in the crash folder under the app's files directory
        // after this single crash.
        File[] logs = new File(reporter.context.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].length() > 0);
    }

    /**
     * Records the thread each step runs on. The latch opens at the end of the background step, so
     * the test can wait for it without idling the main looper.
     */
    static final class RecordingTask extends AsyncTaskBase<String, Void, Void> {
        final CountDownLatch done = new CountDownLatch(1);
        Thread workThread;
        String result;
        Thread postThread;
        String postedResult;

        @Override
        public void doInBackground(String... params) {
            workThread = Thread.currentThread();
            // With the arguments "a" and "b" this stores "ab".
            result = params[0] + params[1];
            done.countDown();
        }

        @Override
        public void onPostExecute(Void unused) {
            postThread = Thread.currentThread();
            postedResult = result;
        }
    }

    @Test
    public void backgroundTaskWorksOffMainAndPostsOnMain() throws Exception {
        RecordingTask task = new RecordingTask();
        task.execute("a", "b");
        assertTrue(task.done.await(5, TimeUnit.SECONDS));
        // The main looper has not been idled since the task started, so the posting step cannot
        // have run yet.
        assertNull(task.postedResult);
        // The post may reach the main queue after the latch opens. The test therefore idles the
        // looper up to 50 times, 20 ms apart (about one second in all), until the posting step has
        // run.
        for (int i = 0; i < 50 && task.postThread == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), task.workThread);
        assertSame(Looper.getMainLooper().getThread(), task.postThread);
        assertEquals("ab", task.postedResult);
    }

    @Test
    public void postedBadgeEventReachesMainScreenOnMainThreadUntilItUnregisters() throws Exception {
        // setup() takes the screen through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.GONE, activity.unreadBadge.getVisibility());
        // The screen's start syncs with the server, which stores the server's unread count too: the
        // tasks it starts run one after another, and they end first.
        for (int i = 0; i < 3; i++) {
            // Each round first runs the main-queue work, then waits for a no-op queued behind it
            // on AsyncTask's serial executor. Once that no-op runs, the tasks queued before it
            // have ended. Three rounds cover tasks started by the work that the previous round let
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch synced = new CountDownLatch(1);
            android.os.AsyncTask.execute(synced::countDown);
            assertTrue(synced.await(5, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // As the notices task does: store the unread count, then post event 9 from its thread.
        Thread worker = new Thread(() -> {
            MTOPrefs.setUnreadNoticeCount(7);
            // Posting from a worker thread means the event must cross to the main thread through
            // AppRegistry.handler.
            AppRegistry.handler.post(new EventDispatchTask(AppRegistry.getInstance(), 9, (byte) 0));
        });
        worker.start();
        // Joining makes sure the event is queued before the checks.
        worker.join();
        // The badge stays hidden because the event waits in the main queue until the looper is
        // idled.
        assertEquals(View.GONE, activity.unreadBadge.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.unreadBadge.getVisibility());
        // The badge shows the stored count 7 with a space on each side.
        assertEquals(" 7 ", activity.unreadBadge.getText().toString());

        // Destroying the screen is what unregisters it; the count then changes to 42 and the same
        // event is posted again.
        controller.pause().stop().destroy();
        MTOPrefs.setUnreadNoticeCount(42);
        AppRegistry.handler.post(new EventDispatchTask(AppRegistry.getInstance(), 9, (byte) 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The text keeps the old count, so the destroyed screen received nothing.
        assertEquals(" 7 ", activity.unreadBadge.getText().toString());
    }

    @Test
    public void meTabMenuRowOpensTheScreenItNames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The account tab button switches to the Me tab, whose fragment fills the menu list once
        // the looper is idled.
        activity.findViewById(R.id.main_tab_btn_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.accountMainFragment.listView;
        String settings = activity.getString(R.string.string_04c6);
        // The row is found by its text rather than by a fixed position; if the text occurs more
        // than once, the last match is used.
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (settings.equals(list.getItemAtPosition(i))) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // Clears the activities started so far, so the next one read is the one the row starts.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(list).performItemClick(row);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
