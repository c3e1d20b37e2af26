/*
 * Bundle payment callbacks: page state from login and progress flags, a request result with code
 * and signature, and a response with success and valid days.
 */
package com.quasavo.mtestm.viewinterface.bundle;

import app.view.BaseView;

public interface IPayBundleView extends BaseView {
    public void showPage(boolean isByLoggedInUser, boolean isShowProgress);
    public void payRequestBundleSuccess(int product_id, String purchase_code, String purchase_sign);
    public void payResponseBundleSuccess(int product_id, String purchase_code, boolean isSuccess, int validDays);
}
