/*
 * Holds the fields of a user profile screen together with its editing flags. onCreate reads the
 * contact id and the optional group context from the arguments and resets the display fields.
 * Every attachView calls loadProfile, which shows a progress indicator and starts UserProfileTask
 * unless a load is already marked running. Nothing is written in onSaveInstanceState, so a
 * recreated model starts again from the arguments alone.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.UserProfileView;

import app.task2.UserProfileTask;

public class UserProfileViewModel extends AbstractViewModel {

    /**
     * Null unless ARG_CONTACT_ID is passed; onCreate does not otherwise reset it.
     */
    public String contactId;
    public String title;
    public String desc;
    public String userName;
    public String avatarUrl;
    public String website;
    public String recent;
    public boolean mobileVerified;
    public boolean websiteVerified;
    public boolean loading;
    public boolean idVerified;
    public boolean emailVerified;
    public boolean loadFailed;
    public boolean isAuthor;
    public String groupId;
    public boolean isGroupAdmin;
    public boolean canEditIsAdmin;
    /**
     * None of the fields from here down is set in this class; they hold null or false until
     * assigned elsewhere.
     */
    public boolean saving;
    public String phone;
    public boolean isPaid;
    public boolean canEdit;
    public String originalAlias;
    public String newAlias;
    public boolean originalDontSendShares;
    public boolean dontSendShares;
    public boolean originalHideHisShares;
    public boolean hideHisShares;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserProfileView) baseView);
        loadProfile();
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.loading = false;
        this.groupId = "";
        this.isGroupAdmin = false;
        this.canEditIsAdmin = false;
        // The arguments bundle may be null here, and each optional key keeps its default when it
        // is missing.
        if (bundle != null && bundle.get("ARG_CONTACT_ID") != null) {
            this.contactId = bundle.getString("ARG_CONTACT_ID");
        }
        if (bundle != null && bundle.get("ARG_GROUP_ID") != null) {
            this.groupId = bundle.getString("ARG_GROUP_ID");
        }
        if (bundle != null && bundle.get("ARG_IS_GROUP_ADMIN") != null) {
            this.isGroupAdmin = bundle.getBoolean("ARG_IS_GROUP_ADMIN");
        }
        if (bundle != null && bundle.get("ARG_CAN_EDIT_ISADMIN") != null) {
            this.canEditIsAdmin = bundle.getBoolean("ARG_CAN_EDIT_ISADMIN");
        }
        // userName starts null, while title, desc and recent start empty, and all verification
        // flags start false.
        this.userName = null;
        this.loadFailed = false;
        this.title = "";
        this.desc = "";
        this.websiteVerified = false;
        this.mobileVerified = false;
        this.emailVerified = false;
        this.idVerified = false;
        this.isAuthor = false;
        this.recent = "";
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    public final void loadProfile() {
        // Since each attach calls loadProfile, reattaching during a load starts no second task;
        // the loading flag is reset only in onCreate within this class.
        if (!this.loading) {
            this.loading = true;
            BaseView baseView = this.view;
            if (baseView != null) {
                ((UserProfileView) baseView).startIndicatorWithMessage();
            }
            new UserProfileTask(this, 0).executeTask(new Void[0]);
        }
    }
}
