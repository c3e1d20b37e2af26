/*
 * Drives a VIP purchase in two stages, each run by a separate task instance picked by the
 * constructor. Kind 0 asks the exam manager for a payment request and, on success, hands the
 * returned strings to AppConfig.startPayment. Kind 1 asks for the payment response and, when the
 * status holder reads 1, stores a paid VIP state in MTOPrefs. It then opens PaySuccessActivity or
 * shows a failure or cancelled message. doInBackground fills error, payInfo, token, result and the
 * status holder, and onPostExecute reads them afterwards.
 */
package app.task2;

import android.content.Intent;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.PaySuccessActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.PayVIPUserView;
import dex.AppConfig;

// kind: 0 = request a payment, 1 = check the payment response
public final class PayVipTask extends AsyncTaskBase {

    /**
     * Non-null only after a failed manager call. onPostExecute then shows it in place of the
     * normal outcome.
     */
    public MTOError error = null;
    /**
     * For kind 0 this holds the pageState constructor argument and is passed to payRequestVIPUser.
     * For kind 1 it is overwritten with the response call's return code, where 0 means success.
     */
    public int result;
    public final PayVIPUserViewModel model;
    public final int kind;
    public String payInfo;
    public String token;
    public final int mode;
    /**
     * For kind 0 this is the payInfo string passed to the request. For kind 1 it is an MTOInteger
     * that the response call fills with the status flag read later in onPostExecute.
     */
    public final Object resultHolder;

    /**
     * In this kind-0 constructor, payInfo and token stay null until doInBackground fills them from
     * the request.
     */
    public PayVipTask(PayVIPUserViewModel model, int pageState, int purchaseFlag, String payInfo, String vipProductId) {
        super();
        this.kind = 0;
        this.model = model;
        this.result = pageState;
        this.mode = purchaseFlag;
        this.resultHolder = payInfo;
    }

    public PayVipTask(PayVIPUserViewModel model, int i, String extra) {
        super();
        this.kind = 1;
        this.model = model;
        int purchaseFlag = i;
        this.mode = purchaseFlag;
        this.payInfo = extra;
        // Starts empty. Only the googlePayResponseVIPUser path passes it to the manager.
        this.token = "";
        this.resultHolder = new MTOInteger();
    }

    @Override
    public final void doInBackground(Object[] args) {
        switch (kind) {
            case 0: {
                Void[] voidArgs = (Void[]) args;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOString productId = new MTOString();
                MTOString token = new MTOString();
                // The request fills two holders. On success, payInfo takes the value from the
                // token holder and this.token takes the product id, and onPostExecute passes them
                // to startPayment in that order.
                int errCode = examManager.payRequestVIPUser(model.pageState, result, mode, (String) resultHolder, model.reason, token, productId);
                if (errCode != 0) {
                    error = examManager.getError();
                } else {
                    payInfo = token.value;
                    this.token = productId.value;
                }
                break;
            }
            default: {
                Void[] voidArgs = (Void[]) args;
                // For modes 0 and 2 on mtestmCn, the thread sleeps five seconds before querying
                // the response. An interrupt is only printed, and the query still runs.
                if ((mode == 0 || mode == 2) && ViewUtilsBase.isMtestmCn()) {
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOLong expirationDate = new MTOLong();
                MTOInteger daysLeft = new MTOInteger();
                // On mtestmCn the response comes from payResponseVIPUser. Otherwise it comes from
                // googlePayResponseVIPUser, which also receives this.token.
                if (ViewUtilsBase.isMtestmCn()) {
                    result = examManager.payResponseVIPUser(payInfo, mode, (MTOInteger) resultHolder, expirationDate, daysLeft);
                } else {
                    result = examManager.googlePayResponseVIPUser(payInfo, mode, token, (MTOInteger) resultHolder, expirationDate, daysLeft);
                }
                if (result != 0) {
                    error = examManager.getError();
                } else if (((MTOInteger) resultHolder).value == 1) {
                    MTOPrefs.setUserIsPaid(true);
                    MTOPrefs.setUserIsIndividualVip(true);
                    MTOPrefs.setUserVipExpired(expirationDate.value);
                    MTOPrefs.setUserVipDaysLeft(daysLeft.value);
                    AppRegistry.getInstance().notifyAccountChanged();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                Void voidResult = (Void) result;
                PayVIPUserViewModel model = this.model;
                if (model.view != null) {
                    ((PayVIPUserView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((PayVIPUserView) model.view).alertMessage(error);
                    }
                } else if (model.view != null) {
                    PayVIPUserView view = (PayVIPUserView) model.view;
                    int pageState = model.pageState;
                    String payInfo = this.payInfo;
                    String token = this.token;
                    PayVIPUserActivity activity = (PayVIPUserActivity) view;
                    // When appConfig is null, startPayment is skipped, so the indicator stops but
                    // no payment begins.
                    AppConfig appConfig = ViewUtilsBase.appConfig;
                    if (appConfig != null) {
                        appConfig.startPayment(activity, payInfo, pageState, token, new ExamPageHolder(19, activity));
                    }
                }
                break;
            }
            default: {
                Void voidResult = (Void) result;
                PayVIPUserViewModel model = this.model;
                if (model.view != null) {
                    ((PayVIPUserView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((PayVIPUserView) model.view).alertMessage(error);
                    }
                } else {
                    // Mode 1 leaves model.paying as it was; every other mode clears it after a
                    // successful response.
                    if (mode != 1) {
                        model.paying = Boolean.FALSE;
                    }
                    if (model.view != null) {
                        PayVIPUserView view = (PayVIPUserView) model.view;
                        int flag = ((MTOInteger) resultHolder).value;
                        PayVIPUserActivity activity = (PayVIPUserActivity) view;
                        // Mode 2 shows nothing further. Otherwise, flag 1 closes the payment,
                        // clears pendingPayment and launches PaySuccessActivity through
                        // purchaseLauncher. Flag 0 only shows the failure text. Any other flag
                        // closes the payment, clears pendingPayment and shows the cancelled text.
                        if (mode != 2) {
                            if (flag == 1) {
                                AppConfig appConfig = ViewUtilsBase.appConfig;
                                AppConfig.closePayment(activity);
                                appConfig.pendingPayment = null;
                                Intent intent = new Intent();
                                intent.setClass(activity, PaySuccessActivity.class);
                                activity.purchaseLauncher.launch(intent);
                            } else if (flag == 0) {
                                activity.alertMessage(activity.getString(R.string.pay_vip_user_purchase_failure));
                            } else {
                                AppConfig appConfig = ViewUtilsBase.appConfig;
                                AppConfig.closePayment(activity);
                                appConfig.pendingPayment = null;
                                activity.alertMessage(activity.getString(R.string.pay_vip_user_purchase_cancelled));
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
