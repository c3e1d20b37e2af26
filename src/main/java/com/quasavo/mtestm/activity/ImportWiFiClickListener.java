/*
 * Handles clicks on ImportWiFiActivity. Mode 0 finishes the activity. Every other mode starts a
 * DetectWifiAddressTask with task mode 0 while the view model's isConnecting flag is true, and 1
 * otherwise. Mode 1 and the default branch run the same steps.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.task2.DetectWifiAddressTask;

import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;

public final class ImportWiFiClickListener implements View.OnClickListener {
    // Selects which button of the activity this listener serves.
    public final int mode;
    public final ImportWiFiActivity activity;

    @Override
    public void onClick(View v) {
        switch(mode) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                final ImportWiFiActivity activity = this.activity;
                // No guard flag is checked or set here, so each tap starts its own task.
                if (((ImportWiFiViewModel)activity.getViewModel()).isConnecting) {
                    final ImportWiFiViewModel viewModel = (ImportWiFiViewModel)activity.getViewModel();
                    new DetectWifiAddressTask(viewModel, 0).execute(new Void[0]);
                    break;
                }
                final ImportWiFiViewModel viewModel = (ImportWiFiViewModel)activity.getViewModel();
                new DetectWifiAddressTask(viewModel, 1).execute(new Void[0]);
                break;
            }
            // Any mode other than 0 and 1 lands here and behaves exactly like mode 1.
            default: {
                final ImportWiFiActivity activity = this.activity;
                if (((ImportWiFiViewModel)activity.getViewModel()).isConnecting) {
                    final ImportWiFiViewModel viewModel = (ImportWiFiViewModel)activity.getViewModel();
                    new DetectWifiAddressTask(viewModel, 0).execute(new Void[0]);
                    break;
                }
                final ImportWiFiViewModel viewModel = (ImportWiFiViewModel)activity.getViewModel();
                new DetectWifiAddressTask(viewModel, 1).execute(new Void[0]);
                break;
            }
        }
    }

    public ImportWiFiClickListener(final ImportWiFiActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
