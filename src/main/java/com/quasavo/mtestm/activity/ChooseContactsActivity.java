/*
 * Lets the user pick contacts, browsing by category or searching. onCreate builds two adapters, a
 * ContactListAdapter for the list and a MultiTypeAdapter2 for search. Each gets a fresh list, a
 * layout inflater and this activity as owner or host. updateNavigationBar switches between a
 * category bar and an "add contact" bar from the view model's viewMode and currentCategoryId. Back
 * inside a category leaves the category; otherwise the selected ids and names are put into the
 * result intent and the screen finishes.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import app.actions.ItemClickListener;
import adapter.ContactListAdapter;
import adapter.ContactListCallback;
import adapter.ContactSelectionCallback;
import adapter.MultiTypeAdapter2;
import butterknife.ButterKnife;
import app.util3.ViewUtilsBase;
import app.view.ChooseContactsView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.SideBar;
import com.quasavo.mtestm.viewmodel.ChooseContactsViewModel;

import java.util.ArrayList;

public class ChooseContactsActivity extends BaseActivity implements ChooseContactsView, ContactSelectionCallback, ContactListCallback {

    public ListView contactList;
    /**
     * Its items, inflater and owner are assigned directly after construction instead of through
     * the constructor.
     */
    public ContactListAdapter contactAdapter;
    public TextView confirmView;
    public TextView cancelView;
    public SideBar letterSideBar;
    /**
     * Uses the fields data, extra and host, which play the same roles as items, inflater and owner
     * on contactAdapter.
     */
    public MultiTypeAdapter2 searchAdapter;

    @Override
    public final Class getViewModelClass() {
        return ChooseContactsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choosecontacts);
        ButterKnife.bind(this);

        contactList = findViewById(R.id.listView);
        confirmView = findViewById(R.id.okView);
        cancelView = findViewById(R.id.cancelView);
        letterSideBar = findViewById(R.id.sidrbar);
        TextView dialogTextView = findViewById(R.id.dialog);
        letterSideBar.setTextView(dialogTextView);
        // Letter changes on the side bar go to ExamPageHolder in kind 1.
        letterSideBar.setOnTouchingLetterChangedListener(new ExamPageHolder(1, this));

        contactAdapter = new ContactListAdapter(1);
        contactAdapter.items = new ArrayList();
        contactAdapter.inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contactAdapter.owner = this;

        searchAdapter = new MultiTypeAdapter2(2);
        searchAdapter.data = new ArrayList();
        searchAdapter.extra = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        searchAdapter.host = this;

        this.setModelView(this);
        this.updateNavigationBar();

        // Row taps go to ItemClickListener kind 20; ok and cancel go to
        // ChooseContactsClickListener kinds 0 and 1.
        contactList.setOnItemClickListener(new ItemClickListener(this, 20));

        confirmView.setOnClickListener(new ChooseContactsClickListener(this, 0));

        cancelView.setOnClickListener(new ChooseContactsClickListener(this, 1));

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. Example: viewMode 2 with category id
     * "c1" gives the category bar with listener kinds 2 and 3. viewMode 2 with an empty id, or any
     * other viewMode, gives the add-contact bar with kinds 4 and 5.
     */
    public final void updateNavigationBar() {
        if (((ChooseContactsViewModel) this.getViewModel()).viewMode == 2 && !TextUtils
                .isEmpty(((ChooseContactsViewModel) this.getViewModel()).currentCategoryId)) {
            this.createNavigationBar(R.layout.navigation_bar_category, R.id.nav_title, R.id.nav_shortleft, R.id.nav_shortright, ((ChooseContactsViewModel) this.getViewModel()).currentCategoryTitle);
            this.setNavigationLeftBarButton(new ChooseContactsClickListener(this, 2));
            this.setNavigationRightBarButton(new ChooseContactsClickListener(this, 3));
        } else {
            this.createNavigationBar(R.layout.navigation_bar_back_add, R.id.nav_title, R.id.nav_shortleft, R.id.nav_shortright, this.getString(R.string.add_contact));
            this.setNavigationLeftBarButton(new ChooseContactsClickListener(this, 4));
            this.setNavigationRightBarButton(new ChooseContactsClickListener(this, 5));
        }

    }

    /**
     * Reuses the launching intent as result data with RESULT_OK and fills in two extras: the
     * selected id array and a comma-joined string of display names in the same order.
     */
    public final void setSelectionResult() {
        Intent intent = this.getIntent();
        setResult(RESULT_OK, intent);
        intent.putExtra("ARG_SELECTED_CONTACTIDS", ((ChooseContactsViewModel) this
                .getViewModel()).getSelectedIds());
        String[] contactIds = ((ChooseContactsViewModel) this.getViewModel()).getSelectedIds();
        StringBuilder contactNames = new StringBuilder();
        // Example: ids [a, b] give "NameA,NameB"; with no ids the loop never runs and the names
        // extra is "".
        for (int i = 0; i < contactIds.length; ++i) {
            if (contactNames.length() > 0) {
                contactNames.append(",");
            }
            // Each id is looked up in the contact manager's local store to get its displayed name.
            contactNames.append(ViewUtilsBase.getContactManager().localGetContact(contactIds[i]).displayedName());
        }
        intent.putExtra("ARG_SELECTED_CONTACTNAMES", contactNames.toString());
    }

    @Override
    public final void onBackPressed() {
        // Inside a category, back passes an empty id to selectCategory and returns, so the screen
        // stays open. In all other cases back reports the current selection as RESULT_OK and
        // finishes.
        if (((ChooseContactsViewModel) this.getViewModel()).viewMode == 2 && !TextUtils
                .isEmpty(((ChooseContactsViewModel) this.getViewModel()).currentCategoryId)) {
            ((ChooseContactsViewModel) this.getViewModel()).selectCategory("");
            return;
        }
        this.setSelectionResult();
        finish();
    }
}
