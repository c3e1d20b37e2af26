/*
 * Stores each settings switch of SettingsActivity into MTOPrefs as soon as it is toggled, with the
 * option number picking the preference. Options 3 and 5 do more: 3 posts event 15 on AppRegistry's
 * handler, and 5 shows or hides the two auto page-down rows. Option 6 never turns test protection
 * on by itself: it puts the box back and asks through a dialog, and the dialog callbacks carry the
 * change further.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialogWindow;

public final class SettingsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int option;
    public final SettingsActivity activity;

    public SettingsCheckChangeListener(SettingsActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.option) {
            case 0: {
                MTOPrefs.setIncludeWrongLogs(isChecked);
                break;
            }
            case 1: {
                MTOPrefs.setSoundEffect(isChecked);
                break;
            }
            case 2: {
                MTOPrefs.setPracticeChoiceRandomization(isChecked);
                break;
            }
            case 3: {
                MTOPrefs.setPracticePageTurnAnimation(isChecked);
                AppRegistry eventBus = AppRegistry.getInstance();
                // Posting to the handler delivers event 15 later, on the handler's thread, rather
                // than inside this callback.
                AppRegistry.handler.post(new EventDispatchTask(eventBus, 15, (byte) 0));
                break;
            }
            case 4: {
                MTOPrefs.setVolumnTurnPages(isChecked);
                break;
            }
            case 5: {
                SettingsActivity settingsActivity = this.activity;
                MTOPrefs.setPracticeAutoPageDown(isChecked);
                // 更新自动翻页选项设置
                if (MTOPrefs.getPracticeAutoPageDown()) {
                    settingsActivity.autoPageDownFirstRow.setVisibility(View.VISIBLE);
                    settingsActivity.autoPageDownSecondRow.setVisibility(View.VISIBLE);
                } else {
                    settingsActivity.autoPageDownFirstRow.setVisibility(View.GONE);
                    settingsActivity.autoPageDownSecondRow.setVisibility(View.GONE);
                }
                break;
            }
            case 6: {
                SettingsActivity settingsActivity = this.activity;
                // 更新防作弊保护
                if (!isChecked && MTOPrefs.getTestProtected()) {
                    // If this listener is attached to testProtectedCheckBox, setChecked(true)
                    // calls it again with isChecked true while protection is still on. That
                    // matches no branch, so the revert has no side effect.
                    settingsActivity.testProtectedCheckBox.setChecked(true);

                    AlertDialogBuilder dialogBuilder2 = new AlertDialogBuilder(settingsActivity);
                    dialogBuilder2.title = settingsActivity.getText(R.string.info);
                    dialogBuilder2.prepare();
                    dialogBuilder2.positiveText = settingsActivity.getText(R.string.disable_protect);
                    dialogBuilder2.negativeText = settingsActivity.getText(android.R.string.cancel);
                    dialogBuilder2.positiveCallback = new ExamPageHolder(25, this);
                    AlertDialogWindow dialog2 = new AlertDialogWindow(dialogBuilder2);
                    dialog2.show();
                } else if (isChecked && !MTOPrefs.getTestProtected()) {
                    // If this listener watches the box, reverting to false calls it again with
                    // isChecked false and protection off. That takes the third branch, which hides
                    // testProtectedRow.
                    settingsActivity.testProtectedCheckBox.setChecked(false);

                    String strMessage = settingsActivity.getString(R.string.protect_test_message);
                    String strOK =  settingsActivity.getString(R.string.btn_ok);
                    String strCancel =  settingsActivity.getString(R.string.textCancel);
                    // The current test-protection password is passed to String.format along with
                    // strMessage, and DialogClickListener code 2 runs when OK is pressed.
                    settingsActivity.alertMessage(String.format(
                            strMessage, MTOPrefs.getTestProtectedPassword()), strOK, strCancel,
                            new DialogClickListener(2, this));
                } else if (!isChecked && !MTOPrefs.getTestProtected()) {
                    MTOPrefs.setTestProtected(false);
                    settingsActivity.testProtectedRow.setVisibility(View.GONE);
                }
                break;
            }
            case 7: {
                MTOPrefs.setShowGuessYouLike(isChecked);
                break;
            }
            default: {
                // Option 8 and any higher number end here and set the personalized ad preference.
                MTOPrefs.setAllowPersonalizedAd(isChecked);
            }
        }
    }
}
