/*
 * Handles clicks on the organisation detail screen, with action choosing between showing a
 * confirmation dialog and performing a request. The show actions inflate the shared input-dialog
 * layout, set a fixed message, and give one dialog button a new listener of this class with a do
 * action, so requests start only from inside a dialog. The do actions start an OrgDetailTask with
 * code 1, 2 or 3. They share the view model's loaded flag, which this class sets but never clears,
 * so at most one task starts per view model from here.
 */
package com.quasavo.mtestm.activity;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.dialog.wrapper.DialogBuilderHolder;
import app.task2.OrgDetailTask;
import answersheet.DismissClickListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.OrgDetailViewModel;
import dialog.AppDialog;

public final class OrgDetailClickListener implements View.OnClickListener {

    public final int action;
    public final OrgDetailActivity activity;

    private static final int ACTION_SHOW_JOIN = 0;
    private static final int ACTION_SHOW_QUIT = 1;
    private static final int ACTION_DO_SHOW_ENTRY = 2;
    private static final int ACTION_DO_JOIN = 3;
    private static final int ACTION_DO_REJECT_ENTRY = 4;
    private static final int ACTION_DO_QUIT = 5;

    public OrgDetailClickListener(OrgDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_SHOW_JOIN: {
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
                TextView messageView = dialogView.findViewById(R.id.message);
                TextView confirmView = dialogView.findViewById(R.id.confirmButton);
                TextView cancelView = dialogView.findViewById(R.id.cancelButton);
                messageView.setText("\u5982\u679c\u4f60\u540c\u610f\u52a0\u5165\uff0c\u90a3\u4e48\u4f60\u6240\u521b\u5efa\u7684\u7fa4\u90fd\u5c06\u4f1a\u51fa\u73b0\u8be5\u673a\u6784\u7684\u540d\u79f0\u548cLogo\uff0c\u4f60\u786e\u8ba4\u8981\u52a0\u5165\u5417\uff1f");
                // The dialog theme comes from the activity's alert_dialog_theme attribute. The
                // window is centred and uses CommonPopAnimation, and the view is set before
                // show().
                AppDialog dialog = (new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.alert_dialog_theme)))).createDialog();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.CommonPopAnimation);
                dialog.setView(dialogView);
                confirmView.setOnClickListener(new DismissClickListener(dialog, 13));
                // This nested listener starts the join request. It does not dismiss the dialog
                // itself.
                cancelView.setOnClickListener(new OrgDetailClickListener(activity, ACTION_DO_JOIN));
                dialog.show();
                break;
            }
            case ACTION_SHOW_QUIT: {
                // The activity's own loaded flag, not the view model's, decides which dialog
                // appears: a quit confirmation when set, a reject-invitation confirmation
                // otherwise.
                if (activity.loaded) {
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
                    TextView messageView = dialogView.findViewById(R.id.message);
                    TextView confirmView = dialogView.findViewById(R.id.confirmButton);
                    TextView cancelView = dialogView.findViewById(R.id.cancelButton);
                    messageView.setText("\u4f60\u786e\u8ba4\u8981\u9000\u51fa\u6b64\u673a\u6784\u5417\uff1f");
                    AppDialog dialog = (new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.alert_dialog_theme)))).createDialog();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.CommonPopAnimation);
                    dialog.setView(dialogView);
                    confirmView.setOnClickListener(new DismissClickListener(dialog, 15));
                    // Leads to the default branch below, which starts the task with code 3.
                    cancelView.setOnClickListener(new OrgDetailClickListener(activity,ACTION_DO_QUIT));
                    dialog.show();
                } else {
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
                    TextView messageView = dialogView.findViewById(R.id.message);
                    TextView confirmView = dialogView.findViewById(R.id.confirmButton);
                    TextView cancelView = dialogView.findViewById(R.id.cancelButton);
                    messageView.setText("\u4f60\u786e\u8ba4\u62d2\u7edd\u6b64\u673a\u6784\u7684\u52a0\u5165\u9080\u8bf7\u5417\uff1f");
                    AppDialog dialog = (new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.alert_dialog_theme)))).createDialog();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.CommonPopAnimation);
                    dialog.setView(dialogView);
                    confirmView.setOnClickListener(new DismissClickListener(dialog, 14));
                    // Leads to the task with code 2.
                    cancelView.setOnClickListener(new OrgDetailClickListener(activity, ACTION_DO_REJECT_ENTRY));
                    dialog.show();
                }
                break;
            }
            case ACTION_DO_SHOW_ENTRY: {
                // This action only finishes the activity.
                activity.finish();
                break;
            }
            case ACTION_DO_JOIN: {
                OrgDetailViewModel dataModel = (OrgDetailViewModel) activity.getViewModel();
                // Example: a second tap after a join has started finds loaded already true and
                // starts nothing.
                if (!dataModel.loaded) {
                    dataModel.loaded = true;
                    (new OrgDetailTask(dataModel, 1)).start(new Void[0]);
                }
                break;
            }
            case ACTION_DO_REJECT_ENTRY: {
                OrgDetailViewModel dataModel = (OrgDetailViewModel) activity.getViewModel();
                if (!dataModel.loaded) {
                    dataModel.loaded = true;
                    (new OrgDetailTask(dataModel, 2)).start(new Void[0]);
                }
                break;
            }
            // Covers ACTION_DO_QUIT and any unknown action value.
            default: {
                OrgDetailViewModel dataModel = (OrgDetailViewModel) activity.getViewModel();
                if (!dataModel.loaded) {
                    dataModel.loaded = true;
                    (new OrgDetailTask(dataModel, 3)).start(new Void[0]);
                }
                break;
            }
        }
    }

}
