/*
 * Switches the profile's Weixin link. If the account is already linked, it asks for confirmation
 * to unlink, and the answer goes to a DialogActionListener tagged 26 that is given this listener.
 * Otherwise it starts Weixin authorisation by sending a SendAuth request through the activity's
 * Weixin API.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.feedback.DialogActionListener;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeixinLinkClickListener implements View.OnClickListener {

    public final MyProfileActivity activity;

    public WeixinLinkClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtilsBase.getAccount().linkedWeixin()) {
            String message = activity.getString(R.string.text_ask_unlink_weixin);
            activity.alertMessage(activity.getString(R.string.text_attention), message,
                    activity.getString(R.string.button_title_unlink),
                    activity.getString(R.string.button_title_cancel),
                    new DialogActionListener(26, this));
        } else {
            // Recorded just before control passes to the Weixin app.
            BaseApplication.getInstance().refreshLastSplashAdTime();

            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile info. The fixed state value is returned
            // with the authorisation response.
            req.scope = "snsapi_userinfo";
            req.state = "123";
            activity.weixinApi.sendReq(req);
        }
    }
}
