/*
 * Loads the user's uploaded exams from the exam manager in pages of 20 for a TrashExamViewModel.
 * Kind 0 is the first load: it replaces the view model's exams list and calls updateList. Any
 * other kind appends a page and hands that same list to the activity's adapter. start tracks the
 * index of the last loaded exam, so each page is requested from start + 1, and loading is reset
 * after each result.
 */
package app.task2;

import adapter.ExamListAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.TrashExamActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOUploadedExam;
import com.quasavo.mtestm.viewmodel.TrashExamViewModel;

import java.util.ArrayList;

public final class LoadTrashExamsTask extends AsyncTaskBase {
	public final int kind;
	public final TrashExamViewModel viewModel;
	public MTOError error = null;
	public MTOUploadedExam[] exams = null;

	public LoadTrashExamsTask(final TrashExamViewModel viewModel, final int kind) {
		super();

		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public void onPreExecute() {
		switch (this.kind) {
		case 0:
			// create the exam manager if it is not initialized yet
			if (!ViewUtilsBase.isInitialized())
				ViewUtilsBase.getExamManager();
			break;
		default:
			break;
		}
	}

	@Override
	public final void doInBackground(final Object[] params) {
		MTOExamManager mgr;

		switch (this.kind) {
		case 0:
			mgr = ViewUtilsBase.getExamManager();
			// Skips the fetch when exams are already loaded and start has moved past -1, leaving
			// exams null so the current list is kept.
			if (this.viewModel.exams == null || this.viewModel.start == -1) {
				this.exams = mgr.getUserUploadedExams(this.viewModel.userId, true, 0, this.viewModel.start + 1, 20);
				this.error = mgr.getError();
			}
			break;
		default:
			mgr = ViewUtilsBase.getExamManager();
			this.exams = mgr.getUserUploadedExams(this.viewModel.userId, true, 0, this.viewModel.start + 1, 20);
			this.error = mgr.getError();
			break;
		}
	}

	@Override
	public final void onPostExecute(final Object result) {
		switch (this.kind) {
		case 0:
			if (this.error == null) {
				if (this.exams != null) {
					if (this.exams.length < 20)
						this.viewModel.noMoreData = true;

					// A fresh list drops anything loaded before; with 20 exams start becomes 19.
					this.viewModel.exams = new ArrayList<>();
					for (int i = 0; i < this.exams.length; i++)
						this.viewModel.exams.add(this.exams[i]);
					this.viewModel.start = this.viewModel.exams.size() - 1;
				}
			}

			// Runs even on error, so the view is rebound with whatever the view model holds.
			this.viewModel.updateList();
			this.viewModel.loading = false;

			if (this.error != null)
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			break;
		default:
			if (this.error == null) {
				if (this.exams != null) {
					if (this.exams.length < 20)
						this.viewModel.noMoreData = true;

					if (this.viewModel.exams == null)
						this.viewModel.exams = new ArrayList<>();
					for (int i = 0; i < this.exams.length; i++)
						this.viewModel.exams.add(this.exams[i]);

					this.viewModel.start = this.viewModel.exams.size() - 1;
				}
			}

			if (this.error == null) {
				if (this.viewModel.view != null) {
					final TrashExamActivity activity = (TrashExamActivity) this.viewModel.view;
					final ExamListAdapter adapter = activity.adapter;
					// The adapter shares the view model's list rather than a copy, so later
					// appends to viewModel.exams reach the adapter on the next
					// notifyDataSetChanged.
					adapter.items = this.viewModel.exams;
					adapter.notifyDataSetChanged();

					if (activity.<TrashExamViewModel>getViewModel().noMoreData)
						activity.loadMoreShowSuccess(false);
					else
						activity.loadMoreShowSuccess(true);
				}
			} else {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			}

			this.viewModel.loading = false;
			break;
		}
	}
}
