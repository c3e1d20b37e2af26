/*
 * Runs a contact or member search when the user submits a query, choosing the activity by action
 * code: 0 for adding contacts, 1 for adding group members, and any other code for my contacts.
 * Each branch stores the query in the view model, reloads, then writes the text back and collapses
 * the search view.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.SearchView;

import com.quasavo.mtestm.viewmodel.AddContactsViewModel;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.MyContactsViewModel;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final int action;
    public final BaseActivity activity;

    public SearchQueryListener(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    /**
     * Returning true for every change means typing alone never triggers a search; searches run
     * only on submit.
     */
    @Override
    public final boolean onQueryTextChange(String str) {
        return true;
    }

    /**
     * Returning true marks the submit as handled, so SearchView does not launch its default search
     * action.
     */
    @Override
    public final boolean onQueryTextSubmit(String str) {
        switch (this.action) {
            case 0:
                AddContactsActivity addContactsActivity = (AddContactsActivity) this.activity;
                addContactsActivity.hintText.setVisibility(View.VISIBLE);
                AddContactsViewModel addContactsViewModel = (AddContactsViewModel) addContactsActivity.getViewModel();
                // The query is stored before the load so the reload sees the new text.
                addContactsViewModel.queryString = str;
                addContactsViewModel.loadContacts();
                // Passing false puts the text back without submitting it again. Iconifying and
                // clearing focus collapse the field and drop keyboard focus.
                addContactsActivity.searchView.setQuery(str, false);
                addContactsActivity.searchView.setIconified(true);
                addContactsActivity.searchView.clearFocus();
                return true;
            case 1:
                AddGroupMembersActivity addGroupMembersActivity = (AddGroupMembersActivity) this.activity;
                AddGroupMembersViewModel addGroupMembersViewModel = (AddGroupMembersViewModel) addGroupMembersActivity.getViewModel();
                // Member and my-contacts searches set searchMode; the add-contacts branch only
                // stores the query.
                addGroupMembersViewModel.searchMode = true;
                addGroupMembersViewModel.queryString = str;
                addGroupMembersViewModel.loadMembers();
                addGroupMembersActivity.searchView.setQuery(str, false);
                addGroupMembersActivity.searchView.setIconified(true);
                addGroupMembersActivity.searchView.clearFocus();
                return true;
            default:
                MyContactsActivity myContactsActivity = (MyContactsActivity) this.activity;
                // Shows the cancel button; the contacts screen's cancel click hides it again and
                // turns searchMode off.
                myContactsActivity.cancelButton.setVisibility(View.VISIBLE);
                MyContactsViewModel myContactsViewModel = (MyContactsViewModel) myContactsActivity.getViewModel();
                myContactsViewModel.searchMode = true;
                myContactsViewModel.queryString = str;
                myContactsViewModel.loadContacts();
                myContactsActivity.searchView.setQuery(str, false);
                myContactsActivity.searchView.setIconified(true);
                myContactsActivity.searchView.clearFocus();
                return true;
        }
    }
}
