/*
 * Runs the user registration steps and the registration verification-code request on a background
 * thread, reading form fields from RegisterViewModel and leaving the outcome in result and
 * errorMessage. Mode 0 dispatches on step. Step 0 registers by email after checks on userName,
 * password, email and phone. Step 1 completes a mobile registration, then sends the push token and
 * runs the daily request that may trigger a sync. Any other mode requests a code for nickName.
 * onPostExecute stops the indicator, then shows a confirmation dialog, finishes the activity with
 * RESULT_OK or starts a countdown on success, alerts errorMessage on failure, and always clears
 * agreed.
 */
package app.task2;

import android.app.Activity;
import android.text.TextUtils;

import app.view.RegisterView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.RegisterActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.RegisterViewModel;
import text.StringUtil;
import app.view.BaseView;
import app.task.AsyncTaskBase;

public final class RegisterTask extends AsyncTaskBase{
    // 0: register, otherwise: request a mobile verification code
    public final int mode;

    /**
     * Shared with the activity: supplies the inputs and step, and receives agreed = false after
     * each run.
     */
    public final RegisterViewModel viewModel;

    /**
     * Stays -1 until a server call returns 0; a validation failure keeps -1, so onPostExecute
     * alerts.
     */
    public int result = -1;
    /**
     * Empty by default; a step other than 0 or 1 leaves it so, and the alert then shows empty
     * text.
     */
    public String errorMessage = "";

    public RegisterTask(RegisterViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                // Steps other than 0 and 1 return at once with result still -1.
                switch (this.viewModel.step) {
                    case 0:
                        // Checks stop at the first failure and report its localized string.
                        if (StringUtil.isEmpty(this.viewModel.userName)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputCompanyName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.password)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputUserName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.email)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputEmail);
                            return;
                        } else if (!ViewUtilsBase.isStrongPassword(this.viewModel.email)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailinvalid);
                            return;
                        } else if (this.viewModel.email.compareTo(this.viewModel.phone) != 0) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailnotequalone);
                            return;
                        } else {
                            MTOAccount account = ViewUtilsBase.getAccount();
                            // The account carries userName and password as its name and user name
                            // before userRegister is called with email.
                            account.setName(this.viewModel.userName);
                            account.setUserName(this.viewModel.password);
                            this.result = account.userRegister(this.viewModel.email);
                            // On a nonzero code the account's error text is kept; on 0
                            // errorMessage stays empty.
                            if (this.result != 0) {
                                this.errorMessage = account.getError().getLocalizedMessage();
                                return;
                            }
                            return;
                        }
                    case 1:
                        if (StringUtil.isEmpty(this.viewModel.confirmPassword)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputCompanyName);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.nickName)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobile);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.grade)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobileCode);
                            return;
                        } else if (StringUtil.isEmpty(this.viewModel.code)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.inputEmail);
                            return;
                        } else if (!ViewUtilsBase.isStrongPassword(this.viewModel.code)) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailinvalid);
                            return;
                        } else if (this.viewModel.code.compareTo(this.viewModel.school) != 0) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.emailnotequalone);
                            return;
                        } else if (this.viewModel.nickName.length() != 11) {
                            this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                            return;
                        } else {
                            MTOAccount account2 = ViewUtilsBase.getAccount();
                            account2.setName(this.viewModel.confirmPassword);
                            account2.setMobile(this.viewModel.nickName);
                            // userMobileRegister returns 0 on success; grade and code are passed
                            // with the name and mobile already set on the account.
                            this.result = account2.userMobileRegister(this.viewModel.grade, this.viewModel.code);
                            if (this.result == 0) {
                                // The push token is sent only when one is stored and non-empty.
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
                            // result keeps the nonzero code from userMobileRegister, which routes
                            // onPostExecute to the alert.
                            this.errorMessage = account2.getError().getLocalizedMessage();
                            return;
                        }
                    default:
                        return;
                }
            default:
                // The code request checks that nickName has 11 characters before contacting the
                // server.
                if (this.viewModel.nickName.length() != 11) {
                    this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                    return;
                }
                MTOAccount account3 = ViewUtilsBase.getAccount();
                // A 0 here lets onPostExecute start the resend countdown.
                this.result = account3.requestMobileVCForRegister(this.viewModel.nickName);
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
                // The indicator is stopped first whatever the outcome; each view call is skipped
                // if no view is attached.
                BaseView baseView =  this.viewModel.view;
                if (baseView != null) {
                    ((RegisterView) baseView).stopIndicator();
                }
                // step is read from the view model at this point to pick the success branch.
                if (this.result == 0 && this.viewModel.step == 0) {
                    BaseView baseView2 = this.viewModel.view;
                    if (baseView2 != null) {
                        RegisterActivity main = (RegisterActivity) baseView2;
                        // The registerauth text is filled with the password field read through the
                        // activity's view model; the listener is built with 0 and the activity.
                        main.alertMessage(String.format(main.getString(R.string.registerauth), ((RegisterViewModel)main.getViewModel()).password), new DialogClickListener(0, main));
                    }
                } else if (this.result == 0 && this.viewModel.step == 1) {
                    // Notifying the registry does not depend on a view being attached.
                    AppRegistry.getInstance().notifyAccountChanged();
                    BaseView baseView3 = this.viewModel.view;
                    if (baseView3 != null) {
                        RegisterActivity main = (RegisterActivity) baseView3;
                        // Hands RESULT_OK and the activity's intent back to the caller before
                        // closing.
                        main.setResult(Activity.RESULT_OK, main.getIntent());
                        main.finish();
                    }
                } else {
                    // Every failure, validation included, ends in an alert.
                    BaseView baseView4 = this.viewModel.view;
                    if (baseView4 != null) {
                        ((RegisterView) baseView4).alertMessage(this.errorMessage);
                    }
                }
                // agreed is cleared for every outcome of mode 0.
                this.viewModel.agreed = false;
                return;
            default:
                BaseView baseView5 = this.viewModel.view;
                if (baseView5 != null) {
                    ((RegisterView) baseView5).stopIndicator();
                }
                // The countdown starts only on a successful code request; otherwise the error is
                // alerted.
                if (this.result == 0) {
                    BaseView baseView6 = this.viewModel.view;
                    if (baseView6 != null) {
                        ((RegisterActivity) ((RegisterView) baseView6)).countdownHelper.start();
                    }
                } else {
                    BaseView baseView7 = this.viewModel.view;
                    if (baseView7 != null) {
                        ((RegisterView) baseView7).alertMessage(this.errorMessage);
                    }
                }
                // Clears agreed after every code request too.
                this.viewModel.agreed = false;
                return;
        }
    }

}
