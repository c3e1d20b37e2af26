/*
 * Category picker that walks a category hierarchy held in UDBChooseCategoryViewModel. The list
 * shows each row's "title" through a ListRowAdapter over the categories list, and row taps go to
 * ItemClickListener with code 10. Back climbs one level by resetting the view model's index and
 * title and reloading, and finishes only at the top level. A custom action bar shows a title sized
 * to the screen width, a menu label with the current category title and a done button, both
 * handled by ChooseCategoryClickListener.
 */
package com.quasavo.mtestm.activity.udb;

import answersheet.ActivityResultDispatcher;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import app.udb.listeners.ChooseCategoryClickListener;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;

import app.udb.CategoryView;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;

import java.util.ArrayList;

public class UDBChooseCategoryActivity extends BaseActivity implements CategoryView {

    public ListView categoryList;

    public ActivityResultLauncher<Intent> resultLauncher;

    public ListRowAdapter categoryAdapter;
    public ArrayList categories;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Results come back through ActivityResultDispatcher with code 11; registration has to
        // happen in onCreate before the activity starts.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(11, this));

        setContentView(R.layout.activity_udb_choose_category);
        ButterKnife.bind(this);

        categoryList = findViewById(R.id.listView);
        setModelView(this);

        setupActionBar();

        // The adapter is given this same list instance, so filling categories and notifying the
        // adapter changes what the list shows.
        categories = new ArrayList();
        // Maps the "title" key of each row to itemTitleTextView.
        categoryAdapter = new ListRowAdapter(this, this, categories, new String[]{"title"}, new int[]{R.id.itemTitleTextView}, 2);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new ItemClickListener(this, 10));
    }

    @Override
    public final void onBackPressed() {
        // selectedIndex 0 is the top level, where back leaves the screen. Otherwise selectedIndex
        // takes selectedCount and the title takes subtitle before reloading; for example, with
        // selectedIndex 5 and selectedCount 0, one back press reloads at level 0 and the next one
        // finishes.
        if (((UDBChooseCategoryViewModel)getViewModel()).selectedIndex == 0) {
            finish();
        } else {
            // Go back up to the parent category
            UDBChooseCategoryViewModel vm = (UDBChooseCategoryViewModel)getViewModel();
            vm.selectedIndex = vm.selectedCount;
            vm.categoryTitle = vm.subtitle;
            vm.loadCategories();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UDBChooseCategoryViewModel.class;
    }

    public final void setupActionBar() {
        createCustomNavigationBar(R.layout.ui_action_bar_4);

        ActionBar ab = actionBar();

        TextView menuTextView = ab.getCustomView().findViewById(R.id.menuTextView);
        TextView titleTextView = ab.getCustomView().findViewById(R.id.titleTextView);

        // The title gets the display width minus 200 dp in pixels; if dpToPx(200) gives 600 on a
        // 1080-pixel-wide display, the title is 480 pixels wide, which leaves room for the menu
        // and done views.
        ViewGroup.LayoutParams layoutParams = titleTextView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        layoutParams.width = size.x - ViewUtilsBase.dpToPx(200d);
        titleTextView.setLayoutParams(layoutParams);

        titleTextView.setText(getString(R.string.title_select_cat));
        menuTextView.setVisibility(View.VISIBLE);
        // The leading space separates the label from what sits before it in the bar.
        menuTextView.setText(" " + ((UDBChooseCategoryViewModel)getViewModel()).categoryTitle);
        // Code 0 handles the menu label and code 1 the done button.
        menuTextView.setOnClickListener(new ChooseCategoryClickListener(this, 0));

        ((TextView) ab.getCustomView().findViewById(R.id.doneTextView)).setOnClickListener(new ChooseCategoryClickListener(this, 1));

        ab.show();
    }
}
