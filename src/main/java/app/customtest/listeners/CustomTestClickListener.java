/*
 * Handles clicks on the custom test detail screen, with the action code given at construction
 * choosing one behaviour for every click on that view. Code 0 closes the activity. Code 1 flips
 * the view model's descExpanded flag and passes the new value to updateFavoriteIcon. Code 2 builds
 * an answer sheet for taking the test and starts the answering screen through answerLauncher. Any
 * other code opens the report of the latest stored answer through redoLauncher. Both
 * sheet-building paths wrap an MTOExamAnswer in an MTOSingleExamASInterface, set its options, and
 * hand the MTOAnswerSheetManager built from it to the next activity as a serializable intent
 * extra.
 */
package app.customtest.listeners;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;

import java.io.Serializable;

import app.util3.ViewUtilsBase;

public final class CustomTestClickListener
    implements View.OnClickListener {

    public final CustomTestDetailActivity activity;
    /**
     * Selects the branch in onClick: 0, 1 and 2 each have their own path, and every other value
     * goes to the report path.
     */
    public final int action;

    public CustomTestClickListener(CustomTestDetailActivity customTestDetailActivity, int n) {
        this.action = n;
        this.activity = customTestDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // The nested inequality checks act as a switch on action, and the innermost branch takes
        // any value other than 0, 1 and 2.
        int n = this.action;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    CustomTestDetailActivity customTestDetailActivity = this.activity;
                    // Loads the locally stored answers for this test's exam; with null or an empty
                    // array the click does nothing.
                    MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest.exam().Id());
                    if (answers != null && answers.length != 0) {
                        // The last element of the array is the answer the report is built from.
                        MTOExamAnswer answer = answers[answers.length - 1];
                        // When noActiveAnswer is false an alert is shown instead of a report; the
                        // test protection preference is checked next and also ends in an alert.
                        if (!((CustomTestDetailVM) customTestDetailActivity.getViewModel()).noActiveAnswer) {
                            customTestDetailActivity.alertMessage(customTestDetailActivity.getString(R.string.answer_active_exists));
                        } else if (MTOPrefs.getTestProtected()) {
                            customTestDetailActivity.alertMessage(customTestDetailActivity.getString(R.string.test_protection_Denied_Progress_Reports));
                        } else {
                            MTOSingleExamASInterface mTOSingleExamASInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null);
                            // Choice randomisation follows the practice preference here, while the
                            // take-test path always sets it to true.
                            mTOSingleExamASInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                            mTOSingleExamASInterface.option().setAutoAddWrongs(true);
                            mTOSingleExamASInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                            MTOAnswerSheetManager manager = new MTOAnswerSheetManager(mTOSingleExamASInterface);
                            // Only a handed-in answer that is not a view-only one opens the report
                            if (!answer.isView() && answer.handedIn()) {
                                int n3;
                                // loadStruct, initPages and startAnswer run in that order, each
                                // only if the previous one returned 0, so n3 ends as 0 or the
                                // first nonzero code. For example, loadStruct returning 0 and
                                // initPages returning 3 skips startAnswer and shows
                                // manager.getError().
                                int n4 = manager.loadStruct();
                                n = n4;
                                if (n4 == 0) {
                                    n = manager.initPages();
                                }
                                n3 = n;
                                if (n == 0) {
                                    n3 = manager.startAnswer();
                                }
                                if (n3 != 0) {
                                    customTestDetailActivity.alertMessage(manager.getError());
                                } else {
                                    // The same pair of settings is used on the take-test path:
                                    // setWeakReference(true) on the manager and false in the
                                    // ARG_ASMANAGER_IS_WEAK_REFERENCE extra.
                                    manager.setWeakReference(true);
                                    Intent intent = new Intent();
                                    intent.setClass(customTestDetailActivity, MTOAnswerReport2Activity.class);
                                    intent.putExtra("ARG_ASMANAGER", (Serializable) manager);
                                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                                    // Launching through redoLauncher delivers the report screen's
                                    // result to the callback registered for that launcher.
                                    customTestDetailActivity.redoLauncher.launch(intent);
                                }
                            }
                        }
                    }
                } else {
                    CustomTestDetailActivity customTestDetailActivity = this.activity;
                    // bl3 marks the answer as a test: answerMode 1 makes it false and every other
                    // mode leaves it true. The same flag goes to localExamIsHandedIn and, for a
                    // new answer, to setIsTest.
                    boolean bl3 = true;
                    if (((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest.answerMode() == 1) {
                        bl3 = false;
                    }
                    MTOExamAnswer answer = ViewUtilsBase.getExamManager().localExamIsHandedIn(((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest.exam().Id(), bl3);
                    // When no handed-in answer is returned, a fresh answer is built for the exam,
                    // flagged as needing save and not view-only.
                    if (answer == null) {
                        answer = new MTOExamAnswer();
                        answer.setExamId(((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest.exam().Id());
                        answer.setIsTest(bl3);
                        answer.setIsView(false);
                        answer.setNeedSave(true);
                        answer.setBatchType((short) 0);
                        MTOCustomTest mTOCustomTest = ((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest;
                        // Full score falls back to 0.0 and the title to an empty string when
                        // customTest is null.
                        float f = mTOCustomTest != null ? mTOCustomTest.exam().maximumScore() : 0.0f;
                        answer.setFullScore(f);
                        MTOCustomTest customTest = ((CustomTestDetailVM) customTestDetailActivity.getViewModel()).customTest;
                        String title = customTest != null ? customTest.exam().title() : "";
                        answer.setTitle(title);
                    }
                    MTOSingleExamASInterface mTOSingleExamASInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null);
                    mTOSingleExamASInterface.option().setParamRandomedChoiceOptions(true);
                    mTOSingleExamASInterface.option().setAutoAddWrongs(true);
                    mTOSingleExamASInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                    MTOAnswerSheetManager manager = new MTOAnswerSheetManager(mTOSingleExamASInterface);
                    // Hints are turned off and the exam's duration becomes the time limit for this
                    // sitting.
                    manager.option().setCanGiveHint(false);
                    manager.option().setLimitedDuration(((CustomTestDetailVM) this.activity.getViewModel()).customTest.exam().duration());
                    manager.setWeakReference(true);
                    Intent intent = new Intent();
                    intent.setClass(customTestDetailActivity, MTOSEAnswerQuestionActivity.class);
                    intent.putExtra("ARG_ASMANAGER", (Serializable) manager);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    // ARG_Hidden_WrFaNoMa is sent as true only on this path; the report path does
                    // not set it.
                    intent.putExtra("ARG_Hidden_WrFaNoMa", true);
                    customTestDetailActivity.answerLauncher.launch(intent);
                }
            } else {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) this.activity.getViewModel();
                // XOR with true negates descExpanded, and the new value is stored before the view
                // is told about it; the icon update runs only when a view is attached.
                boolean bl = viewModel.descExpanded ^ true;
                viewModel.descExpanded = bl;
                if (viewModel.view != null) {
                    ((CustomTestDetailActivity) viewModel.view).updateFavoriteIcon(bl);
                }
            }
        } else {
            // Action 0 closes the detail screen.
            this.activity.finish();
        }
    }
}
