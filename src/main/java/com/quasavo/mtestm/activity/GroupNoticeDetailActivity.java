/*
 * Shows one group notice: title, author, date and a text body with clickable links, plus an action
 * button and a back button, both handled by NoticeDetailClickListener. The model is attached
 * before its canDelete flag decides whether the action button shows.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.GroupNoticeDetailViewModel;

import app.view.GroupNoticeDetailActivityView;

public class GroupNoticeDetailActivity extends BaseActivity implements GroupNoticeDetailActivityView {
    public TextView titleView, authorView, dateView, actionText;
    public TextView contentView;

    @Override
    public Class getViewModelClass() {
        return GroupNoticeDetailViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493012);
        ButterKnife.bind(this);

        titleView = this.<TextView>findViewById(2131297916);
        authorView = this.<TextView>findViewById(2131297725);
        dateView = this.<TextView>findViewById(2131297948);
        contentView = this.<TextView>findViewById(2131297914);
        // LinkMovementMethod lets taps on links in the body be followed.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        actionText = this.<TextView>findViewById(2131297786);
        actionText.setOnClickListener(new NoticeDetailClickListener(this, 0));

        this.createNavigationBar(2131492917, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131821481));

        setNavigationLeftBarButton(new NoticeDetailClickListener(this, 1));
        setModelView(this);

        GroupNoticeDetailViewModel viewModel = (GroupNoticeDetailViewModel) getViewModel();

        // Without delete rights the action button is removed from the layout entirely, not just
        // hidden.
        if( !viewModel.canDelete ) {
            actionText.setVisibility(View.GONE);
        }
    }
}
