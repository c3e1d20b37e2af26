/*
 * Handles results of screens launched from UDBHomeActivity, with kind choosing the reaction. Kind
 * 0 reloads the home view model when the screen returned RESULT_OK. Every other kind looks for a
 * take-again request and, if present, restarts the returned answer sheet in
 * MTOUDBAnswerQuestionActivity through the activity's secondResultLauncher.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

public final class HomeResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final UDBHomeActivity activity;

    public HomeResultCallback(UDBHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 0: {
                // Any other result code, such as a cancel, leaves the home data unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UDBHomeViewModel viewModel = (UDBHomeViewModel) activity.getViewModel();
                    viewModel.reload();
                }
                break;
            }
            default: {
                ActivityResult data = result;
                if (data.getResultCode() == Activity.RESULT_OK) {
                    Intent _data = data.getData();
                    if (_data != null) {
                        // Restarting needs RESULT_OK, a returned Intent whose
                        // ARG_TAKE_AGAIN_CLICKED extra is true, and a non-null ARG_ASMANAGER; if
                        // any of these is missing nothing is launched.
                        if (_data.hasExtra("ARG_TAKE_AGAIN_CLICKED")) {
                            if (_data.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                                MTOAnswerSheetManager sheetManager = (MTOAnswerSheetManager) _data.getSerializableExtra("ARG_ASMANAGER");
                                if (sheetManager != null) {
                                    // initForRedo resets the returned manager for a new attempt
                                    // before it is passed on as the ARG_ASMANAGER extra.
                                    sheetManager.initForRedo();
                                    sheetManager.setWeakReference(true);

                                    Intent intent = new Intent();
                                    intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                                    intent.putExtra("ARG_ASMANAGER", sheetManager);
                                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);

                                    // The new attempt's result is delivered to the callback
                                    // registered with secondResultLauncher.
                                    activity.secondResultLauncher.launch(intent);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
