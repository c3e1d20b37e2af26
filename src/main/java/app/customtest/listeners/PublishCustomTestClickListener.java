/*
 * Handles the publish screen's buttons: action 0 closes the activity, and any other action copies
 * the form into the PublishCustomTestVM, validates it and starts publishing. Validation checks the
 * title, then the pass score, then the duration, and stops at the first failure with an alert on
 * the view model's attached view. Only when all checks pass and no publish is already running does
 * it set updating, show the progress indicator and run a ViewModelTask on the view model.
 */
package app.customtest.listeners;

import android.text.TextUtils;
import android.view.View;

import answersheet.ViewModelTask;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.viewmodel.customtest.PublishCustomTestVM;

import java.util.Locale;

import contracts.PublishActivityBase;

public final class PublishCustomTestClickListener implements View.OnClickListener {
    public final int action;
    public final PublishCustomTestActivity activity;

    public PublishCustomTestClickListener(PublishCustomTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            PublishCustomTestActivity activity = this.activity;

            // Every field is copied from its input on each click, so the checks below always see
            // the current form text.
            activity.<PublishCustomTestVM>getViewModel().title = activity.titleInput.getText().toString();
            activity.<PublishCustomTestVM>getViewModel().desc = activity.descriptionInput.getText().toString();
            // Empty or non-numeric text is read as 0, which the range checks below reject.
            activity.<PublishCustomTestVM>getViewModel().passScore = parseOrZero(activity.tagInput.getText().toString());
            activity.<PublishCustomTestVM>getViewModel().duration = parseOrZero(activity.extraInput.getText().toString());
            // The checkboxes map to randomQuestions, generateVolumeB and mode; mode is 1 when
            // shareCheck is ticked and 0 otherwise.
            activity.<PublishCustomTestVM>getViewModel().randomQuestions = activity.publicCheck.isChecked();
            activity.<PublishCustomTestVM>getViewModel().generateVolumeB = activity.commentCheck.isChecked();
            activity.<PublishCustomTestVM>getViewModel().mode = activity.shareCheck.isChecked() ? 1 : 0;

            PublishCustomTestVM viewModel = activity.getViewModel();
            // An empty title shows an alert and stops the click, before the numeric fields are
            // looked at.
            if (TextUtils.isEmpty(viewModel.title)) {
                if (viewModel.view != null) {
                    ((PublishActivityBase) viewModel.view).alertMessage(BaseApplication.sContext.getString(2131821331));
                }
            } else {
                int passScore = viewModel.passScore;
                // passScore is an int, so comparing it with 0.5 accepts 1 through randomTotalScore. With
                // randomTotalScore 100, 0 and 101 are rejected and 100 is accepted.
                if (!(passScore <= 0.5) && !(passScore > viewModel.randomTotalScore)) {
                    int duration = viewModel.duration;
                    // Duration must be between 2 and 600 inclusive: 1 and 601 fail, while 2 and
                    // 600 pass.
                    if (duration >= 2 && duration <= 600) {
                        // Ignore further clicks while a publish is already running
                        if (!viewModel.updating) {
                            // updating is set before the task starts, so clicks are ignored for as
                            // long as it stays true.
                            viewModel.updating = true;
                            if (viewModel.view != null) {
                                ((PublishActivityBase) viewModel.view).startIndicatorWithMessage();
                            }
                            new ViewModelTask(viewModel).execute(new Void[0]);
                        }
                    } else {
                        if (viewModel.view != null) {
                            ((PublishActivityBase) viewModel.view).alertMessage(String.format(Locale.US,
                                    BaseApplication.sContext.getString(2131821182), Integer.valueOf(2), Integer.valueOf(600)));
                        }
                    }
                } else {
                    if (viewModel.view != null) {
                        ((PublishActivityBase) viewModel.view).alertMessage(BaseApplication.sContext.getString(2131821049));
                    }
                }
            }
            // Returning here keeps the publish branch from reaching finish().
            return;
        }
        this.activity.finish();
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, including empty text, spaces and values
     * beyond int range such as 3000000000.
     */
    private static int parseOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
