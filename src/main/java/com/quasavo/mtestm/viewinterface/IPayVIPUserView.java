/*
 * Callbacks for a VIP payment: the page with price and packages, a request result with code and
 * signature, and a response with success and valid days.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.model.VIPPackage;

public interface IPayVIPUserView extends BaseView {
	public void showPage(String mainPrice, VIPPackage[] payVIPInfoArray, boolean isVipUser, boolean isShowProgress);
	public void payRequestVIPUserSuccess(int product_id, String purchase_code, String purchase_sign);
	public void payResponseVIPUserSuccess(int product_id, String purchase_code, boolean isSuccess, int validDays);
}
