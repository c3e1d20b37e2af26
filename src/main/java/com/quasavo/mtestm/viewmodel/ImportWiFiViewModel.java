/*
 * Shows the address to use for Wi-Fi import and whether a client is connecting. onCreate registers
 * the instance in AppRegistry.importWiFiViewModels, restores the address and connecting flag, and
 * starts DetectWifiAddressTask with argument 1. onDestroy starts the same task with argument 0 and
 * then unregisters. refreshView turns urlAddress and isConnecting into label text and view
 * visibility, and attachView calls it each time a view attaches.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.task2.DetectWifiAddressTask;
import app.view.ImportWiFiBaseView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.ImportWiFiActivity;

import java.util.ArrayList;

import httpserver.HttpServer;

/**
 * Shows the address for Wi-Fi import. The view model sits in AppRegistry.importWiFiViewModels from initialize
 * until detach.
 */
public class ImportWiFiViewModel extends AbstractViewModel
{
	public String urlAddress;
	public boolean isConnecting;
	public HttpServer wifiHelper;

	@Override
	public final void onCreate (Bundle arguments, Bundle savedInstanceState)
	{

		AppRegistry bus = AppRegistry.getInstance();
		ArrayList list = bus.importWiFiViewModels;
		if(!list.contains(this)) {
			list.add(this);
		}

		// Fields are reset first so a fresh start shows the no-address state until something sets
		// urlAddress.
		urlAddress = null;
		isConnecting = false;

		if (savedInstanceState != null) {
			urlAddress = savedInstanceState.getString("url_address");
			isConnecting = savedInstanceState.getBoolean("is_connecting");
		}

		DetectWifiAddressTask task;
		task = new DetectWifiAddressTask(this, 1);
		task.start(new Void[0]);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putString("url_address", urlAddress);
		outState.putBoolean("is_connecting", isConnecting);
	}

	@Override
	public final void onDestroy()
	{
		// Started before this view model leaves importWiFiViewModels.
		DetectWifiAddressTask task;
		task = new DetectWifiAddressTask(this, 0);
		task.start(new Void[0]);


		AppRegistry bus = AppRegistry.getInstance();
		ArrayList list = bus.importWiFiViewModels;
		if(list.contains(this)){
			list.remove(this);
		}
	}

	@Override
	public final void attachView(BaseView view1)
	{
		super.attachView((ImportWiFiBaseView)view1);

		refreshView();
	}

	public final void refreshView()
	{
		if (view == null)
			return;

		String address = urlAddress;
		ImportWiFiActivity activity = (ImportWiFiActivity)view;
		// A null or empty address shows the no-address status and hides the address, waiting,
		// connecting and footer views.
		if (TextUtils.isEmpty(address)) {
			activity.statusLabel.setText(activity.getString(2131821306));
			activity.addressLabel.setVisibility(View.INVISIBLE);
			activity.waitingView.setVisibility(View.INVISIBLE);
			activity.connectingView.setVisibility(View.GONE);
			activity.footerView.setVisibility(View.INVISIBLE);
		} else {
			activity.statusLabel.setText(activity.getString(2131821223));
			activity.addressLabel.setVisibility(View.VISIBLE);
			activity.addressLabel.setText(address);
			// isConnecting picks which of the waiting and connecting views is visible; the other
			// is set to GONE.
			if (((ImportWiFiViewModel)activity.getViewModel()).isConnecting) {
				activity.waitingView.setVisibility(View.GONE);
				activity.connectingView.setVisibility(View.VISIBLE);
			} else {
				activity.waitingView.setVisibility(View.VISIBLE);
				activity.connectingView.setVisibility(View.GONE);
			}
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}
}
