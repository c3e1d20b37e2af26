package actions;

import android.view.View;

import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;

/**
 * The navigation bar buttons of the exam selection for a bundle: 0 (left) acts like back, 1 (right)
 * confirms. Both return the selected exams.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final SelectExamForBundleActivity activity;
    public final int action;

    public ActivityClickListener(SelectExamForBundleActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else {
            activity.returnSelectedExams();
        }
    }
}
