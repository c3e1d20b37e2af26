/*
 * Ad callback for the answer report screen. When an ad loads, it sets the activity's adDisplayed
 * flag. When an ad is dismissed after that flag was set, it stores the current time in MTOPrefs as
 * the last table ad time. Every mode value takes the same path, so onAdLoaded must run before
 * onAdDismissed, and a dismissal while the flag is still false records nothing.
 */
package answersheet;

import callbacks.AnswerReportAdCallback;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.Date;

public final class AdStateListener implements AnswerReportAdCallback {
    public final int mode;
    public final MTOAnswerReport2Activity activity;

    public AdStateListener(MTOAnswerReport2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // app.ads.AnswerReportAdCallback
    public final void onAdDismissed() {
        MTOAnswerReport2Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                if (activity.adDisplayed) {
                    // The stored value is milliseconds since the epoch, as Date.getTime() returns
                    // it.
                    MTOPrefs.setLastTableAdTime(new Date().getTime());
                    break;
                }
                break;
            default:
                if (activity.adDisplayed) {
                    MTOPrefs.setLastTableAdTime(new Date().getTime());
                    break;
                }
                break;
        }
    }

    @Override // app.ads.AnswerReportAdCallback
    public final void onAdLoaded() {
        MTOAnswerReport2Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.adDisplayed = true;
                break;
            default:
                activity.adDisplayed = true;
                break;
        }
    }
}
