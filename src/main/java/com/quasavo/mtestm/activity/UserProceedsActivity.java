/*
 * Shows proceeds totals in several text views above a list whose rows come from a MultiTypeAdapter
 * built with 16. onLoadMore calls the base version, then starts an ActionTask with 19 and byte 0
 * on the view model, guarded by the loading flag. onCreate builds the bar, finds the views, gives
 * the adapter an empty list and an inflater, attaches it, sets up load-more and sets the model's
 * view last.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UserProceedsViewModel;

import app.actions.NoOpItemClickListener;
import adapter.MultiTypeAdapter;
import answersheet.ActionTask;
import app.view.UserProceedsView;

import java.util.ArrayList;

public class UserProceedsActivity extends BaseActivity implements UserProceedsView {

    public MultiTypeAdapter adapter;
    public ListView listView;
    public TextView totalText, pendingText, withdrawnText;
    public TextView todayProceedsText;
    public TextView monthProceedsText;

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        // The base onLoadMore runs on every call, even when the flag is already true and no task
        // starts.
        UserProceedsViewModel m = (UserProceedsViewModel) getViewModel();
        if (!m.loading) {
            // Raising the flag before execute keeps calls made while it stays true from starting a
            // second ActionTask.
            m.loading = true;
            (new ActionTask(m, 19, (byte) 0)).execute();
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserProceedsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_proceeds);
        getIntent();

        createNavigationBar(R.layout.navigationbar_default, R.id.title_label, R.id.left_button, 0, getString(R.string.user_proceeds));
        setNavigationLeftBarButton(new ActionClickListener(4, this));

        listView = this.findViewById(R.id.proceedsListView);
        totalText = this.findViewById(R.id.totalText);
        pendingText = this.findViewById(R.id.pendingText);
        withdrawnText = this.findViewById(R.id.withdrawnText);
        todayProceedsText = findViewById(R.id.todayProceedsText);
        monthProceedsText = findViewById(R.id.monthProceedsText);

        adapter = new MultiTypeAdapter(16);
        adapter.items = new ArrayList<>();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the items list and
        // the inflater are both set before setAdapter.
        adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
        listView.setAdapter(adapter);
        // Row taps go to a NoOpItemClickListener with 6.
        listView.setOnItemClickListener(new NoOpItemClickListener(6));
        // Load-more setup gets the list only after the adapter is attached.
        loadMoreInit(listView);

        setModelView(this);
    }

}
