/*
 * Shows one bundle: attachView loads it through ViewModelTask2 when none is held, or otherwise
 * pushes the held bundle into BundleDetailActivity through refreshView, which also sets the
 * navigation bar menu. The bundle can come from an ARG_BUNDLE_HANDLE argument, while bundleId
 * decides which local-exam events trigger a reload. Saved state keeps only the author text and the
 * process id. A restore in another process, or before ViewUtilsBase is initialised, sets invalid
 * and returns early.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.actions.BundleMoreMenuListener;
import app.async.ViewModelTask2;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util3.ViewUtilsBase;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.view.bundle.BundleDetailView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOUser;

import listener.DataUpdateListener;
import listener.LocalExamListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Objects;

import util.StringUtils;

/**
 * Reloads when its bundle's data or local exams change, and reacts to session changes; it is
 * registered on AppRegistry in onCreate and removed in onDestroy.
 */
public class BundleDetailViewModel extends AbstractViewModel implements
		DataUpdateListener, LocalExamListener {

	public String bundleId;

	public boolean editing;

	public MTOBundle bundle;

	/**
	 * Set when saved state cannot be used in the current process; the bundle then stays null.
	 */
	public boolean invalid;

	/**
	 * Display text built by updateAuthorName or restored from saved state.
	 */
	public String author;

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		bundleId = "";
		author = "";
		bundle = null;
		invalid = false;

		Objects.toString(arguments);
		if (arguments != null) {
			if (arguments.containsKey("ARG_BUNDLE_HANDLE")) {
				// The early return also skips setting bundleId and editing and registering on
				// AppRegistry.
				if (state != null) {
					// State saved by another process cannot be restored.
					int pid = android.os.Process.myPid();
					int savedPid = state.getInt("currentPid");
					if (!ViewUtilsBase.isInitialized() || pid != savedPid) {
						this.invalid = true;
						return;
					}
				}

				long h = arguments.getLong("ARG_BUNDLE_HANDLE");
				// The handle is wrapped directly, without the weak-reference copy step, and the
				// author text is built from the bundle at once.
				this.bundle = new MTOBundle(h);
				updateAuthorName();
			}
			// bundleId and editing are read whether or not a handle was passed; editing defaults
			// to false.
			bundleId = arguments.getString("ARG_BUNDLE_ID");
			editing = arguments.getBoolean("ARG_BUNDLE_IS_EDITING", false);
		}

		// A saved author text replaces the one just built from the bundle.
		if (state != null) {
			author = state.getString("author");
		}

		AppRegistry.getInstance().addDataUpdateListener(this);
		// The contains check keeps this model from being added to localExamListeners twice.
		if (!AppRegistry.getInstance().localExamListeners.contains(this))
			AppRegistry.getInstance().localExamListeners.add(this);
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);

		// Without a bundle the task fetches it; otherwise the held bundle is shown at once.
		if (bundle == null) {
			loadBundle();
		} else {
			refreshView();
		}

	}

	@Override
	public final void onDestroy() {
		AppRegistry.getInstance().removeDataUpdateListener(this);
		if (AppRegistry.getInstance().localExamListeners.contains(this))
			AppRegistry.getInstance().localExamListeners.remove(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		state.putString("author", author);
		state.putInt("currentPid", android.os.Process.myPid());
	}

	@Override
	public final void onAccountUpdated() {

	}

	@Override
	public final void onLocalExamAdded(String id) {
		// Only events whose id equals bundleId cause a reload; ids of other bundles are ignored.
		if (id.compareTo(bundleId) == 0) {
			loadBundle();
		}
	}

	@Override
	public final void onLocalExamRemoved(String bundleId) {
		if (bundleId.compareTo(this.bundleId) == 0) {
			loadBundle();
		}
	}

	@Override
	public final void onAccountChanged() {
		MTOAccount a = ViewUtilsBase.getAccount();
		// A valid account reloads the bundle; otherwise an attached view is closed.
		if (a.isValid())
			loadBundle();
		else if (view != null)
			((BundleDetailView) view).finish();
	}

	public final void reloadBundle() {
		// Unlike loadBundle, this does nothing until a bundle is held, and its indicator shows the
		// loading message.
		if (bundle == null) {
			return;
		}

		if (view != null) {
			((BundleDetailView) view).startIndicatorWithMessage(BaseApplication.sContext
					.getString(R.string.loading_wait));
		}

		ViewModelTask2 t = new ViewModelTask2(23, this);
		t.execute();
	}

	public final void loadBundle() {
		if (view != null) {
			((BundleDetailView) view).startIndicatorWithMessage();
		}

		ViewModelTask2 t = new ViewModelTask2(23, this);
		t.execute();

	}

	public final void updateNavigationBar() {
		
		boolean showsMore;
		boolean isAuthor;
		// A public bundle by another user gives the more menu as non-author; a private bundle by
		// another user gives neither; a missing bundle or one by the current user counts as author
		// and gives the more menu.
		if (this.bundle != null && !this.bundle.isPrivate() && 
			!this.bundle.authorIdIs(ViewUtilsBase.getAccount().userId())) {
			showsMore = true;
			isAuthor = false;
		}
		else {
			if (this.bundle != null && this.bundle.isPrivate() && 
				!this.bundle.authorIdIs(ViewUtilsBase.getAccount().userId()))
				isAuthor = false;
			else 
				isAuthor = true;
			showsMore = isAuthor;
		}
		
		boolean showsFavorite;
		boolean showsUnFavorite;
		// Exactly one of the two favourite flags is set, chosen by the bundle's myFavorited value.
		if (this.bundle != null && this.bundle.myFavorited()) { 
			showsFavorite = true; 
			showsUnFavorite = false;
        } 
        else 
        {
			showsUnFavorite = true;
			showsFavorite = false; 
        }

		BundleDetailActivity activity = (BundleDetailActivity) view;
		if (activity == null)
			return;

		if (!showsMore && !showsUnFavorite && !showsFavorite) {
			activity.getNavigationRightBar().setVisibility(View.INVISIBLE);
		} else {
			activity.getNavigationRightBar().setVisibility(View.VISIBLE);
			View navigationRightBar = activity.getNavigationRightBar();
			// The listener is rebuilt on each call with the current flags and the right bar view.
			activity.setNavigationRightBarButton(new BundleMoreMenuListener(activity,
					isAuthor, showsMore, showsUnFavorite, showsFavorite, navigationRightBar));
		}

	}
	
	
	public final void updateAuthorName() {

		if (bundle == null) {
			return;
		}

		MTOContactManager contactManager = ViewUtilsBase.getContactManager();
		MTOAccount account = ViewUtilsBase.getAccount();
		// A locally stored contact's displayed name is used in preference to the name the bundle
		// gives for the current user id; either is joined with " >" through StringUtils.join.
		MTOUser u = contactManager.localGetContact(bundle.authorId());
		if (u != null)
			author = StringUtils.join(u.displayedName(), " >");
		else
			author = StringUtils.join(bundle.authorName(account.userId()), " >");

	}

	public final void refreshView() {
		// Fields are copied to locals once, so the whole refresh uses one bundle and one author
		// text.
		BaseView view = this.view;
		if (view == null)
			return;

		BundleDetailActivity a = (BundleDetailActivity) view;
		MTOBundle bundle = this.bundle;
		String author = this.author;
		// With no bundle, only the navigation bar is updated, using its author-side defaults.
		if (bundle != null) {
			DateFormat dateFormat = DateFormat.getDateInstance();
			a.thumbView.firstValue = bundle.author();
			bundle.title();
			a.thumbView.secondValue = bundle.authorCertDesc();
			a.thumbView.thirdValue = dateFormat.format(bundle.created());
			a.thumbView.count = bundle.getExamsCount();
			a.thumbView.description = bundle.desc();
			// invalidate makes the thumb view redraw with the values just set.
			a.thumbView.invalidate();

			if (!TextUtils.isEmpty(bundle.logoUrl())) {
				ImageLoader.getInstance().displayImage(bundle.logoUrl(), a.coverImage);
			}

			a.titleView.setText(bundle.title());
			a.authorView.setText(author);

			if (bundle.isPrivate())
				a.privateLabel.setVisibility(View.VISIBLE);
			else
				a.privateLabel.setVisibility(View.GONE);

			a.priceView.setText(bundle.priceTitle());
			// A purchased bundle replaces the price text with a fixed string.
			if (bundle.purchased())
				a.priceView.setText(a.getString(2131821614));

			a.statusView.setVisibility(View.VISIBLE);
			a.statusView.setText("");
			// An editing bundle gets one string, replaced by another when status is 3; a
			// non-editing bundle with a non-zero status gets a third; otherwise the text stays
			// empty but visible.
			if (bundle.isEditing()) {
				a.statusView.setText(a.getString(2131821801));
				if (bundle.status() == 3)
					a.statusView.setText(a.getString(2131821671));
			} else if (bundle.status() != 0) {
				a.statusView.setText(a.getString(2131821800));
			}

			a.dateView.setText(dateFormat.format(bundle.created()));

			// The VIP-free label needs both a positive price tier and the VIP-free flag.
			if (bundle.priceTierId() > 0 && bundle.isVipFree())
				a.vipFreeLabel.setVisibility(View.VISIBLE);
			else
				a.vipFreeLabel.setVisibility(View.GONE);

			a.summaryView.setText(bundle.desc());

			// status 3 carries a review reason
			if (bundle.status() == 3 && !TextUtils.isEmpty(bundle.reviewReason())) {
				a.reviewReasonText.setText(bundle.reviewReason());
				a.reviewReasonText.setVisibility(View.VISIBLE);
			} else {
				a.reviewReasonText.setVisibility(View.GONE);
			}

			a.downloadedText.setText(MTODataConverter.localizedCount(bundle.downloaded()));
			a.favoritedText.setText(MTODataConverter.localizedCount(bundle.favorited()));

			ArrayList exams = new ArrayList();
			for (int i = 0; i < bundle.getExamsCount(); ++i) {
				exams.add(bundle.getExam(i));
			}
			a.itemAdapter.data = exams;
			a.itemAdapter.notifyDataSetChanged();
		}

		// navigation bar
		updateNavigationBar();

	}

}
