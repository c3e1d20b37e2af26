/*
 * Handles the two buttons of the passed-level detail screen by the mode given at construction:
 * mode 0 closes the activity, and any other mode starts its answer sheet.
 */
package app.exam.ui;

import android.view.View;

import com.quasavo.mtestm.activity.levelexam.LEPassedLevelDetailActivity;

public final class PassedLevelClickListener implements View.OnClickListener {
    public final LEPassedLevelDetailActivity owner;
    public final int mode;

    public PassedLevelClickListener(LEPassedLevelDetailActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        LEPassedLevelDetailActivity activity = this.owner;
        switch (this.mode) {
            case 0:
                int i = LEPassedLevelDetailActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            // Any mode other than 0 lands here, so an unexpected mode opens the answer sheet
            // rather than doing nothing.
            default:
                activity.startAnswerSheet();
                return;
        }
    }
}
