/*
 * Carries the multi-exam screen's answer-panel actions to the exam manager and the view model.
 * Each delete, recover or clear is done in local storage first. Then reloadAnswers reads both
 * answer lists back and refreshes the table. The panel's expand and score toggles change a local
 * flag or a view-model flag.
 */
package multiexamsui;

import android.widget.PopupWindow;

import answerlist.ExamAnswerActions;
import app.util3.ViewUtilsBase;
import presenter.AnswerPresenter;

import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOMultiExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

import java.util.ArrayList;

/**
 * Serves the multi-exam screen twice: as the answer-list panel's actions (multi-exam answers are
 * stored under exam id "-1", myExamAnswers holds the recycle bin) and as the dismiss listener of
 * the first-row guide popup.
 */
public final class AlvaNixDismissListener implements PopupWindow.OnDismissListener, ExamAnswerActions {
    public final AlvaNixDetailActivity activity;
    public boolean expanded;

    public AlvaNixDismissListener(AlvaNixDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The guide counts as seen once closed; the row leaves guide mode.
        MTOPrefs.setIsAlvaNixDetailGuideShowed(true);
        // Guarded so that closing the guide before the list adapter exists does nothing more than
        // save the preference.
        if (activity.examAdapter != null) {
            activity.examAdapter.stopGuide();
        }
        activity.popupMenu = null;
    }

    @Override
    public void onAnswerSelected(int position) {
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) activity.getViewModel();
        // The position indexes whichever list the table currently shows, live answers or the
        // recycle bin, so both must agree on showMyAnswers.
        MTOExamAnswer[] arr = vm.showMyAnswers ? vm.myExamAnswers : vm.examAnswers;
        // A null list or a position past the end is ignored; for example position 5 of a 5-item
        // array returns at once.
        if (arr == null || position >= arr.length) {
            return;
        }
        MTOMultiExamASInterface asInterface = new MTOMultiExamASInterface(ViewUtilsBase.getExamManager(), arr[position], (ArrayList) null);
        activity.openAnswerSheet(new MTOAnswerSheetManager(asInterface));
    }

    @Override
    public void deleteAnswer(String answerId) {
        ViewUtilsBase.getExamManager().localDeleteExamAnswer(answerId);
        // The arrays the model holds are not edited here, so both lists are read again after every
        // change.
        reloadAnswers();
    }

    @Override
    public void recoverAnswer(String answerId) {
        ViewUtilsBase.getExamManager().localRecoverExamRecycleAnswer(answerId);
        reloadAnswers();
    }

    @Override
    public void clearAnswers() {
        ViewUtilsBase.getExamManager().localDeleteExamAnswers("-1");
        reloadAnswers();
    }

    @Override
    public void showTrashLimitRemind() {
        activity.showAnswerTrashLimitRemind();
    }

    @Override
    public void onDismissed() {
        // The field starts false, so the first call expands the panel; each call flips it, and
        // without a panel only the flag changes.
        expanded = !expanded;
        AnswerPresenter panel = activity.tutorialHelper;
        if (panel != null) {
            panel.update(expanded, ((AlvaNixDetailViewModel) activity.getViewModel()).isScoreVisible);
        }
    }

    @Override
    public void setShowAnswersFlag(boolean show) {
        ((AlvaNixDetailViewModel) activity.getViewModel()).isScoreVisible = show;
    }

    @Override
    public void setAnswerMode(boolean showRecycle) {
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) activity.getViewModel();
        // When this is true, the table and onAnswerSelected both use the recycle-bin list.
        vm.showMyAnswers = showRecycle;
        vm.refreshAnswerTable();
    }

    @Override
    public String getString(int resId) {
        return activity.getString(resId);
    }

    // Same reads as the screen's onResume.
    private void reloadAnswers() {
        // Reads both lists before one refresh, so the table never shows one list updated and the
        // other stale.
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) activity.getViewModel();
        vm.examAnswers = ViewUtilsBase.getExamManager().localGetExamAnswers("-1");
        vm.myExamAnswers = ViewUtilsBase.getExamManager().localGetExamRecycleAnswers("-1");
        vm.refreshAnswerTable();
    }
}
