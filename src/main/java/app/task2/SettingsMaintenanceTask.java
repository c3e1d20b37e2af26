/*
 * Runs local data maintenance for the settings screen on a background thread, then reports back
 * through the SettingsViewModel's view. Kind 0 deletes the cache directory and then the local
 * homeworks, exam answers, UDB questions and PQ files; kind 1 repairs the local database; any
 * other kind clears it. Each step stores a result code where 0 means success, and a non-zero code
 * pulls the manager's error. onPostExecute then clears the matching busy flag, stops the indicator
 * and shows either the outcome or the error.
 */
package app.task2;

import android.widget.TextView;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.SettingsActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;

import java.io.File;

public final class SettingsMaintenanceTask extends AsyncTaskBase {
	public final int kind;
	public final SettingsViewModel viewModel;
	public int resultCode;
	public MTOError error;

	public SettingsMaintenanceTask(final SettingsViewModel viewModel, final int kind) {
		super();

		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public final void doInBackground(final Object[] params) {
		MTOExamManager mgr;

		switch (this.kind) {
		case 0:
			// remove cached files
			final String dir = ViewUtilsBase.getCacheDirPath();
			// Cache deletion runs before the manager steps and its outcome is not checked, so it
			// does not affect resultCode.
			FileHelpers.deleteRecursively(new File(dir));

			// Each manager step below runs only while the previous one returned 0, so the first
			// failure stops the chain and its error is kept.
			mgr = ViewUtilsBase.getExamManager();

			// remove all local homeworks
			this.resultCode = mgr.localDeleteHomeworks();

			// clear up local exam answers
			if (this.resultCode == 0)
				this.resultCode = mgr.localClearUpExamAnswers();

			// remove all UDB questions
			if (this.resultCode == 0)
				this.resultCode = mgr.udbLocalDeleteAllUDBQuestions();

			// remove all PQ files
			if (this.resultCode == 0)
				this.resultCode = mgr.pqManagerDeleteAllFiles();

			// check results
			if (this.resultCode != 0)
				this.error = mgr.getError();
			break;
		case 1:
			mgr = ViewUtilsBase.getExamManager();
			this.resultCode = mgr.repairLocalDB();

			if (this.resultCode != 0)
				this.error = mgr.getError();
			break;
		default:
			mgr = ViewUtilsBase.getExamManager();
			this.resultCode = mgr.clearLocalDB();

			if (this.resultCode != 0)
				this.error = mgr.getError();
			break;
		}
	}

	@Override
	public final void onPostExecute(final Object result) {
		switch (this.kind) {
		case 0:
			this.viewModel.isSyncing = false;
			if (this.viewModel.view != null)
				this.viewModel.view.stopIndicator();

			if (this.resultCode == 0) // successful
			{
				if (this.viewModel.view != null) {
					final SettingsActivity activity = (SettingsActivity) this.viewModel.view;
					final TextView text = activity.expiryTextView;
					// After clearing, the expiry text is refilled with the current storage usage,
					// formatted into the string resource.
					final String format = activity.getString(2131821709);
					text.setText(String.format(format, SettingsViewModel.getStorageUsage()));
				}
			} else {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			}
			break;
		case 1:
			this.viewModel.isCheckingCache = false;

			if (this.viewModel.view != null)
				this.viewModel.view.stopIndicator();

			if (this.resultCode == 0 && this.viewModel.view != null)
				this.viewModel.view.toastMessage(BaseApplication.sContext.getString(R.string.checkdata_done));
			else if (this.resultCode != 0 && this.viewModel.view != null)
				this.viewModel.view.alertMessage(this.error);
			break;
		default:
			this.viewModel.isEmpty = false;

			if (this.viewModel.view != null)
				this.viewModel.view.stopIndicator();

			if (this.resultCode == 0) {
				if (this.viewModel.view != null)
					this.viewModel.view.toastMessage(BaseApplication.sContext.getString(R.string.checkdata_done));
				// After a successful clear, the policy acceptance time is reset to 0 and
				// finishAffinity closes this activity and those below it in the task with the same
				// affinity.
				MTOPrefs.setAcceptPolicyTime(0L);
				if (this.viewModel.view != null)
					((SettingsActivity) this.viewModel.view).finishAffinity();
			} else if (this.viewModel.view != null)
				this.viewModel.view.alertMessage(this.error);
			break;
		}
	}
}
