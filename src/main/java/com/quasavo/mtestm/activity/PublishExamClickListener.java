/*
 * In mode 0, stores the search field's text as the view model's keyword. If page is non-zero, it
 * then collects the labels of the selected items into groupIds and starts ViewModelTask 21. Any
 * other mode closes the activity.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.PublishExamViewModel;

import app.async.ViewModelTask;
import app.data.property.ExamOption;
import app.view.PublishExamView;

public final class PublishExamClickListener implements View.OnClickListener {
    public final PublishExamActivity activity;

    public final int mode;

    public PublishExamClickListener(PublishExamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PublishExamActivity context = this.activity;
                PublishExamViewModel vm = (PublishExamViewModel) context.getViewModel();
                vm.keyword = context.inputField.getText().toString();

                vm = (PublishExamViewModel) context.getViewModel();
                int count = vm.page;
                // page serves here as the number of group slots; zero shows an alert instead of
                // publishing.
                if (count == 0) {
                    if (vm.view != null) ((PublishExamView) vm.view).alertMessage(BaseApplication.sContext.getString(2131821734));
                } else {
                    // started is set on the first publish, so later taps skip publishing while it
                    // stays set.
                    if (!vm.started) {
                        vm.started = true;
                        vm.groupIds = new String[count];
                        int k = 0;
                        // k advances only for selected items. With items [a, b*, c*] and page 2,
                        // groupIds becomes [b, c].
                        for (int j = 0; j < vm.items.size(); ++j)
                            if (((ExamOption) vm.items.get(j)).selected) {
                                vm.groupIds[k] = ((ExamOption) vm.items.get(j)).label;
                                ++k;
                            }

                        new ViewModelTask(vm, 21, (short) 0).execute(new Void[0]);
                    }
                }

                break;
            }
            default: {
                this.activity.finish();
            }
        }
    }
}
