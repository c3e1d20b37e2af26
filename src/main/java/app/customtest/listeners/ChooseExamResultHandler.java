/*
 * Applies results from screens launched by the multi-exam score activity to its view model's exam
 * list, with the branch chosen by resultType. Type 0 copies the chosen question count, score and
 * container setting onto matching entries. Type 1 adds a newly picked exam as a fresh entry. Any
 * other type passes RESULT_OK up and finishes. Types 0 and 1 act only on RESULT_OK and call
 * updateTotalScore after changing the list.
 */
package app.customtest.listeners;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.data.property.ExamSubmission;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.viewmodel.ChooseMultiExamQScoreVM;

public final class ChooseExamResultHandler implements ActivityResultCallback<ActivityResult> {

    public final ChooseMultiExamQScoreActivity activity;
    public final int resultType;

    public ChooseExamResultHandler(ChooseMultiExamQScoreActivity activity, int resultType) {
        this.resultType = resultType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        int i = 0;
        switch (resultType) {
            case 0:
                // Cancelled or other results leave the list unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Bundle extras = result.getData().getExtras();
                    // Entries are matched by comparing this value with each entry's title field,
                    // here and in type 1.
                    String examId = (String) extras.getSerializable("ARG_EXAMID");
                    // These four keys match the extras that QuestionScoreClickListener puts on its
                    // result when it is not publishing.
                    int chosenCount = extras.getInt("ARG_CHOSEN_COUNT");
                    float chosenScore = extras.getFloat("ARG_CHOSEN_SCORE");
                    String containerSetting = (String) extras.getSerializable("ARG_CONTAINER_SETTING");
                    ChooseMultiExamQScoreVM viewModel = (ChooseMultiExamQScoreVM) activity.getViewModel();
                    // The scan does not stop at the first match, so every entry whose title equals
                    // examId is updated and the total is recomputed once per match.
                    for (; i < viewModel.exams.size(); i++) {
                        ExamSubmission item = (ExamSubmission) viewModel.exams.get(i);
                        if (item.title.compareTo(examId) == 0) {
                            item.total = chosenCount;
                            item.score = chosenScore;
                            item.comment = containerSetting;
                            viewModel.updateTotalScore();
                        }
                    }
                }
                break;

            case 1:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String examId = (String) result.getData().getExtras().getSerializable("ARG_EXAMID");
                    if (examId != null) {
                        ChooseMultiExamQScoreVM viewModel = (ChooseMultiExamQScoreVM) activity.getViewModel();
                        // An exam that is already in the list is not added again.
                        for (; i < viewModel.exams.size(); i++) {
                            if (((ExamSubmission) viewModel.exams.get(i)).title.compareTo(examId) == 0) {
                                return;
                            }
                        }
                        // The exam is loaded from the local exam manager and wrapped as a new
                        // submission built from its id, title, version and question count.
                        MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(examId);
                        ExamSubmission item = new ExamSubmission(exam.Id(), exam.title(), exam.version(), exam.questionsCount());
                        viewModel.exams.add(item);
                        viewModel.updateTotalScore();
                    }
                }
                break;

            default:
                // A successful result is forwarded to this activity's own caller before it closes.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
        }
    }
}
