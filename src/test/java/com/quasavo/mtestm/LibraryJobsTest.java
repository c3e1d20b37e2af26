/*
 * Builds exams through the app's exam manager and the Screen helpers, then drives the real screens
 * under Robolectric to reach views that outside libraries own. One test saves a question that
 * refers to an attached GIF, writes the GIF bytes into the exam's folder, and follows the exam
 * detail screen into the answer sheet to inspect the GifDrawable. The other sends an uploaded
 * exam, opens its SwipeLayout row and deletes it through the confirm dialog.
 */
package com.quasavo.mtestm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.util3.ViewUtilsBase;
import dialog.AppDialog;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Jobs that run through the served outside libraries: an animated GIF in a question
 * (android-gif-drawable) and a swiped list row (SwipeLayout).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /** A 2 x 2 GIF of two frames, red then blue, 50 ms each, played once. */
    private static final byte[] RED_BLUE_GIF = bytes("47494638396102000200800000ff00000000ff21"
            + "f904040500ff0021ff0b4e45545343415045322e"
            + "3003010100002c00000000020002000002028451"
            + "0021f904040500ff002c00000000020002000002"
            + "028c53003b");

    @Test
    public void gifInAQuestionIsShownOnTheAnswerSheet() throws Exception {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOEditExam edit = Screen.newExam("Waves");
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(1);
        // The description names wave.gif. The file is written into the exam's attached folder only
        // after saving, since the folder is found by the id that the save returns.
        item.insertDesc(0, 1, "wave.gif");
        item.setOptionCount(2);
        item.insertOptionDesc(0, 0, 0, "Red");
        item.insertOptionDesc(1, 0, 0, "Blue");
        item.addSingleChoiceAnswer(0, 1);
        edit.addItem(item, new MTOInteger());
        String examId = Screen.saveExam(edit);
        try (FileOutputStream out = new FileOutputStream(manager.localGetExamAttachedFolder(examId) + "/wave.gif")) {
            out.write(RED_BLUE_GIF);
        }

        // Screen.start waits until the view model has loaded the exam, so the grid is filled
        // before it is clicked.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class,
                new Intent().putExtra("ARG_EXAM_ID", examId), d -> d.<LocalExamDetailViewModel>getViewModel().exam != null);
        // Robolectric records the activity this click starts without launching it, so its intent
        // is read back and started by hand.
        detail.gridView.performItemClick(null, 1, 1);
        Intent started = shadowOf(detail).getNextStartedActivity();
        MTOSEAnswerQuestionActivity sheet = Screen.start(MTOSEAnswerQuestionActivity.class, started);
        int cur = sheet.pager.getCurrentItem();
        // The shown page is the fragment at the pager's current index in the adapter's fragment
        // list, and its root view is searched for the GIF view.
        View page = ((BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(cur)).getView();

        GifImageView view = Screen.find(page, GifImageView.class);
        assertNotNull(view);
        GifDrawable gif = (GifDrawable) view.getDrawable();
        // The drawable must be the decoded 2 x 2 image with two frames.
        assertEquals(2, gif.getIntrinsicWidth());
        assertEquals(2, gif.getNumberOfFrames());
        int shown = gif.getPixel(1, 1);
        // Which frame shows depends on playback timing, so either colour passes; the pixel's hex
        // is the failure message.
        assertTrue(Integer.toHexString(shown), shown == Color.RED || shown == Color.BLUE);
    }

    @Test
    public void openedSwipeRowOfASentExamDeletesItAfterConfirming() throws Exception {
        String serverId = uploadExam("Rivers");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        assertEquals(0, manager.sendExam(serverId, "For you", new String[]{"bob"}));

        SentExamActivity activity = Robolectric.buildActivity(SentExamActivity.class).setup().get();
        // Waits for the single adapter row and for a laid-out child view, since the row view is
        // read from the list's children next.
        assertTrue(Screen.settle(() -> activity.adapter.getCount() == 1 && activity.listView.getChildCount() > 0));
        // The row's map holds the server id under "id", which ties the row to the exam just sent.
        assertEquals(serverId, ((Map<?, ?>) activity.adapter.items.get(0)).get("id"));

        View row = activity.listView.getChildAt(0);
        SwipeLayout swipe = row.findViewById(R.id.id_0539);
        // Opening without animation makes the open status hold at once.
        swipe.open(false);
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());

        // Clicking this view in the row must raise a confirm dialog, and only its positive button
        // removes the row.
        row.findViewById(R.id.id_0148).performClick();
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screen.settle(() -> activity.adapter.getCount() == 0));
    }

    /**
     * Registers a user, then saves, uploads and returns the server id of a new exam with that
     * title.
     */
    private static String uploadExam(String title) {
        Screen.register("Ann", "ann");
        return Screen.upload(Screen.saveExam(Screen.newExam(title)));
    }

    /**
     * Turns each pair of hex digits into one byte, so the array is half the string's length.
     */
    private static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // The value is parsed in base 16 and then cast, so only the low 8 bits remain: "ff" is
            // 255 and becomes -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
