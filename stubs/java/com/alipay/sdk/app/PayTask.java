// Stand-in for the Alipay SDK's PayTask (not served by any registry). There is no Alipay here,
// so every payment ends unpaid, as if the user cancelled ("6001"). Only a test may set the next
// answer, through setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the result status the next payV2 call answers with (e.g. "9000"). */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : STATUS_CANCELLED;
        nextResultStatus = null;
        return status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", STATUS_CANCELLED.equals(status) ? "Alipay is not available; the payment was cancelled" : "");
        result.put("result", "");
        return result;
    }
}
