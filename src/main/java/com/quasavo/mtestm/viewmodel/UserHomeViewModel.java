/*
 * Holds the state of a user home screen. onCreate reads the user id and the optional group fields
 * from the arguments and, after recreation in the same process, rebuilds the MTOUser from its
 * saved native handle. attachView starts UserHomeTask in mode 0, and loadUser starts it in mode 1
 * with a progress indicator. Both check and set the same loading flag, so neither starts while a
 * load is marked running.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.os.Process;

import app.util3.ViewUtilsBase;
import views.UserHomeView;
import app.task2.UserHomeTask;

import com.quasavo.mtestm.common.MTOUser;

public class UserHomeViewModel extends AbstractViewModel {

    public MTOUser user;
    public String userId;
    public String groupId;
    public boolean isGroupAdmin;
    public boolean canEditIsAdmin;
    public boolean loading;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserHomeView) baseView);
        // Reattaching while a load is marked running starts no second task.
        if (!this.loading) {
            this.loading = true;
            new UserHomeTask(this, 0).executeTask(new Void[0]);
        }
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.loading = false;
        this.userId = bundle.getString("ARG_USER_ID");
        this.user = null;
        this.groupId = "";
        this.isGroupAdmin = false;
        this.canEditIsAdmin = false;
        // Each optional argument keeps its default when absent: an empty group id, and false for
        // both admin flags.
        if (bundle.get("ARG_GROUP_ID") != null) {
            this.groupId = bundle.getString("ARG_GROUP_ID");
        }
        if (bundle.get("ARG_IS_GROUP_ADMIN") != null) {
            this.isGroupAdmin = bundle.getBoolean("ARG_IS_GROUP_ADMIN");
        }
        if (bundle.get("ARG_CAN_EDIT_ISADMIN") != null) {
            this.canEditIsAdmin = bundle.getBoolean("ARG_CAN_EDIT_ISADMIN");
        }
        if (bundle2 != null) {
            // The saved native handle is only valid within the same process
            int myPid = Process.myPid();
            int savedPid = bundle2.getInt("currentPid");
            // The user is restored only when the app is initialized, the pid matches and a handle
            // was saved; otherwise user stays null.
            if (ViewUtilsBase.isInitialized() && myPid == savedPid && bundle2.containsKey("userHandle")) {
                long handle = bundle2.getLong("userHandle");
                this.user = new MTOUser(handle);
            }
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        MTOUser mTOUser = this.user;
        if (mTOUser != null) {
            // Only a non-null user's handle is saved, while the pid is written every time so
            // onCreate can check whether the handle belongs to this process.
            bundle.putLong("userHandle", mTOUser.getInstanceHandle());
        }
        bundle.putInt("currentPid", Process.myPid());
    }

    public final void loadUser() {
        if (!this.loading) {
            this.loading = true;
            BaseView baseView = this.view;
            if (baseView != null) {
                ((UserHomeView) baseView).startIndicatorWithMessage();
            }
            new UserHomeTask(this, 1).executeTask(new Void[0]);
        }
    }
}
