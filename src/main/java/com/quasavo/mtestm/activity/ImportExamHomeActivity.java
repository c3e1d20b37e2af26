/*
 * Lists exam sections from the view model under an explanatory header and above a footer. onCreate
 * registers an activity-result launcher and builds a MultiTypeAdapter bound to the list. It then
 * calls setModelView and points the adapter at the view model's sections list, so the list shows
 * that list's contents on each notifyDataSetChanged.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ImportExamHomeViewModel;

import java.util.ArrayList;

import adapter.MultiTypeAdapter;
import answersheet.ActivityResultDispatcher;
import app.swipe.ClickDispatcher;
import app.util3.ViewUtilsBase;
import viewcontract.ImportExamHomeView;

public class ImportExamHomeActivity extends BaseActivity implements ImportExamHomeView {

    public static final int defaultValue = 0;
    public ActivityResultLauncher importLauncher;

    public ListView examList;
    public MultiTypeAdapter examAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493019);
        ButterKnife.bind(this);
        examList = findViewById(R.id.idImportExamHomeListView);
        // Registration happens in onCreate because the Activity Result API requires it before the
        // activity starts. Results are routed to ActivityResultDispatcher with code 15.
        importLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(15, this));
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, getString(2131821004));
        setNavigationLeftBarButton(new ClickDispatcher(15, this));
        examAdapter = new MultiTypeAdapter(5);
        // An empty placeholder list lets the adapter be set on the list before the view model is
        // attached. It is replaced further down.
        examAdapter.items = new ArrayList<>();
        examAdapter.inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        examList.setAdapter(examAdapter);
        examList.setOnItemClickListener(new ItemClickListener(this, 8));
        View headerView = getLayoutInflater().inflate(2131493156, null);
        TextView headerText = headerView.findViewById(R.id.idExplainListItemLb);
        headerText.setText(String.format(getString(2131820799), ViewUtilsBase.getAppName()));
        // With a header added, the positions the item click listener receives count the header as
        // position 0, so the first section is at position 1.
        examList.addHeaderView(headerView);
        View footerView = getLayoutInflater().inflate(2131493139, null);
        examList.addFooterView(footerView);
        setModelView(this);
        // sections is read only after setModelView. The adapter now holds the view model's own
        // list object, so later changes to that list show after a notify.
        examAdapter.items = ((ImportExamHomeViewModel) getViewModel()).sections;
        examAdapter.notifyDataSetChanged();
        examAdapter.notifyDataSetChanged();
    }

    @Override
    public final Class getViewModelClass() {
        return ImportExamHomeViewModel.class;
    }
}
