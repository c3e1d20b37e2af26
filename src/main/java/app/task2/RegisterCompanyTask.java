/*
 * Runs company registration steps and the registration verification-code request on a background
 * thread, reading inputs from RegisterCompanyViewModel and leaving the outcome in result and
 * errorMessage for onPostExecute. Mode 0 checks the remark length and the type range, then
 * dispatches on step. Step 0 registers a company user; step 1 completes a mobile registration that
 * also sends the push token and may sync. Any other mode requests a verification code for city.
 * When needsHostSwitch is true, the account's host URL is switched before each server call and
 * switched back afterward. onPostExecute stops the indicator, acts on the outcome and always
 * clears agreed.
 */
package app.task2;

import android.app.Activity;
import android.text.TextUtils;

import app.view.RegisterCompanyView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.RegisterCompanyActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.viewmodel.RegisterCompanyViewModel;
import text.StringUtil;
import app.view.BaseView;
import app.task.AsyncTaskBase;
import com.quasavo.mtestm.AppRegistry;

public final class RegisterCompanyTask extends AsyncTaskBase{
    // 0: register, otherwise: request a mobile verification code
    public final int mode;

    /**
     * Shared with the activity: the task reads the form fields and step from it and writes agreed
     * back.
     */
    public final RegisterCompanyViewModel viewModel;

    /**
     * Stays -1 until a server call reports success with 0; validation failures leave it at -1,
     * which onPostExecute treats as failure.
     */
    public int result = -1;
    /**
     * Starts empty, so a run that fails without setting a message alerts an empty string.
     */
    public String errorMessage = "";

    public RegisterCompanyTask(RegisterCompanyViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                // Both bounds are inclusive and apply to both steps: a remark of 3 or 61
                // characters is rejected, while 4 and 60 pass.
                if (this.viewModel.remark.length() < 4 || this.viewModel.remark.length() > 60) {
                    this.errorMessage = "企业全称长度应介于4到60之间";
                    return;
                } else if (this.viewModel.type < 10 || this.viewModel.type > 10000) {
                    this.errorMessage = "额度人数应介于10到10000之间";
                    return;
                }
                // A step other than 0 or 1 returns with result -1 and an empty message, so
                // onPostExecute shows an empty alert.
                switch (this.viewModel.step) {
                    case 0:
                        // The checks run in order and stop at the first failure, whose localized
                        // string becomes errorMessage.
                        if (StringUtil.isEmpty(this.viewModel.companyName)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputCompanyName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.contactName)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputUserName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.phone)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputEmail);
                            return;
                        } else if (!ViewUtilsBase.isStrongPassword(this.viewModel.phone)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailinvalid);
                            return;
                        } else if (this.viewModel.phone.compareTo(this.viewModel.email) != 0) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailnotequalone);
                            return;
                        } else {
                            MTOAccount account = ViewUtilsBase.getAccount();
                            // The host is switched only for the register call and restored right
                            // after it returns.
                            if (ViewUtilsBase.needsHostSwitch()) {
                                ViewUtilsBase.getAccount().changeHostUrl("https://app.service.example:8005");
                            }
                            // The account is given the company and contact names before
                            // companyUserRegister is called with phone, remark and type.
                            account.setName(this.viewModel.companyName);
                            account.setUserName(this.viewModel.contactName);
                            this.result = account.companyUserRegister(this.viewModel.phone, this.viewModel.remark, this.viewModel.type);
                            if (ViewUtilsBase.needsHostSwitch()) {
                                ViewUtilsBase.getAccount().changeHostUrl("https://service.example:8001");
                            }
                            // A nonzero code takes the account's own error text; on 0 errorMessage
                            // stays empty.
                            if (this.result != 0) {
                                this.errorMessage = account.getError().getLocalizedMessage();
                                return;
                            }
                            return;
                        }
                    case 1:
                        if (StringUtil.isEmpty(this.viewModel.address)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputCompanyName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.city)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobile);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.fax)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobileCode);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.zipCode)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputEmail);
                            return;
                        } else if (!ViewUtilsBase.isStrongPassword(this.viewModel.zipCode)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailinvalid);
                            return;
                        } else if (this.viewModel.zipCode.compareTo(this.viewModel.website) != 0) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailnotequalone);
                            return;
                        } else if (this.viewModel.city.length() != 11) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                            return;
                        } else {
                            MTOAccount account2 = ViewUtilsBase.getAccount();
                            if (ViewUtilsBase.needsHostSwitch()) {
                                ViewUtilsBase.getAccount().changeHostUrl("https://app.service.example:8005");
                            }
                            account2.setName(this.viewModel.address);
                            account2.setMobile(this.viewModel.city);
                            // companyMobileRegister returns companies rather than a code, so
                            // result is preset to 0 and reset to -1 below when no company comes
                            // back.
                            this.result = 0;
                           MTOUserCompany[] companies = account2.companyMobileRegister(this.viewModel.fax, this.viewModel.zipCode, this.viewModel.remark, this.viewModel.type);
                            // Success means a non-null array with at least one entry; null or
                            // empty falls through to the failure path.
                            if (companies != null && companies.length > 0) {
                                // The host is restored on both the success and the failure path.
                                if (ViewUtilsBase.needsHostSwitch()) {
                                    ViewUtilsBase.getAccount().changeHostUrl("https://service.example:8001");
                                }
                                // The stored push token is sent only when it is present and
                                // non-empty.
                                String pushDeviceToken = MTOPrefs.getPushDeviceToken();
                                if (!TextUtils.isEmpty(pushDeviceToken)) {
                                    account2.updateNotificationDeviceToken(pushDeviceToken);
                                }
                                MTOInteger firstInt = new MTOInteger();
                                MTOInteger secondInt = new MTOInteger();
                               MTOString firstString = new MTOString();
                               MTOString secondString = new MTOString();
                               MTOInteger thirdInt = new MTOInteger();
                               MTOInteger fourthInt = new MTOInteger();
                               MTOInteger fifthInt = new MTOInteger();
                                // The outputs of dailyRequest are ignored, and its code only decides
                                // whether sync runs. The registration result stands either way.
                                int dailyResult = ViewUtilsBase.getExamManager().dailyRequest(firstInt, secondInt, firstString, secondString, thirdInt, fourthInt, fifthInt);
                                if (dailyResult == 0) {
                                    account2.sync();
                                    return;
                                }
                                return;
                            }
                            if (ViewUtilsBase.needsHostSwitch()) {
                                ViewUtilsBase.getAccount().changeHostUrl("https://service.example:8001");
                            }
                            // Setting -1 sends onPostExecute to the error alert with the account's
                            // message.
                            this.result = -1;
                            this.errorMessage = account2.getError().getLocalizedMessage();
                            return;
                        }
                    default:
                        return;
                }
            default:
                // The code request repeats the 11-character check on city before any host switch
                // or server call.
                if (this.viewModel.city.length() != 11) {
                    this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                    return;
                }
                MTOAccount account3 = ViewUtilsBase.getAccount();
                if (ViewUtilsBase.needsHostSwitch()) {
                    ViewUtilsBase.getAccount().changeHostUrl("https://app.service.example:8005");
                }
                // 0 means the code was requested; onPostExecute then starts the countdown.
                this.result = account3.requestMobileVCForRegister(this.viewModel.city);
                if (ViewUtilsBase.needsHostSwitch()) {
                    ViewUtilsBase.getAccount().changeHostUrl("https://service.example:8001");
                }
                if (this.result != 0) {
                    this.errorMessage = account3.getError().getLocalizedMessage();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        switch (this.mode) {
            case 0:
                // The indicator is stopped first in every outcome, and each view call is skipped
                // when no view is attached.
                BaseView baseView = this.viewModel.view;
                if (baseView != null) {
                    ((RegisterCompanyView) baseView).stopIndicator();
                }
                // step is read from the view model again here, so the branch follows its value at
                // this point.
                if (this.result == 0 && this.viewModel.step == 0) {
                    BaseView baseView2 = this.viewModel.view;
                    if (baseView2 != null) {
                        RegisterCompanyActivity main = (RegisterCompanyActivity)baseView2;
                        // Shows the registerauth text filled with contactName from the activity's
                        // view model; the listener is built with 1 and the activity.
                        main.alertMessage(String.format(main.getString(R.string.registerauth), ((RegisterCompanyViewModel)main.getViewModel()).contactName),
                                new DialogClickListener(1, main));
                    }
                } else if (this.result == 0 && this.viewModel.step == 1) {
                    // The registry is notified even when no view is attached.
                    AppRegistry.getInstance().notifyAccountChanged();
                    BaseView baseView3 = this.viewModel.view;
                    if (baseView3 != null) {
                        RegisterCompanyActivity main = (RegisterCompanyActivity) baseView3;
                        // Returns RESULT_OK with the activity's own intent to the caller, then
                        // closes the screen.
                        main.setResult(Activity.RESULT_OK, main.getIntent());
                        main.finish();
                    }
                } else {
                    // Any failure, including a validation message, ends in this alert.
                    BaseView baseView4 = this.viewModel.view;
                    if (baseView4 != null) {
                        ((RegisterCompanyView) baseView4).alertMessage(this.errorMessage);
                    }
                }
                // agreed is reset whatever the outcome, so a new attempt needs it set again.
                this.viewModel.agreed = false;
                return;
            default:
                BaseView baseView5 = this.viewModel.view;
                if (baseView5 != null) {
                    ((RegisterCompanyView) baseView5).stopIndicator();
                }
                // Starts the resend countdown only after the code request succeeded.
                if (this.result == 0) {
                    BaseView baseView6 = this.viewModel.view;
                    if (baseView6 != null) {
                        ((RegisterCompanyActivity) ((RegisterCompanyView) baseView6)).countdownHelper.start();
                    }
                } else {
                    BaseView baseView7 = this.viewModel.view;
                    if (baseView7 != null) {
                        ((RegisterCompanyView) baseView7).alertMessage(this.errorMessage);
                    }
                }
                // As in mode 0, agreed is cleared after every code request.
                this.viewModel.agreed = false;
                return;
        }
    }
}
