/*
 * Holds the paged contact entries listed as share recipients for one thread and copies them into
 * the activity's MultiTypeAdapter. onCreate resets the fields and takes the thread id from the
 * arguments. It then restores the paging position, the no-more flag and the list from saved state.
 * attachView redraws through updateList unless a load is running.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.MultiTypeAdapter;

import android.os.Bundle;

import app.data.property.TextEntry;
import app.view.ShareRecipientsBaseView;

import com.quasavo.mtestm.activity.ShareRecipientsActivity;

import java.util.ArrayList;

public class ShareRecipientsViewModel extends AbstractViewModel {
    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        mContacts = null;
        start = -1;
        noMoreData = false;
        isLoading = false;

        // The key is checked first; a value that is not a String throws ClassCastException at the
        // cast.
        if (arguments != null && arguments.get("ARG_THREAD_ID") != null) {
            threadId = (String) arguments.getSerializable("ARG_THREAD_ID");
        }

        if (savedInstanceState != null) {
            start = savedInstanceState.getInt("start");
            // The thread id is not part of saved state, so it is always re-read from the arguments
            // above.
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            // isLoading is not restored: no load from the saved instance runs here, so it starts
            // false.
            isLoading = false;
            mContacts = (ArrayList<TextEntry>) savedInstanceState.getSerializable("mContacts");
        }
    }

    @Override
    public final void attachView(BaseView v) {
        super.attachView((ShareRecipientsBaseView) v);
        // A page that a load still running adds is shown when that load ends, not here too.
        if (!isLoading) updateList();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        // "loading" is written but never read back; onCreate always starts with isLoading false.
        outState.putBoolean("loading", isLoading);
        outState.putSerializable("mContacts", mContacts);
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    public final void updateList() {
        BaseView currentView = view;
        if (currentView == null) {
            return;
        }

        ShareRecipientsBaseView recipientsView = (ShareRecipientsBaseView) currentView;
        ArrayList<TextEntry> contacts = this.mContacts;
        ShareRecipientsActivity activity = (ShareRecipientsActivity) recipientsView;
        activity.refreshLayout.setRefreshing(false);
        // A null list shows the load-more failure state instead of rows.
        if (contacts == null) {
            activity.loadMoreShowFail();
        } else {
            MultiTypeAdapter adapter = activity.adapter;
            // A fresh list is built on each call, and every contact is copied into it in order.
            adapter.items = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                adapter.items.add(contacts.get(i));
            }
            adapter.notifyDataSetChanged();
            // Load-more is offered only while noMoreData is false.
            if (((ShareRecipientsViewModel) activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    public ArrayList<TextEntry> mContacts;
    /**
     * Set to -1 in onCreate unless saved state supplies a value.
     */
    public int start;
    public boolean noMoreData;
    public boolean isLoading;
    public String threadId;
}
