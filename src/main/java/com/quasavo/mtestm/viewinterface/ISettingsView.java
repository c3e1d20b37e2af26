package com.quasavo.mtestm.viewinterface;

public interface ISettingsView extends IBaseView{
	/**
	 * Completion callback for deleting all homework; no count is reported.
	 */
	public void deleteAllHomeworkSuccess();
}
