/*
 * Shows the report for a finished answer sheet: a header line, a detail block, a score and three
 * count rows, all read from the answer sheet manager held by MTOAnswerReportVM. onCreate binds the
 * views, builds the texts, may request an interstitial ad and wires the count rows to
 * AnswerReportClickListener codes. openFlashcardLearned and openIntensiveMissed filter the
 * manager's pages and then start the question screen that matches whichever answer-sheet interface
 * is set. exitReport and onResume undo such filtering so the manager returns to its full page set.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.LayoutUtil;

import app.async.DialogActionListener;

import answersheet.AnswerSheetAdapter;
import answersheet.AnswerReportClickListener;
import answersheet.LayoutRequestRunnable;
import answersheet.AdStateListener;
import answersheet.ChoiceDialogListener;
import answersheet.AnswerReportView;
import answersheet.ExamListHost;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.font.CallbackRunnable;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;


import util.StringUtils;

public class MTOAnswerReport2Activity extends BaseActivity implements AnswerReportView, ExamListHost {
    public static final int DEFAULT_FLAGS = 0;

    public AnswerSheetAdapter itemAdapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;

    /**
     * One debounce timestamp shared by both open methods, so a tap on either within 800 ms of the
     * last accepted tap on either is ignored.
     */
    public long lastClickTime = 0;
    /**
     * Set to false just before each interstitial load request.
     */
    public boolean adDisplayed;

    /**
     * Item count read from the manager in onCreate.
     */
    public int itemCount = 0;
    public TextView headerText, detailText, scoreText, scoreLabel;
    public TextView firstCountText, firstCountLabel, firstCountHint, secondCountText, secondCountLabel, secondCountHint, thirdCountText, thirdCountLabel, thirdCountHint;
    public View firstRowButton, secondRowButton, thirdRowButton;
    public Button reviewButton;
    /**
     * Question-type summary from the local count query; it stays null when the query returns
     * non-zero or every count is zero.
     */
    public String summaryText;

    /**
     * Adds an entry only for a positive count, so a zero count leaves the list unchanged and that
     * type does not appear in the summary.
     */
    public final void appendCount(ArrayList<String> countLabels, int resourceId, int count) {
        if (count > 0) {
            countLabels.add(getString(resourceId) + " " + getString(R.string.count_prefix, count));
        }
    }

    /**
     * Every report method reads its data through this manager from the view model.
     */
    public final MTOAnswerSheetManager getReportData() {
        return ((MTOAnswerReportVM)getViewModel()).answerSheetManager;
    }

    @Override
    public final Class getViewModelClass() { return MTOAnswerReportVM.class; }

    /**
     * When skipConfirmDialog is false and the answer reports no need to save, a yes/no dialog with
     * action code 2 is shown instead of leaving. Otherwise filtered pages are reset and the
     * incoming intent is returned with RESULT_OK.
     */
    public final void exitReport(boolean skipConfirmDialog) {
        if (!skipConfirmDialog && !getReportData().answer().needSave()) {
            alertMessage("", getString(R.string.alert_exit_report), getString(R.string.btn_no), getString(R.string.btn_yes),
                new DialogActionListener(2, this), new ChoiceDialogListener(2));

        } else {
            // Undoes the filter applied by the open methods, so the caller gets the manager back
            // with all pages.
            if (getReportData().pageIsFiltered()) {
                getReportData().initPages();
            }
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * Launches nothing unless filterFlashcardLearned accepts the index. The first non-null
     * interface picks the screen, checked in this order: single exam, multi exam, UDB, homework,
     * group-member homework; if none is set, nothing starts.
     */
    public final void openFlashcardLearned(int index) {
        // Ignore repeated taps within 800 ms
        if (System.currentTimeMillis() - lastClickTime < 800)
            return;
        // The timestamp is taken before filtering, so a tap whose filter fails still opens a new
        // 800 ms window.
        lastClickTime = System.currentTimeMillis();
        if (getReportData().filterFlashcardLearned(index)) {
            if (getReportData().singleExamASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOSEAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().multiExamASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOMEAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().udbASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOUDBAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().doHomeworkASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOHWAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().groupMemberHomeworkASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOGMHWAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as openFlashcardLearned, but the pages are filtered with filterIntensiveMissed,
     * and the same interface order picks the question screen.
     */
    public final void openIntensiveMissed(int index) {
        // Ignore repeated taps within 800 ms
        if (System.currentTimeMillis() - lastClickTime < 800)
            return;
        // Updated before filtering, just as in openFlashcardLearned.
        lastClickTime = System.currentTimeMillis();
        if (getReportData().filterIntensiveMissed(index)) {
            if (getReportData().singleExamASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOSEAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().multiExamASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOMEAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().udbASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOUDBAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().doHomeworkASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOHWAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);

            } else if (getReportData().groupMemberHomeworkASInterface() != null) {
                Intent intent = LayoutUtil.newIntent(this, MTOGMHWAnswerQuestionActivity.class);
                LayoutUtil.putAnswerSheetExtras(this, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the confirmation path of exitReport.
        exitReport(false);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (recyclerView != null) {
            // Posting makes the layout request run after the current message, once the view has
            // the new configuration; code 0 is passed to the runnable.
            recyclerView.post(new LayoutRequestRunnable(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renew_activity_exam_answer_report2);

        // When the view model reports a process mismatch, the activity finishes before any view
        // lookup or report-data read.
        if (((MTOAnswerReportVM)getViewModel()).processMismatch) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.itemList);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setHasFixedSize(false);
        getApplicationContext();
        // A span count of 1 lays the items out in a single column.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        headerText = findViewById(R.id.headerText);
        detailText = findViewById(R.id.detailText);
        scoreText = findViewById(R.id.scoreText);
        scoreLabel = findViewById(R.id.scoreLabel);
        reviewButton = findViewById(R.id.reviewButton);

        firstCountText = findViewById(R.id.firstCountText);
        firstCountLabel = findViewById(R.id.firstCountLabel);
        firstCountHint = findViewById(R.id.firstCountHint);
        firstRowButton = findViewById(R.id.firstRowButton);
        secondCountText = findViewById(R.id.secondCountText);
        secondCountLabel = findViewById(R.id.secondCountLabel);
        secondCountHint = findViewById(R.id.secondCountHint);
        secondRowButton = findViewById(R.id.secondRowButton);
        thirdCountText = findViewById(R.id.thirdCountText);
        thirdCountLabel = findViewById(R.id.thirdCountLabel);
        thirdCountHint = findViewById(R.id.thirdCountHint);
        thirdRowButton = findViewById(R.id.thirdRowButton);

        createNavigationBar(R.layout.include_nav_bar_scoring, R.id.navBarCloseButton, R.id.navBarCommitReportButton, 0, getString(R.string.module_exam_report_title));
        // AnswerReportClickListener takes an action code: 8 here, 9 for the review button, and 0
        // to 7 for the count rows below.
        this.setNavigationLeftBarButton(new AnswerReportClickListener(this, 8));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setModelView(this);

        // The review button is shown only when the view model allows it.
        if (!((MTOAnswerReportVM)getViewModel()).showTakeAgainButton) {
            reviewButton.setVisibility(View.GONE);
        }

        itemCount = getReportData().getItemsCount();
        itemAdapter = new AnswerSheetAdapter(this, layoutManager);
        recyclerView.setAdapter(itemAdapter);

        // A single timestamp is used for the ended-time check in both ad branches.
        Date now = new Date();
        reviewButton.setOnClickListener(new AnswerReportClickListener(this, 9));
        // Show an interstitial ad if eligible
        if (ViewUtilsBase.isMtestmCn()) {
            if (ViewUtilsBase.appRepository != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive()) {
                if (getReportData().answer().handedIn()) {
                    // Long division truncates, so an answer that ended 9.9 s ago counts as 9 s and
                    // still qualifies.
                    if ((now.getTime() - getReportData().answer().ended().getTime()) / 1000 < 10) { //10秒之內方能插屏
                        Date now2 = new Date();
                        now2.getTime();
                        MTOPrefs.getLastTableAdTime();
                        if ((now2.getTime() - MTOPrefs.getLastTableAdTime()) / 1000 >= 300 && (now2.getTime() - MTOPrefs.getStartAnswerQuestionTime()) / 1000 >= 60)
                        { //开始答题1分钟后、且距上次插屏5分钟后才插屏
                            adDisplayed = false;
                            ViewUtilsBase.appRepository.loadInterstitial(this, new AdStateListener(this, 0));
                        }
                    }
                }
            }
        } else {
            // Here only a handed-in test ended under 10 s ago must also pass the 300 s and 60 s
            // checks. A test ended 30 s ago, or any other answer, loads an ad with no time checks,
            // for an unpaid user without free-ad time.
            if (ViewUtilsBase.appRepository != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive()) {
                if (getReportData().answer().isTest() && getReportData().answer().handedIn()) { //考试模式且已交卷
                    if ((now.getTime() - getReportData().answer().ended().getTime()) / 1000 < 10) { //10秒之內方能插屏
                        Date now2 = new Date();
                        now2.getTime();
                        MTOPrefs.getLastTableAdTime();
                        if ((now2.getTime() - MTOPrefs.getLastTableAdTime()) / 1000 >= 300 && (now2.getTime() - MTOPrefs.getStartAnswerQuestionTime()) / 1000 >= 60)
                        { //开始答题1分钟后、且距上次插屏5分钟后才插屏
                            adDisplayed = false;
                            ViewUtilsBase.appRepository.loadInterstitial(this, new AdStateListener(this, 1));
                        }
                    } else {
                        adDisplayed = false;
                        ViewUtilsBase.appRepository.loadInterstitial(this, new AdStateListener(this, 1));
                    }
                } else {
                    adDisplayed = false;
                    ViewUtilsBase.appRepository.loadInterstitial(this, new AdStateListener(this, 1));
                }
            }
        }
        getReportData().answer().isIntensivePrac();

        summaryText = null;
        if (getReportData() != null && getReportData().answer() != null) {
            com.quasavo.mtestm.common.MTOInteger outSelection = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outSelectionType = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outSubjective = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outSubjectiveType = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outNonSelection = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outNonSelectionType = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outCorrect = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outIncorrect = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outBlank = new com.quasavo.mtestm.common.MTOInteger();
            com.quasavo.mtestm.common.MTOInteger outNonScore = new com.quasavo.mtestm.common.MTOInteger();

            // Exam type code for the count query: 1 for a single exam with part questions or a
            // level exam, 2 for multi exam, 3 for UDB, else 0. The homework check comes before the
            // level check.
            int examType = 0;
            if (getReportData().singleExamASInterface() != null) {
                if (getReportData().answer().isPartQuestions()) {
                    examType = 1;
                }
            } else if (getReportData().multiExamASInterface() != null) {
                examType = 2;
            } else if (getReportData().doHomeworkASInterface() != null || getReportData().groupMemberHomeworkASInterface() != null) {
                examType = 0;
            } else if (getReportData().levelExamASInterface() != null) {
                examType = 1;
            } else if (getReportData().udbASInterface() != null) {
                examType = 3;
            }

            long queryStart = System.nanoTime();
            // The query fills the ten MTOInteger out-parameters, and only a return of 0 is used.
            int queryRet = ViewUtilsBase.getExamManager().localCountExamAnswerQuestionTypes(examType, getReportData().answer().examId(), getReportData().answer().Id(),
                    outSelection, outSelectionType, outSubjective, outSubjectiveType, outNonSelection, outNonSelectionType,
                    outCorrect, outIncorrect, outBlank, outNonScore);
            double costMs = (System.nanoTime() - queryStart) / 1_000_000.0;
            String.format(
                Locale.US,
                "localCountExamAnswerQuestionTypes examType=%d ret=%d cost=%.3fms questions=%d",
                examType,
                queryRet,
                costMs,
                getReportData().answer().questions());
            if (queryRet == 0) {
                // Sums five out values into one entry under report_exam_subtopic; for example 1 +
                // 2 + 3 + 0 + 4 gives 10.
                int blankCount = outSubjectiveType.value + outCorrect.value + outIncorrect.value + outBlank.value + outNonScore.value;
                ArrayList<String> countLabels = new ArrayList<>();
                // The order of these calls fixes the order of the entries in the summary.
                appendCount(countLabels, R.string.report_exam_pp_short, outSelection.value);
                appendCount(countLabels, R.string.report_exam_topic_name, outSelectionType.value);
                appendCount(countLabels, R.string.report_exam_orderof, outNonSelection.value);
                appendCount(countLabels, R.string.report_exam_topic_score, outNonSelectionType.value);
                appendCount(countLabels, R.string.report_exam_pp_opshort, outSubjective.value);
                appendCount(countLabels, R.string.report_exam_subtopic, blankCount);
                if (!countLabels.isEmpty()) {
                    // With two entries X and Y the summary reads "X · Y".
                    summaryText = TextUtils.join(" · ", countLabels);
                }
            }
        }

        MTOExamAnswer answer = getReportData().answer();
        String typeStr = answer.localizedType();
        String questionStr = answer.questions() + " " + getString(R.string.questions);
        String durationStr = MTODataConverter.localizedDuration(answer.duration());
        // The switch-app count is added to the duration only when it is positive.
        if (answer.switchAppTimes() > 0) {
            durationStr = StringUtils.concat(durationStr, "  ", String.format(BaseApplication.sContext.getString(R.string.alert_clock_terminal), answer.switchAppTimes()));
        }
        // The header reads type, then question count, then the used-time label with the duration,
        // joined by " · ".
        String headerString = typeStr + " · " + questionStr + " · " + StringUtils.concat(getString(R.string.report_record_used_time), " ", durationStr);
        headerText.setText(headerString);

        StringBuilder detailStringBuilder = new StringBuilder();

        final String showName = ((MTOAnswerReportVM)getViewModel()).respondentName;
        final String prefix = getString(R.string.report_respondent);
        // A respondent name from the view model wins. Otherwise the account name is used when the
        // account has a non-empty userId; with neither, no respondent line is written.
        if (showName != null && showName.length() > 0) {
            detailStringBuilder.append(prefix + " " + showName);
            detailStringBuilder.append("\n");
        } // If no respondent name is given, use the local account name
        else if (ViewUtilsBase.getAccount() != null && ViewUtilsBase.getAccount().userId().length() > 0) {
            detailStringBuilder.append(prefix + " " + ViewUtilsBase.getAccount().name());
            detailStringBuilder.append("\n");
        }

        // The end date, the title and, if present, the summary each get their own line.
        detailStringBuilder.append(getString(R.string.report_record_date_ended) + " " + MTODataConverter.localizedDateTimeFrom(answer.ended()));
        String titleStr = getString(R.string.name_label_title) + " " + getReportData().title();
        detailStringBuilder.append("\n");
        detailStringBuilder.append(titleStr);
        if (!TextUtils.isEmpty(summaryText)) {
            detailStringBuilder.append("\n");
            detailStringBuilder.append(summaryText);
        }

        // Intensive practice adds a rules line with the streak threshold and the retry cool-down
        // divided by 60; a cool-down of 300 shows as 5. Otherwise a marked homework adds the
        // grading line.
        if (answer.isIntensivePrac()) {
            String practiceExtra = LayoutUtil.join(LayoutUtil
                .concat(LayoutUtil.concat(getString(R.string.intensive_practice_result), " ")
                    .concat(String.format(Locale.US, getString(R.string.intensive_practice_missed_streak),
                        answer.paramPracticeStreakThreshold())),
                    " · ")).append(String.format(Locale.US,
                    getString(R.string.intensive_practice_allow_retry_rule),
                    answer.paramPracticeRetryCoolDown() / 60)).toString();
            detailStringBuilder.append("\n");
            detailStringBuilder.append(practiceExtra);
        } else if (((MTOAnswerReportVM) getViewModel()).isHomeworkMarked()) {
            detailStringBuilder.append("\n");
            detailStringBuilder.append(getString(R.string.grading_mark));
        }
        detailText.setText(detailStringBuilder.toString());

        MTOExamAnswer answer2 = getReportData().answer();
        if (answer2.isIntensivePrac()) {
            // Share of questions counted by missed0xCount; 7 of 20 gives "35.0%". With zero
            // questions the float division gives NaN or Infinity rather than throwing.
            float score = (answer2.missed0xCount() * 100.0f / (float) answer2.questions());
            String s = String.format(Locale.US, "%.1f%%", score);
            scoreText.setText(s);
            scoreLabel.setText(getString(R.string.intensive_practice_missed_percent));
        } else if (answer2.isFlashcard()) {
            // Share of questions counted by learned1xCount; 12 of 16 gives "75.0%".
            float score = (answer2.learned1xCount() * 100.0f / (float) answer2.questions());
            String s = String.format(Locale.US, "%.1f%%", score);
            scoreText.setText(s);
            scoreLabel.setText(getString(R.string.flashcard_mastery));
        } else {
            String s;
            if (getReportData().isPercentScore()) {
                // Correct answers as a percentage; 18 of 20 gives "90.0%". The number is drawn at
                // 40 dp and the "%" sign at 20 dp.
                float score = (answer2.corrects() * 100.0f / (float) answer2.questions());
                s = String.format(Locale.US, "%.1f%%", score);
                SpannableString s1 = new SpannableString(s);
                int endIndex = s.indexOf("%");
                if (endIndex > 0) {
                    int size1 = ViewUtilsBase.dpToPx(40.0);
                    s1.setSpan(new android.text.style.AbsoluteSizeSpan(size1), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int size2 = ViewUtilsBase.dpToPx(20.0);
                    s1.setSpan(new android.text.style.AbsoluteSizeSpan(size2), endIndex, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                scoreText.setText(s1);

            } else {
                // Score over full score, such as "85/100", where the full score is rounded by
                // %.0f. The part before the slash is drawn at 40 dp and the rest at 20 dp.
                String score = MTODataConverter.localizedScore(answer2.score(), false);
                s = String.format(Locale.US, "%.0f", (float) getReportData().fullScore());
                s = StringUtils.concat(score, "/", s);
                SpannableString s1 = new SpannableString(s);
                int endIndex = s.indexOf("/");
                if (endIndex > 0) {
                    int size1 = ViewUtilsBase.dpToPx(40.0);
                    s1.setSpan(new android.text.style.AbsoluteSizeSpan(size1), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int size2 = ViewUtilsBase.dpToPx(20.0);
                    s1.setSpan(new android.text.style.AbsoluteSizeSpan(size2), endIndex, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                scoreText.setText(s1);
            }
            scoreLabel.setText(getString(R.string.score));
        }

        MTOExamAnswer auditMarks = getReportData().answer();
        // Each row's listener is cleared first and set again only for a positive count, so rows
        // with zero items do nothing when tapped. Intensive mode fills the rows with missed1x,
        // missed2x and missed3px counts, using codes 0 to 2.
        if (auditMarks.isIntensivePrac()) {
            final int process2xCount = auditMarks.missed1xCount();
            final int process3xCount = auditMarks.missed2xCount();
            final int process4pCount = auditMarks.missed3pxCount();
            LayoutUtil.setCountText(firstCountText, process2xCount);
            firstCountText.setTextColor(getAttrColor(R.attr.textMissed1xColor,
                    BaseApplication.sContext.getColor(R.color.textMissed1xColor)));
            firstCountLabel.setText(getString(R.string.score_missed_1x));
            firstRowButton.setOnClickListener(null);
            if (process2xCount > 0) {
                firstRowButton.setOnClickListener(new AnswerReportClickListener(this, 0));
            }

            LayoutUtil.setCountText(secondCountText, process3xCount);
            secondCountText.setTextColor(getAttrColor(R.attr.textMissed2xColor,
                    BaseApplication.sContext.getColor(R.color.textMissed2xColor)));
            secondCountLabel.setText(getString(R.string.score_missed_2x));
            secondRowButton.setOnClickListener(null);
            if (process3xCount > 0) {
                secondCountHint.setVisibility(View.VISIBLE);
                secondRowButton.setOnClickListener(new AnswerReportClickListener(this, 1));
            } else {
                secondCountHint.setVisibility(View.GONE);
            }

            LayoutUtil.setCountText(thirdCountText, process4pCount);
            thirdCountText.setTextColor(getAttrColor(R.attr.textMissed3pxColor,
                    BaseApplication.sContext.getColor(R.color.textMissed3pxColor)));
            thirdCountLabel.setText(getString(R.string.score_missed_3px));
            thirdRowButton.setOnClickListener(null);
            if (process4pCount > 0) {
                thirdCountHint.setVisibility(View.VISIBLE);
                thirdRowButton.setOnClickListener(new AnswerReportClickListener(this, 2));
            } else {
                thirdCountHint.setVisibility(View.GONE);
            }
        } else if (auditMarks.isFlashcard()) {
            final int process2xCount = auditMarks.learned2xCount();
            final int process3xCount = auditMarks.learned3xCount();
            final int process4pCount = auditMarks.learned4pxCount();

            LayoutUtil.setCountText(firstCountText, process2xCount);
            firstCountText.setTextColor(getAttrColor(R.attr.textMissed1xColor,
                    BaseApplication.sContext.getColor(R.color.textMissed1xColor)));
            firstCountLabel.setText(getString(R.string.score_learned_1x));
            firstRowButton.setOnClickListener(null);
            if (process2xCount > 0) {
                firstCountHint.setVisibility(View.VISIBLE);
                firstRowButton.setOnClickListener(new AnswerReportClickListener(this, 3));
            } else {
                firstCountHint.setVisibility(View.GONE);
            }

            LayoutUtil.setCountText(secondCountText, process3xCount);
            secondCountText.setTextColor(getAttrColor(R.attr.textMissed2xColor,
                    BaseApplication.sContext.getColor(R.color.textMissed2xColor)));
            secondCountLabel.setText(getString(R.string.score_learned_2x));
            secondRowButton.setOnClickListener(null);
            if (process3xCount > 0) {
                secondCountHint.setVisibility(View.VISIBLE);
                secondRowButton.setOnClickListener(new AnswerReportClickListener(this, 4));
            } else {
                secondCountHint.setVisibility(View.GONE);
            }

            LayoutUtil.setCountText(thirdCountText, process4pCount);
            thirdCountText.setTextColor(getAttrColor(R.attr.textMissed3pxColor,
                    BaseApplication.sContext.getColor(R.color.textMissed3pxColor)));
            thirdCountLabel.setText(getString(R.string.score_learned_3px));
            thirdRowButton.setOnClickListener(null);
            if (process4pCount > 0) {
                thirdCountHint.setVisibility(View.VISIBLE);
                thirdRowButton.setOnClickListener(new AnswerReportClickListener(this, 5));
            } else {
                thirdCountHint.setVisibility(View.GONE);
            }
        } else {
            // Default mode: the correct count row gets no listener and no hint change, while the
            // wrong and omitted rows use codes 6 and 7.
            final int corrCount = auditMarks.corrects();
            final int wrngCount = auditMarks.wrongs();
            final int miscCount = auditMarks.unanswers();

            LayoutUtil.setCountText(firstCountText, corrCount);
            firstCountLabel.setText(getString(R.string.score_correct));

            LayoutUtil.setCountText(secondCountText, wrngCount);
            secondCountLabel.setText(getString(R.string.score_incorrect));
            secondRowButton.setOnClickListener(null);
            if (wrngCount > 0) {
                secondCountHint.setVisibility(View.VISIBLE);
                secondRowButton.setOnClickListener(new AnswerReportClickListener(this, 6));
            } else {
                secondCountHint.setVisibility(View.GONE);
            }

            LayoutUtil.setCountText(thirdCountText, miscCount);
            thirdCountLabel.setText(getString(R.string.score_omitted));
            thirdRowButton.setOnClickListener(null);
            if (miscCount > 0) {
                thirdCountHint.setVisibility(View.VISIBLE);
                thirdRowButton.setOnClickListener(new AnswerReportClickListener(this, 7));
            } else {
                thirdCountHint.setVisibility(View.GONE);
            }
        }

        // Posted runnables run in order after onCreate: first the scroll to the current item's
        // index, then the relayout with code 1.
        MTOBaseASItemIndexPath anchorIndexPath = getReportData().getCurItemIndexPath();
        MTOBaseASItem anchorItem = getReportData().getItemAtIndexPath(anchorIndexPath);
        if (anchorItem != null) {
            final int scrollIndex = anchorItem.index();
            recyclerView.post(new CallbackRunnable(scrollIndex, 2, this));
        }
        itemAdapter.notifyDataSetChanged();
        recyclerView.post(new LayoutRequestRunnable(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (ViewUtilsBase.appRepository != null) {
            if (ViewUtilsBase.appRepository.interstitialAd != null) {
                ViewUtilsBase.appRepository.interstitialAd.destroy();
                ViewUtilsBase.appRepository.interstitialAd = null;
            }
            if (ViewUtilsBase.appRepository.fullScreenVideoAd != null) {
                ViewUtilsBase.appRepository.fullScreenVideoAd = null;
            }
            if (ViewUtilsBase.appRepository.adNative != null) {
                ViewUtilsBase.appRepository.adNative = null;
            }
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also returns early when the manager is missing.
        if (getReportData() == null) return;

        // Pages filtered by an open method before a question screen was launched are restored when
        // this activity resumes, and the list is refreshed.
        if (getReportData().pageIsFiltered()) {
            getReportData().initPages();
            if (itemAdapter != null) {
                itemAdapter.notifyDataSetChanged();
            }
        }
    }
}
