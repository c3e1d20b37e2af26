/*
 * Loads the users a given user follows, filtered by the view model's filter, from the exam manager
 * in pages of 30 for a UserFollowsViewModel. doInBackground only fetches the page. onPostExecute
 * merges it into the view model's following list on the main thread and points the activity's
 * adapter at that list. Kind 0 is the first load and replaces the list, while any other kind
 * appends to it; start holds the index of the last loaded user so the next page begins at start +
 * 1.
 */
package app.task2;

import adapter.MultiModeAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.UserFollowsActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;

import java.util.ArrayList;

public final class LoadUserFollowsTask extends AsyncTaskBase {
	public final int kind;
	public final UserFollowsViewModel viewModel;
	public MTOError error = null;
	public MTOUser[] users = null;

	public LoadUserFollowsTask(final UserFollowsViewModel viewModel, final int kind) {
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
			// Skipped when users are already loaded and start is past -1, which leaves users null
			// so onPostExecute only rebinds the adapter.
			if (this.viewModel.following == null || this.viewModel.start == -1) {
				this.users = mgr.getUserFollows(this.viewModel.userId, this.viewModel.filter, this.viewModel.start + 1, 30);
				// Kind 0 reads the manager's error only when the array is null; a non-null array
				// is taken as success.
				if (this.users == null) {
					this.error = mgr.getError();
					return;
				}
			}
			break;
		default:
			mgr = ViewUtilsBase.getExamManager();
			this.users = mgr.getUserFollows(this.viewModel.userId, this.viewModel.filter, this.viewModel.start + 1, 30);
			this.error = mgr.getError();
			break;
		}
	}

	@Override
	public final void onPostExecute(final Object result) {
		switch (this.kind) {
		case 0:
			if (this.users != null) {
				if (this.users.length < 30)
					this.viewModel.noMoreData = true;

				this.viewModel.following = new ArrayList<>();
				for (int i = 0; i < this.users.length; i++) {
					final MTOUser user = this.users[i];
					this.viewModel.following.add(user);
				}
				// For example, 30 users give start 29, so the next load-more asks from index 30.
				this.viewModel.start = this.viewModel.following.size() - 1;
			}

			if (this.error != null) {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			} else {
				if (this.viewModel.view != null) {
					final MultiModeAdapter adapter = ((UserFollowsActivity) this.viewModel.view).adapter;
					adapter.data = this.viewModel.following;
					adapter.notifyDataSetChanged();
				}
			}

			this.viewModel.loading = false;
			break;
		default:
			if (this.error == null) {
				if (this.users.length < 30)
					this.viewModel.noMoreData = true;

				// The existing list is appended to in place, and because the adapter holds that
				// same list it sees the new users once notified.
				if (this.viewModel.following == null)
					this.viewModel.following = new ArrayList<>();
				for (int i = 0; i < this.users.length; i++) {
					final MTOUser user = this.users[i];
					this.viewModel.following.add(user);
				}
				this.viewModel.start = this.viewModel.following.size() - 1;
			}

			if (this.error != null) {
				if (this.viewModel.view != null)
					this.viewModel.view.alertMessage(this.error);
			} else {
				if (this.viewModel.view != null) {
					final UserFollowsActivity activity = (UserFollowsActivity) this.viewModel.view;
					if (this.viewModel.following == null)
						activity.loadMoreShowFail();
					else {
						activity.adapter.data = this.viewModel.following;
						if (activity.<UserFollowsViewModel>getViewModel().noMoreData)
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
