/*
 * Shows the passed levels as a list, using a MultiTypeAdapter created with type code 21. The view
 * model attached through setModelView supplies the rows; item clicks go to ItemClickListener code
 * 7 and the back button to ActionClickListener code 20.
 */
package com.quasavo.mtestm.activity.levelexam;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;

import adapter.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEPassedLevelsViewModel;

import views.PassedLevelsView;

// 等级考试-过关列表
public class LEPassedLevelsActivity extends BaseActivity implements PassedLevelsView
{
    public ListView listView;
    public MultiTypeAdapter adapter;

    @Override
    public final Class getViewModelClass()
    {
        return LEPassedLevelsViewModel.class;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(2131493003);
        ButterKnife.bind(this);

        getIntent();

        listView = findViewById(2131297190);
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, getString(2131821548));
        setNavigationLeftBarButton(new ActionClickListener(20, this));
        adapter = new MultiTypeAdapter(21);
        // The inflater is assigned before the adapter is attached to the list, so it is in place
        // for the first rows.
        adapter.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 7));
        setModelView(this);
    }
}
