/*
 * Keeps the input state for linking a mobile number: mobile and code start empty and sending
 * false, while weixinCode comes from the ARG_WEIXIN_CODE argument and stays null when no arguments
 * are given.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

public class WeiXinLinkMobileViewModel extends AbstractViewModel {
	
	public String mobile;
	
	public String code;
	
	public String weixinCode;

	public boolean sending;


	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		mobile = "";
		code = "";
		sending = false;
		
		if (arguments != null)
			weixinCode = arguments.getString("ARG_WEIXIN_CODE");
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);

	}

}
