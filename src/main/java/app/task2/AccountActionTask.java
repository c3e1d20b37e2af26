/*
 * Runs one of four account actions off the main thread and then reports back to the screen that
 * started it. Which constructor built the task fixes the action. doInBackground calls the shared
 * account or exam manager obtained through ViewUtilsBase and leaves the outcome in resultCode,
 * where zero means success, and in result, which holds a message or an error object. onPostExecute
 * then reads both on the UI side, stops the view's indicator, and either updates the view model
 * and view or shows an alert. Each kind stores a different type in result, so the casts in
 * onPostExecute must match what doInBackground wrote for that kind.
 */
package app.task2;

import android.text.TextUtils;

import account.AccountMainFragment;
import contract.AccountMainView;
import app.task.AsyncTaskBase;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.AccountMainViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;
import app.util3.ViewUtilsBase;
import app.mvvm.AbstractViewModel;
import app.view.MyProfileView;
import app.view.SettingsView;

/**
 * Kind 0 logs out, 1 syncs the profile, 2 sets whether exam ranks are hidden,
 * 3 syncs the WFNM questions.
 */
public final class AccountActionTask
        extends AsyncTaskBase {

    /**
     * Selects the branch in both doInBackground and onPostExecute. The constructors set it only to
     * 0, 1, 2 or 3, so the default branches serve kind 3.
     */
    public final int kind;

    /**
     * Held as the base type and cast back to the concrete view model for its kind, so each kind
     * must be built with the view model type its constructor takes.
     */
    public final AbstractViewModel model;
    /**
     * Kind 0 passes it to userLogout, kind 2 sends it as the hide-rank value, and kind 3 passes it
     * to syncWFNMQuestions. Kind 1 always stores true, which turns on the push token update.
     */
    public final boolean flag;

    /**
     * Zero means success; doInBackground overwrites the constructor's starting value before
     * onPostExecute reads it.
     */
    public int resultCode;
    /**
     * Holds a String message for kinds 0 and 2 and an MTOError for kinds 1 and 3, matching the
     * casts in onPostExecute. Kind 1 starts at null, so a success leaves nothing to alert.
     */
    public Object result;

    public AccountActionTask(AccountMainViewModel model, boolean flag) {

        super();
        this.kind = 0;
        this.model = model;
        this.flag = flag;
        this.resultCode = 0;
        this.result = "";
    }

    public AccountActionTask(MyProfileViewModel model) {

        super();
        this.kind = 1;
        this.model = model;
        this.flag = true;
        this.resultCode = -1;
        this.result = null;
    }

    public AccountActionTask(MyProfileViewModel model, boolean flag) {

        super();
        this.kind = 2;
        this.model = model;
        this.flag = flag;
        this.resultCode = -1;
        this.result = "";
    }

    public AccountActionTask(SettingsViewModel model, boolean flag) {

        super();
        this.kind = 3;
        this.model = model;
        // Kind 3 leaves resultCode and result at the Java defaults, 0 and null. doInBackground
        // assigns resultCode before either is read.
        this.flag = flag;
    }

    @Override
    public final void doInBackground(Object[] params) {
        boolean flag = this.flag;
        switch (this.kind) {
            case 0: {
                Void[] args = (Void[])params;
                // Pending question logs are uploaded before logging out, with the stored
                // preference deciding whether wrong-answer logs are included. If the upload fails,
                // the server logout is never attempted.
                boolean includeWrongLogs = MTOPrefs.getIncludeWrongLogs();
                MTOInteger uploadCount = new MTOInteger();
                this.resultCode = ViewUtilsBase.getExamManager().uploadQuestionLogs(uploadCount, includeWrongLogs, true);
                if(this.resultCode == 0) {
                    this.resultCode = ViewUtilsBase.getAccount().userLogout(flag);
                    if(this.resultCode == 0) {
                        // Local session data is cleared only after the server logout returned
                        // zero, so a failed logout leaves the local session in place.
                        ViewUtilsBase.getAccount().localLogout();
                        return;
                    }
                    else {
                        this.result = ViewUtilsBase.getAccount().getError().getLocalizedMessage();
                        return;
                    }
                }
                else {
                    // The upload failure is described by MiscHelpers.lastErrorMessage, because the
                    // account has not been called yet on this path.
                    this.result = MiscHelpers.lastErrorMessage();
                    return;
                }
            }
            case 1: {
                Void[] args = (Void[])params;
                MTOInteger intOut1 = new MTOInteger();
                MTOInteger intOut2 = new MTOInteger();
                MTOString strOut1 = new MTOString();
                MTOString strOut2 = new MTOString();
                MTOInteger intOut3 = new MTOInteger();
                MTOInteger intOut4 = new MTOInteger();
                MTOInteger intOut5 = new MTOInteger();
                // The daily request must succeed before anything else runs. Its seven out-values
                // are not read here; only its return code matters.
                this.resultCode = ViewUtilsBase.getExamManager().dailyRequest(intOut1, intOut2, strOut1, strOut2, intOut3, intOut4, intOut5);
                if(this.resultCode == 0) {
                    // Always true for kind 1, so a stored non-empty push token is re-sent on each
                    // profile sync. The return code of that update is ignored and cannot fail the
                    // task.
                    if(flag) {
                        String pushDeviceToken = MTOPrefs.getPushDeviceToken();
                        if(!TextUtils.isEmpty(pushDeviceToken)) {
                            ViewUtilsBase.getAccount().updateNotificationDeviceToken(pushDeviceToken);
                        }
                    }

                    // A failed sync stops the chain before storage is read and leaves the
                    // account's error object in result.
                    this.resultCode = ViewUtilsBase.getAccount().sync();
                    if(this.resultCode == 0) {
                        MTOString storageText = new MTOString();
                        MTOLong storageValue1 = new MTOLong();
                        MTOLong storageValue2 = new MTOLong();
                        MTOLong storageValue3 = new MTOLong();
                        MTOLong storageValue4 = new MTOLong();
                        MTOInteger storageInt1 = new MTOInteger();
                        MTOInteger storageInt2 = new MTOInteger();
                        // getStorage fills its out-parameters in place. Only the four longs and
                        // the second integer are copied into the view model, and only when the
                        // call returns zero.
                        this.resultCode = ViewUtilsBase.getAccount().getStorage(storageText, storageValue1, storageValue2, storageValue3, storageValue4, storageInt1, storageInt2);
                        if(this.resultCode == 0) {
                            ((MyProfileViewModel)this.model).userId = storageValue1.value;
                            ((MyProfileViewModel)this.model).createTime = storageValue2.value;
                            ((MyProfileViewModel)this.model).updateTime = storageValue3.value;
                            ((MyProfileViewModel)this.model).lastLoginTime = storageValue4.value;
                            // Only the exact value 1 marks vip. For example, 0 or 2 both give
                            // false.
                            boolean enabled = storageInt2.value == 1 ? true : false;
                            ((MyProfileViewModel)this.model).vip = enabled;
                        }
                        else {
                            this.result = ViewUtilsBase.getAccount().getError();
                        }
                    }
                    else {
                        this.result = ViewUtilsBase.getAccount().getError();
                    }
                }

                else {
                    // When the daily request fails, result is the exam manager's MTOError.
                    this.result = ViewUtilsBase.getExamManager().getError();
                }

                return;
            }
            case 2: {
                Void[] args = (Void[])params;
                // On failure, the account error's localized text becomes the String that
                // onPostExecute shows.
                this.resultCode = ViewUtilsBase.getAccount().setHideExamRank(flag);
                if(this.resultCode != 0) {
                    this.result = ViewUtilsBase.getAccount().getError().getLocalizedMessage();
                    return;
                }

                return;
            }
            default: {
                Void[] args = (Void[])params;
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // This kind runs through the exam manager, so its error object also comes from the
                // exam manager rather than the account.
                this.resultCode = manager.syncWFNMQuestions(flag);
                if(this.resultCode != 0) {
                    this.result = manager.getError();
                    return;
                }

                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object output) {

        switch (this.kind) {
            case 0: {
                Void ignored = (Void)output;
                // Every view call is guarded because the view model may hold no view when the task
                // finishes. View model work below still runs without one.
                if(((AccountMainViewModel)this.model).view != null) {
                    ((AccountMainFragment)(AccountMainView)((AccountMainViewModel)this.model).view).stopIndicator();
                }

                if(this.resultCode == 0) {
                    // When isMtestmCn is true, the company id is cleared and a fixed host URL is
                    // set; otherwise resetHostUrl restores the host.
                    if(ViewUtilsBase.isMtestmCn()) {
                        ViewUtilsBase.getAccount().setCurrentCompanyId("");
                        ViewUtilsBase.getAccount().changeHostUrl("https://server.example:8001");
                    }
                    else {
                        ViewUtilsBase.resetHostUrl();
                    }

                    // Posts the registry event, then rebuilds the menu and refreshes the view so
                    // the account screen is redrawn after the logout.
                    AppRegistry.getInstance().postEvent16();
                    ((AccountMainViewModel)this.model).buildMenu();
                    ((AccountMainViewModel)this.model).refreshView();
                    return;
                }
                else {
                    // For kind 0, result is a String, set from either the upload failure or the
                    // logout failure.
                    if(((AccountMainViewModel)this.model).view != null) {
                        ((AccountMainFragment)(AccountMainView)((AccountMainViewModel)this.model).view).alertMessage((String)this.result);
                    }

                    return;
                }
            }
            case 1: {
                Void ignored = (Void)output;
                if(((MyProfileViewModel)this.model).view != null) {
                    ((MyProfileView)((MyProfileViewModel)this.model).view).stopIndicator();
                }

                // On success, the profile fields and vip were already written into the view model
                // by doInBackground; the activity methods run only while a view is attached.
                if(this.resultCode == 0) {
                    if(((MyProfileViewModel)this.model).view != null) {
                        MyProfileActivity activity = (MyProfileActivity)(MyProfileView)((MyProfileViewModel)this.model).view;
                        AppRegistry.getInstance().postEvent16();
                        activity.populateProfileFields();
                        activity.updateVipStatus();
                        return;
                    }

                    return;
                }
                else {
                    if(((MyProfileViewModel)this.model).view != null) {
                        // getError may have returned null, so the alert is shown only when an
                        // error object exists.
                        if(this.result != null) {
                            ((MyProfileView)((MyProfileViewModel)this.model).view).alertMessage((MTOError)this.result);
                        }

                        return;
                    }

                    return;
                }
            }
            case 2: {
                Void ignored = (Void)output;
                if(((MyProfileViewModel)this.model).view != null) {
                    ((MyProfileView)((MyProfileViewModel)this.model).view).stopIndicator();
                }

                // On success, the requested flag is copied into the view model's vip field, and
                // the checkbox is then set from that field.
                if(this.resultCode == 0) {
                    ((MyProfileViewModel)this.model).vip = this.flag;
                    if(((MyProfileViewModel)this.model).view != null) {
                        MyProfileActivity activity = (MyProfileActivity)(MyProfileView)((MyProfileViewModel)this.model).view;
                        activity.notifyCheckBox.setChecked(activity.<MyProfileViewModel>getViewModel().vip);
                        return;
                    }

                    return;
                }
                else {
                    if(((MyProfileViewModel)this.model).view != null) {
                        MyProfileActivity activity = (MyProfileActivity)(MyProfileView)((MyProfileViewModel)this.model).view;
                        // On failure, the checkbox is set back from the view model's unchanged vip
                        // value before the message is shown.
                        activity.notifyCheckBox.setChecked(activity.<MyProfileViewModel>getViewModel().vip);
                        ((MyProfileView)((MyProfileViewModel)this.model).view).alertMessage((String)this.result);
                        return;
                    }

                    return;
                }
            }
            default: {
                // isRefreshing is cleared and the indicator stopped on both success and failure.
                Void ignored = (Void)output;
                ((SettingsViewModel)this.model).isRefreshing = false;
                if(((SettingsViewModel)this.model).view != null) {
                    ((SettingsView)((SettingsViewModel)this.model).view).stopIndicator();
                }

                // Success shows a toast with the completion string; failure shows an alert with
                // the exam manager's error object.
                if(this.resultCode == 0) {
                    if(((SettingsViewModel)this.model).view != null) {
                        ((SettingsView)((SettingsViewModel)this.model).view).toastMessage(BaseApplication.sContext.
                                getString(R.string.alert_uploads_completed_message));
                        return;
                    }

                    return;
                }
                else {
                    if(((SettingsViewModel)this.model).view != null) {
                        ((SettingsView)((SettingsViewModel)this.model).view).alertMessage((MTOError)this.result);
                    }

                    return;
                }
            }
        }
    }
}
