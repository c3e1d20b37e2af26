/*
 * Handles the buttons on the PDF build screen. The type given at construction picks one of three
 * actions: close the screen, choose one of two options that set pdfEnabled, or check the level
 * range and start a background build. The two option cases mirror each other. They swap the filled
 * and outlined drawables and the white and blue text colours between firstButton and secondButton,
 * so after either click the chosen button has white text. The build path reads startLevel and
 * endLevel, which RangeTextWatcher writes as the user types.
 */
package app.exam.ui;

import views.LEBuildPDFView;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.feedback.MultiPurposeTask;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel;

public final class BuildPdfClickListener implements View.OnClickListener {
    public final int type;
    public final LEBuildPDFActivity activity;

    public BuildPdfClickListener(LEBuildPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            // Mirror of case 2. If a style changes here, change it there too, or both buttons can
            // end up looking selected.
            case 1: {
                LEBuildPDFActivity activity = this.activity;
                activity.firstButton.setBackgroundResource(R.drawable.blue_border_button_bg);
                activity.firstButton.setTextColor(Color.parseColor("#ffffff"));
                activity.secondButton.setBackgroundResource(R.drawable.blue_border_button_bg2);
                activity.secondButton.setTextColor(Color.parseColor("#59A4F4"));
                ((LEBuildPDFViewModel) activity.getViewModel()).pdfEnabled = true;
                ((LEBuildPDFViewModel) activity.getViewModel()).getClass();
                // The third area is removed from the layout while pdfEnabled is true. Case 2 shows
                // it again.
                activity.thirdClickArea.setVisibility(View.GONE);
                return;
            }
            case 2: {
                LEBuildPDFActivity activity = this.activity;
                activity.firstButton.setBackgroundResource(R.drawable.blue_border_button_bg2);
                activity.firstButton.setTextColor(Color.parseColor("#59A4F4"));
                activity.secondButton.setBackgroundResource(R.drawable.blue_border_button_bg);
                activity.secondButton.setTextColor(Color.parseColor("#ffffff"));
                ((LEBuildPDFViewModel) activity.getViewModel()).pdfEnabled = false;
                ((LEBuildPDFViewModel) activity.getViewModel()).getClass();
                activity.thirdClickArea.setVisibility(View.VISIBLE);
                return;
            }
            // Every type above 2 starts the build, once the range checks below pass.
            default: {
                LEBuildPDFActivity activity = this.activity;
                LEBuildPDFViewModel viewModel = (LEBuildPDFViewModel) activity.getViewModel();
                int startLevel = viewModel.startLevel;
                int endLevel = viewModel.endLevel;
                // Both levels must be positive, no higher than availableLevelsCount, and start
                // must not come after end. Example: with 10 levels, 3 to 7 passes, but 0 to 7, 3
                // to 11 and 7 to 3 all fall through to the alert below.
                if (startLevel > 0 && endLevel > 0) {
                    int levelsCount = viewModel.availableLevelsCount;
                    if (startLevel <= levelsCount && endLevel <= levelsCount && startLevel <= endLevel) {
                        LEBuildPDFViewModel taskViewModel = (LEBuildPDFViewModel) activity.getViewModel();
                        Context applicationContext = activity.getApplicationContext();
                        taskViewModel.getClass();
                        String title = applicationContext.getString(R.string.task_title_loading);
                        String message = applicationContext.getString(R.string.task_message_build_level_pdf);
                        String failedMessage = applicationContext.getString(R.string.task_message_loading_failed);
                        ((LEBuildPDFView) taskViewModel.view).startIndicatorWithMessage();
                        new MultiPurposeTask(taskViewModel, title, message, failedMessage).execute(new Void[0]);
                        return;
                    }
                }
                // Reached whenever any range check fails, including when either level is still 0
                // or negative.
                activity.alertMessage(activity.getString(R.string.error_message_level_invalid));
                return;
            }
        }
    }
}
