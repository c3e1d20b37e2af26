package com.quasavo.mtestmcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOUploadExamTask;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.util3.ViewUtilsBase;
import dialog.AppDialog;

/**
 * What the tests and the start need to drive the screen: letting the main looper and the
 * background tasks run, and reading the texts that windows show; and, for the tests, the users,
 * exams and screens that many of them begin with.
 */
public final class Screen {

    /** The password of the users that register and login make. */
    public static final String PASSWORD = "Secret12";

    /**
     * Runs the main looper, 20 ms of clock at a time, until done holds or timeoutMillis of real
     * time have passed. Returns whether done holds.
     */
    public static boolean settle(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** settle with a timeout of 20 s, time enough for a slow machine; it ends as soon as done holds. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        return settle(done, 20000);
    }

    /** Starts the screen (created, started, resumed and shown) and lets the looper run for 300 ms. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(() -> false, 300);
        return activity;
    }

    /** Starts the screen and asserts that ready comes to hold on it (see settle). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent, Predicate<T> ready) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(settle(() -> ready.test(activity)));
        return activity;
    }

    /** The next screen of that class started since (the started screens are queued for the whole app). */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(settle(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(screen.getName()) ? next : null;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Starts the next screen of that class started since (see started), created, started, resumed and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits for the latest dialog, an AppDialog, to show and clicks its positive button. */
    public static void clickPositive() throws InterruptedException {
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof AppDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AppDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Registers a user through the engine's account, which stays logged in, with PASSWORD. */
    public static MTOAccount register(String name, String userName) {
        MTOAccount account = ViewUtilsBase.getAccount();
        account.setName(name);
        account.setUserName(userName);
        assertEquals(0, account.userRegister(PASSWORD));
        return account;
    }

    /** Registers a user by mobile number, reading the code that the stand-in stores in place of an SMS. */
    public static MTOAccount registerWithMobile(String name, String mobile) {
        MTOAccount account = ViewUtilsBase.getAccount();
        account.setName(name);
        account.setMobile(mobile);
        assertEquals(0, account.requestMobileVCForRegister(mobile));
        String code = storedCode("vc.register." + mobile);
        assertTrue(code != null);
        assertEquals(0, account.userMobileRegister(code, PASSWORD));
        return account;
    }

    /**
     * A value that the engine keeps in its stored state under that key, for the app, or null while
     * it has none. Read through the engine stand-in (stubs/javaExamAPI/core.c), never by opening
     * its file with Android's SQLite beside it.
     */
    public static String storedCode(String key) {
        return storedRow(key);
    }

    /**
     * Sets values in the engine's stored state for the app, key then value: the settings rows
     * (server.*) where the server's operator puts what the server announces, or the engine's own
     * marks as an earlier run left them.
     */
    public static void settings(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            storeRow(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    private static native String storedRow(String key);

    private static native void storeRow(String key, String value);

    /** Logs the engine's account out and in again as that user, with PASSWORD. */
    public static void login(String userName) {
        MTOAccount account = ViewUtilsBase.getAccount();
        assertEquals(0, account.localLogout());
        account.setUserName(userName);
        MTOInteger result = new MTOInteger();
        account.login(PASSWORD, result);
        assertEquals(0, result.value);
    }

    /** A new exam of that title in the engine's editor, not yet saved. */
    public static MTOEditExam newExam(String title) {
        MTOEditExam edit = ViewUtilsBase.getExamManager().localEditNewExam();
        edit.setTitle(title);
        return edit;
    }

    /**
     * Adds a choice question (type 1 single, 2 multiple) to the exam: its stem, its options
     * (numbered from 1) and the numbers of the right ones, for score points.
     */
    public static MTOEditExamItem addChoice(MTOEditExam edit, int type, String stem, String[] options, int[] answers, float score) {
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(type);
        item.insertDesc(0, 0, stem);
        item.setOptionCount(options.length);
        for (int i = 0; i < options.length; i++) {
            item.insertOptionDesc(i + 1, 0, 0, options[i]);
        }
        if (type == 1) {
            item.addSingleChoiceAnswer(answers[0], score);
        } else {
            item.addMultiChoiceAnswer(answers, score);
        }
        edit.addItem(item, new MTOInteger());
        return item;
    }

    /** Saves the edited exam among the local exams and returns its id. */
    public static String saveExam(MTOEditExam edit) {
        assertEquals(0, ViewUtilsBase.getExamManager().localSaveEditExam(edit));
        return edit.Id();
    }

    /** Uploads the local exam as the logged-in user and returns its server id. */
    public static String upload(String examId) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), manager.getInstanceHandle());
        assertEquals(0, upload.uploadExam(examId, false, false));
        assertEquals(0, upload.waitTillFinish());
        return manager.localGetExam(examId).serverId();
    }

    /** Writes a .docx of one part, word/document.xml, whose body holds these paragraphs. */
    public static File docx(File file, String... paragraphs) throws IOException {
        StringBuilder xml = new StringBuilder("<w:document><w:body>");
        for (String line : paragraphs) {
            xml.append("<w:p><w:r><w:t>").append(line).append("</w:t></w:r></w:p>");
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "word/document.xml", xml.append("</w:body></w:document>").toString());
        }
        return file;
    }

    /** Writes an entry of that name holding text, in UTF-8, to the zip. */
    public static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** The choice view of that page of an answer sheet, or null while the page has none. */
    public static ChoiceQuestionView choiceView(AnswerQuestionActivity sheet, int page) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        for (int i = 0; fragment != null && fragment.questionViews != null && i < fragment.questionViews.size(); i++) {
            if (fragment.questionViews.get(i) instanceof ChoiceQuestionView) {
                return (ChoiceQuestionView) fragment.questionViews.get(i);
            }
        }
        return null;
    }

    /** The start button on the rules page of a level's sheet, or null while it has none. */
    public static Button startButton(AnswerQuestionActivity sheet) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(0);
        if (fragment == null || fragment.questionViews == null) {
            return null;
        }
        for (Object view : fragment.questionViews) {
            if (view instanceof AnswerSheetItemView) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof Button) {
                        return (Button) group.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /** The position of the first row that the list's adapter makes that shows that text. */
    public static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (allTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The first row view that the list's adapter makes that shows that text. */
    public static View row(ListView list, String text) {
        return list.getAdapter().getView(rowOf(list, text), null, list);
    }

    /** The texts of all rows that the list's adapter makes, as allTexts reads them. */
    public static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out, false);
        }
        return out;
    }

    /** The texts of all rows that the list's adapter makes and binds, as allTexts reads them. */
    @SuppressWarnings("unchecked")
    public static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out, false);
        }
        return out;
    }

    /** The trimmed texts of all text views under root, shown or not, in layout order. */
    public static List<String> allTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    /** The trimmed texts of the text views under root whose views up to root are visible. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, true);
        return out;
    }

    /** The first view of that type under root, depth first, root included; or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out, boolean visibleOnly) {
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out, visibleOnly);
        }
    }

    /**
     * The root views of all windows now added, oldest first (activities and dialogs).
     */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The non-empty texts of the shown text views under root, in layout order, one line each.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            for (String line : ((TextView) view).getText().toString().split("\n")) {
                if (line.trim().length() > 0) {
                    out.add(line.trim());
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
