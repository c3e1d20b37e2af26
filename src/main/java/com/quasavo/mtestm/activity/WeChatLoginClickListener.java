/*
 * Starts a WeChat authorization request from the login screen, with the same two gates that
 * LoginClickListener applies to sign-in: the agreement box must be checked, and 1000 ms must have
 * passed since the shared startTime.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatLoginClickListener implements android.view.View.OnClickListener
{
    public final LoginActivity activity;

    public WeChatLoginClickListener(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view)
    {
        LoginActivity loginActivity = this.activity;
        if (!loginActivity.agreeCheckBox.isChecked()) {
            loginActivity.alertMessage(loginActivity.getString(R.string.alert_message_2));
            return;
        } else {
            // A tap less than 1000 ms after the last accepted login tap of either kind is ignored
            // without any message.
            if (System.currentTimeMillis() - loginActivity.startTime < 1000) {
                return;
            }
            loginActivity.startTime = System.currentTimeMillis();
            // The application's last splash-ad time is refreshed before control leaves for WeChat.
            BaseApplication.getInstance().refreshLastSplashAdTime();
            SendAuth.Req request = new SendAuth.Req();
            // The request asks for the snsapi_userinfo scope with a fixed state value and is sent
            // through the activity's wxApi.
            request.scope = "snsapi_userinfo";
            request.state = "123";
            loginActivity.wxApi.sendReq(request);
            return;
        }
    }
}
