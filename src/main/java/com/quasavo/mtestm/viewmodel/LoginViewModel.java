package com.quasavo.mtestm.viewmodel;

import mvvm.BaseViewModel2;
import mvvm.BaseView;

import android.content.Context;
import android.os.Bundle;

import com.quasavo.mtestm.AdEventBus;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.LoginActivity;

import app.async.ViewModelTask;

import core.Services;

import exam.task.ExamTask;

import listeners.ServerIdReceiver;

import views.LoginView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Login screen view model. It reacts to server ids delivered through the bus.
 */
public class LoginViewModel extends BaseViewModel2 implements ServerIdReceiver
{
	public String userName;
	public String password;
	public boolean autoLoginDone;
	public boolean loginInProgress;

	public final void requestAccountInfo()
	{
		if (view != null)
		{
			((LoginView)view).startIndicatorWithMessage();
		}
		// The indicator needs an attached view, but the task starts either way.
		new ViewModelTask(this, 0x11).execute(new Void[0]);
	}

	@Override
	public final void onServerIdReceived(String serverId)
	{
		// While a login is running, further server ids are ignored, so only one ExamTask is in
		// flight.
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
		// On success with isMtestmCn, an expired mobile shows the exit dialog instead of closing.
		// On failure the account is logged out locally and the stored user name is put back in the
		// field.
		if (success)
		{
			if (Services.isMtestmCn())
			{
				if (view != null)
				{
					if (Services.getAccount().mobileIsExpired())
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
			Services.getAccount().localLogout();
			updateUserNameField();
		}
	}

	public final void updateUserNameField()
	{
		if (view == null) return;
		((LoginActivity)(LoginView)view).accountInput.setText(userName);
	}

	/**
	 * Both branches close the screen with a result.
	 */
	public final void showLoginScreen(boolean isLoggedIn)
	{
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
	public final void attach(BaseView baseView) {
		super.attach((LoginView) baseView);
		// Refilled on every attach, so a recreated view shows the name again.
		updateUserNameField();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		Context sContext = BaseApplication.sContext;
		autoLoginDone = false;
		userName = Services.getAccount().userName();
		// The guarded add and the matching remove in onDestroy keep delivery to one live instance.
		if (!AdEventBus.getInstance().serverIdReceivers.contains(this)) AdEventBus.getInstance().serverIdReceivers.add(this);
	}

	@Override
	public final void onDestroy()
	{
		if (AdEventBus.getInstance().serverIdReceivers.contains(this)) AdEventBus.getInstance().serverIdReceivers.remove(this);
	}

	@Override
	public final void onSaveState(Bundle outState)
	{
	}

	static
	{
		new AtomicInteger(0);
	}
}
