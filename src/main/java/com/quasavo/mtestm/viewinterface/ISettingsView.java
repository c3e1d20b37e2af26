/*
 * One completion callback, for deleting all homework, beyond BaseView.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

public interface ISettingsView extends BaseView{
	public void deleteAllHomeworkSuccess();
}
