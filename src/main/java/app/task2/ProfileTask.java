/*
 * Loads the signed-in account into MyProfileViewModel, deletes its thumbnail, or saves its name
 * and description, with kind choosing the branch. doInBackground copies fields between the
 * MTOAccount from ViewUtilsBase and the model, storing any failure in error. onPostExecute then
 * stops the indicator and either alerts or updates MyProfileActivity. Only kind 0 starts an
 * indicator in onPreExecute; that kind clears model.loaded at the end, while the other kinds clear
 * model.loading.
 */
package app.task2;

import android.content.Context;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.MyProfileView;

// kind: 0 = load the profile, 1 = delete the thumbnail, otherwise save name and description
public final class ProfileTask extends AsyncTaskBase {

    public MTOError error = null;
    public final MyProfileViewModel model;
    /**
     * 0 loads, 1 deletes the thumbnail, and any other value saves the name and description.
     */
    public final int kind;

    public ProfileTask(MyProfileViewModel model, int kind) {
        super();
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            default:
                break;
            case 0: {
                MyProfileViewModel model = this.model;
                if (model.view != null) {
                    ((MyProfileView) model.view).startIndicatorWithMessage();
                }
                // When ViewUtilsBase reports it is not initialized, getExamManager is called and
                // its return value discarded. This happens before doInBackground reads the
                // account.
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                Void voidResult = (Void) result;
                MyProfileViewModel model = this.model;
                if (model.view != null) {
                    ((MyProfileView) model.view).stopIndicator();
                }
                // A failed load alerts and then finishes the view. A successful load fills the
                // profile fields first and then updates the VIP status.
                if (error != null) {
                    if (model.view != null) {
                        ((MyProfileView) model.view).alertMessage(error);
                        ((MyProfileView) model.view).finish();
                    }
                } else if (model.view != null) {
                    ((MyProfileActivity)((MyProfileView) model.view)).populateProfileFields();
                    ((MyProfileActivity)((MyProfileView) model.view)).updateVipStatus();
                }
                model.loaded = false;
                break;
            }
            case 1: {
                Void voidResult = (Void) result;
                MyProfileViewModel model = this.model;
                if (model.view != null) {
                    ((MyProfileView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((MyProfileView) model.view).alertMessage(error);
                    }
                } else {
                    // After the thumbnail is deleted, account listeners are notified and the
                    // avatar falls back to the default drawable.
                    AppRegistry.getInstance().notifyAccountChanged();
                    if (model.view != null) {
                        ((MyProfileActivity)((MyProfileView) model.view)).avatarView.setImageResource(R.drawable.img_avatar_default);
                    }
                }
                model.loading = false;
                break;
            }
            default: {
                Void voidResult = (Void) result;
                MyProfileViewModel model = this.model;
                if (model.view != null) {
                    ((MyProfileView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((MyProfileView) model.view).alertMessage(error);
                    }
                } else {
                    // A successful save notifies account listeners and finishes the activity. A
                    // failed save keeps the screen open behind the alert.
                    AppRegistry.getInstance().notifyAccountChanged();
                    if (model.view != null) {
                        ((MyProfileActivity)((MyProfileView) model.view)).finish();
                    }
                }
                model.loading = false;
                break;
            }
        }
    }

    @Override
    public final void doInBackground(Object[] args) {
        MyProfileViewModel model = this.model;
        switch (kind) {
            case 0: {
                Context ctx = BaseApplication.sContext;
                MTOAccount account = ViewUtilsBase.getAccount();
                // sync runs before any read, so the model receives the account's values after
                // syncing.
                account.sync();
                model.nickname = account.name();
                // The mapping here is as written: avatarUrl takes desc(), and signature later
                // takes the thumbnail string.
                model.avatarUrl = account.desc();
                model.email = account.emailAddress();
                model.phone = account.mobile();
                // signature is reset first, so it stays null unless a thumbnail exists and
                // getThumbnail returns 1.
                model.signature = null;
                if (account.hasThumbnail()) {
                    MTOString thumbnail = new MTOString();
                    if (account.getThumbnail(thumbnail) == 1) {
                        model.signature = thumbnail.value;
                    }
                }
                MTOString name = new MTOString();
                MTOLong userId = new MTOLong();
                MTOLong createTime = new MTOLong();
                MTOLong updateTime = new MTOLong();
                MTOLong lastLoginTime = new MTOLong();
                MTOInteger inactiveFlag = new MTOInteger();
                MTOInteger vipFlag = new MTOInteger();
                // getStorage reports success with 0, unlike getThumbnail's 1. On success the model
                // keeps the id, the three times and the VIP flag, with vip true only when the flag
                // equals 1. On failure error takes the account's error.
                if (account.getStorage(name, userId, createTime, updateTime, lastLoginTime, inactiveFlag, vipFlag) == 0) {
                    model.userId = userId.value;
                    model.createTime = createTime.value;
                    model.updateTime = updateTime.value;
                    model.lastLoginTime = lastLoginTime.value;
                    model.vip = vipFlag.value == 1;
                } else {
                    error = account.getError();
                }
                break;
            }
            case 1: {
                Void[] voidArgs = (Void[]) args;
                Context ctx = BaseApplication.sContext;
                MTOAccount account = ViewUtilsBase.getAccount();
                if (account.deleteThumbnail() != 0) {
                    error = account.getError();
                }
                break;
            }
            default: {
                Void[] voidArgs = (Void[]) args;
                Context ctx = BaseApplication.sContext;
                MTOAccount account = ViewUtilsBase.getAccount();
                // Save writes nickname and avatarUrl back through setName and setDesc, matching
                // how load read them, and then calls update. A non-zero return counts as failure.
                account.setName(model.nickname);
                account.setDesc(model.avatarUrl);
                if (account.update() != 0) {
                    error = account.getError();
                }
                break;
            }
        }
    }
}
