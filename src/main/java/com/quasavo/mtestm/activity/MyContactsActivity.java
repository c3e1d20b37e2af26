/*
 * Lets the user pick contacts from an alphabetically indexed list, with search, select-all, a
 * selected-count view and invite, create and share actions. onCreate binds the views and attaches
 * a SideBar that reports touched letters. It wires each button to MyContactsClickListener with its
 * own code and attaches a ContactListAdapter that is given this activity as a PreferenceStore.
 * Selection lives in the view model's contactMap: setChecked writes it and isEnabled reads it.
 * isSelected and getText look contacts up in the local contact manager. onResume reloads contacts
 * when the view model flags a change.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import adapter.ContactListAdapter;
import adapter.PreferenceStore;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.view.SideBar;
import com.quasavo.mtestm.viewmodel.MyContactsViewModel;
import app.answersheet.view.TouchColorListener;
import app.view.MyContactsView;
import app.util3.ViewUtilsBase;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyContactsActivity extends BaseActivity implements MyContactsView, PreferenceStore {

    public ListView contactsList;
    public TextView selectAllButton;
    public TextView selectedCountView;
    public TextView confirmButton;
    public SearchView searchView;
    public Button cancelButton;
    public TextView titleView;
    public RelativeLayout searchBarLayout;
    public RelativeLayout emptyLayout;
    public TextView firstLetterView;
    public TextView inviteView;
    public TextView createView;
    public TextView shareView;
    public SideBar sideBar;
    public ContactListAdapter contactsAdapter;

    @Override
    public final Class getViewModelClass() {
        return MyContactsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_contacts);

        ButterKnife.bind(this);

        ArrayList<String> defaults = new ArrayList<String>();

        searchView = findViewById(R.id.Search_SearchView);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.confirm_button);
        titleView = findViewById(R.id.text);
        searchBarLayout = findViewById(R.id.top_layout);
        emptyLayout = findViewById(R.id.emptyLayout);
        firstLetterView = findViewById(R.id.alphabet_text_view1);
        inviteView = findViewById(R.id.alphabet_text_view2);
        createView = findViewById(R.id.alphabet_text_view3);
        shareView = findViewById(R.id.alphabet_text_view4);
        sideBar = findViewById(R.id.sidrbar);

        TextView nameTitle = findViewById(R.id.alphabet_text_view);
        // The side bar shows the touched letter in the nameTitle view and reports letter changes
        // to ExamPageHolder with code 15.
        sideBar.setTextView(nameTitle);
        sideBar.setOnTouchingLetterChangedListener(new ExamPageHolder(15, this));

        contactsList = findViewById(R.id.listView);

        ActionBar actionBar = actionBar();
        // The custom bar must exist before the getCustomView lookups below, since the select-all,
        // count and cancel views are found inside it.
        createCustomNavigationBar(R.layout.navigation_bar_for_my_friends_add);

        selectAllButton = actionBar.getCustomView().findViewById(R.id.nav_right_button);
        selectedCountView = actionBar.getCustomView().findViewById(R.id.dialog_delete_textview);

        TextView cancelBut = actionBar.getCustomView().findViewById(R.id.dialog_button_cancel_textview);
        // The MyContactsClickListener code picks the action: 1 for the bar's cancel text, 2 for
        // select-all, 3 for the count view, 4 to 7 for the four alphabet text views, 8 for confirm
        // and 0 for the search cancel button.
        cancelBut.setOnClickListener(new MyContactsClickListener(this, 1));
        selectAllButton.setOnClickListener(new MyContactsClickListener(this, 2));

        selectedCountView.setOnClickListener(new MyContactsClickListener(this, 3));

        firstLetterView.setOnClickListener(new MyContactsClickListener(this, 4));

        inviteView.setOnClickListener(new MyContactsClickListener(this, 5));

        createView.setOnClickListener(new MyContactsClickListener(this, 6));

        shareView.setOnClickListener(new MyContactsClickListener(this, 7));

        // Both constructor arguments are this activity; the second is the PreferenceStore that
        // supplies isEnabled, isSelected, getText and setChecked.
        contactsAdapter = new ContactListAdapter(this, this);
        setModelView(this);

        confirmButton.setOnClickListener(new MyContactsClickListener(this, 8));
        // Besides its click code 8, the confirm button gets a TouchColorListener with code 8 for
        // touch handling.
        confirmButton.setOnTouchListener(new TouchColorListener(8));

        contactsList.setAdapter(contactsAdapter);

        contactsList.setOnItemClickListener(new ItemClickListener(this, 18));

        cancelButton.setOnClickListener(new MyContactsClickListener(this, 0));

        if (searchView != null) {

            // The platform's magnifier icon id is looked up by resource name at runtime, and the
            // app's own drawable is put in its place.
            int searchSrcTextId = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_mag_icon", null, null);
            ImageView searchIcon = searchView.findViewById(searchSrcTextId);
            searchIcon.setImageResource(R.drawable.search_mag_icon);
            // With iconifiedByDefault off, the search field stays expanded instead of collapsing
            // to an icon.
            searchView.setIconifiedByDefault(false);
            // The search plate is private in SearchView, so its background is cleared via reflection
            Field mPlateField = null;
            // A reflection failure only prints a stack trace, and the plate then keeps its default
            // background.
            try {
                mPlateField = searchView.getClass().getDeclaredField("mSearchPlate");
                mPlateField.setAccessible(true);
                View mSearchPlateView = (View) mPlateField.get(searchView);
                mSearchPlateView.setBackgroundColor(Color.TRANSPARENT);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Query text events go to SearchQueryListener with code 2.
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (((MyContactsViewModel) getViewModel()).contactsChanged) {
            ((MyContactsViewModel) getViewModel()).loadContacts();
        }
    }

    @Override
    public final boolean isEnabled(String userId) {
        MyContactsViewModel viewModel = (MyContactsViewModel) getViewModel();
        if (viewModel.contactMap.get(userId) != null) {
            if (viewModel.contactMap.containsKey(userId)) {
                return (Boolean) viewModel.contactMap.get(userId);
            }
        }

        return false;
    }

    @Override
    public final boolean isSelected(String userId) {
        // True only when the contact is cached locally and has a thumbnail. An unknown id gives
        // false.
        MTOUser user = ViewUtilsBase.getContactManager().localGetContact(userId);
        return user != null && user.hasThumbnail();
    }

    @Override
    public final String getText(String userId) {
        MTOUser user = ViewUtilsBase.getContactManager().localGetContact(userId);
        // An unknown id yields an empty string, not null.
        if (user == null) {
            return "";
        }

        return user.displayedName();
    }

    @Override
    public final void setChecked(String userId, boolean checked) {
        MyContactsViewModel viewModel = (MyContactsViewModel) getViewModel();
        // Unchecking removes the key instead of storing FALSE, so an unchecked contact leaves no
        // entry behind.
        if (checked) {
            viewModel.contactMap.put(userId, Boolean.TRUE);
        } else {
            viewModel.contactMap.remove(userId);
        }
    }
}
