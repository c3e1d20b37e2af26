/*
 * Handles the homework answer screen's menu actions and its move to the report screen. openReport
 * either leaves the screen or launches the report screen through the activity's result launcher,
 * with the answer manager attached. Leaving happens when the homework is unfinished and its
 * results are shown only after it ends. onActionSelected maps index 0 and 1 to a larger or smaller
 * font and index 2 to the settings screen; any other index does nothing.
 */
package answersheet;

import android.content.Intent;

import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOGroupHomework;

import action.ActionHandler;

public final class AnswerSheetCallback implements ActionHandler {
    public final MTOHWAnswerQuestionActivity activity;

    public AnswerSheetCallback(MTOHWAnswerQuestionActivity activity) {
        this.activity = activity;
    }

    public void openReport() {
        MTOHWAnswerQuestionActivity vw = this.activity;
        // Cleared before the branch, so the activity stops counting as submitting whether it exits
        // or shows the report.
        vw.isSubmitting = false;
        MTOGroupHomework gh = vw.getAnswerManager().doHomeworkASInterface().homework();
        // Results of this homework are only visible once it has ended
        if (gh != null && !gh.isEnded() && gh.seeResultAfterEnd()) {
            vw.tryExit(true);

        } else {
            Intent intent = new Intent();
            intent.setClass(vw, MTOAnswerReport2Activity.class);
            intent.putExtra("ARG_ASMANAGER", vw.getAnswerManager());
            intent.putExtra("ARG_SHOW_TAKE_AGAIN_BTN", Boolean.FALSE);
            vw.resultLauncher.launch(intent);
        }
    }

    @Override
    public void onActionSelected(int i) {
        MTOHWAnswerQuestionActivity vw = this.activity;
        if (i == 0) {
            // The font calls are static rather than on this activity's view model instance. The
            // pager is redrawn only when the size actually changed.
            if (MTOAnswerQuestionVM.canIncreaseFontSize()) {
                MTOAnswerQuestionVM.increaseFontSize();
                vw.refreshPager();
            }

        } else if (i == 1) {
            if (MTOAnswerQuestionVM.canDecreaseFontSize()) {
                MTOAnswerQuestionVM.decreaseFontSize();
                vw.refreshPager();
            }

        } else if (i == 2) {
            Intent intent = new Intent();
            intent.setClass(vw, MTOAQSettingsActivity.class);
            intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) vw.getViewModel()).answerSheetManager);
            vw.startActivity(intent);
        }
    }
}
