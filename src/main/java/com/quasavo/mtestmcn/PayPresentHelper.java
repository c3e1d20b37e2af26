/*
 * Starts a payment of one of two kinds and reports the outcome through the given listener. For
 * payment 1, the Alipay PayTask runs on a background thread, switching to the sandbox environment
 * when the app is debuggable. The result is then checked on the main thread. For payment 2,
 * payInfo is parsed as JSON into a WeChat PayReq and sent, and the listener is kept in a public
 * field, since this path calls no listener itself. Any other payment value does nothing.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.util.AbstractPayPresentHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresentHelper extends AbstractPayPresentHelper {
    public OnPayCompletedListener mOnPayCompletedListener;

    @Override
    public int pay(final Activity activity, int payment, final String payInfo, final OnPayCompletedListener onPayCompletedListener) {
        if(payment == 1) {
            if ((MTestMApplication.sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
            new AsyncTask<Void, Void, Void>() {
                // Written by the worker thread and read afterwards in onPostExecute.
                Map<String, String> result;
                @Override
                protected Void doInBackground(Void... params) {
                    PayTask alipay = new PayTask(activity);
                    result = alipay.payV2(payInfo, true);
                    return null;
                }
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Only resultStatus "9000" counts as success. Any other status is logged and
                    // passed to onPayFailed together with the memo.
                    if(result.get("resultStatus").equals("9000")) {
                        onPayCompletedListener.onPaySuccess();
                    }
                    else {
                        Log.d("TAG", "resultStatus=" + result.get("resultStatus") + ", result=" + result.get("result"));
                        onPayCompletedListener.onPayFailed(result.get("resultStatus"), result.get("memo"));
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(payment == 2) {
            try {
                mOnPayCompletedListener = onPayCompletedListener;
                // All seven keys are required. A missing one throws a JSONException, which is
                // caught below, so no request is sent and the listener is never called.
                JSONObject response_obj = new JSONObject(payInfo);
                String APP_ID = response_obj.getString("appid");
                String PARTNER_ID = response_obj.getString("partner_id");
                String PREPAY_ID = response_obj.getString("prepay_id");
                String NONCE_STR = response_obj.getString("nonce_str");
                String TIME_STAMP = response_obj.getString("time_stamp");
                String PACKAGE_VALUE = response_obj.getString("package");
                String APP_SIGN = response_obj.getString("sign");
                final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = APP_ID;
                req.partnerId = PARTNER_ID;
                req.prepayId = PREPAY_ID;
                req.nonceStr = NONCE_STR;
                req.timeStamp= TIME_STAMP;
                req.packageValue = PACKAGE_VALUE;
                req.sign = APP_SIGN;
                req.extData = "app data";
                msgApi.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns 0 for every payment value, before the asynchronous work has finished.
        return 0;
    }
}
