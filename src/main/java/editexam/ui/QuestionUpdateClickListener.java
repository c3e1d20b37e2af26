package editexam.ui;

import android.content.DialogInterface;

import app.dispatch.LayoutUtil;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

/**
 * Confirms removal of one description. The mode decides which activity type fragment is cast to,
 * so a mode that does not match the real activity throws ClassCastException.
 */
public final class QuestionUpdateClickListener implements DialogInterface.OnClickListener {
    public final int mode; // 0: EditExamQuestionActivity, 1: EditOneQuestionActivity, otherwise: EditUDBQuestionActivity
    public final BaseImageActivity fragment;
    /**
     * descType, optionNo and itemNo together identify the description passed to removeDesc.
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
                vm0.removeDesc(this.descType, this.optionNo, this.itemNo);
                // This guard keeps a nested call from re-entering while the adapter call runs.
                // Unlike the other listeners, this one never calls refreshViews afterwards.
                if (eqActivity.updatingCount.intValue() == 0) {
                    eqActivity.updatingCount = LayoutUtil.increment(1, eqActivity.updatingCount);
                    eqActivity.viewPager.getAdapter().h();
                    eqActivity.updatingCount = LayoutUtil.decrement(1, eqActivity.updatingCount);
                    return;
                }
                return;
            case 1:
                EditOneQuestionActivity eoqActivity = (EditOneQuestionActivity) this.fragment;
                EditOneQuestionViewModel vm1 = (EditOneQuestionViewModel) eoqActivity.viewModelHolder.getViewModel();
                vm1.removeDesc(this.descType, this.optionNo, this.itemNo);
                // The guard here is the same as in mode 0, applied to the single-question editor.
                if (eoqActivity.updatingCount.intValue() == 0) {
                    eoqActivity.updatingCount = LayoutUtil.increment(1, eoqActivity.updatingCount);
                    eoqActivity.viewPager.getAdapter().h();
                    eoqActivity.updatingCount = LayoutUtil.decrement(1, eoqActivity.updatingCount);
                    return;
                }
                return;
            default:
                EditUDBQuestionActivity eudbActivity = (EditUDBQuestionActivity) this.fragment;
                EditUDBQuestionViewModel vm2 = (EditUDBQuestionViewModel) eudbActivity.viewModelHolder.getViewModel();
                vm2.removeDesc(this.descType, this.optionNo, this.itemNo);
                // The guard here is the same as in mode 0, applied to the UDB question editor.
                if (eudbActivity.updatingCount.intValue() == 0) {
                    eudbActivity.updatingCount = LayoutUtil.increment(1, eudbActivity.updatingCount);
                    eudbActivity.viewPager.getAdapter().h();
                    eudbActivity.updatingCount = LayoutUtil.decrement(1, eudbActivity.updatingCount);
                    return;
                }
                return;
        }
    }
}
