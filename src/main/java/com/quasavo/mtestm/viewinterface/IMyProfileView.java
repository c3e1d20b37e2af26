/*
 * Profile callbacks: showing and updating it, a new thumbnail as a Bitmap, and notices for rank
 * hiding, daily request and WeiXin linking.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import android.graphics.Bitmap;

public interface IMyProfileView extends BaseView{
	public void showProfile();
	public void updateProfileCompleted();
	public void changeThumbnailCompleted(Bitmap bitmap);
	public void setHideExamRankSuccess();
	public void callDailyRequestSuccess();
	public void unlinkWeiXinSuccess();
	public void linkWeiXinSuccess();
}
