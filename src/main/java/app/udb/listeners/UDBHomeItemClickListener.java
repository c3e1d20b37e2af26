/*
 * Handles taps on the home screen's two lists, with kind choosing which list. Kind 0 serves the
 * four-entry feature list. Entry 0 previews every question in the category tree in the answer
 * sheet screen. Entries 1 to 3 open the question chooser for flashcards, custom practice or a
 * test, each flagged by its own boolean extra. Any other kind serves the category list and
 * previews the filtered questions of the tapped unfolded subcategory. When test protection is on,
 * the feature list only shows an alert.
 */
package app.udb.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUDBASInterface;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import java.util.ArrayList;

import app.data.property.IntRange;
import app.util3.ViewUtilsBase;

public final class UDBHomeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 selects the feature list; any other value selects the category list.
     */
    private final int kind;
    private final UDBHomeActivity activity;

    public UDBHomeItemClickListener(UDBHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // Test protection blocks every entry of the feature list, including the preview,
                // before the position is checked.
                if (MTOPrefs.getTestProtected()) {
                    activity.alertMessage(activity.getString(R.string.sorry_test_protected));
                } else if (position == 0) {
                    UDBHomeViewModel udbViewModel = activity.getViewModel();
                    MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                    ArrayList<IntRange> asQuestionData = null;
                    if (fullCategory != null) {
                        // Collects every question in the tree, not a filtered subset, each paired
                        // as question id and number.
                        MTOUDBQuestionNo[] questionNoes = fullCategory.getAllQuestionNoes();
                        asQuestionData = new ArrayList<>();
                        for (int i = 0; i < questionNoes.length; i++)
                            asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                    }

                    // Stops when there is no category tree or the tree holds no questions.
                    if (asQuestionData == null || asQuestionData.size() == 0)
                        return;

                    MTOExamAnswer examAnswer = new MTOExamAnswer();
                    examAnswer.setExamId("-2");
                    examAnswer.setIsTest(false);
                    // Unlike the launches in the home click listener, previews mark the exam
                    // answer as a view and do not clear local exam answers first.
                    examAnswer.setIsView(true);
                    examAnswer.setNeedSave(false);
                    examAnswer.setIsPartQuestions(true);
                    examAnswer.setBatchType(0);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                    examAnswer.setFullScore(0);
                    examAnswer.setTitle(activity.getString(R.string.mock_exam_dash_preview));

                    MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                    // Choice order is never randomized for the full preview, whatever the practice
                    // preference says.
                    asInterface.option().setParamRandomedChoiceOptions(false);
                    MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                    asManager.option().setCanGiveHint(false);
                    // Correct answers are hidden when the preview show-answer preference equals
                    // "m", ignoring case; this check does not depend on practice mode.
                    if (MTOPrefs.getPreviewShowAnswer().equalsIgnoreCase("m"))
                        asManager.option().setIsCorrectAnswerHidden(true);
                    asManager.setWeakReference(true);

                    Intent intent = new Intent();
                    intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                    intent.putExtra("ARG_ASMANAGER", asManager);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    // The result comes back through the activity's second result launcher.
                    activity.secondResultLauncher.launch(intent);
                } else if (position == 1) {
                    // Flashcard entry: the chooser gets its title and ARG_IS_CLICKED_FLASHCARD,
                    // and is started without expecting a result.
                    Intent intent = new Intent();
                    intent.setClass(activity, UDBChooseQuestionActivity.class);
                    intent.putExtra("ARG_TITLE", activity.getString(R.string.mock_exam_dash_flashcard));
                    intent.putExtra("ARG_IS_CLICKED_FLASHCARD", true);
                    activity.startActivity(intent);
                } else if (position == 2) {
                    // Custom practice entry: the same chooser is opened with
                    // ARG_IS_CLICKED_CUSTOM_PRACTICE.
                    Intent intent = new Intent();
                    intent.setClass(activity, UDBChooseQuestionActivity.class);
                    intent.putExtra("ARG_TITLE", activity.getString(R.string.mock_exam_dash_custom_practice));
                    intent.putExtra("ARG_IS_CLICKED_CUSTOM_PRACTICE", true);
                    activity.startActivity(intent);
                } else if (position == 3) {
                    // Test entry: the same chooser is opened with the test title and
                    // ARG_IS_CLICKED_TEST; positions above 3 fall through with no action.
                    Intent intent = new Intent();
                    intent.setClass(activity, UDBChooseQuestionActivity.class);
                    intent.putExtra("ARG_TITLE", activity.getString(R.string.select_a_test));
                    intent.putExtra("ARG_IS_CLICKED_TEST", true);
                    activity.startActivity(intent);
                }
            }
            break;

            default:
                // Positions at or past the activity's data list size are ignored.
                if (position < activity.dataList.size()) {
                    UDBHomeViewModel udbViewModel = activity.getViewModel();
                    MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                    ArrayList<IntRange> asQuestionData = null;
                    if (fullCategory != null) {
                        // The tapped position indexes the unfolded subcategories, and only that
                        // subcategory's filtered questions are previewed.
                        MTOUDBQuestionNo[] questionNoes = fullCategory.getFilteredUnfoldedSubQuestionNoes(position);
                        asQuestionData = new ArrayList<>();
                        for (int i = 0; i < questionNoes.length; i++)
                            asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                    }

                    if (asQuestionData == null || asQuestionData.size() == 0)
                        return;

                    MTOExamAnswer examAnswer = new MTOExamAnswer();
                    examAnswer.setExamId("-2");
                    examAnswer.setIsTest(false);
                    examAnswer.setIsView(true);
                    examAnswer.setNeedSave(false);
                    examAnswer.setIsPartQuestions(true);
                    examAnswer.setBatchType(0);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                    examAnswer.setFullScore(0);
                    examAnswer.setTitle(activity.getString(R.string.mock_exam_dash_preview));

                    MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                    // This preview follows the practice randomization preference, unlike the full
                    // preview above, which forces randomization off.
                    asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                    asManager.option().setCanGiveHint(false);
                    if (MTOPrefs.getPreviewShowAnswer().equalsIgnoreCase("m"))
                        asManager.option().setIsCorrectAnswerHidden(true);
                    asManager.setWeakReference(true);

                    Intent intent = new Intent();
                    intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                    intent.putExtra("ARG_ASMANAGER", asManager);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    activity.secondResultLauncher.launch(intent);
                }
                break;
        }
    }
}
