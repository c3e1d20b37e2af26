/*
 * Holds the search text for a question list and starts its load, background task 18, on the first
 * view attach only, since loadRequested blocks later attaches from starting it again.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOExamQuestionNo;

import modelview.LocalMEQuestionsView;

public class LocalMEQuestionsViewModel extends AbstractViewModel
{
	public MTOExamQuestionNo[] questions;

	public String searchText;

	public boolean loadRequested;

	public boolean searchStarted;

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((LocalMEQuestionsView) baseView);
		if (!loadRequested)
		{
			loadRequested = true;
			int _id = 18;
			new ViewModelTask2(_id, this).execute(new Void[0]);
		}
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		if (argumentsBundle != null)
		{
			if (argumentsBundle.get("ARG_SEARCH_TEXT") != null)
			{
				searchText = argumentsBundle.getString("ARG_SEARCH_TEXT");
			}
		}
		loadRequested = false;
		searchStarted = false;
		// Saved search text replaces the argument value whenever saved state exists, even if the
		// saved value is null.
		if (presentStateBundle != null)
		{
			searchText = presentStateBundle.getString("search_text");
		}
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putString("search_text", searchText);
	}
}
