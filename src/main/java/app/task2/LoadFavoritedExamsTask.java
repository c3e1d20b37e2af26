/*
 * Loads favorited exams from the exam manager in pages of 20 for a ServerFavoriteExamViewModel.
 * Kind 0 is the first load: it replaces the view model's item list and rebinds it. Any other kind
 * is a load-more that appends a page to both the view model list and the activity's adapter list.
 * start holds the index of the last loaded item, so each request begins at start + 1, and loading
 * is cleared once the result is handled.
 */
package app.task2;

import adapter.MultiTypeAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFavoritedExam;
import com.quasavo.mtestm.viewmodel.ServerFavoriteExamViewModel;

import java.util.ArrayList;

public final class LoadFavoritedExamsTask extends AsyncTaskBase {
	public final int kind;
	public final ServerFavoriteExamViewModel viewModel;
	public MTOError error = null;
	public MTOFavoritedExam[] exams = null;

	public LoadFavoritedExamsTask(final ServerFavoriteExamViewModel viewModel, final int kind) {
		super();

		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public final void doInBackground(final Object[] params) {
		MTOExamManager mgr;

		switch (this.kind) {
		case 0:
			mgr = ViewUtilsBase.getExamManager();
			// Fetches only when nothing is loaded yet or start is still -1; otherwise exams stays
			// null and onPostExecute keeps the current list.
			if (this.viewModel.items == null || this.viewModel.start == -1) {
				this.exams = mgr.getFavoritedExams(this.viewModel.start + 1, 20);
				this.error = mgr.getError();
			}
			break;
		default:
			mgr = ViewUtilsBase.getExamManager();
			this.exams = mgr.getFavoritedExams(this.viewModel.start + 1, 20);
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
					// A short page marks the end: for example, 12 items returned sets noMoreData.
					if (this.exams.length < 20)
						this.viewModel.noMoreData = true;

					this.viewModel.items = new ArrayList<>();
					for (int i = 0; i < this.exams.length; i++)
						this.viewModel.items.add(this.exams[i]);
					// With 20 items start becomes 19, so the next load requests from index 20.
					this.viewModel.start = this.viewModel.items.size() - 1;
				}
			}

			this.viewModel.bindFavorites();
			this.viewModel.loading = false;

			if (this.error != null)
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			break;
		default:
			// if there was an error
			if (this.error != null)
				this.exams = null;

			if (this.exams != null) {
				if (this.exams.length < 20)
					this.viewModel.noMoreData = true;

				if (this.viewModel.items == null)
					this.viewModel.items = new ArrayList<>();
				for (int i = 0; i < this.exams.length; i++)
					this.viewModel.items.add(this.exams[i]);
				this.viewModel.start = this.viewModel.items.size() - 1;
			}

			if (this.viewModel.view != null) {
				final ServerFavoriteExamActivity activity = (ServerFavoriteExamActivity) this.viewModel.view;
				// exams is null both after an error and when the manager returned none, and either
				// case shows the load-more failure.
				if (this.exams == null)
					activity.loadMoreShowFail();
				else {
					// append the loaded page to the list shown
					final MultiTypeAdapter adapter = activity.adapter;
					// The adapter keeps its own list, separate from the view model's, so the page
					// is appended to both.
					if (adapter.items == null)
						adapter.items = new ArrayList<>();
					for (int i = 0; i < this.exams.length; i++)
						adapter.items.add(this.exams[i]);
					adapter.notifyDataSetChanged();

					if (activity.<ServerFavoriteExamViewModel>getViewModel().noMoreData)
						activity.loadMoreShowSuccess(false);
					else
						activity.loadMoreShowSuccess(true);
				}
			}

			if (this.error != null)
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			this.viewModel.loading = false;
			break;
		}
	}
}
