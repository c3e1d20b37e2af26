/*
 * Login callbacks: the last user name, success stages, an unlinked Weixin token, and Facebook
 * login failure.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

public interface ILoginView extends BaseView {
	public void showUserName(String lastUserName);
	public void callLoginPostProcessSuccess();
	public void loginSuccess();
	public void onWeixinNotLinked(String token);
	public void facebookLoginFail();
}
