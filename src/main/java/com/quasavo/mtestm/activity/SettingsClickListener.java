/*
 * Dispatches taps on the settings screen by the action number fixed at construction. Most actions
 * open another activity with an explicit intent, or a WebView page. Actions 3, 7 and 11 first show
 * an alert whose press goes to DialogClickListener 3, 4 and 5. Action 6 opens a document picker
 * through the activity's resultLauncher, and the default starts an AccountActionTask guarded by
 * the view model's isSyncing flag.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;

import app.util3.ViewUtilsBase;
import app.view.SettingsView;
import app.task2.AccountActionTask;
import app.view.BaseView;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.action = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Used only by action 5, where it is true for CN and EeCn builds.
        boolean useCnHost;
        switch (this.action) {
            case 0:
                Context settingsActivity = this.activity;
                Intent intent = new Intent();
                intent.setClass(settingsActivity, CNSystemPermissionsActivity.class);
                settingsActivity.startActivity(intent);
                return;
            case 1:
                Context settingsActivity2 = this.activity;
                Intent intent2 = new Intent();
                intent2.setClass(settingsActivity2, ChangeProtectedPwdActivity.class);
                settingsActivity2.startActivity(intent2);
                return;
            case 2:
                Context settingsActivity3 = this.activity;
                Intent intent3 = new Intent();
                intent3.setClass(settingsActivity3, EditExamDraftsActivity.class);
                settingsActivity3.startActivity(intent3);
                return;
            case 3:
                SettingsActivity settingsActivity4 = this.activity;
                // The alert takes three resource strings and a DialogClickListener with code 3,
                // which handles the button press.
                settingsActivity4.alertMessage(settingsActivity4.getString(2131821276), settingsActivity4.getString(2131821978), settingsActivity4.getString(2131821450), new DialogClickListener(3, this));
                return;
            case 4:
                Context settingsActivity5 = this.activity;
                Intent intent4 = new Intent();
                intent4.setClass(settingsActivity5, ExportDataActivity.class);
                settingsActivity5.startActivity(intent4);
                return;
            case 5:
                SettingsActivity settingsActivity6 = this.activity;
                Intent intent5 = new Intent();
                intent5.setClass(settingsActivity6, WebViewActivity.class);
                if (ViewUtilsBase.isMtestmCn()) {
                    useCnHost = true;
                } else {
                    useCnHost = ViewUtilsBase.isMtestmEeCn();
                }
                // The page address is the chosen host, then the privacy path with
                // single_page=true, then &lang= with the value of MTOError.getCurrentLanguage().
                intent5.putExtra("ARG_SOURCE", ((useCnHost ? "https://app.cn-site.example" : "https://site.example") + "/privacy?single_page=true") + "&lang=" + MTOError.getCurrentLanguage());
                intent5.putExtra("ARG_TITLE", settingsActivity6.getString(2131821598));
                settingsActivity6.startActivity(intent5);
                return;
            case 6:
                SettingsActivity settingsActivity7 = this.activity;
                // GET_CONTENT with OPENABLE limits the picker to files that can be opened as
                // streams, of any application type. The chosen file returns to the activity's
                // resultLauncher callback.
                Intent intent6 = new Intent("android.intent.action.GET_CONTENT");
                intent6.addCategory("android.intent.category.OPENABLE");
                intent6.setType("application/*");
                intent6.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                settingsActivity7.resultLauncher.launch(intent6);
                return;
            case 7:
                SettingsActivity settingsActivity8 = this.activity;
                settingsActivity8.alertMessage(settingsActivity8.getString(2131821278), settingsActivity8.getString(2131821978), settingsActivity8.getString(2131821450), new DialogClickListener(4, this));
                return;
            case 8:
                // refreshUserInfo gets an ExamPageHolder with code 27, built around this listener,
                // as its callback.
                ExamPageHolder activityCallback = new ExamPageHolder(27, this);
                this.activity.refreshUserInfo(activityCallback);
                return;
            case 9:
                SettingsActivity settingsActivity10 = this.activity;
                Intent intent7 = new Intent();
                intent7.setClass(settingsActivity10, WebViewActivity.class);
                // Uses the same host choice as action 5, written inline, with the info share
                // checklist path.
                intent7.putExtra("ARG_SOURCE", ((ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn() ? "https://app.cn-site.example" : "https://site.example") + "/info_share_checklist?single_page=true") + "&lang=" + MTOError.getCurrentLanguage());
                intent7.putExtra("ARG_TITLE", settingsActivity10.getString(2131821089));
                settingsActivity10.startActivity(intent7);
                return;
            case 10:
                this.activity.finish();
                return;
            case 11:
                SettingsActivity settingsActivity11 = this.activity;
                settingsActivity11.alertMessage(settingsActivity11.getString(2131820739), settingsActivity11.getString(2131821978), settingsActivity11.getString(2131821450), new DialogClickListener(5, this));
                return;
            default:
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.activity.getViewModel();
                // isSyncing is set before the task starts, so a second tap cannot start another
                // AccountActionTask while it is set.
                if (!settingsViewModel.isSyncing) {
                    settingsViewModel.isSyncing = true;
                    // The preference is read at tap time and passed to the task, so a change takes
                    // effect on the next sync.
                    boolean includeWrongLogs = MTOPrefs.getIncludeWrongLogs();
                    BaseView baseView = settingsViewModel.view;
                    if (baseView != null) {
                        ((SettingsView) baseView).startIndicatorWithMessage();
                    }
                    new AccountActionTask(settingsViewModel, includeWrongLogs).execute(new Void[0]);
                    return;
                }
                return;
        }
    }
}
