/*
 * Shows a paged list of payout records. onCreate sets up the navigation bar and a ListView backed
 * by a MultiTypeAdapter, enables load-more on the list and registers with PayDetailsViewModel.
 * Each later load-more request starts one ActionTask on the view model, guarded by the view
 * model's loading flag.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.ButterKnife;

import app.actions.NoOpItemClickListener;
import adapter.MultiTypeAdapter;
import app.swipe.ClickDispatcher;
import answersheet.ActionTask;
import app.view.PayDetailsView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.PayDetailsViewModel;

public class PayDetailsActivity extends BaseActivity implements PayDetailsView {

    public ListView listView;

    public MultiTypeAdapter adapter;


    @Override
    public final Class getViewModelClass() {
        return PayDetailsViewModel.class;
    }


    @Override
    public final void onBackPressed() {
        // Back simply finishes, without setting a result.
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_pay_details);

        getIntent();
        createNavigationBar(R.layout.top_nav_title, R.id.nav_action_left, R.id.nav_action_right, 0, getString(R.string.title_payout_date));
        setNavigationLeftBarButton(new ClickDispatcher(19, this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = findViewById(R.id.pay_details_listview);
        adapter = new MultiTypeAdapter(8);
        // The adapter is given the system layout inflater before it is attached to the list.
        adapter.inflater = inflater;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoOpItemClickListener(4));
        loadMoreInit(listView);
        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        PayDetailsViewModel vm = (PayDetailsViewModel) this.getViewModel();
        // While vm.loading is true, further load-more calls start nothing, so at most one task is
        // started until the flag is cleared. This method only sets the flag and never clears it.
        if (!vm.loading) {
            vm.loading = true;
            new ActionTask(vm, 12).start(new Void[0]);
        }
    }
}
