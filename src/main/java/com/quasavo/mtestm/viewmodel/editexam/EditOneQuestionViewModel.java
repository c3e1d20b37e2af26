/*
 * Backs a screen that pages through the items of one question, reached through a numeric handle
 * and a question number in args. onCreate sets loadFailed and stops when saved state came from
 * another process; otherwise it derives the page position from the question number and fetches
 * that item, and with saved state switches to the saved position and handle. attachView calls
 * updateView, which titles the activity and moves its pager, guarded by the activity's updateToken
 * counter. deleteDesc removes descriptions from the held item.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.dispatch.LayoutUtil;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import viewmodel.ViewModelHolder;
import app.editview.EditQuestionIndicatorView;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneQuestion;

import java.util.Locale;

public class EditOneQuestionViewModel extends AbstractViewModel {
    public int position;
    public int questionNo;
    public long questionHandle;
    public MTOEditExamOneQuestion question;
    public MTOEditExamItem item;
    public Boolean loaded;
    public boolean loadFailed;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        loadFailed = false;
        if (savedState != null) {
            // Saved state from another process cannot be used
            int currentPid = Process.myPid();
            int savedPid = savedState.getInt("currentPid");

            if (!ViewUtilsBase.isInitialized() || currentPid != savedPid) {
                loadFailed = true;
                return;
            }
        }

        questionHandle = args.getLong("ARG_EDIT_QUESTION_HANDLE");
        question = new MTOEditExamOneQuestion(questionHandle);

        questionNo = args.getInt("ARG_QUESTION_NO");
        // The position is relative to the wrapper's own number: if args give question 7 and
        // question.questionNo() returns 5, the position is 2.
        position = questionNo - question.questionNo();
        // item comes from the args question and is not fetched again when saved state replaces
        // position and question below.
        item = question.getItem(position);

        if (savedState != null) {
            // Only position and handle are restored; questionNo keeps its args value, and the
            // title is built from it.
            position = savedState.getInt("mPosition");
            questionHandle = savedState.getLong("mEditQuestionHandle");

            question = new MTOEditExamOneQuestion(questionHandle);
            question.setWeakReference(true);
        }

        loaded = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditQuestionIndicatorView) view2);
        updateView();
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        saveState.putInt("mPosition", position);
        saveState.putLong("mEditQuestionHandle", questionHandle);

        saveState.putInt("currentPid", Process.myPid());
    }

    /**
     * Does nothing without an attached view or a question wrapper.
     */
    public final void updateView() {
        if (view == null) return;
        EditOneQuestionActivity activity = (EditOneQuestionActivity) view;
        if (question != null) {
            activity.hideKeyboard();
            ViewModelHolder holder = activity.viewModelHolder;
            EditOneQuestionViewModel model = (EditOneQuestionViewModel) holder.getViewModel();
            // The title shows questionNo one-based, so question number 6 appears as 7, no matter
            // which page the pager shows.
            activity.setTitle(String.format(Locale.US, BaseApplication.sContext.getString(2131821623), model.questionNo + 1));
            if (activity.pager.getAdapter() != null) {
                activity.pager.destroyDrawingCache();
                // Skip while a refresh is already in progress
                if (activity.updateToken.intValue() == 0) {
                    // The counter goes 0 to 1 around notifyDataSetChanged and setCurrentItem and
                    // back to 0, so a nested updateView call in between skips the pager update.
                    activity.updateToken = LayoutUtil.increment(1, activity.updateToken);
                    activity.pager.getAdapter().notifyDataSetChanged();
                    activity.pager.setCurrentItem(((EditOneQuestionViewModel) holder.getViewModel()).position, true);
                    activity.updateToken = LayoutUtil.decrement(1, activity.updateToken);
                }
            }
        }
    }

    /**
     * Same type codes as the question editor: 1 option and 2 matching use typeData, 3 explanation,
     * 5 main description, and any other value falls through to deleteDesc.
     */
    public final void deleteDesc(int type, int typeData, int descIndex) {
        if (type == 1) {
            item.deleteOptionDesc(typeData, descIndex);
        } else if (type == 2) {
            item.deleteMatchingDesc(typeData, descIndex);
        } else if (type == 3) {
            item.deleteExplanationDesc(descIndex);
        } else if (type == 5) {
            item.deleteMainDesc(descIndex);
        } else {
            item.deleteDesc(descIndex);
        }
    }
}
