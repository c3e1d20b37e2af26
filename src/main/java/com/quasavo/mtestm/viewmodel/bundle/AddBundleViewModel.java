/*
 * Edits a bundle given by a long handle: onCreate copies the bundle behind the handle into a
 * strong MTOBundle, and attachView fills the AddBundleActivity form, logo and exam list from it.
 * Saved state carries the bundle handle, the logo path and the process id. A restore in another
 * process, or before ViewUtilsBase is initialised, sets restartRequired and leaves bundle null, so
 * attachView then does nothing.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.common.MTOBundle;

import java.io.File;
import java.util.ArrayList;

public class AddBundleViewModel extends AbstractViewModel {

	public MTOBundle bundle;

	public boolean importing;

	public boolean uploading;
	
	public String logoFilePath;

	public boolean restartRequired;

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		this.restartRequired = false;

		if (state != null) {
			// State saved by another process cannot be restored.
			int pid = android.os.Process.myPid();
			int savedPid = state.getInt("currentPid");
			// Returning here skips the argument handle, so bundle stays null and logoFilePath
			// unset.
			if (!ViewUtilsBase.isInitialized() || pid != savedPid) {
				this.restartRequired = true;
				return;
			}
		}

		// arguments must be non-null and carry ARG_BUNDLE_HANDLE on every create that passes the
		// check above.
		long h = arguments.getLong("ARG_BUNDLE_HANDLE");
		this.logoFilePath = "";

		//create a weak MTOBundle
		MTOBundle temp = new MTOBundle(h);
		temp.setWeakReference(true);	

		//make a copy of it to the strong MTOBundle
		this.bundle = MTOBundle.copyBundleFrom(temp);

		this.uploading = false;
		

		// On restore, the saved handle and logo path replace those from the arguments, so the
		// model continues from the bundle it held when state was saved.
		if (state != null) {
			this.logoFilePath = state.getString("mLogoFilePath");

			h = state.getLong("mBundleHandle");
			
			//create a weak MTOBundle
			temp = new MTOBundle(h);
			temp.setWeakReference(true);	

			//make a copy of it to the strong MTOBundle
			this.bundle = MTOBundle.copyBundleFrom(temp);
		}
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);

		AddBundleActivity activity = (AddBundleActivity)view;
		if (activity == null)
			return;
		
		if (bundle == null)
			return;

		activity.hideKeyboard();

		activity.titleEditText.setText(bundle.title());
		activity.descriptionEditText.setText(bundle.desc());
		activity.privacyCheckBox.setChecked(bundle.isVipFree());
		activity.titleLabel.setText(bundle.categoryTitle());
		activity.subtitleLabel.setText(bundle.priceTitle());

		// A locally picked logo file takes precedence over the bundle's logo URL; with neither,
		// the image is left as it is.
		if (!TextUtils.isEmpty(activity.<AddBundleViewModel>getViewModel().logoFilePath))
		{
			activity.logoImage.setImageURI(Uri.fromFile(new File(activity.<AddBundleViewModel>getViewModel().logoFilePath)));
		}
		else if (!TextUtils.isEmpty(bundle.logoUrl()))
		{
			ImageLoader.getInstance().displayImage(bundle.logoUrl(), activity.logoImage);
		}

		// The adapter gets a fresh list of the bundle's exams, in index order, on every attach.
		ArrayList bundles = new ArrayList();
		for (int i = 0; i < bundle.getExamsCount(); ++i)
		{
			bundles.add(bundle.getExam(i));
		}
		activity.listAdapter.bundles = bundles;
		activity.listAdapter.notifyDataSetChanged();

	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		state.putBoolean("uploading", this.uploading);
		state.putLong("mBundleHandle", this.bundle.getInstanceHandle());
		state.putString("mLogoFilePath", this.logoFilePath);
		
		// Saved so a restore can tell whether it runs in the same process.
		state.putInt("currentPid", android.os.Process.myPid());
	}

}
