/*
 * Copies each switch on the homework publish screen into a boolean on its view model, the mode
 * given at construction picking the field: 0 isTitleSet, 1 to 3 the first to third options, and
 * any other value the fourth option. Nothing else on the screen changes here.
 */
package com.quasavo.mtestm.activity;

import android.widget.CompoundButton;

import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;

public final class PublishHomeworkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final PublishHomeworkActivity activity;

    public PublishHomeworkCheckedListener(PublishHomeworkActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        switch (this.mode) {
            case 0: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).isTitleSet = bl;
                return;
            }
            case 1: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).firstOption = bl;
                return;
            }
            case 2: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).secondOption = bl;
                return;
            }
            case 3: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).thirdOption = bl;
                return;
            }
            default: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).fourthOption = bl;
                return;
            }
        }
    }
}
