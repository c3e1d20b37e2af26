/*
 * Builds the screen for picking group members. It has a searchable ListView backed by
 * ContactListAdapter, a SideBar for jumping by letter, and text controls for select all, selected
 * count, empty and hint. Each of these controls, plus the back and confirm buttons, gets an
 * AddGroupMembersClickListener whose mode, 0 to 5, picks the action.
 * ContactListAdapter.checkedItems is a static map reset to a new HashMap on each onCreate, so any
 * selections held in it are dropped. The view is attached to AddGroupMembersViewModel before the
 * list gets its adapter.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import adapter.ContactListAdapter;
import adapter.ContactListCallback;
import app.actions.ItemClickListener;
import app.view.AddGroupMembersView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.SideBar;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AddGroupMembersActivity extends BaseActivity implements AddGroupMembersView, ContactListCallback {
    public ListView memberList;
    public ContactListAdapter memberAdapter;
    public SearchView searchView;
    public TextView hintText;
    public Button confirmButton;
    public TextView emptyText;
    public TextView selectAllText;
    public TextView selectedCountText;
    public SideBar sideBar;

    @Override
    public final Class getViewModelClass() {
        return AddGroupMembersViewModel.class;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492967);
        ButterKnife.bind(this);
        this.memberList = findViewById(2131297190);
        this.searchView = findViewById(2131297475);
        this.confirmButton = findViewById(2131296457);
        this.selectAllText = findViewById(2131297651);
        this.selectedCountText = findViewById(2131297652);
        this.emptyText = findViewById(2131297650);
        this.hintText = findViewById(2131297643);
        this.sideBar = findViewById(2131297501);
        final TextView textView = findViewById(2131296595);
        // The SideBar gets its TextView before the letter-change callback, which routes to
        // ExamPageHolder mode 0.
        this.sideBar.setTextView(textView);
        this.sideBar.setOnTouchingLetterChangedListener(new ExamPageHolder(0, this));
        this.emptyText.setOnClickListener(new AddGroupMembersClickListener(this, 0));
        this.hintText.setOnClickListener(new AddGroupMembersClickListener(this, 1));
        this.selectAllText.setOnClickListener(new AddGroupMembersClickListener(this, 2));
        this.selectedCountText.setOnClickListener(new AddGroupMembersClickListener(this, 3));
        if (this.searchView != null) {
            // The magnifier icon is looked up by its framework resource name, which getIdentifier
            // resolves at runtime.
            final int identifier = this.searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", (String) null, (String) null);
            final ImageView imageView = this.searchView.findViewById(identifier);
            imageView.setImageResource(2131624222);
            // With false, the search field stays expanded instead of collapsing to an icon.
            this.searchView.setIconifiedByDefault(false);
            // Clear the background of the search field's internal plate.
            try {
                // getDeclaredField searches only the runtime class itself. If that class lacks the
                // field, NoSuchFieldException is printed and the plate keeps its background.
                final Field declaredField = this.searchView.getClass().getDeclaredField("mSearchPlate");
                declaredField.setAccessible(true);
                ((View) declaredField.get(this.searchView)).setBackgroundColor(Color.TRANSPARENT);
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex2) {
                ex2.printStackTrace();
            }
        }
        this.createNavigationBar(2131492895, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131821388));
        this.setNavigationLeftBarButton(new AddGroupMembersClickListener(this, 4));
        // The adapter starts empty. It holds the inflater and, as owner, this activity, which
        // implements ContactListCallback.
        final ContactListAdapter contactListAdapter = new ContactListAdapter(0);
        contactListAdapter.items = new ArrayList();
        contactListAdapter.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contactListAdapter.owner = this;
        // checkedItems belongs to the class, not to this adapter instance, so replacing it here
        // clears what was checked for every ContactListAdapter.
        ContactListAdapter.checkedItems = new HashMap();
        this.memberAdapter = contactListAdapter;
        this.setModelView(this);
        this.memberList.setAdapter(this.memberAdapter);
        // Row taps go to ItemClickListener mode 18, and search text changes go to
        // SearchQueryListener mode 1.
        this.memberList.setOnItemClickListener(new ItemClickListener(this, 18));
        this.confirmButton.setOnClickListener(new AddGroupMembersClickListener(this, 5));
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this, 1));
    }
}
