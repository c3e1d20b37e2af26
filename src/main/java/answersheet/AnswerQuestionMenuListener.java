/*
 * Maps a menu option chosen on the answering screen to its action. Options 0 and 1 step the font
 * size through static view-model methods and redraw the current page, and option 2 opens the
 * settings screen with the answer-sheet manager as an extra. The remaining options are compared
 * with index fields held by the activity: one builds a numeric-input dialog, three ask for
 * confirmation before an AnswerLoadClickListener acts, one opens an editor for the current section
 * or question, and three open the batch-add screen. The dialog, editor and batch-add options do
 * nothing when the answer manager has no single exam.
 */
package answersheet;

import android.content.Intent;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import action.ActionHandler;
import app.dialog.wrapper.DialogBuilderHolder;
import dialog.AppDialog;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOEditExamOneQuestion;
import com.quasavo.mtestm.common.MTOEditExamOneSection;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.view.ClearEditText;

public final class AnswerQuestionMenuListener implements ActionHandler {
    public final MTOSEAnswerQuestionActivity activity;

    public AnswerQuestionMenuListener(MTOSEAnswerQuestionActivity activity) {
        this.activity = activity;
    }

    /**
     * Fixed options 0 to 2 are tested before the activity's index fields, so an index field
     * holding one of those values would never reach its own branch.
     */
    @Override
    public void onOptionSelected(int option) {
        MTOSEAnswerQuestionActivity activity = this.activity;
        if (option == 0) {
            ((MTOAnswerQuestionVM) activity.getViewModel()).getClass();
            // The getClass() call before this only dereferences the view model, so a null view
            // model throws here; the size check itself is static. The size changes and the
            // fragment redraws only while the limit allows.
            if (MTOAnswerQuestionVM.canIncreaseFontSize()) {
                ((MTOAnswerQuestionVM) activity.getViewModel()).getClass();
                MTOAnswerQuestionVM.increaseFontSize();
                activity.refreshCurrentFragment();
            }
        } else if (option == 1) {
            ((MTOAnswerQuestionVM) activity.getViewModel()).getClass();
            if (MTOAnswerQuestionVM.canDecreaseFontSize()) {
                ((MTOAnswerQuestionVM) activity.getViewModel()).getClass();
                MTOAnswerQuestionVM.decreaseFontSize();
                activity.refreshCurrentFragment();
            }
        } else if (option == 2) {
            Intent intent = new Intent();
            intent.setClass(activity, MTOAQSettingsActivity.class);
            // Hands the view model's answer-sheet manager to the settings screen under
            // ARG_ASMANAGER.
            intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) activity.getViewModel()).answerSheetManager);
            activity.startActivity(intent);
        } else if (option == activity.saveIndex) {
            MTOExam singleExam;
            if (activity.getAnswerManager().singleExamASInterface() != null) {
                singleExam = activity.getAnswerManager().singleExamASInterface().exam();
            } else {
                singleExam = null;
            }
            if (singleExam != null) {
                String questionKey = singleExam.Id();
                MTOInteger expectedValue = new MTOInteger();
                // expectedValue is passed in for the exam manager to fill from local data for this
                // exam id; the same object is later given to both dialog listeners.
                ViewUtilsBase.getExamManager().localGetExamWrongAnswersCount(questionKey, expectedValue);
                View dialogView = activity.getLayoutInflater().inflate(2131493124, null);
                ((TextView) dialogView.findViewById(2131297998)).setText(activity.getString(2131820714));
                ((TextView) dialogView.findViewById(2131297797)).setText(activity.getString(2131820715));
                ClearEditText inputField = dialogView.findViewById(2131296633);
                inputField.setHint(activity.getString(2131820829));
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The dialog is built in a context themed with the activity's alert-dialog
                // attribute.
                AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                View cancelButton = (TextView) dialogView.findViewById(2131297738);
                View confirmButton = (TextView) dialogView.findViewById(2131297917);
                ClearEditText inputField1;
                MTOInteger expectedValue1;
                String questionKey1;
                AppDialog dialog1;
                // The editor-action listener and the confirm button get the same field, value, key
                // and dialog, so pressing the keyboard's action key and tapping confirm work on
                // one shared state.
                inputField.setOnEditorActionListener(new AnswerNumberEditorListener(activity, inputField1 = inputField, expectedValue1 = expectedValue, questionKey1 = questionKey, dialog1 = dialog));
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(2131886906);
                dialog.setView(dialogView);
                // Cancel gets a DismissClickListener in mode 0 for this dialog, while confirm gets
                // the same listener type as the editor action.
                cancelButton.setOnClickListener(new DismissClickListener(dialog, 0));
                confirmButton.setOnClickListener(new AnswerNumberClickListener(activity, inputField1, expectedValue1, questionKey1, dialog1));
                // Gravity, animation and content view are all set before show(), so the dialog
                // opens already configured.
                dialog.show();
            }
        } else if (option == activity.batchOneIndex) {
            // Nothing runs until the user confirms; the AnswerLoadClickListener's mode (0 here, 1
            // and 2 for the next two options) carries which action follows.
            activity.alertMessage(activity.getString(2131821248), activity.getString(2131821978), activity.getString(2131821450), new AnswerLoadClickListener(this, 0));
        } else if (option == activity.batchFourIndex) {
            activity.alertMessage(activity.getString(2131821245), activity.getString(2131821978), activity.getString(2131821450), new AnswerLoadClickListener(this, 1));
        } else if (option == activity.batchTwoIndex) {
            activity.alertMessage(activity.getString(2131821247), activity.getString(2131821978), activity.getString(2131821450), new AnswerLoadClickListener(this, 2));
        } else if (option == activity.testIndex) {
            // Acts on whichever item the answer manager marks as current; a null item or a missing
            // exam leaves this choice without effect.
            MTOBaseASItemIndexPath curItemIndexPath = activity.getAnswerManager().getCurItemIndexPath();
            MTOBaseASItem itemAtIndexPath = activity.getAnswerManager().getItemAtIndexPath(curItemIndexPath);
            if (itemAtIndexPath != null) {
                MTOExam exam = null;
                if (activity.getAnswerManager().singleExamASInterface() != null) {
                    exam = activity.getAnswerManager().singleExamASInterface().exam();
                }
                if (exam != null) {
                    // Type 1 opens the section editor and type 0 the question editor; any other
                    // type does nothing.
                    if (itemAtIndexPath.type() == 1) {
                        MTOQuestionSection questionSection = activity.getAnswerManager().getQuestionSection(curItemIndexPath);
                        if (questionSection != null) {
                            // Loads the editable section from the exam manager by exam id and
                            // section number.
                            MTOEditExamOneSection section = ViewUtilsBase.getExamManager().localGetEditExamOneSection(exam.Id(), questionSection.no());
                            section.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(activity, EditOneSectionActivity.class);
                            // The editor receives the section's instance handle plus its number
                            // rather than the object itself.
                            intent.putExtra("ARG_EDIT_SECTION_HANDLE", section.getInstanceHandle());
                            intent.putExtra("ARG_SECTION_NO", questionSection.no());
                            // Section edits return through secondLauncher and question edits
                            // through firstLauncher, so each result reaches its own callback.
                            activity.secondLauncher.launch(intent);
                        }
                    } else if (itemAtIndexPath.type() == 0) {
                        MTOQuestion question = activity.getAnswerManager().getQuestion(curItemIndexPath);
                        if (question != null) {
                            // Same flow as the section branch, keyed by question number.
                            MTOEditExamOneQuestion editQuestion = ViewUtilsBase.getExamManager().localGetEditExamOneQuestion(exam.Id(), question.no());
                            editQuestion.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(activity, EditOneQuestionActivity.class);
                            intent.putExtra("ARG_EDIT_QUESTION_HANDLE", editQuestion.getInstanceHandle());
                            intent.putExtra("ARG_QUESTION_NO", question.no());
                            activity.firstLauncher.launch(intent);
                        }
                    }
                }
            }
        } else if (option == activity.batchOneRemoteIndex) {
            MTOExam exam = null;
            if (activity.getAnswerManager().singleExamASInterface() != null) {
                exam = activity.getAnswerManager().singleExamASInterface().exam();
            }
            // Requires a non-empty server id; an exam without one opens nothing.
            if (exam != null && exam.serverId().length() != 0) {
                Intent intent = new Intent();
                intent.setClass(activity, UDBBatchAddQuestionsActivity.class);
                intent.putExtra("ARG_SERVER_ID", exam.serverId());
                // Mode 1 here; the next two options pass 2 and 3, and all three send the total
                // question count and return through thirdLauncher.
                intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 1);
                intent.putExtra("ARG_QUESTIONS_COUNT", activity.getAnswerManager().totalQuestions());
                activity.thirdLauncher.launch(intent);
            }
        } else if (option == activity.batchTwoRemoteIndex) {
            MTOExam exam = null;
            if (activity.getAnswerManager().singleExamASInterface() != null) {
                exam = activity.getAnswerManager().singleExamASInterface().exam();
            }
            if (exam != null && exam.serverId().length() != 0) {
                Intent intent = new Intent();
                intent.setClass(activity, UDBBatchAddQuestionsActivity.class);
                intent.putExtra("ARG_SERVER_ID", exam.serverId());
                intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 2);
                intent.putExtra("ARG_QUESTIONS_COUNT", activity.getAnswerManager().totalQuestions());
                activity.thirdLauncher.launch(intent);
            }
        } else if (option == activity.batchThreeIndex) {
            MTOExam exam = null;
            if (activity.getAnswerManager().singleExamASInterface() != null) {
                exam = activity.getAnswerManager().singleExamASInterface().exam();
            }
            if (exam != null && exam.serverId().length() != 0) {
                Intent intent = new Intent();
                intent.setClass(activity, UDBBatchAddQuestionsActivity.class);
                intent.putExtra("ARG_SERVER_ID", exam.serverId());
                intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 3);
                intent.putExtra("ARG_QUESTIONS_COUNT", activity.getAnswerManager().totalQuestions());
                activity.thirdLauncher.launch(intent);
            }
        }
    }
}
