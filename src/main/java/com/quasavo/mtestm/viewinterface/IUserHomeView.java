/*
 * Callbacks that show a user and report a finished follow with the user.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOUser;

public interface IUserHomeView extends BaseView{
    public void showView(MTOUser user);
    public void followCompleted(MTOUser user);
}
