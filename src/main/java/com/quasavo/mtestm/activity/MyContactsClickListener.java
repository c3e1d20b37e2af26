/*
 * Handles button clicks on the contacts screen. The action code picks one of these: leave search,
 * add contacts, close, toggle or show the search bar, start a task over the selected contacts,
 * select all, clear the selection, or open contact groups. Selection lives in the view model's
 * contactMap, which maps contact names to true. After each change to it the adapter is notified to
 * redraw.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SearchView;

import com.quasavo.mtestm.viewmodel.MyContactsViewModel;

import adapter.ContactListAdapter;
import app.data.property.ContactInfo;
import app.view.BaseView;
import answersheet.BackgroundTask;
import app.view.MyContactsView;

public final class MyContactsClickListener implements View.OnClickListener {
    public final int action;
    public final MyContactsActivity activity;

    public MyContactsClickListener(MyContactsActivity myContactsActivity, int i) {
        this.action = i;
        this.activity = myContactsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        MyContactsActivity myContactsActivity;
        switch (this.action) {
            case 0:
                // Case 0 leaves search mode, hides the cancel button and reloads the full list.
                this.activity.cancelButton.setVisibility(View.GONE);
                SearchView searchView = this.activity.searchView;
                if (searchView != null) {
                    searchView.clearFocus();
                }
                MyContactsViewModel myContactsViewModel = (MyContactsViewModel) this.activity.getViewModel();
                myContactsViewModel.searchMode = false;
                myContactsViewModel.loadContacts();
                return;
            case 1:
                intent = new Intent();
                intent.setClass(this.activity, AddContactsActivity.class);
                this.activity.startActivity(intent);
                return;
            case 2:
                this.activity.finish();
                return;
            case 3:
                // Toggles between the search bar and the empty layout.
                // ContactListAdapter.showCheckboxes is static, so the change affects every adapter
                // instance of that class, and the adapter redraws.
                if (this.activity.searchBarLayout.getVisibility() == View.GONE) {
                    this.activity.searchBarLayout.setVisibility(View.VISIBLE);
                    this.activity.emptyLayout.setVisibility(View.GONE);
                    ContactListAdapter.showCheckboxes = false;
                } else {
                    this.activity.searchBarLayout.setVisibility(View.GONE);
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    ContactListAdapter.showCheckboxes = true;
                }
                this.activity.contactsAdapter.notifyDataSetChanged();
                return;
            case 4:
                myContactsActivity = this.activity;
                // Unlike case 3, this always shows the search bar and hides checkboxes, whatever
                // the current state is.
                myContactsActivity.searchBarLayout.setVisibility(View.VISIBLE);
                myContactsActivity.emptyLayout.setVisibility(View.GONE);
                ContactListAdapter.showCheckboxes = false;
                myContactsActivity.contactsAdapter.notifyDataSetChanged();
                return;
            case 5:
                MyContactsViewModel myContactsViewModel2 = (MyContactsViewModel) this.activity.getViewModel();
                // Runs only when at least one contact is selected and no load is in progress.
                // Setting loading first blocks repeated taps from starting a second task.
                if (myContactsViewModel2.contactMap.size() != 0 && !myContactsViewModel2.loading) {
                    myContactsViewModel2.loading = true;
                    BaseView baseView = myContactsViewModel2.view;
                    if (baseView != null) {
                        ((MyContactsView) baseView).startIndicatorWithMessage();
                    }
                    // BackgroundTask code 23 runs with the view model, whose selection map it has
                    // access to.
                    new BackgroundTask(23, myContactsViewModel2).execute(new Void[0]);
                    return;
                }
                return;
            case 6:
                this.activity.createView.setVisibility(View.GONE);
                myContactsActivity = this.activity;
                myContactsActivity.shareView.setVisibility(View.VISIBLE);
                MyContactsViewModel myContactsViewModel3 = (MyContactsViewModel) myContactsActivity.getViewModel();
                // Select all: every contact's name is put into contactMap as true. Contacts that
                // share a name collapse into one key.
                for (int i = 0; i < myContactsViewModel3.contacts.size(); i++) {
                    String str = ((ContactInfo) myContactsViewModel3.contacts.get(i)).name;
                    myContactsViewModel3.contactMap.put(str, Boolean.TRUE);
                }
                this.activity.contactsAdapter.notifyDataSetChanged();
                return;
            case 7:
                this.activity.shareView.setVisibility(View.GONE);
                this.activity.createView.setVisibility(View.VISIBLE);
                ((MyContactsViewModel) this.activity.getViewModel()).contactMap.clear();
                this.activity.contactsAdapter.notifyDataSetChanged();
                return;
            default:
                intent = new Intent();
                intent.setClass(this.activity, MyContactGroupsActivity.class);
                this.activity.startActivity(intent);
                return;
        }
    }
}
