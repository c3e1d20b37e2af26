/*
 * Click handler for the answer report screen, with one instance per button; the action code given
 * at construction decides what a click does. Codes 0, 1, 3 and 4 pass a number to the activity's
 * openIntensiveMissed or openFlashcardLearned. Codes 2, 5, 6 and 7 run a filter on the report data
 * and, when it returns true, start the question activity that matches whichever answer-sheet
 * interface the report data holds. Code 8 exits the report, and any other code hands the sheet
 * manager back as a take-again result and finishes.
 */
package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.dispatch.LayoutUtil;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReportVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;

public final class AnswerReportClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 8 have their own cases, and every other value falls
     * through to the take-again default.
     */
    public final int action;
    /**
     * The report activity that every branch acts on. Its lastClickTime field is shared by all
     * listeners built on the same activity, so a passing click on one filtering button also blocks
     * the other filtering buttons for 800 ms.
     */
    public final MTOAnswerReport2Activity host;

    public AnswerReportClickListener(MTOAnswerReport2Activity activity, int action) {
        this.action = action;
        this.host = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MTOAnswerReport2Activity activity = this.host;
        switch (this.action) {
            case 0:
                // Codes 0 and 1 differ only in the argument, 1 or 2, passed to
                // openIntensiveMissed; neither is debounced.
                activity.openIntensiveMissed(1);
                break;
            case 1:
                activity.openIntensiveMissed(2);
                break;
            case 2:
                // Ignore repeated clicks within 800 ms
                if (System.currentTimeMillis() - activity.lastClickTime >= 800L) {
                    // The timestamp is written before the filter runs, so a click whose filter
                    // returns false still starts a new 800 ms window. Example: with a pass at
                    // t=1000 ms, a click at t=1500 gives 500, which is under 800 and is ignored
                    // without updating the time; a click at t=1900 gives 900 and passes.
                    activity.lastClickTime = System.currentTimeMillis();
                    // Navigation happens only when filterIntensiveMissedAtLeast(3) returns true;
                    // the question activity is started after this call returns.
                    if (activity.getReportData().filterIntensiveMissedAtLeast(3)) {
                        // The interfaces are tried in a fixed order: single exam, multi exam, udb,
                        // homework, then group member homework. The first non-null one picks the
                        // activity, and if all are null no activity is started.
                        if (activity.getReportData().singleExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOSEAnswerQuestionActivity.class);
                            // Each target gets the same LayoutUtil.putAnswerSheetExtras call, with
                            // the ARG_ASMANAGER and ARG_IS_ANSWER_SHEET_HIDDEN keys and true,
                            // before startActivity.
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().multiExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOMEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().udbASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOUDBAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().doHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().groupMemberHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOGMHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case 3:
                // Codes 3 and 4 differ only in the argument, 2 or 3, passed to
                // openFlashcardLearned; neither is debounced.
                activity.openFlashcardLearned(2);
                break;
            case 4:
                activity.openFlashcardLearned(3);
                break;
            case 5:
                // Same shape as code 2: the shared 800 ms debounce, then dispatch by answer-sheet
                // interface in the same order. Only the filter call differs.
                if (System.currentTimeMillis() - activity.lastClickTime >= 800L) {
                    activity.lastClickTime = System.currentTimeMillis();
                    // This button's gate is filterFlashcardLearnedAtLeast(4).
                    if (activity.getReportData().filterFlashcardLearnedAtLeast(4)) {
                        if (activity.getReportData().singleExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOSEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().multiExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOMEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().udbASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOUDBAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().doHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().groupMemberHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOGMHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case 6:
                if (System.currentTimeMillis() - activity.lastClickTime >= 800L) {
                    activity.lastClickTime = System.currentTimeMillis();
                    // This button's gate is filterWrongs(), which takes no threshold argument.
                    if (activity.getReportData().filterWrongs()) {
                        if (activity.getReportData().singleExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOSEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().multiExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOMEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().udbASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOUDBAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().doHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().groupMemberHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOGMHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case 7:
                if (System.currentTimeMillis() - activity.lastClickTime >= 800L) {
                    activity.lastClickTime = System.currentTimeMillis();
                    // This button's gate is filterUnanswers(); the dispatch below matches codes 2,
                    // 5 and 6.
                    if (activity.getReportData().filterUnanswers()) {
                        if (activity.getReportData().singleExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOSEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().multiExamASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOMEAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().udbASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOUDBAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().doHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        } else if (activity.getReportData().groupMemberHomeworkASInterface() != null) {
                            Intent intent = LayoutUtil.createIntent(activity, MTOGMHWAnswerQuestionActivity.class);
                            LayoutUtil.putAnswerSheetExtras(activity, intent, "ARG_ASMANAGER", "ARG_IS_ANSWER_SHEET_HIDDEN", true);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case 8: {
                // Calls exitReport with false; like codes 0, 1, 3 and 4, this branch has no
                // debounce.
                activity.exitReport(false);
                break;
            }
            default: {
                // The result intent is the activity's own launch intent. The extras below are
                // added to that same object after setResult and before finish().
                Intent intent = activity.getIntent();
                activity.setResult(Activity.RESULT_OK, intent);
                // The activity's view model is cast to MTOAnswerReportVM to reach the answer sheet
                // manager; a view model of another type would throw ClassCastException here.
                MTOAnswerSheetManager answerSheetManager = ((MTOAnswerReportVM) activity.getViewModel()).answerSheetManager;
                // setWeakReference(true) is applied to the manager before it is put into the
                // intent under ARG_ASMANAGER.
                answerSheetManager.setWeakReference(true);
                intent.putExtra("ARG_ASMANAGER", answerSheetManager);
                // Sets the ARG_TAKE_AGAIN_CLICKED flag to true alongside the manager, so the
                // result carries both extras.
                intent.putExtra("ARG_TAKE_AGAIN_CLICKED", true);
                // finish() closes the report screen, and the caller that started it for a result
                // receives RESULT_OK with this intent.
                activity.finish();
                break;
            }
        }
    }
}
