/*
 * Keeps a review draft (rating, text, status and reject reason) for the exam named by serverId and
 * saves these across instance-state saves. On attach it starts WriteExamReviewTask unless loading
 * is already set.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.task2.WriteExamReviewTask;
import app.util3.ViewUtilsBase;

public class WriteExamReviewViewModel extends AbstractViewModel {
	
	public String serverId;
	
	public Boolean loading;

	public int rating;
	
	public String review;
	
	public int status;
	
	public String rejectReason;
	

	

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		ViewUtilsBase.getAccount().userId();
		// serverId stays null when the argument is missing.
		if (arguments != null && arguments.get("ARG_SERVER_ID") != null)
			serverId = arguments.getString("ARG_SERVER_ID");

		
		loading = false;
		status = 0;
		rejectReason = "";
		
		// Saved values replace the defaults above; rating is zero when there is no saved state.
		if (state != null) {
			rating = state.getInt("rating");
			review = state.getString("review");
			status = state.getInt("mStatus");
			rejectReason = state.getString("mRejectReason");
		}
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);
		
		// loading stops a second task while one is running.
		if (!loading) {
			// onCreate never reads the saved loading flag, so a recreated model starts with it
			// false here and its first attach runs the task again.
			loading = true;
			WriteExamReviewTask t = new WriteExamReviewTask(this, 0);
			t.execute();
		}

	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		state.putBoolean("loading", loading);
		state.putInt("rating", rating);
		state.putString("review", review);
		state.putInt("mStatus", status);
		state.putString("mRejectReason", rejectReason);
	}

}
