/*
 * Starts one of the browse screens when a shortcut on SearchHomeFragment is tapped, chosen by the
 * mode fixed at construction. Mode 0 opens SearchServerExamActivity with an empty
 * ARG_QUERY_STRING. Modes 1 to 3 open TopExamActivity with ARG_QUERY_MODE equal to the mode. Mode
 * 4 opens HotBundleActivity with query mode 0, and any other mode opens TopExamActivity with query
 * mode 0. Each intent is started from the owner fragment's activity, so the fragment must be
 * attached when the tap arrives.
 */
package account;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.activity.TopExamActivity;
import com.quasavo.mtestm.activity.bundle.HotBundleActivity;

public final class BrowseShortcutClickListener implements View.OnClickListener {

    public final SearchHomeFragment owner;
    /**
     * Selects the switch branch for this instance's whole life; one listener is made per shortcut
     * view.
     */
    public final int mode;

    public BrowseShortcutClickListener(SearchHomeFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
            {
                Intent searchServerExamIntent = new Intent();
                searchServerExamIntent.setClass(owner.getActivity(), SearchServerExamActivity.class);
                searchServerExamIntent.putExtra("ARG_QUERY_STRING", "");
                owner.getActivity().startActivity(searchServerExamIntent);
                break;
            }
            case 1:
            {
                Intent openMostViewedExamIntent = new Intent();
                openMostViewedExamIntent.setClass(owner.getActivity(), TopExamActivity.class);
                openMostViewedExamIntent.putExtra("ARG_QUERY_MODE", 1);
                owner.getActivity().startActivity(openMostViewedExamIntent);
                break;
            }
            case 2:
            {
                Intent openMostDownloadedExamIntent = new Intent();
                openMostDownloadedExamIntent.setClass(owner.getActivity(), TopExamActivity.class);
                openMostDownloadedExamIntent.putExtra("ARG_QUERY_MODE", 2);
                owner.getActivity().startActivity(openMostDownloadedExamIntent);
                break;
            }
            case 3:
            {
                Intent openNewExamIntent = new Intent();
                openNewExamIntent.setClass(owner.getActivity(), TopExamActivity.class);
                openNewExamIntent.putExtra("ARG_QUERY_MODE", 3);
                owner.getActivity().startActivity(openNewExamIntent);
                break;
            }
            case 4:
            {
                Intent myPublicationIntent = new Intent();
                myPublicationIntent.setClass(owner.getActivity(), HotBundleActivity.class);
                myPublicationIntent.putExtra("ARG_QUERY_MODE", 0);
                owner.getActivity().startActivity(myPublicationIntent);
                break;
            }
            // Any mode outside 0 to 4 lands here, so an unexpected value still opens
            // TopExamActivity, with query mode 0.
            default:
            {
                Intent openRecentUpdateExamIntent = new Intent();
                openRecentUpdateExamIntent.setClass(owner.getActivity(), TopExamActivity.class);
                openRecentUpdateExamIntent.putExtra("ARG_QUERY_MODE", 0);
                owner.getActivity().startActivity(openRecentUpdateExamIntent);
                break;
            }
        }
    }
}
