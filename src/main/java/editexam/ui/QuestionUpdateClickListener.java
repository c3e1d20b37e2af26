/*
 * Dialog answer handler that deletes one description, identified by descType, optionNo and itemNo,
 * from the view model of one of three question editor activities and then refreshes that
 * activity's pager. mode selects the activity class the fragment field is cast to, the view model
 * method used, and the reentrancy token checked: pendingState, updateToken or refreshCount.
 */
package editexam.ui;

import android.content.DialogInterface;

import app.dispatch.LayoutUtil;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

public final class QuestionUpdateClickListener implements DialogInterface.OnClickListener {
    public final int mode; // 0: EditExamQuestionActivity, 1: EditOneQuestionActivity, otherwise: EditUDBQuestionActivity
    /**
     * Holds the host activity, cast in onClick to the class mode selects; a mismatch throws
     * ClassCastException.
     */
    public final BaseImageActivity fragment;
    /**
     * The three values identifying the description are fixed when the dialog is built and passed
     * unchanged to the delete call.
     */
    public final int descType;
    public final int optionNo;
    public final int itemNo;

    public QuestionUpdateClickListener(BaseImageActivity fragment, int descType, int optionNo, int itemNo, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.descType = descType;
        this.optionNo = optionNo;
        this.itemNo = itemNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                EditExamQuestionActivity eqActivity = (EditExamQuestionActivity) this.fragment;
                EditExamQuestionViewModel vm0 = (EditExamQuestionViewModel) eqActivity.viewModelHolder.getViewModel();
                // Deletion happens first, and the pager is notified only when the token is zero; a
                // nonzero token skips the notify and leaves the deletion in the model only.
                vm0.deleteDesc(this.descType, this.optionNo, this.itemNo);
                if (eqActivity.pendingState.intValue() == 0) {
                    // The token is raised only while notifyDataSetChanged runs, so a delete
                    // reached from inside that refresh does not start a nested one.
                    eqActivity.pendingState = LayoutUtil.increment(1, eqActivity.pendingState);
                    eqActivity.pager.getAdapter().notifyDataSetChanged();
                    eqActivity.pendingState = LayoutUtil.decrement(1, eqActivity.pendingState);
                    return;
                }
                return;
            case 1:
                EditOneQuestionActivity eoqActivity = (EditOneQuestionActivity) this.fragment;
                EditOneQuestionViewModel vm1 = (EditOneQuestionViewModel) eoqActivity.viewModelHolder.getViewModel();
                vm1.deleteDesc(this.descType, this.optionNo, this.itemNo);
                if (eoqActivity.updateToken.intValue() == 0) {
                    eoqActivity.updateToken = LayoutUtil.increment(1, eoqActivity.updateToken);
                    eoqActivity.pager.getAdapter().notifyDataSetChanged();
                    eoqActivity.updateToken = LayoutUtil.decrement(1, eoqActivity.updateToken);
                    return;
                }
                return;
            default:
                EditUDBQuestionActivity eudbActivity = (EditUDBQuestionActivity) this.fragment;
                EditUDBQuestionViewModel vm2 = (EditUDBQuestionViewModel) eudbActivity.viewModelHolder.getViewModel();
                // The UDB editor's view model names the call deleteDescription, and its token and
                // pager fields are refreshCount and viewPager.
                vm2.deleteDescription(this.descType, this.optionNo, this.itemNo);
                if (eudbActivity.refreshCount.intValue() == 0) {
                    eudbActivity.refreshCount = LayoutUtil.increment(1, eudbActivity.refreshCount);
                    eudbActivity.viewPager.getAdapter().notifyDataSetChanged();
                    eudbActivity.refreshCount = LayoutUtil.decrement(1, eudbActivity.refreshCount);
                    return;
                }
                return;
        }
    }
}
