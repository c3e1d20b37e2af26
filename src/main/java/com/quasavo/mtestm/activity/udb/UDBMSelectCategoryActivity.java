/*
 * Shows a list of categories for multiple selection. Each row shows a title, a detail and a
 * selected mark from categoryList through ListRowAdapter. The done button sends action 23 to
 * ActionClickListener, and pressing back closes the screen with RESULT_OK.
 */
package com.quasavo.mtestm.activity.udb;

import answersheet.ActionClickListener;

import app.actions.ListRowAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBMSelectCategoryViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import views.MSelectCategoryView;

public class UDBMSelectCategoryActivity extends BaseActivity implements MSelectCategoryView {
    @Override
    public final Class getViewModelClass() {
        return UDBMSelectCategoryViewModel.class;
    }

    public ListView categoryListView;

    public ArrayList<HashMap<String , Object>> categoryList;
    public ListRowAdapter categoryAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_multi_category_layout);
        ButterKnife.bind(this);

        // When the view model asks for a restart, the activity closes before any view, adapter or
        // setModelView call.
        if (((UDBMSelectCategoryViewModel) getViewModel()).needsRestart) {
            finish();
            return;
        }

        categoryListView = findViewById(R.id.settingListView);

        categoryList = new ArrayList<>();
        // Keys map in order to title, description and the deleteImage view, so "selected" drives
        // that image.
        categoryAdapter = new ListRowAdapter(this, this, categoryList, new String[]{"title", "detail", "selected"}, new int[]{R.id.title, R.id.description, R.id.deleteImage});
        categoryListView.setAdapter(categoryAdapter);

        createNavigationBar(R.layout.ab_done_layout,
                R.id.segment_title, 0, R.id.segment_next, getString(R.string.exam_category));

        setNavigationRightBarButton(new ActionClickListener(23, this));

        setModelView(this);
    }

    @Override
    public final void onBackPressed() {
        // Back finishes with RESULT_OK instead of the default canceled result.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
