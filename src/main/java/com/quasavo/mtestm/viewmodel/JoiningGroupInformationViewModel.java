/*
 * Holds the fields of a join-group information screen; onCreate clears the submit flag and both
 * texts, and attachView only attaches the view.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.JoiningGroupInformationBaseView;

public class JoiningGroupInformationViewModel extends AbstractViewModel
{
	// The id of the group to join (joinMTGroup takes the group's id).
	public String groupName;
	public String groupIntro;
	public boolean isSubmitting;
	/**
	 * onCreate doesn't set this, so it stays 0 until other code assigns it.
	 */
	public int memberCount;


	@Override
	public final void onCreate (Bundle arguments, Bundle savedInstanceState)
	{
		isSubmitting = false;
		groupIntro = "";
		groupName = "";

	}

	@Override
	public final void attachView (BaseView view)
	{
		super.attachView((JoiningGroupInformationBaseView)view);

	}
}
