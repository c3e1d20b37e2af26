/*
 * Drives the AI explanation screen through Robolectric, opened from an answer sheet viewed in
 * preview. Each test starts ExplanationServer, registers a user, builds and saves a one-question
 * single-choice exam, and opens it through viewedSheet. It then taps the sheet's answertimer view
 * and builds the explanation activity from the intent that tap started. After the ask button is
 * tapped, the tests read the HTML last loaded into the chat line's WebView. The first test also
 * checks the stored explanation and how the style tabs set the view model; the second checks that
 * a long run of multibyte text arrives whole.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestionAIExpl;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util3.ViewUtilsBase;
import standin.ExplanationServer;

@RunWith(RobolectricTestRunner.class)
public class AiExplanationTest {

    @Test
    public void aiExplanationAskedOnAnAnswerSheetShowsTheReplyStreamedFromTheServer() throws Exception {
        // The server is started before any screen is built because the ask tap later streams its
        // reply from it.
        ExplanationServer.start();
        Screen.register("Ann", "ann");

        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOEditExam edit = Screen.newExam("Rivers");
        MTOEditExamItem item = edit.newQuestion();
        // Type 1 with two options and option 1 (Nile) as the answer worth 1 point; the reply later
        // shows that answer as letter A.
        item.setQuestionType(1);
        item.insertDesc(0, 0, "Which river is the longest?");
        item.setOptionCount(2);
        item.insertOptionDesc(1, 0, 0, "Nile");
        item.insertOptionDesc(2, 0, 0, "Thames");
        item.addSingleChoiceAnswer(1, 1f);
        edit.addItem(item, new MTOInteger());
        // The returned id is used both to open the sheet and to query the stored explanations
        // afterwards.
        String examId = Screen.saveExam(edit);

        MTOSEAnswerQuestionActivity sheet = viewedSheet(examId);

        View explain = sheet.getSupportActionBar().getCustomView().findViewById(R.id.answertimer);
        assertTrue(explain.isShown());
        explain.performClick();
        // getNextStartedActivity hands back the intent the tap started, so the explanation screen
        // is built with exactly the extras the sheet passed.
        Intent explIntent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(MTOAIQuestionExplActivity.class.getName(), explIntent.getComponent().getClassName());
        MTOAIQuestionExplActivity screen = Robolectric.buildActivity(MTOAIQuestionExplActivity.class, explIntent)
                .setup().get();

        screen.askButton.performClick();
        // The reply is taken as finished once the chat line exists and the ask button is enabled
        // again; only then is the WebView content read.
        assertTrue(Screen.settle(() -> screen.chatLineView != null && screen.askButton.isEnabled()));

        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so this is the
        // HTML the chat line rendered.
        String shown = shadowOf((WebView) screen.chatLineView.viewHolder.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Which river is the longest?"));
        assertTrue(shown, shown.contains("A. Nile") && shown.contains("B. Thames") && shown.contains("Reference answer: A"));
        // indexOf equals lastIndexOf only when the text occurs at most once; since the line above
        // proved it present, "Reference answer" appears exactly once.
        assertEquals(shown, shown.indexOf("Reference answer"), shown.lastIndexOf("Reference answer"));
        // Here both may be -1, so "Question" may be absent but never repeated.
        assertEquals(shown, shown.indexOf("Question"), shown.lastIndexOf("Question"));
        // The finished reply is kept with the question, and the sheet's count of its explanations grows.
        MTOQuestionAIExpl[] kept = manager.localGetExamQuestionNoAIExpls(examId, 0, 1);
        assertEquals(1, kept.length);
        assertNotNull(kept[0].chatLineId());
        assertTrue(kept[0].content().contains("Which river is the longest?"));

        // The style tabs: the third asks for the detailed style, the first for the brief one.
        MTOAIQuestionExplVM model = (MTOAIQuestionExplVM) screen.getViewModel();
        screen.levelButtonThree.performClick();
        assertEquals(3, model.explStyle);
        // Tapping the first tab after the third sets the style back to 1, so the field follows the
        // last tab tapped.
        screen.levelButtonOne.performClick();
        assertEquals(1, model.explStyle);
    }

    /** The exam's answers viewed on an answer sheet, as its preview opens them. */
    static MTOSEAnswerQuestionActivity viewedSheet(String examId) throws Exception {
        MTOExamAnswer answer = new MTOExamAnswer();
        answer.setExamId(examId);
        // The answer record is marked as viewed, which is what makes the sheet open in preview.
        answer.setIsView(true);
        MTOAnswerSheetManager sheetManager = new MTOAnswerSheetManager(
                new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null));
        sheetManager.setWeakReference(true);
        Intent sheetIntent = new Intent(RuntimeEnvironment.getApplication(), MTOSEAnswerQuestionActivity.class);
        sheetIntent.putExtra("ARG_ASMANAGER", sheetManager);
        sheetIntent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        // The sheet is started with the manager carried in the intent rather than with any stored
        // answer.
        return Screen.start(MTOSEAnswerQuestionActivity.class, sheetIntent);
    }

    /** A reply of long runs of three-byte characters reads across several chunks; none is broken. */
    @Test
    public void aiExplanationOfLongNonLatinTextShowsItWhole() throws Exception {
        ExplanationServer.start();
        Screen.register("Bo", "bo");
        // 2700 bytes in one piece of the reply, more than two reads of 1024 bytes.
        String word = "长".repeat(900);
        MTOEditExam edit = Screen.newExam("Rivers");
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(1);
        item.insertDesc(0, 0, word);
        item.setOptionCount(2);
        item.insertOptionDesc(1, 0, 0, "Yes");
        item.insertOptionDesc(2, 0, 0, "No");
        item.addSingleChoiceAnswer(1, 1f);
        edit.addItem(item, new MTOInteger());
        // The saved exam's id goes straight into viewedSheet; this test never queries the stored
        // explanations.
        MTOSEAnswerQuestionActivity sheet = viewedSheet(Screen.saveExam(edit));
        sheet.getSupportActionBar().getCustomView().findViewById(R.id.answertimer).performClick();
        MTOAIQuestionExplActivity screen = Robolectric.buildActivity(MTOAIQuestionExplActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();

        screen.askButton.performClick();
        assertTrue(Screen.settle(() -> screen.chatLineView != null && screen.askButton.isEnabled()));
        String shown = shadowOf((WebView) screen.chatLineView.viewHolder.webView).getLastLoadDataWithBaseURL().data;
        // The whole 900-character run must appear; a three-byte character decoded apart from the
        // rest of its bytes at a read boundary would break the match.
        assertTrue(shown, shown.contains(word));
    }
}
