/*
 * Backs the screen that edits one item, either a question or a section, of an exam reached through
 * a numeric handle. onCreate rebuilds the exam wrapper from the handle and position in args, or in
 * saved state from the same process, and fetches the item at that position. A zero handle, a null
 * item or an exception from getItem sets loadFailed instead of propagating. attachView and
 * reloadItem end in refreshView, which titles the activity and moves its pager to the current
 * position. deleteDesc and removeCurrentItem change the held item and exam in place.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.dispatch.LayoutUtil;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import app.base.QuestionScreen;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;

import java.util.Locale;

public class EditExamQuestionViewModel extends AbstractViewModel {
    public int position;
    public long examHandle;
    public MTOEditExam editExam;
    public MTOEditExamItem item;
    public Boolean loaded;
    public boolean loadFailed = false;
    /**
     * Set when saved state is present but ViewUtilsBase is not initialized or the saved process id
     * differs; onCreate then returns at once, so position, handle, exam and item keep their
     * defaults and loaded stays null.
     */
    public boolean restored;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        restored = false;
        if (savedState != null) {
            // Saved state from another process cannot be used
            int currentPid = Process.myPid();
            int savedPid = savedState.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || currentPid != savedPid) {
                restored = true;
                return;
            }
        }

        // Args are read first and then overwritten by saved state, so with args position 3 and
        // saved position 5 the screen reopens at 5.
        position = args.getInt("ARG_QUESTION_POSITION");
        examHandle = args.getLong("ARG_EXAM_HANDLE");

        if (savedState != null) {
            position = savedState.getInt("position");
            examHandle = savedState.getLong("exam_handle");
        }

        // A zero handle means there is no exam to wrap, so the screen is marked as failed before
        // any exam call is made.
        if (examHandle == 0) {
            loadFailed = true;
            return;
        }

        editExam = new MTOEditExam(examHandle);
        editExam.setWeakReference(true);

        // Both a null item and a thrown exception end the same way, with loadFailed set and item
        // left as it was.
        try {
            item = editExam.getItem(position);
            if (item == null) {
                loadFailed = true;
                return;
            }
        } catch (Exception err) {
            loadFailed = true;
            return;
        }

        if (item.isSection()) {
            editExam.getQuestionNo(position);
        } else {
            editExam.getSectionNo(position);
        }

        loaded = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((QuestionScreen) view2);
        refreshView();
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        // The position, the handle and the process id written here are exactly what onCreate reads
        // back under the same keys.
        saveState.putInt("position", position);
        saveState.putLong("exam_handle", examHandle);
        // Lets the next onCreate tell whether the stored handle belongs to this process.
        saveState.putInt("currentPid", Process.myPid());
    }

    /**
     * Re-fetches the item at the current position so edits made through the exam are reflected,
     * then redraws the title and pager.
     */
    public final void reloadItem() {
        item = editExam.getItem(position);
        if (item.isSection()) {
            editExam.getQuestionNo(position);
        } else {
            editExam.getSectionNo(position);
        }
        refreshView();
    }

    /**
     * Chooses the delete call by type code: 1 removes from the option given by typeData, 2 from
     * the matching entry given by typeData, 3 from the explanation and 5 from the main
     * description. Any other code, including 4, falls through to deleteDesc, and only codes 1 and
     * 2 use typeData.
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

    /**
     * After the item at position is removed, a head section is added only when position was 0: it
     * is appended if the exam is now empty, and otherwise inserted before index 0 whatever the new
     * first item is. newPos is not read afterwards.
     */
    public final void removeCurrentItem() {
        editExam.removeItem(position);
        if (position == 0) {
            MTOEditExamItem firstItem = editExam.getItem(0);
            if (firstItem == null) {
                firstItem = editExam.newSection();
                MTOInteger newPos = new MTOInteger();
                editExam.addItem(firstItem, newPos);
            } else {
                firstItem = editExam.newSection();
                MTOInteger newPos = new MTOInteger();
                editExam.insertItemBefore(0, firstItem, newPos);
            }
        }
    }

    /**
     * Does nothing without an attached view; otherwise casts the view to EditExamQuestionActivity
     * and picks the title and pager refresh by whether the current item is a section.
     */
    public final void refreshView() {
        if (view == null) return;
        EditExamQuestionActivity activity = (EditExamQuestionActivity) view;

        if (item.isSection()) {
            int sectionNo = editExam.getSectionNo(position);
            if (editExam != null) {
                activity.hideKeyboard();
                // The number is shown one-based, so section number 0 appears as 1 in the title.
                activity.setTitle(String.format(Locale.US, activity.getString(2131821730), sectionNo + 1));
                // The section branch refreshes the pager without the pendingState check that the
                // question branch uses.
                if (activity.pager.getAdapter() != null) {
                    activity.pager.destroyDrawingCache();
                    activity.pager.getAdapter().notifyDataSetChanged();
                    // The pager position is read from the view model the activity's holder
                    // returns, not from this instance's field directly.
                    activity.pager.setCurrentItem(((EditExamQuestionViewModel) activity.viewModelHolder.getViewModel()).position, true);
                }
            }
        } else {
            int questionNo = editExam.getQuestionNo(position);
            if (editExam != null) {
                activity.hideKeyboard();
                activity.setTitle(String.format(Locale.US, activity.getString(2131821623), questionNo + 1));
                if (activity.pager.getAdapter() != null) {
                    activity.pager.destroyDrawingCache();
                    // Skip while a refresh is already in progress
                    if (activity.pendingState.intValue() == 0) {
                        // The counter goes 0 to 1 around notifyDataSetChanged and setCurrentItem
                        // and back to 0 afterwards, so a refreshView call made during those two
                        // calls sees 1 and skips the pager update.
                        activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
                        activity.pager.getAdapter().notifyDataSetChanged();
                        activity.pager.setCurrentItem(((EditExamQuestionViewModel) activity.viewModelHolder.getViewModel()).position, true);
                        activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
                    }
                }
            }
        }
    }
}
