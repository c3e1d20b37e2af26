/*
 * Shows the list of levels to update, using a MultiTypeAdapter created with type code 18, in the
 * same list layout as the passed-levels screen. Row clicks go to ItemClickListener code 8 and the
 * back button to ActionClickListener code 21. Screens started from here report back through
 * ActivityResultDispatcher code 8, whose launcher is registered first in onCreate.
 */
package com.quasavo.mtestm.activity.levelexam;

import answersheet.ActionClickListener;
import answersheet.ActivityResultDispatcher;

import app.actions.ItemClickListener;

import adapter.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateLevelsViewModel;

import views.UpdateLevelsView;

// 等级考试-刷新列表
public class LEUpdateLevelsActivity extends BaseActivity implements UpdateLevelsView
{
    static public final int DEFAULT_VALUE = 0;
    public ListView listView;
    public MultiTypeAdapter adapter;

    public ActivityResultLauncher resultLauncher;

    @Override
    public final Class getViewModelClass()
    {
        return LEUpdateLevelsViewModel.class;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before the activity starts, as AndroidX requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(8, this));

        setContentView(2131493003);
        ButterKnife.bind(this);

        getIntent();

        listView = findViewById(2131297190);
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, getString(2131821085));
        setNavigationLeftBarButton(new ActionClickListener(21, this));
        adapter = new MultiTypeAdapter(18);
        // The inflater is assigned before the adapter is attached to the list view.
        adapter.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);
        // Code 8 matches the dispatcher code above, so both this screen's item clicks and its
        // results use code 8.
        listView.setOnItemClickListener(new ItemClickListener(this, 8));
        setModelView(this);
    }
}
