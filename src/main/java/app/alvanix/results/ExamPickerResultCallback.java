/*
 * Applies the results of activities launched from the multi-exam detail screen to that screen's
 * view model and activity. Mode 0 copies returned counts and a setting string onto matching
 * submissions in both allExams and myExams. Mode 1 adds a newly picked exam to both lists unless
 * myExams already holds it, and mode 2 closes the screen. Mode 3 and the default reopen an answer
 * sheet when the returned intent asks to take the exam again. Submissions are matched by comparing
 * their title with the returned ARG_EXAMID string, so that string is the key across both lists.
 */
package app.alvanix.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.data.property.ExamSubmission;
import app.util3.ViewUtilsBase;

/**
 * One callback class serves the multi-exam screen's result launchers, and mode selects which
 * result is handled. Every branch acts only on RESULT_OK.
 */
public final class ExamPickerResultCallback implements ActivityResultCallback {
    public final AlvaNixDetailActivity owner;
    public final int mode;

    public ExamPickerResultCallback(AlvaNixDetailActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        AlvaNixDetailActivity act;
        int i2;
        switch (this.mode) {
            case 0:
                act = this.owner;
                ActivityResult result2 = (ActivityResult) result;
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    // getData() and the extras are used without null checks, so an OK result must
                    // carry all four extras; a missing count extra fails when it is unboxed.
                    Bundle extras = result2.getData().getExtras();
                    String title = (String) extras.getSerializable("ARG_EXAMID");
                    // answered is taken from ARG_CHOOSE_MODE and correct from ARG_CHOSEN_COUNT,
                    // the keys as they stand.
                    int answeredCount = ((Integer) extras.getSerializable("ARG_CHOOSE_MODE")).intValue();
                    int correctCount = ((Integer) extras.getSerializable("ARG_CHOSEN_COUNT")).intValue();
                    String resultStr = (String) extras.getSerializable("ARG_CONTAINER_SETTING");
                    AlvaNixDetailViewModel viewModel = (AlvaNixDetailViewModel) act.getViewModel();
                    // Both lists are scanned in full, so every submission with a matching title is
                    // updated, and refreshExamList() runs once per match rather than once per
                    // result.
                    for (int i4 = 0; i4 < viewModel.allExams.size(); i4++) {
                        ExamSubmission ee = (ExamSubmission) viewModel.allExams.get(i4);
                        if (ee.title.compareTo(title) == 0) {
                            ee.answered = answeredCount;
                            ee.correct = correctCount;
                            ee.comment = resultStr;
                            viewModel.refreshExamList();
                        }
                    }
                    // The second pass repeats the update on myExams; an object held in both lists
                    // is just written twice with the same values.
                    i2 = 0;
                    while (i2 < viewModel.myExams.size()) {
                        ExamSubmission ee2 = (ExamSubmission) viewModel.myExams.get(i2);
                        if (ee2.title.compareTo(title) == 0) {
                            ee2.answered = answeredCount;
                            ee2.correct = correctCount;
                            ee2.comment = resultStr;
                            viewModel.refreshExamList();
                        }
                        i2++;
                    }
                    return;
                }
                return;
            case 1:
                act = this.owner;
                result2 = (ActivityResult) result;
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    String title2 = (String) result2.getData().getExtras().getSerializable("ARG_EXAMID");
                    // A null title ends this branch with no change.
                    if (title2 != null) {
                        AlvaNixDetailViewModel viewModel = (AlvaNixDetailViewModel) act.getViewModel();
                        // The title is looked up in myExams only; a match there means the exam is
                        // already chosen and nothing is added.
                        for (int i5 = 0; i5 < viewModel.myExams.size(); i5++) {
                            if (((ExamSubmission) viewModel.myExams.get(i5)).title.compareTo(title2) == 0) {
                                return;
                            }
                        }
                        // The exam is fetched with localGetExam and turned into a new submission
                        // carrying its id, title, version and question count.
                        MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(title2);
                        ExamSubmission examSub = new ExamSubmission(exam.Id(), exam.title(), exam.version(), exam.questionsCount());
                        // The same ExamSubmission object goes into both lists, so a later mode 0
                        // update by title changes one object that both lists see.
                        viewModel.allExams.add(examSub);
                        viewModel.myExams.add(examSub);
                        viewModel.refreshExamList();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                act = this.owner;
                ActivityResult res = (ActivityResult) result;
                if (res.getResultCode() == Activity.RESULT_OK) {
                    // Mode 2 passes RESULT_OK on to this screen's own caller before finishing.
                    act.setResult(Activity.RESULT_OK);
                    act.finish();
                    return;
                }
                return;
            case 3:
                AlvaNixDetailActivity activity = this.owner;
                ActivityResult data = (ActivityResult) result;
                if (data.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                // Mode 3 needs a returned intent, ARG_TAKE_AGAIN_CLICKED present and true, and a
                // non-null serialized MTOAnswerSheetManager; if any piece is missing, it returns
                // quietly.
                Intent intent = data.getData();
                if (intent == null) {
                    return;
                }
                if (!intent.hasExtra("ARG_TAKE_AGAIN_CLICKED")) {
                    return;
                }
                if (!intent.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                    return;
                }
                MTOAnswerSheetManager asManager = (MTOAnswerSheetManager) intent.getSerializableExtra("ARG_ASMANAGER");
                if (asManager == null) {
                    return;
                }
                activity.openAnswerSheet(asManager);
                return;
            // The default branch performs the same checks and steps as mode 3.
            default:
                activity = this.owner;
                data = (ActivityResult) result;
                if (data.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent takeAgainIntent = data.getData();
                if (takeAgainIntent == null) {
                    return;
                }
                if (!takeAgainIntent.hasExtra("ARG_TAKE_AGAIN_CLICKED")) {
                    return;
                }
                if (!takeAgainIntent.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                    return;
                }
                MTOAnswerSheetManager takeAgainAsManager = (MTOAnswerSheetManager) takeAgainIntent.getSerializableExtra("ARG_ASMANAGER");
                if (takeAgainAsManager == null) {
                    return;
                }
                activity.openAnswerSheet(takeAgainAsManager);
                return;
        }
    }
}
