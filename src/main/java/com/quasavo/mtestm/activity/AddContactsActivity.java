/*
 * Shows a searchable contact list. onCreate finds the list, search box and count text, and builds
 * a MultiTypeAdapter2 over an empty list with a layout inflater and this activity as host. The
 * view is attached to AddContactsViewModel before the list gets its adapter. Item taps go to
 * ItemClickListener mode 17, search text goes to SearchQueryListener mode 0, and the back button
 * goes to ClickDispatcher mode 5. onResume asks the view model to load contacts again whenever its
 * finished flag is set.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import adapter.ContactsAdapterCallback;
import adapter.MultiTypeAdapter2;
import app.actions.ItemClickListener;
import app.swipe.ClickDispatcher;
import app.view.AddContactsActivityView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.AddContactsViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AddContactsActivity extends BaseActivity implements AddContactsActivityView, ContactsAdapterCallback {
    public ListView contactList;
    public TextView hintText;
    public SearchView searchView;
    public TextView countText;
    public MultiTypeAdapter2 contactAdapter;

    @Override
    public final Class getViewModelClass() {
        return AddContactsViewModel.class;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492965);
        ButterKnife.bind(this);
        this.contactList = findViewById(2131297190);
        this.searchView = findViewById(2131297475);
        this.countText = findViewById(2131298139);
        this.hintText = findViewById(2131298139);
        this.createNavigationBar(2131492894, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820586));
        this.setNavigationLeftBarButton(new ClickDispatcher(5, this));
        final MultiTypeAdapter2 contactAdapter = new MultiTypeAdapter2(0);
        // The adapter starts with an empty list, so the screen shows no rows until data is put
        // into it.
        contactAdapter.data = new ArrayList();
        contactAdapter.extra = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contactAdapter.host = this;
        this.contactAdapter = contactAdapter;
        // The view is attached to the view model before the list receives its adapter.
        this.setModelView(this);
        this.contactList.setAdapter(this.contactAdapter);
        this.contactList.setOnItemClickListener(new ItemClickListener(this, 17));
        if (this.searchView != null) {
            // The magnifier icon is looked up by its framework resource name, which getIdentifier
            // resolves at runtime.
            final int identifier = this.searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", (String) null, (String) null);
            final ImageView imageView = this.searchView.findViewById(identifier);
            imageView.setImageResource(2131624094);
            // With false, the search field stays expanded instead of collapsing to an icon.
            this.searchView.setIconifiedByDefault(false);
            // Clear the background of the search field's internal plate.
            try {
                // Reflection reaches the private mSearchPlate field. If it is missing or
                // inaccessible, the stack trace is printed and the plate keeps its background.
                final Field declaredField = this.searchView.getClass().getDeclaredField("mSearchPlate");
                declaredField.setAccessible(true);
                ((View) declaredField.get(this.searchView)).setBackgroundColor(Color.TRANSPARENT);
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex2) {
                ex2.printStackTrace();
            }
        }
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));
    }

    @Override
    public final void onResume() {
        // onResume also runs on first start, but contacts reload only when the view model's
        // finished flag is set.
        super.onResume();
        if (((AddContactsViewModel) this.getViewModel()).finished) {
            ((AddContactsViewModel) this.getViewModel()).loadContacts();
        }
    }
}
