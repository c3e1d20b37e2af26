/*
 * Handles clicks on the contact chooser screen, with one listener class serving several buttons:
 * the int tag given at construction picks the action in onClick. Tags 0 and 1 switch the view
 * model between list mode 1 and mode 2, tag 2 clears the category, and tag 4 toggles select-all.
 * Tag 3, or any tag not listed, stores the selection result and closes the activity.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.TextView;

import app.data.property.ContactInfo;

import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;

public final class ChooseContactsClickListener implements View.OnClickListener {
    /**
     * Action selector fixed at construction. Values 0 to 4 have their own branch, and all others
     * fall to the default, which acts like 3.
     */
    public final int TAG;
    public final ChooseContactsActivity activity;


    public ChooseContactsClickListener(ChooseContactsActivity activity, int tag) {
        this.TAG = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChooseContactsActivity contactsActivity;
        ChooseContactsViewModel viewModel;
        switch(this.TAG) {
            case 0:
                contactsActivity = this.activity;
                contactsActivity.letterSideBar.setVisibility(View.VISIBLE);
                // The letter side bar is shown even when mode 1 is already set. Only the list
                // refresh is skipped, so repeated taps cause no reload.
                if(((ChooseContactsViewModel)contactsActivity.getViewModel()).viewMode == 1) {
                    return;
                }

                viewModel = (ChooseContactsViewModel)contactsActivity.getViewModel();
                viewModel.viewMode = 1;
                viewModel.refreshList();
                break;
            case 1:
                contactsActivity = this.activity;
                contactsActivity.letterSideBar.setVisibility(View.GONE);
                // Mode 2 hides the side bar instead, and the same early return avoids a refresh
                // when the mode is unchanged.
                if(((ChooseContactsViewModel)contactsActivity.getViewModel()).viewMode == 2) {
                    return;
                }

                viewModel = (ChooseContactsViewModel)contactsActivity.getViewModel();
                viewModel.viewMode = 2;
                viewModel.refreshList();
                break;
            case 2:
                ((ChooseContactsViewModel)this.activity.getViewModel()).selectCategory("");
                break;
            case 3:
                contactsActivity = this.activity;
                // setSelectionResult runs before finish, so whatever it records is in place when
                // the activity closes.
                contactsActivity.setSelectionResult();
                contactsActivity.finish();
                break;
            case 4:
                // toggle between selecting all contacts and clearing the selection
                contactsActivity = this.activity;
                TextView navigationLeftBar = (TextView)contactsActivity.getNavigationLeftBar();
                viewModel = (ChooseContactsViewModel)contactsActivity.getViewModel();
                // All contacts count as selected when the selection map has as many keys as
                // allContacts has entries, for example 5 keys for 5 contacts. In that case the map
                // is cleared; otherwise every contact is marked selected by name. Both branches
                // notify both adapters, so the full list and the search results redraw, and the
                // left bar text switches between two string resources.
                if(viewModel.selectionMap.keySet().size() == viewModel.allContacts.size()) {
                    ((ChooseContactsViewModel)contactsActivity.getViewModel()).selectionMap.clear();
                    contactsActivity.contactAdapter.notifyDataSetChanged();
                    contactsActivity.searchAdapter.notifyDataSetChanged();
                    navigationLeftBar.setText(contactsActivity.getString(2131821733));
                } else {
                    ChooseContactsViewModel contactsViewModel = (ChooseContactsViewModel)contactsActivity.getViewModel();
                    for (int i = 0; i < contactsViewModel.allContacts.size(); i++) {
                        ContactInfo info = (ContactInfo) contactsViewModel.allContacts.get(i);
                        contactsViewModel.setContactSelected(info.name, true);
                    }
                    contactsActivity.contactAdapter.notifyDataSetChanged();
                    contactsActivity.searchAdapter.notifyDataSetChanged();
                    navigationLeftBar.setText(contactsActivity.getString(2131820786));
                }
                break;
            default:
                contactsActivity = this.activity;
                contactsActivity.setSelectionResult();
                contactsActivity.finish();
        }

    }
}
