/*
 * Holds the details of a group the user joined, filled by a JoinedGroupInfoTask that this model
 * starts. onCreate takes the group id from the arguments and blanks most display fields. Only the
 * first attachView starts the task, so later attaches reuse whatever the fields hold.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.JoinedGroupInfoTask;
import app.view.MyJoinedGroupInformationView;

import com.quasavo.mtestm.common.MTOGroup;

public class MyJoinedGroupInformationViewModel extends AbstractViewModel {
    public MTOGroup group;
    public String name;
    public String code;
    public String logo;
    public String description;
    public int memberCount;
    public int pendingCount;
    public String ownerName;
    public String ownerAvatar;
    public String createTime;
    public String updateTime;
    public String expireTime;
    public String notice;
    public boolean loaded;
    public String groupId;
    public int noticesCount;
    public String memberAlias;
    public String orgId;
    public String orgName;
    public String userId;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        if (arguments != null) {
            groupId = arguments.getString("group_id");
        }
        loaded = false;
        group = null;
        name = "";
        code = "";
        logo = "";
        description = "";
        memberCount = 0;
        pendingCount = 0;
        ownerName = "";
        ownerAvatar = "";
        // Only these fields are reset; createTime, expireTime, notice, noticesCount, memberAlias,
        // orgId, orgName and userId keep Java defaults (null or 0).
        updateTime = "";
    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((MyJoinedGroupInformationView)view);
        if (!loaded) {
            // loaded is set before the task starts, so a second attach before it finishes does not
            // fetch again.
            loaded = true;
            new JoinedGroupInfoTask(this, 0).start();
        }
    }
}
