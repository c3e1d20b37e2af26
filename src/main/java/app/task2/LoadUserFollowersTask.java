/*
 * Loads a user's followers, filtered by the view model's filter, from the exam manager in pages of
 * 30 for a UserFollowersViewModel. Unlike the other loaders, doInBackground writes the results
 * into the view model directly. onPostExecute only shows an error or points the activity's adapter
 * at the followers list. Kind 0 is the first load and replaces the list; any other kind appends a
 * page, with start holding the index of the last loaded follower so the next request begins at
 * start + 1.
 */
package app.task2;

import adapter.MultiModeAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.UserFollowersActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;

import java.util.ArrayList;

public final class LoadUserFollowersTask extends AsyncTaskBase {
	public final int kind;
	public final UserFollowersViewModel viewModel;
	public MTOError error = null;

	public LoadUserFollowersTask(final UserFollowersViewModel viewModel, final int kind) {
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
			// Fetches only when nothing is loaded or start is still -1; otherwise error stays null
			// and the adapter is just rebound.
			if (this.viewModel.followers == null || this.viewModel.start == -1) {
				final MTOUser[] users = mgr.getUserFollowers(this.viewModel.userId, this.viewModel.filter, this.viewModel.start + 1, 30);
				// A null array is taken as failure, and the manager's error is kept for
				// onPostExecute.
				if (users == null) {
					// error happened
					this.error = mgr.getError();
				} else {
					// Fewer than 30 users means the last page was reached; for example, 7 returned
					// with start -1 gives start 6 and sets noMoreData.
					if (users.length < 30)
						this.viewModel.noMoreData = true;

					this.viewModel.followers = new ArrayList<>();
					for (int i = 0; i < users.length; i++) {
						final MTOUser user = users[i];
						this.viewModel.followers.add(user);
					}
					this.viewModel.start = this.viewModel.followers.size() - 1;
				}
			}
			break;
		default:
			mgr = ViewUtilsBase.getExamManager();

			final MTOUser[] users = mgr.getUserFollowers(this.viewModel.userId, this.viewModel.filter, this.viewModel.start + 1, 30);
			this.error = mgr.getError();

			if (this.error == null) {
				if (users.length < 30)
					this.viewModel.noMoreData = true;

				// Appending goes into a copy, so the list the adapter currently holds is not
				// changed on the background thread; the adapter receives the new list in
				// onPostExecute.
				if (this.viewModel.followers == null)
					this.viewModel.followers = new ArrayList<>();
				else
					this.viewModel.followers = new ArrayList<>(this.viewModel.followers);
				for (int i = 0; i < users.length; i++) {
					final MTOUser user = users[i];
					this.viewModel.followers.add(user);
				}

				this.viewModel.start = this.viewModel.followers.size() - 1;
			}
			break;
		}
	}

	@Override
	public final void onPostExecute(final Object result) {
		switch (this.kind) {
		case 0:
			if (this.error != null) {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			} else {
				if (this.viewModel.view != null) {
					final MultiModeAdapter adapter = ((UserFollowersActivity) this.viewModel.view).adapter;
					adapter.data = this.viewModel.followers;
					adapter.notifyDataSetChanged();
				}
			}

			this.viewModel.loading = false;
			break;
		default:
			if (this.error != null) {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			} else {
				if (this.viewModel.view != null) {
					final UserFollowersActivity activity = (UserFollowersActivity) this.viewModel.view;
					if (this.viewModel.followers == null)
						activity.loadMoreShowFail();
					else {
						activity.adapter.data = this.viewModel.followers;
						if (activity.<UserFollowersViewModel>getViewModel().noMoreData)
							activity.loadMoreShowSuccess(false);
						else
							activity.loadMoreShowSuccess(true);
						activity.adapter.notifyDataSetChanged();
					}
				}
			}

			this.viewModel.loading = false;
			break;
		}
	}
}
