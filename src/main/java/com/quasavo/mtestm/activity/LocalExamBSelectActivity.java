/*
 * Shows a selectable list of local exams and implements LocalExamBSelectView for the
 * LocalExamBSelectViewModel. onCreate wires the layout, result launcher, navigation bar, list
 * adapter and two bottom buttons. Every tap goes to a LocalExamBSelectClickListener action or to
 * an ItemClickListener.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;

import java.util.ArrayList;

import app.actions.ListRowAdapter;
import answersheet.ActivityResultDispatcher;
import app.view.LocalExamBSelectView;

public class LocalExamBSelectActivity extends BaseActivity implements LocalExamBSelectView {
    public static final int defaultCode = 0;
    public ListRowAdapter adapter;
    public ArrayList items;
    public ActivityResultLauncher resultLauncher;
    public ListView listView;
    public Button leftButton;
    public Button rightButton;

    @Override
    public final Class getViewModelClass() {
        return LocalExamBSelectViewModel.class;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131493028);
        ButterKnife.bind(this);
        // Registered in onCreate, as AndroidX requires before the activity starts. ActivityResultDispatcher
        // code 0x10 (16) picks how the result is handled.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(0x10, this));
        this.listView = this.findViewById(2131297190);
        this.leftButton = this.findViewById(2131296443);
        this.rightButton = this.findViewById(2131296426);
        // The title is a resource string, and the left and right bar buttons are found by the ids
        // passed here before their listeners are set.
        this.createNavigationBar(2131492922, R.id.navigationBarTitle, 2131297346, 2131297329, this.getString(2131820675));
        // Navigation bar buttons use actions 0 and 1; the bottom right and left buttons below use
        // 2 and 3.
        this.setNavigationLeftBarButton(new LocalExamBSelectClickListener(this, defaultCode));
        this.setNavigationRightBarButton(new LocalExamBSelectClickListener(this, 1));
        this.setModelView(this);
        this.items = new ArrayList<>();
        // Title, status, date and author fill the four row view ids in that order.
        this.adapter = new ListRowAdapter(this, this, this.items, new String[]{"title", "status", "date", "author"}, new int[]{2131298138, 2131298132, 2131298078, 2131298070});
        this.listView.setAdapter(this.adapter);
        // Item taps go to ItemClickListener action 0x0b (11).
        this.listView.setOnItemClickListener(new ItemClickListener(this, 0x0b));
        this.rightButton.setOnClickListener(new LocalExamBSelectClickListener(this, 2));
        this.leftButton.setOnClickListener(new LocalExamBSelectClickListener(this, 3));
    }

}
