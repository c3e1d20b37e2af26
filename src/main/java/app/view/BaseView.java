/*
 * Extends the ui view contract with display operations: a busy indicator with an optional message,
 * a progress dialog with a maximum and a current value, toasts, alerts, keeping the screen on, and
 * finishing.
 */
package app.view;

import android.content.DialogInterface;

import com.quasavo.mtestm.common.MTOError;

public interface BaseView extends ui.BaseView{
    //Indicator
    public void startIndicatorWithMessage();
    public void startIndicatorWithMessage(String message);
    public void stopIndicator();
    
    //Progress
    public void startProgressWithMessage(String message);
    /**
     * This form also hands the progress display a cancel listener; the one-argument form takes
     * none.
     */
    public void startProgressWithMessage(String message, DialogInterface.OnClickListener cancelListener);
    public void setProgressWithMax(int max);
    public void setProgressWithProgress(int progress);
    
    //Toast
    public void toastMessage(String message);
    
    //Alert
    public void alertMessage(String message);
    /**
     * Alerts from an MTOError, alongside the plain-text, titled and listener-taking alert forms.
     */
    public void alertMessage(MTOError error);
    public void alertMessage(String title, String message, String button, DialogInterface.OnClickListener listener);
    public void alertMessage(String message, DialogInterface.OnClickListener listener);
    
    //Others
    public void keepScreenOn(boolean keepon);
    public void finish();
}
