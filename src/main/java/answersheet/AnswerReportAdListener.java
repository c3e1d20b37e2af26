/*
 * Ad callback for the answer report screen. A load sets the activity's adLoaded flag. A dismissal
 * stores the current time in milliseconds as the last table ad time, but only once adLoaded is
 * set. Every mode value takes the same path in both callbacks.
 */
package answersheet;

import callbacks.AnswerReportAdCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.Date;

public final class AnswerReportAdListener implements AnswerReportAdCallback {
  public final int mode;
  public final MTOLEAnswerReportActivity activity;

  @Override
  public final void onAdLoaded() {
    switch (this.mode) {
      case 0:
        this.activity.adLoaded = true;
        return;
    }
    this.activity.adLoaded = true;
  }

  @Override
  public final void onAdDismissed() {
    switch (this.mode) {
      case 0:
        if (this.activity.adLoaded) {
          MTOPrefs.setLastTableAdTime((new Date()).getTime());
        }
        return;
      default:
        if (this.activity.adLoaded) {
          MTOPrefs.setLastTableAdTime((new Date()).getTime());
        }
    }
  }

  public AnswerReportAdListener(MTOLEAnswerReportActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

}
