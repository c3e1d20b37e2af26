/*
 * Loads and shows one member's homework list within a group, identified by memberId, groupId and
 * memberName from the arguments. Page loads run as background task 20 and answer submissions as an
 * ExamAsyncTask, and both share the single loadingInProgress flag, so neither starts while another
 * task is running. homeworks stays null until a load fills it; showHomeworks copies it into the
 * activity's adapter and sets the load-more footer from noMoreData.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ExamAsyncTask;

import answersheet.BackgroundTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.activity.MemberAnswerSituationActivity;
import com.quasavo.mtestm.common.MTOGroupHomework;

import adapter.MultiTypeAdapter;

import app.util3.ViewUtilsBase;

import app.view.MemberAnswerSituationView;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class MemberAnswerSituationViewModel extends AbstractViewModel implements DataUpdateListener
{
	public String memberId;
	public String groupId;
	public String memberName;
	public ArrayList homeworks;
	public int currentPage;
	public boolean loadingInProgress;
	public boolean needReload;
	public boolean hasLoaded;
	public boolean noMoreData;

	public final void submitAnswer(MTOGroupHomework homework, String answer)
	{
		// Returns while any load or submit is running; otherwise it shows the indicator if a view
		// is attached and starts the submit task.
		if (loadingInProgress) return;
		loadingInProgress = true;
		if (view != null)
		{
			((MemberAnswerSituationView)view).startIndicatorWithMessage();
		}
		new ExamAsyncTask(this, homework, answer).execute(new Void[0]);
	}

	public final void showHomeworks()
	{
		if (view == null) return;
		MemberAnswerSituationActivity activity = (MemberAnswerSituationActivity)(MemberAnswerSituationView)view;
		// A null list means no load has filled it yet, which is shown as a load-more failure.
		if (homeworks == null)
		{
			activity.loadMoreShowFail();
		}
		else
		{
			MultiTypeAdapter adapter = activity.adapter;
			// The adapter gets a new list holding the same items, so later changes to homeworks
			// reach it only on the next call.
			adapter.items = new ArrayList<>();
			for (int i = 0; i < homeworks.size(); i++)
			{
				adapter.items.add((MTOGroupHomework)homeworks.get(i));
			}
			adapter.notifyDataSetChanged();
			// The footer is told success in both cases, with false when noMoreData is set and true
			// otherwise.
			if (((MemberAnswerSituationViewModel)activity.getViewModel()).noMoreData)
			{
				activity.loadMoreShowSuccess(false);
			}
			else
			{
				activity.loadMoreShowSuccess(true);
			}
		}
	}

	@Override
	public final void onAccountUpdated() {
	}

	@Override
	public final void onAccountChanged()
	{
		// An expired account closes the screen; otherwise a change reloads unless a task is
		// already running.
		if (ViewUtilsBase.getAccount().isExpired())
		{
			if (view != null)
			{
				((MemberAnswerSituationView)view).finish();
			}
		}
		else if (!loadingInProgress)
		{
			loadingInProgress = true;
			new BackgroundTask(20, this).execute(new Void[0]);
		}
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MemberAnswerSituationView) baseView);
		if (homeworks == null)
		{
			if (!loadingInProgress)
			{
				loadingInProgress = true;
				new BackgroundTask(20, this).execute(new Void[0]);
			}
		}
		// A page that a load still running adds is shown when that load ends.
		else if (!loadingInProgress)
		{
			showHomeworks();
		}
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		if (argumentsBundle != null)
		{
			memberId = argumentsBundle.getString("member_id");
			groupId = argumentsBundle.getString("group_id");
			memberName = argumentsBundle.getString("member_name");
		}
		noMoreData = false;
		// currentPage -1 and a null homeworks list mark the state before the first load, which
		// attachView then starts.
		currentPage = -1;
		homeworks = null;
		loadingInProgress = false;
		needReload = false;
	}
}
