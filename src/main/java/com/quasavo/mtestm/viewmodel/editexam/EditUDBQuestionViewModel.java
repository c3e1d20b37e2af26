/*
 * Holds the state of a question-set editor: a numeric handle to an MTOUDBEditQuestion, the index
 * of the question being shown, and that question's MTOEditExamItem. onCreate fills these either
 * from a brand-new question with defaults from MTOPrefs or from a handle passed in args, and then
 * lets saved state override the handle and position. attachView then calls refreshView to update
 * the activity's title and pager. removeQuestion and deleteDescription change the current item,
 * and removeQuestion keeps position inside the remaining range.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.dispatch.LayoutUtil;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUDBEditQuestion;

import java.util.Locale;

import app.util3.ViewUtilsBase;

import modelview.EditUDBQuestionView;

public class EditUDBQuestionViewModel extends AbstractViewModel {
    public long questionHandle;
    public int position;
    public MTOEditExamItem item;
    public MTOUDBEditQuestion udbQuestion;
    public boolean reloadRequired;

    @Override
    public final void attachView(BaseView v) {
        super.attachView((EditUDBQuestionView) v);
        refreshView();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        reloadRequired = false;
        if (savedInstanceState != null) {
            int pid = Process.myPid();
            int currentPid = savedInstanceState.getInt("currentPid");
            // A saved handle is reused only when ViewUtilsBase is initialized and the pid matches
            // the one stored by onSaveInstanceState. Otherwise reloadRequired is set and onCreate
            // returns with udbQuestion and item left null, so refreshView skips all of its work.
            if (!ViewUtilsBase.isInitialized() || pid != currentPid) {
                reloadRequired = true;
                return;
            }
        }

        boolean isNewQuestion = args != null && args.get("ARG_IS_NEW_QUESTION") != null ? args.getBoolean("ARG_IS_NEW_QUESTION") : false;
        if (isNewQuestion) {
            boolean containsMaterial = args.getBoolean("ARG_QUESTION_HAS_MATERIAL");
            // The new question's items start from the MTOPrefs defaults set below, and position 0
            // selects its first item.
            udbQuestion = ViewUtilsBase.getExamManager().udbLocalNewEditQuestion(0, 2, containsMaterial);
            questionHandle = udbQuestion.getInstanceHandle();
            position = 0;
            item = udbQuestion.getItem(position);

            item.setQuestionType(MTOPrefs.getQuestionType());
            item.setOptionCount(MTOPrefs.getQuestionOptionsCount());
            // Matching count is seeded from the options-count preference, the same value as the
            // option count.
            item.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
            item.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
        } else {
            position = args.getInt("ARG_QUESTION_POSITION");
            questionHandle = args.getLong("ARG_EDIT_QUESTION_HANDLE");
            udbQuestion = new MTOUDBEditQuestion(questionHandle);
            item = udbQuestion.getItem(position);
        }

        // This block runs after the branch above, so on restore the saved position and handle win
        // over those in args. Only this path marks the wrapper as a weak reference.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPosition");
            questionHandle = savedInstanceState.getLong("mEditQuestionHandle");
            udbQuestion = new MTOUDBEditQuestion(questionHandle);
            udbQuestion.setWeakReference(true);
            item = udbQuestion.getItem(position);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("mPosition", position);
        outState.putLong("mEditQuestionHandle", questionHandle);
        outState.putInt("currentPid", Process.myPid());
    }

    public final void refreshView() {
        if (view == null) return;
        EditUDBQuestionActivity activity = (EditUDBQuestionActivity) view;
        if (udbQuestion != null) {
            activity.hideKeyboard();
            // The title shows a one-based number: position 0 is formatted as 1.
            activity.setTitle(String.format(Locale.US, activity.getString(2131821623), Integer.valueOf(position + 1)));
            if (activity.viewPager.getAdapter() != null) {
                activity.viewPager.destroyDrawingCache();
                // counter keeps the pager update from running re-entrantly
                if (activity.refreshCount.intValue() == 0) {
                    // The count is raised before notifyDataSetChanged and lowered after
                    // setCurrentItem. A refreshView triggered during that update sees a nonzero
                    // count and skips the pager work.
                    activity.refreshCount = LayoutUtil.increase(1, activity.refreshCount);
                    activity.viewPager.getAdapter().notifyDataSetChanged();
                    // The page index is read from the activity's view model holder, not from this
                    // instance's field.
                    activity.viewPager.setCurrentItem(((EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel()).position, true);
                    activity.refreshCount = LayoutUtil.decrease(1, activity.refreshCount);
                }
            }
        }
    }

    /**
     * Type selects the kind of description: 1 option and 2 matching use both indices; 3
     * explanation and 5 main use only index2. Any other value, 4 included, falls to deleteDesc
     * with index2, and index1 is then ignored.
     */
    public final void deleteDescription(int type, int index1, int index2) {
        if (type == 1) {
            item.deleteOptionDesc(index1, index2);
        } else if (type == 2) {
            item.deleteMatchingDesc(index1, index2);
        } else if (type == 3) {
            item.deleteExplanationDesc(index2);
        } else if (type == 5) {
            item.deleteMainDesc(index2);
        } else {
            item.deleteDesc(index2);
        }
    }

    public final void removeQuestion() {
        // The last remaining question is never removed.
        if (udbQuestion.questionsCount() == 1) return;
        udbQuestion.removeItem(position);
        // When the removed question was the last one, position moves back. For example, with 3
        // questions at position 2, removal leaves 2 questions and position becomes 1.
        if (position >= udbQuestion.questionsCount()) {
            position = udbQuestion.questionsCount() - 1;
        }
        item = udbQuestion.getItem(position);
        refreshView();
    }

}
