/*
 * Holds the draft of a group notice: onCreate takes the group id from the ARG_GROUP_ID argument
 * and starts with an empty title and content and both flags false.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.CreateGroupNoticeView;

public class CreateGroupNoticeViewModel extends AbstractViewModel {

    public String groupId;
    public String noticeTitle;
    public String noticeContent;
    public boolean isPublished;
    public boolean isNotified;

    @Override
    public final void attachView(BaseView baseView) {

        super.attachView((CreateGroupNoticeView) baseView);
    }

    @Override
    public final void onCreate(Bundle arg, Bundle bundle) {

        // arg must not be null, since getString is called on it directly.
        this.groupId = arg.getString("ARG_GROUP_ID");
        this.noticeTitle = "";
        this.noticeContent = "";
        this.isPublished = false;
        this.isNotified = false;
    }
}
