/*
 * Lists exam levels from LEViewLevelsViewModel in a MultiTypeAdapter. Row taps are handled by
 * ItemClickListener with code 9, and the back button by ActionClickListener with code 22.
 */
package com.quasavo.mtestm.activity.levelexam;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;

import adapter.MultiTypeAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEViewLevelsViewModel;

import modelview.ViewLevelsView;

public class LEViewLevelsActivity extends BaseActivity implements ViewLevelsView {
    public ListView levelList;
    public MultiTypeAdapter levelAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.fgagt_view_levels);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        levelList = findViewById(R.id.listview);

        createNavigationBar(R.layout.navigationbar_back_title_ok, R.id.navbar_titlelabel, R.id.navbar_back, R.id.navbar_ok, getString(R.string.scores_levels));
        setNavigationLeftBarButton(new ActionClickListener(22, this));

        levelAdapter = new MultiTypeAdapter(19);
        // The adapter gets its inflater from the system service instead of creating one.
        levelAdapter.inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        levelList.setAdapter(levelAdapter);
        levelList.setOnItemClickListener(new ItemClickListener(this, 9));

        // Registers this activity with its view model after the list and adapter are ready.
        setModelView(this);
    }

    @Override
    public Class getViewModelClass() {
        return LEViewLevelsViewModel.class;
    }
}
