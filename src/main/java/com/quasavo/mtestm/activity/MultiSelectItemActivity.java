/*
 * Lets the user tick several rows and returns the view model's selected indexes when leaving. Rows
 * are shown by a ListRowAdapter over the selectedItems list. The right navigation button goes to
 * ClickDispatcher code 17. Back returns the indexes as a RESULT_OK result.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import app.actions.ListRowAdapter;
import app.actions.NoOpItemClickListener;
import views.MultiSelectItemView;

import app.swipe.ClickDispatcher;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MultiSelectItemViewModel;

import java.util.ArrayList;

public class MultiSelectItemActivity extends BaseActivity implements MultiSelectItemView {
    public ListView itemList;
    public ArrayList selectedItems;
    public ListRowAdapter itemAdapter;

    @Override
    public final Class getViewModelClass() {
        return MultiSelectItemViewModel.class;
    }

    /**
     * Back always reports RESULT_OK with ARG_SELECTED_INDEXES, so leaving this way is never
     * treated as a cancel.
     */
    @Override
    public final void onBackPressed() {
        Intent it = new Intent();
        MultiSelectItemViewModel vm = (MultiSelectItemViewModel) this.getViewModel();
        it.putExtra("ARG_SELECTED_INDEXES", vm.selectedIndexes);
        this.setResult(RESULT_OK, it);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_multi_select_item);
        ButterKnife.bind(this);

        this.itemList = findViewById(R.id.lvContent);
        this.selectedItems = new ArrayList();
        // The adapter is given the keys title and selected, paired in order with the title and
        // checked views.
        this.itemAdapter = new ListRowAdapter(this, this, this.selectedItems, new String[]{"title", "selected"}, new int[]{R.id.title, R.id.checked});
        this.itemList.setAdapter(this.itemAdapter);
        this.itemList.setOnItemClickListener(new NoOpItemClickListener(3));

        this.createNavigationBar(R.layout.multi_select_item_navigation_bar, R.id.close_button_group, 0, R.id.right_button_group, this.getString(R.string.exam_hint66));
        this.setNavigationRightBarButton(new ClickDispatcher(17, this));

        this.setModelView(this);
    }
}
