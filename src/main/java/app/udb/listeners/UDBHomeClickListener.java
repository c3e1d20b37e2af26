/*
 * Handles taps on the question-database home screen, with the kind value fixed at construction
 * choosing the action. Kind 0 opens the search screen, kind 1 shows a six-item popup menu anchored
 * to the practice view, and kinds 2 to 5 gather the wronged, favorited, noted or mastered
 * questions from the home view model's category tree and open them in the answer sheet screen. Any
 * other kind finishes the activity. The four answer-sheet launches share the same steps: collect
 * question pairs, stop if there are none, clear local exam answers, build an exam answer, wrap it
 * in an answer sheet manager and launch it through the activity's result launcher.
 */
package app.udb.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUDBASInterface;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import java.util.ArrayList;

import app.actions.ActionCallback;
import app.data.property.IntRange;
import app.display.ScreenMetrics;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.util3.ViewUtilsBase;

public final class UDBHomeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch taken in onClick; values 0 to 5 each have their own action and every
     * other value finishes the activity.
     */
    private final int kind;
    private final UDBHomeActivity activity;

    public UDBHomeClickListener(UDBHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(activity, UDBSearchQuestionActivity.class);
                // The search screen receives an empty string as its starting search text.
                intent.putExtra("ARG_SEARCH_TEXT", "");
                activity.startActivity(intent);
            }
            break;

            case 1: {
                // A new builder is created on each tap, so each tap shows a freshly built popup.
                PopupMenuBuilder builder = new PopupMenuBuilder(activity);
                // The list size feeds the height below, so adding or removing an entry also
                // changes the popup height.
                ArrayList items = new ArrayList<>();
                items.add(new PopupMenuItem(activity.getString(2131820621)));
                items.add(new PopupMenuItem(activity.getString(2131820636)));
                items.add(new PopupMenuItem(activity.getString(2131820841)));
                items.add(new PopupMenuItem(activity.getString(2131820890)));
                items.add(new PopupMenuItem(activity.getString(2131821476)));
                items.add(new PopupMenuItem(activity.getString(2131821122)));
                // height grows with the number of menu items
                int height = ViewUtilsBase.dpToPx(items.size() * 44 + 20);
                // The activity's screen metrics are refreshed before the popup is sized and shown.
                ScreenMetrics.of(activity).refresh();
                // With the six entries the height is 6 * 44 + 20 = 284 dp, converted to pixels
                // before it is set.
                builder.setHeight(height);
                // The height is the fixed value computed above.
                builder.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is not clipped, takes focus and accepts touches outside itself.
                builder.clippingEnabled = false;
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(items);
                // Item taps are routed to an ActionCallback tied to this activity.
                builder.menu.itemClickListener = new ActionCallback(18, activity);
                // The popup is shown relative to the activity's practice view.
                builder.show(0, activity.practiceView);
            }
            break;

            case 2: {
                // Wronged questions are built from every wronged question number in the home view
                // model's category tree.
                UDBHomeViewModel udbViewModel = activity.getViewModel();
                MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                // Stays null when the view model has no category tree, and the check below treats
                // that the same as an empty list.
                ArrayList<IntRange> asQuestionData = null;
                if (fullCategory != null) {
                    MTOUDBQuestionNo[] questionNoes = fullCategory.getAllWrongedQuestionNoes();
                    asQuestionData = new ArrayList<>();
                    // Each question becomes an IntRange of its question id and question number, in
                    // the order the category returns them; for example id 57 with number 3 becomes
                    // IntRange(57, 3).
                    for (int i = 0; i < questionNoes.length; i++)
                        asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                }

                // Nothing is launched when there are no wronged questions, and the local exam
                // answers are then left untouched.
                if (asQuestionData == null || asQuestionData.size() == 0)
                    return;

                // Clearing happens before the answer sheet interface is created from the same exam
                // manager.
                ViewUtilsBase.getExamManager().localClearUpExamAnswers();

                MTOExamAnswer examAnswer = new MTOExamAnswer();
                // Every launch in this listener uses exam id "-2"; only the batch type, the view
                // flag and the title differ between the cases.
                examAnswer.setExamId("-2");
                examAnswer.setIsTest(false);
                examAnswer.setIsView(false);
                examAnswer.setNeedSave(false);
                examAnswer.setIsPartQuestions(true);
                examAnswer.setBatchType(1);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                examAnswer.setFullScore(0);
                examAnswer.setTitle(activity.getString(R.string.wronged_questions));

                MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                // Choice order is randomized only when the practice randomization preference is
                // on.
                asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                asManager.option().setCanGiveHint(false);
                // Correct answers are hidden only when the exam answer reports practice mode and
                // the show-answer-if-wrong preference equals "m" in any letter case; otherwise the
                // option keeps its default.
                if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m"))
                    asManager.option().setIsCorrectAnswerHidden(true);
                asManager.setWeakReference(true);

                Intent intent = new Intent();
                intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                // The manager travels to the answer screen as an intent extra under ARG_ASMANAGER,
                // so its type must be storable in an Intent (Serializable or Parcelable).
                intent.putExtra("ARG_ASMANAGER", asManager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                // Launched through secondResultLauncher, so the answer sheet's result comes back
                // to the home activity's registered callback.
                activity.secondResultLauncher.launch(intent);
            }
            break;

            case 3: {
                // Favorited questions follow the same steps as the wronged branch, with batch type
                // 2 and the favorited title.
                UDBHomeViewModel udbViewModel = activity.getViewModel();
                MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                ArrayList<IntRange> asQuestionData = null;
                if (fullCategory != null) {
                    MTOUDBQuestionNo[] questionNoes = fullCategory.getAllFavoritedQuestionNoes();
                    asQuestionData = new ArrayList<>();
                    for (int i = 0; i < questionNoes.length; i++)
                        asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                }

                // With no favorites there is no launch and no clearing of local answers.
                if (asQuestionData == null || asQuestionData.size() == 0)
                    return;

                ViewUtilsBase.getExamManager().localClearUpExamAnswers();

                MTOExamAnswer examAnswer = new MTOExamAnswer();
                examAnswer.setExamId("-2");
                examAnswer.setIsTest(false);
                examAnswer.setIsView(false);
                examAnswer.setNeedSave(false);
                examAnswer.setIsPartQuestions(true);
                examAnswer.setBatchType(2);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                examAnswer.setFullScore(0);
                examAnswer.setTitle(activity.getString(R.string.favorited_questions));

                MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                asManager.option().setCanGiveHint(false);
                if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m"))
                    asManager.option().setIsCorrectAnswerHidden(true);
                asManager.setWeakReference(true);

                Intent intent = new Intent();
                intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                intent.putExtra("ARG_ASMANAGER", asManager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                activity.secondResultLauncher.launch(intent);
            }
            break;

            case 4: {
                // Questions with notes follow the same steps, except the exam answer is flagged as
                // a view with setIsView(true), unlike the other three launches here.
                UDBHomeViewModel udbViewModel = activity.getViewModel();
                MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                ArrayList<IntRange> asQuestionData = null;
                if (fullCategory != null) {
                    MTOUDBQuestionNo[] questionNoes = fullCategory.getAllNotedQuestionNoes();
                    asQuestionData = new ArrayList<>();
                    for (int i = 0; i < questionNoes.length; i++)
                        asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                }

                // Stops here when no question has a note.
                if (asQuestionData == null || asQuestionData.size() == 0)
                    return;

                ViewUtilsBase.getExamManager().localClearUpExamAnswers();

                MTOExamAnswer examAnswer = new MTOExamAnswer();
                examAnswer.setExamId("-2");
                examAnswer.setIsTest(false);
                examAnswer.setIsView(true);
                examAnswer.setNeedSave(false);
                examAnswer.setIsPartQuestions(true);
                examAnswer.setBatchType(3);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                examAnswer.setFullScore(0);
                examAnswer.setTitle(activity.getString(R.string.questions_with_notes));

                MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                asManager.option().setCanGiveHint(false);
                if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m"))
                    asManager.option().setIsCorrectAnswerHidden(true);
                asManager.setWeakReference(true);

                Intent intent = new Intent();
                intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                intent.putExtra("ARG_ASMANAGER", asManager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                activity.secondResultLauncher.launch(intent);
            }
            break;

            case 5: {
                // Mastered questions follow the same steps with batch type 4.
                UDBHomeViewModel udbViewModel = activity.getViewModel();
                MTOUDBFullQuestionCategory fullCategory = udbViewModel.fullCategory;
                ArrayList<IntRange> asQuestionData = null;
                if (fullCategory != null) {
                    MTOUDBQuestionNo[] questionNoes = fullCategory.getAllMasteredQuestionNoes();
                    asQuestionData = new ArrayList<>();
                    for (int i = 0; i < questionNoes.length; i++)
                        asQuestionData.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                }

                // Stops here when nothing is mastered.
                if (asQuestionData == null || asQuestionData.size() == 0)
                    return;

                ViewUtilsBase.getExamManager().localClearUpExamAnswers();

                MTOExamAnswer examAnswer = new MTOExamAnswer();
                examAnswer.setExamId("-2");
                examAnswer.setIsTest(false);
                examAnswer.setIsView(false);
                examAnswer.setNeedSave(false);
                examAnswer.setIsPartQuestions(true);
                examAnswer.setBatchType(4);  // 0: All, 1: Wronged, 2: Favorite, 3: With note, 4: Mastered
                examAnswer.setFullScore(0);
                examAnswer.setTitle(activity.getString(R.string.unknown_questions));

                MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, asQuestionData);
                asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                asManager.option().setCanGiveHint(false);
                if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m"))
                    asManager.option().setIsCorrectAnswerHidden(true);
                asManager.setWeakReference(true);

                Intent intent = new Intent();
                intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                intent.putExtra("ARG_ASMANAGER", asManager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                activity.secondResultLauncher.launch(intent);
            }
            break;

            default:
                // Any kind outside 0 to 5 closes the home activity.
                activity.finish();
                break;
        }
    }
}
