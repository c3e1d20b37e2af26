/*
 * Holds the state of a contact picker: a flat list of all contacts, categories that each list
 * member ids, the category that is open, and a map of selected ids. attachView starts one
 * background load through ViewModelTask2 with code 6. refreshList redraws the activity for one of
 * three states: all contacts, the category list, or one category's contacts. Selection is kept by
 * id across these states, seeded from ARG_SELECTED_CONTACTIDS, and read back by getSelectedIds and
 * countSelectedIn.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.property.ContactInfo;
import app.data.property.TagList;
import app.view.ChooseContactsView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ChooseContactsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ChooseContactsViewModel extends AbstractViewModel {
    public int viewMode; // 1: all contacts, otherwise categories
    public ArrayList allContacts;

    public ArrayList categories;
    /**
     * Rebuilt by selectCategory from the chosen category's items, one ContactInfo per entry with
     * only its name set.
     */
    public ArrayList currentContacts;
    public String currentCategoryId;
    public String currentCategoryTitle;

    /**
     * Maps contact id to Boolean true; only selected ids are present, since deselecting removes
     * the key.
     */
    public HashMap selectionMap;

    public boolean loading;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChooseContactsView) view);

        // The flag stops a second load when the view reattaches; a recreated screen starts with
        // empty lists, so it loads again.
        if(!loading) {
            loading = true;
            new ViewModelTask2(6, this).execute(new Void[0]);
        }

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.allContacts = new ArrayList();
        this.categories = new ArrayList();
        this.currentContacts = new ArrayList();

        this.loading = false;
        this.selectionMap = new HashMap();
        // Starts in the all-contacts mode with no category open.
        this.viewMode = 1;

        this.currentCategoryId = null;

        if (args != null) {
            // Every id passed in starts selected; duplicate ids become a single map key.
            if(args.get("ARG_SELECTED_CONTACTIDS") != null) {
                String[] _selected = args.getStringArray("ARG_SELECTED_CONTACTIDS");
                for (int i = 0; i < _selected.length; i++) {
                    String _id = _selected[i];
                    this.setContactSelected(_id, true);
                }
            }

        }

        if (savedInstanceState != null) {
            // The restored flag only stands when the contacts already hold data; new empty lists
            // need a fresh load.
            loading = savedInstanceState.getBoolean("loading") && !this.allContacts.isEmpty();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle){
        bundle.putBoolean("loading", this.loading);
    }

    @Override
    public final void onDestroy(){

    }

    /**
     * Selecting stores true under the id and deselecting removes the key, so the map's size equals
     * the selected count, which getSelectedIds relies on.
     */
    public final void setContactSelected(String contactId, boolean selected) {
        if(selected) selectionMap.put(contactId, true);
        else selectionMap.remove(contactId);
    }

    /**
     * Searches linearly for an exact string match on each TagList's first value and returns the
     * first match or null; categoryId must be non-null, as it is passed to compareTo.
     */
    public final TagList findCategory(String categoryId) {
        for (int i = 0; i < this.categories.size(); i ++) {
            if(((TagList)(this.categories.get(i))).first.compareTo(categoryId) == 0) return ((TagList)(this.categories.get(i)));
        }
        return null;
    }

    /**
     * An unknown id clears currentCategoryId, so refreshList shows the category list when not in
     * mode 1. A known id stores the id and title and rebuilds currentContacts before refreshing.
     */
    public final void selectCategory(String categoryId) {
        TagList tl = findCategory(categoryId);
        if(tl == null) {
            this.currentCategoryId = null;
            this.refreshList();
            return;
        }
        this.currentCategoryId = tl.first;
        this.currentCategoryTitle = tl.second;
        this.currentContacts.clear();
        for (int i = 0; i < tl.items.length; i++) {
            ContactInfo c = new ContactInfo();
            c.name = tl.items[i];
            this.currentContacts.add(c);
        }
        this.refreshList();

    }

    /**
     * Mode 1 shows allContacts through contactAdapter. Otherwise an empty currentCategoryId shows
     * the categories through searchAdapter, and an open category shows currentContacts through
     * contactAdapter. The confirm and cancel colors in the category-list state are the reverse of
     * those in the other two states.
     */
    public final void refreshList() {
        if (this.view == null) return;
        // the tab of the shown list gets the highlight color
        if (this.viewMode == 1) {
            ChooseContactsActivity activity = (ChooseContactsActivity)(ChooseContactsView) this.view;
            activity.updateNavigationBar();
            activity.contactList.setAdapter(activity.contactAdapter);
            activity.contactAdapter.setItems(this.allContacts);
            activity.confirmView.setTextColor(activity.getAttrColor(2130968874, BaseApplication.sContext.getColor(2131099725)));
            activity.cancelView.setTextColor(activity.getAttrColor(2130969379, BaseApplication.sContext.getColor(2131099902)));
        }
        else if (TextUtils.isEmpty(this.currentCategoryId)) {
            ChooseContactsActivity activity = (ChooseContactsActivity)(ChooseContactsView) this.view;
            activity.updateNavigationBar();
            activity.contactList.setAdapter(activity.searchAdapter);
            // The adapter's data field is pointed at the categories list itself, then
            // notifyDataSetChanged redraws it.
            MultiTypeAdapter2 categoriesAdapter = activity.searchAdapter;
            categoriesAdapter.data = this.categories;
            categoriesAdapter.notifyDataSetChanged();
            activity.confirmView.setTextColor(activity.getAttrColor(2130969379, BaseApplication.sContext.getColor(2131099902)));
            activity.cancelView.setTextColor(activity.getAttrColor(2130968874, BaseApplication.sContext.getColor(2131099725)));
        }
        else {
            ChooseContactsActivity activity = (ChooseContactsActivity)(ChooseContactsView) this.view;
            activity.updateNavigationBar();
            activity.contactList.setAdapter(activity.contactAdapter);
            activity.contactAdapter.setItems(this.currentContacts);
            activity.confirmView.setTextColor(activity.getAttrColor(2130968874, BaseApplication.sContext.getColor(2131099725)));
            activity.cancelView.setTextColor(activity.getAttrColor(2130969379, BaseApplication.sContext.getColor(2131099902)));
        }
    }

    /**
     * Copies the map keys into an array sized to the map; the order follows HashMap iteration, not
     * the order of selection.
     */
    public final String[] getSelectedIds() {
        String[] _ids = new String[selectionMap.size()];
        Iterator iter = selectionMap.keySet().iterator();
        int _i = 0;
        while (iter.hasNext()) {
            _ids[_i ++] = (((String) iter.next()));
        }
        return _ids;
    }

    /**
     * Counts the category's item ids held in selectionMap with value true, so items a, b and c
     * with a and c selected gives 2; null items give 0. The category must exist, because
     * findCategory's result is used without a null check.
     */
    public final int countSelectedIn(String category) {
        TagList tl = findCategory(category);
        if(tl.items == null) {
            return 0;
        }
        int _ret = 0;
        for (int i = 0; i < tl.items.length; i++) {
            String _id = tl.items[i];
            if(selectionMap.get(_id) != null && selectionMap.containsKey(_id) && ((Boolean)(selectionMap.get(_id))).booleanValue() ) _ret ++;
        }
        return _ret;
    }


}
