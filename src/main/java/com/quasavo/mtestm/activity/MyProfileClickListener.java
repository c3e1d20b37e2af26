/*
 * Dispatches taps on the profile screen by kind. The kinds cover saving and leaving, a thumbnail
 * popup menu, password change, deactivation, ID verification, company info and VIP payment. Two
 * kinds cover the mobile and email rows, which either start a change flow or toggle masking.
 * Account checks go through ViewUtilsBase.getAccount(), while the masking flags live in the
 * MyProfileViewModel. Some targets start through the activity's result launchers instead of
 * startActivity, so their results come back to the activity.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.actions.PopupMenuItemListener;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;

public final class MyProfileClickListener implements View.OnClickListener {
    /**
     * Chooses the branch: 0 to 11 have their own cases, and any other value only shows the
     * nickname cursor.
     */
    public final int kind;
    public final MyProfileActivity activity;

    public MyProfileClickListener(final MyProfileActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch(kind) {
            case 0: {
                this.activity.saveProfileAndExit();
                break;
            }
            case 1: {
                PopupMenu popupMenu = new PopupMenu(this.activity, this.activity.avatarRow);

                // Taps on menu items go to a PopupMenuItemListener with kind 4, which receives
                // this listener.
                popupMenu.getMenuInflater().inflate(R.menu.change_thumbnail_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(4, this));

                popupMenu.show();

                break;
            }
            case 2: {
                boolean isPwdEmpty = ViewUtilsBase.getAccount().pwdIsEmpty();
                // Password change is refused when the account has no password, no email and an
                // unverified mobile; which message resource is shown depends on isMtestmCn.
                if (isPwdEmpty && ViewUtilsBase.getAccount().emailIsEmpty() && !ViewUtilsBase.getAccount().mobileVerified()) {
                    if(ViewUtilsBase.isMtestmCn()) {
                        String message = activity.getString(2131821197);
                        activity.alertMessage(message);
                    } else {
                        String message = activity.getString(2131821196);
                        activity.alertMessage(message);
                    }
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this.activity, ChangePwdActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent();
                intent.setClass(this.activity, DeactivateAccountActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent;
                // A verified account sees the detail screen; any other account starts verification
                // through permissionRequestLauncher, so the result returns to the activity.
                if (ViewUtilsBase.getAccount().idVerified()) {
                    intent = new Intent();
                    intent.setClass(this.activity, UserIDVerifyDetailActivity.class);
                    this.activity.startActivity(intent);
                    break;
                }
                intent = new Intent();
                intent.setClass(this.activity, UserIDVerifyActivity.class);
                this.activity.permissionRequestLauncher.launch(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent();
                intent.setClass(this.activity, CompanyInfoActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 6: {
                // Kinds 5 and 6 open the same CompanyInfoActivity.
                Intent intent = new Intent();
                intent.setClass(this.activity, CompanyInfoActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 7: {
                Intent intent = new Intent();
                intent.setClass(this.activity, PayVIPUserActivity.class);
                // The reason string is passed unchanged as ARG_REASON, and the launch goes through
                // cropLauncher so a result can come back.
                String reason = "个人信息";
                intent.putExtra("ARG_REASON", reason);
                this.activity.cropLauncher.launch(intent);
                break;
            }
            case 8: {
                String tip = this.activity.getString(2131820671);
                CharSequence text = activity.mobileValueView.getText();
                String smobileView = text.toString();
                // The change flow starts only when the row shows the resource text; any other text
                // is a shown number, and the tap toggles its masking instead.
                if (tip.equals(smobileView)) {
                    // The change is allowed when a password exists, or when password, email and a
                    // verified mobile are all absent; for example, an account with no password but
                    // with an email gets the alert.
                    if (ViewUtilsBase.getAccount().pwdIsEmpty() && ViewUtilsBase.getAccount().emailIsEmpty() && !ViewUtilsBase.getAccount().mobileVerified()
                            || !ViewUtilsBase.getAccount().pwdIsEmpty()) {
                        Intent intent = new Intent(activity, ChangeMobileActivity.class);
                        intent.putExtra("isLink", 0);
                        activity.galleryPickLauncher.launch(intent);
                    } else {
                        String message = activity.getString(2131821761);
                        activity.alertMessage(message);
                    }
                } else {
                    MyProfileViewModel vm9 = activity.getViewModel();
                    // XOR with true flips phoneMasked, and the row is then rewritten from
                    // getMaskedPhone so the text follows the new flag.
                    boolean rev = true ^ vm9.phoneMasked;
                    vm9.phoneMasked = rev;
                    activity.mobileValueView.setText(activity.<MyProfileViewModel>getViewModel().getMaskedPhone());
                }
                break;
            }
            case 9: {
                String tip = activity.getString(2131820671);
                CharSequence text = activity.mobileView.getText();
                String smobileView = text.toString();
                // Follows the same pattern as kind 8 for email, reading and writing mobileView and
                // toggling emailMasked.
                if (tip.equals(smobileView)) {
                    if (ViewUtilsBase.getAccount().pwdIsEmpty() && ViewUtilsBase.getAccount().emailIsEmpty() && !ViewUtilsBase.getAccount().mobileVerified()
                            || !ViewUtilsBase.getAccount().pwdIsEmpty()) {
                        Intent intent = new Intent(activity, ChangeEmailActivity.class);
                        intent.putExtra("isLink", 0);
                        activity.startActivity(intent);
                    } else {
                        String message = activity.getString(2131821761);
                        activity.alertMessage(message);
                    }
                } else {
                    MyProfileViewModel vm9 = activity.getViewModel();
                    boolean rev = true ^ vm9.emailMasked;
                    vm9.emailMasked = rev;
                    activity.mobileView.setText(activity.<MyProfileViewModel>getViewModel().getMaskedEmail());
                }
                break;
            }
            case 10: {
                Intent intent = new Intent(activity, ChangeEmailActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 11: {
                Intent intent = new Intent(activity, ChangeMobileActivity.class);
                // Unlike kind 8, ChangeMobileActivity is launched here without the isLink extra.
                activity.galleryPickLauncher.launch(intent);
                break;
            }
            default: {
                activity.nicknameEdit.setCursorVisible(true);
                break;
            }
        }
    }
}
