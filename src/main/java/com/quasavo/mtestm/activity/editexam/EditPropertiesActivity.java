/*
 * Lists image properties in a ListView through MultiTypeAdapter2 and, when the user backs out,
 * returns the view model's property list under ARG_PROPERTIES, the key that both exam editors read
 * for request 1005. The adapter starts with an empty list and this activity as its host and extra,
 * and setModelView then connects the activity to the view model.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.ActionClickListener;

import app.actions.NoOpItemClickListener;

import adapter.MultiTypeAdapter2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import listeners.AppRegistry;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditPropertiesViewModel;

import java.util.ArrayList;

import modelview.EditPropertiesView;

public class EditPropertiesActivity extends BaseActivity implements EditPropertiesView, AppRegistry {

    public ListView listView;
    public MultiTypeAdapter2 propertyAdapter;

    @Override
    public Class getViewModelClass() {
        return EditPropertiesViewModel.class;
    }

    /**
     * Back never cancels: it returns RESULT_OK with the current list even when nothing was edited.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = getIntent();
        setResult(RESULT_OK, i);
        EditPropertiesViewModel vm = (EditPropertiesViewModel)getViewModel();
        i.putExtra("ARG_PROPERTIES", vm.properties);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_properties);
        ButterKnife.bind(this);
        EditPropertiesViewModel vm = (EditPropertiesViewModel)getViewModel();
        // A failed load finishes the screen before the list or navigation bar is built.
        if (vm.loadFailed)
        {
            finish();
            return;
        }

        listView = findViewById(R.id.listView);
        createNavigationBar(R.layout.navbar_single_border_opaque, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, getString(R.string.mbookctrlmsg8));
        setNavigationLeftBarButton(new ActionClickListener(17, this));

        propertyAdapter = new MultiTypeAdapter2(14);
        propertyAdapter.data = new ArrayList<>();
        propertyAdapter.extra = this;
        propertyAdapter.host = this;
        listView.setAdapter(propertyAdapter);
        listView.setOnItemClickListener(new NoOpItemClickListener(1));

        // Runs after the adapter is attached to the list, so the view model sees a complete view.
        setModelView(this);
    }
}
