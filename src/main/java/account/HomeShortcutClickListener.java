/*
 * Turns a tap on one of the home screen shortcuts into navigation, chosen by the action code
 * HomeFragment passed when it wired the view. Most codes start an activity through the fragment.
 * Code 1 instead checks the protection preference and either shows an alert or asks the
 * MainActivity host to refresh the user info, with a CallbackDispatcher wrapping this listener as
 * the callback. Codes 7, 8 and 9 all open FilterExamActivity and differ only in ARG_FILTER 1, 2 or
 * 3.
 */
package account;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.activity.ImportExamHomeActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOPrefs;

public final class HomeShortcutClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; one listener is made for each view, so the switch picks a single branch
     * for its whole life.
     */
    public final int action;
    public final HomeFragment homeFragment;

    public HomeShortcutClickListener(HomeFragment fragment, int action) {
        this.action = action;
        this.homeFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // gylExamView
                Intent openGYLExamIntent = new Intent();
                openGYLExamIntent.setClass(homeFragment.getActivity(), GYLExamActivity.class);
                homeFragment.startActivity(openGYLExamIntent);
                break;
            case 1: // userInfoView
                // When the test-protection preference is set, only the alert is shown and the user
                // info is not refreshed.
                if (MTOPrefs.getTestProtected()) {
                    homeFragment.alertMessage(homeFragment.getString(R.string.alert_msg_user_info_protected_txt));
                    break;
                }
                ((MainActivity) homeFragment.getActivity()).refreshUserInfo(new CallbackDispatcher(9, HomeShortcutClickListener.this));
                break;
            case 2: // customTestView
                Intent openCustomTestIntent = new Intent();
                openCustomTestIntent.setClass(homeFragment.getActivity(), CustomTestHomeActivity.class);
                homeFragment.startActivity(openCustomTestIntent);
                break;
            case 3: //editExamButton
                // Codes 3, 4 and 6 pass the class to the constructor while the others use
                // setClass; both build an explicit intent for the same target.
                Intent createNewLocalExamIntent = new Intent(homeFragment.getActivity(), EditExamActivity.class);
                homeFragment.startActivity(createNewLocalExamIntent);
                break;
            case 4: //importExamButton
                Intent importExamIntent = new Intent(homeFragment.getActivity(), ImportExamHomeActivity.class);
                homeFragment.startActivity(importExamIntent);
                break;
            case 5: //localExamView
                Intent viewLocalExamsIntent = new Intent();
                viewLocalExamsIntent.setClass(homeFragment.getActivity(), LocalExamActivity.class);
                homeFragment.startActivity(viewLocalExamsIntent);
                break;
            case 6: //alvaNixView
                Intent viewAlvaNixIntent = new Intent(homeFragment.getActivity(), AlvaNixDetailActivity.class);
                homeFragment.startActivity(viewAlvaNixIntent);
                break;
            case 7: //filterOneView
            {
                Intent filterExamIntent = new Intent();
                filterExamIntent.setClass(homeFragment.getActivity(), FilterExamActivity.class);
                filterExamIntent.putExtra("ARG_FILTER", 1);
                homeFragment.startActivity(filterExamIntent);
                break;
            }
            case 8: //filterTwoView
            {
                Intent filterExamIntent = new Intent();
                filterExamIntent.setClass(homeFragment.getActivity(), FilterExamActivity.class);
                filterExamIntent.putExtra("ARG_FILTER", 2);
                homeFragment.startActivity(filterExamIntent);
                break;
            }
            // Any code other than 0 to 8 lands here, so an unknown code opens the third filter.
            default: //filterThreeView
            {
                Intent filterExamIntent = new Intent();
                filterExamIntent.setClass(homeFragment.getActivity(), FilterExamActivity.class);
                filterExamIntent.putExtra("ARG_FILTER", 3);
                homeFragment.startActivity(filterExamIntent);
                break;
            }
        }
    }
}
