/*
 * Paged list of one member's answer records, titled with the member name held by the view model.
 * Rows come from a MultiTypeAdapter in mode 6. Taps go to ItemClickListener code 14. Scrolling to
 * the end calls onLoadMore, which starts ActionTask 10 on the view model.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.ButterKnife;

import app.view.MemberAnswerSituationView;
import adapter.MultiTypeAdapter;

import app.swipe.ClickDispatcher;
import answersheet.ActionTask;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;

public class MemberAnswerSituationActivity extends BaseActivity implements MemberAnswerSituationView {

    public ListView listView;
    public MultiTypeAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return MemberAnswerSituationViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        this.setContentView(R.layout.activity_member_answer_situation);

        // The title is read from the view model, so the view model must exist before the
        // navigation bar is built.
        this.createNavigationBar(R.layout.member_answer_situation_navigation_bar, R.id.close_button_group, R.id.right_button_1_group, 0, ((MemberAnswerSituationViewModel) this.getViewModel()).memberName);
        this.setNavigationLeftBarButton(new ClickDispatcher(16, this));

        MultiTypeAdapter adapter = new MultiTypeAdapter(6);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.inflater = inflater;
        this.adapter = adapter;
        listView = this.findViewById(R.id.lvContent);
        listView.setAdapter(this.adapter);

        loadMoreInit(listView);
        listView.setOnItemClickListener(new ItemClickListener(this, 14));

        this.setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        MemberAnswerSituationViewModel vm = (MemberAnswerSituationViewModel) getViewModel();
        // loadingInProgress stops a second page request from starting while one is running; this
        // method only sets it.
        if (vm.loadingInProgress == false) {
            vm.loadingInProgress = true;
            new ActionTask(vm, 10).execute(new Void[0]);
        }
    }
}
