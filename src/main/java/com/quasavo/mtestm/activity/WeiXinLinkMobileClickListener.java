/*
 * Click handler for the WeiXin mobile-link screen. Mode 0 copies the code and mobile inputs into
 * the view model and runs WeixinLinkMobileTask with 0; mode 1 copies only the mobile and runs the
 * task with 1; any other mode finishes the activity. Both task modes share the sending flag, so
 * while it is true, clicks on either button start no task.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.WeiXinLinkMobileViewModel;

import app.task2.WeixinLinkMobileTask;
import app.view.WeiXinLinkMobileView;

public final class WeiXinLinkMobileClickListener implements View.OnClickListener {

    public final int mode;

    public final WeiXinLinkMobileActivity activity;

    public WeiXinLinkMobileClickListener(WeiXinLinkMobileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // Inputs are copied before the sending check, so a click during a running task
                // still overwrites code and mobile in the view model, though no new task starts.
                WeiXinLinkMobileActivity activity = this.activity;

                ((WeiXinLinkMobileViewModel) activity.getViewModel()).code =
                        activity.codeInput.getText().toString();
                ((WeiXinLinkMobileViewModel) activity.getViewModel()).mobile =
                        activity.mobileInput.getText().toString();

                WeiXinLinkMobileViewModel viewModel = (WeiXinLinkMobileViewModel) activity.getViewModel();
                // sending is set before the task starts, so a repeated click cannot launch a
                // second task while the flag stays true. The indicator starts only when a view is
                // attached.
                if (!viewModel.sending) {
                    viewModel.sending = true;
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((WeiXinLinkMobileView) view).startIndicatorWithMessage();
                    }

                    (new WeixinLinkMobileTask(viewModel, 0)).execute(new Void[0]);
                }
                break;
            }
            // Mode 1 copies only the mobile, so code in the view model keeps whatever an earlier
            // mode-0 click stored.
            case 1: {
                WeiXinLinkMobileActivity activity = this.activity;
                ((WeiXinLinkMobileViewModel) activity.getViewModel()).mobile =
                        activity.mobileInput.getText().toString();

                WeiXinLinkMobileViewModel viewModel = (WeiXinLinkMobileViewModel) activity.getViewModel();
                if (!viewModel.sending) {
                    viewModel.sending = true;
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((WeiXinLinkMobileView) view).startIndicatorWithMessage();
                    }

                    (new WeixinLinkMobileTask(viewModel, 1)).execute(new Void[0]);
                }
                break;
            }
            default:
                this.activity.finish();
                break;
        }
    }

}
