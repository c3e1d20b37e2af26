/*
 * Runs the main screen's background checks: a paid-status sync gated by a stored next-check time,
 * an app-version check spaced by 172800 seconds, and a GroupTask started only when reachability is
 * not 0 and none is already running. The version check compares against appVersion, which onCreate
 * fills, so onCreate must come first, and it shows its dialog through the attached view.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.feedback.DialogActionListener;

import android.os.Bundle;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import app.util3.ViewUtilsBase;

import app.task2.GroupTask;
import app.task2.SyncTask;

import views.MainView;

import java.util.Date;

public class MainViewModel extends AbstractViewModel
{
	public String appVersion;

	public boolean updateCheckRunning;

	/**
	 * Treats the stored value, in seconds, as the time the next check is due: stored 1000 with now
	 * 900 returns false and does nothing; now 1000 or later starts a SyncTask and returns true.
	 */
	public static boolean refreshPaidStatus()
	{
		boolean needSync = false;
		long cachedCheckTime = MTOPrefs.getCheckUserIsPaidTime();
		Date date = new Date();
		long nowInUnix = date.getTime() / 1000;
		if (cachedCheckTime > nowInUnix) {
			// pass
		} else {
			new SyncTask().execute(new Void[0]);
			needSync = true;
		}
		return needSync;
	}

	public final void checkVersionUpdate()
	{
		long storedCheckTime = MTOPrefs.getCheckVersionTime();
		Date date = new Date();
		long currentTimestamp = date.getTime() / 1000;
		// check at most once every two days
		if (currentTimestamp - storedCheckTime < 172800L) return;
		Boolean updateAvailable = Boolean.FALSE;
		MTOString latestVersion = new MTOString();
		MTOString latestNotes = new MTOString();
		int jniResult = ViewUtilsBase.getExamManager().localGetAppLatestVersion(latestVersion, latestNotes);
		// Only a 0 result stores the check time, so a failed query is tried again on the next call
		// instead of waiting out the interval.
		if (jniResult == 0)
		{
			MTOPrefs.setCheckVersionTime(currentTimestamp);
			int versionComparison = android.support.v4.media.session.TextRules.compareVersions(appVersion, latestVersion.value);
			// A negative comparison means appVersion sorts before the latest version, the only
			// case that shows the update dialog.
			if (versionComparison < 0) updateAvailable = true;
			if (view != null)
			{
				MainActivity activity = (MainActivity)(MainView)view;
				if (updateAvailable)
				{
					String message = String.format(activity.getString(2131821962), latestVersion.value, latestNotes.value);
					activity.alertMessage(activity.getString(2131821912), message, activity.getString(2131820809),
							activity.getString(2131820684), new DialogActionListener(5, activity));
				}
			}
		}
	}

	public final void syncDataIfOnline()
	{
		if (MTOJNICallback.currentReachabilityStatus() == 0) return;
		// updateCheckRunning stops overlapping GroupTasks; nothing in this class clears it after
		// onCreate.
		if (updateCheckRunning) return;
		updateCheckRunning = true;
		new GroupTask(this).execute(new Void[0]);
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MainView) baseView);
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		updateCheckRunning = false;
		appVersion = BaseApplication.getInstance().getAppVersionName(BaseApplication.sContext);
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
	}
}
