/*
 * Drives the login screen: it keeps the stored user name in the input field, starts account-info
 * and login tasks, and turns a login result into closing the screen. onCreate reads the user name
 * and registers with AppRegistry's server-id receivers, and onDestroy removes it again. A received
 * server id starts an ExamTask only while loginInProgress is false, and handleLoginStatus acts on
 * the outcome.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.content.Context;
import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.LoginActivity;

import app.async.ViewModelTask;

import app.util3.ViewUtilsBase;

import exam.task.ExamTask;

import listener.ServerIdReceiver;

import app.view.LoginView;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginViewModel extends AbstractViewModel implements ServerIdReceiver
{
	public String userName;
	public String password;
	public boolean autoLoginDone;
	/**
	 * Set when an ExamTask starts; while true, further server ids start nothing, and nothing in
	 * this class clears it.
	 */
	public boolean loginInProgress;

	public final void requestAccountInfo()
	{
		if (view != null)
		{
			((LoginView)view).startIndicatorWithMessage();
		}
		// The indicator is shown only when a view is attached, but task 0x11 runs either way.
		new ViewModelTask(this, 0x11).execute(new Void[0]);
	}

	@Override
	public final void onServerIdReceived(String serverId)
	{
		if (loginInProgress)
		{
			
		}
		else
		{
			loginInProgress = true;
			if (view != null)
			{
				((LoginView)view).startIndicatorWithMessage();
			}
			
			new ExamTask(this, serverId).execute(new Void[0]);
		}
	}

	public final void handleLoginStatus(boolean success)
	{
		if (success)
		{
			// When isMtestmCn is true, a success also checks mobileIsExpired and shows the exit
			// dialog instead of finishing.
			if (ViewUtilsBase.isMtestmCn())
			{
				if (view != null)
				{
					if (ViewUtilsBase.getAccount().mobileIsExpired())
					{
						((LoginActivity)(LoginView)view).showExitDialog();
					}
					else
					{
						((LoginActivity)(LoginView)view).finishWithResult();
					}
				}
			}
			else
			{
				if (view != null)
				{
					((LoginActivity)(LoginView)view).finishWithResult();
				}
			}
		}
		else
		{
			// A failed login clears the local account and puts the userName read in onCreate back
			// into the input.
			ViewUtilsBase.getAccount().localLogout();
			updateUserNameField();
		}
	}

	public final void updateUserNameField()
	{
		// With no view this does nothing; attachView calls it again, so the field is filled once a
		// view arrives.
		if (view == null) return;
		((LoginActivity)(LoginView)view).accountInput.setText(userName);
	}

	public final void showLoginScreen(boolean isLoggedIn)
	{
		// Either value finishes the screen with a result when a view is attached.
		if (isLoggedIn)
		{
			if (view != null)
			{
				((LoginActivity)(LoginView)view).finishWithResult();
			}
		}
		else
		{
			if (view != null)
			{
				((LoginActivity)(LoginView)view).finishWithResult();
			}
		}
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((LoginView) baseView);
		updateUserNameField();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		Context sContext = BaseApplication.sContext;
		autoLoginDone = false;
		userName = ViewUtilsBase.getAccount().userName();
		if (!AppRegistry.getInstance().serverIdReceivers.contains(this)) AppRegistry.getInstance().serverIdReceivers.add(this);
	}

	@Override
	public final void onDestroy()
	{
		if (AppRegistry.getInstance().serverIdReceivers.contains(this)) AppRegistry.getInstance().serverIdReceivers.remove(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
	}

	static
	{
		new AtomicInteger(0);
	}
}
