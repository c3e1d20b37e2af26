/*
 * Builds a screen that lists the basic account data the app collects: nickname, signature, avatar,
 * mobile number, email, linked third-party account and company information. Each row shows a
 * title, a purpose and a collection scenario. onCreate sets up the list and binds an adapter to
 * the activity's own items list, so it must run before onResume, which uses that list and adapter.
 * Each onResume rebuilds the rows in the view model from the current account, copies them into
 * items and tells the adapter to redraw.
 */
package com.quasavo.mtestm.activity.useric;

import app.dispatch.LayoutUtil;

import answersheet.ActionClickListener;

import app.view.BaseView;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.viewmodel.useric.UserICBasicViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.util3.ViewUtilsBase;

import usericviews.UserICBasicView;

public class UserICBasicActivity extends BaseActivity implements UserICBasicView {
    @Override
    public Class getViewModelClass() {
        return UserICBasicViewModel.class;
    }

    public ListView listView;
    public ListRowAdapter adapter;
    /**
     * Row maps shown by the adapter. The list is created in onCreate and refilled in place by
     * onResume, so it is null before onCreate runs.
     */
    public ArrayList items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind and findViewById, because both look up
        // views inside it.
        this.setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        listView = this.findViewById(R.id.listView);
        this.setModelView(this);
        this.createNavigationBar(R.layout.navigbar_layout, R.id.navigationTitle, R.id.navigationLeftButton, 0, "基本信息");
        this.setNavigationLeftBarButton(new ActionClickListener(25, this));

        items = new ArrayList<HashMap<String, Object>>();
        // keys and ids are listed in matching order, so the value under each key goes with the
        // view id in the same position. The rows also carry id and collect_count, which are not in
        // this list.
        String[] keys = new String[] {"title", "purpose", "scenario",};
        int[] ids = new int[] {R.id.title, R.id.pro, R.id.sec,};
        adapter = new ListRowAdapter(this, this, items, keys, ids);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 13));
    }

    @Override
    public void onResume() {
        super.onResume();
        UserICBasicViewModel viewModel = (UserICBasicViewModel) this.getViewModel();
        MTOUserCompany[] companies = ViewUtilsBase.getAccount().getCompanies();
        // The rows are rebuilt on every resume, so the old ones are cleared first; without this
        // each return to the screen would append a duplicate set.
        viewModel.items.clear();
        HashMap nickname = new HashMap<>();
        nickname.put("id", "nickname");
        nickname.put("title", "昵称");
        nickname.put("purpose", "用于完善网络身份标识");
        nickname.put("scenario", "用户创建账号时");
        nickname.put("collect_count", 1);
        // Rows are chained: each addAndCreate call receives the list, the previous row, the key
        // "id" and the new row's id. The last row is added to the list explicitly at the end.
        HashMap userDesc = LayoutUtil.addAndCreate(viewModel.items, nickname, "id", "user_desc");
        userDesc.put("title", "个人签名");
        userDesc.put("purpose", "完善账户信息");
        userDesc.put("scenario", "用户主动填写时");
        // The count is 1 when the account has a non-empty signature and 0 otherwise. The mobile
        // and email rows follow the same pattern, and the avatar and third-party rows use boolean
        // flags instead.
        userDesc.put("collect_count", ViewUtilsBase.getAccount().desc().length() > 0 ? 1 : 0);
        HashMap thumbnail = LayoutUtil.addAndCreate(viewModel.items, userDesc, "id", "thumbnail");
        thumbnail.put("title", "头像");
        thumbnail.put("purpose", "完善账户信息");
        thumbnail.put("scenario", "用户主动设置时");
        thumbnail.put("collect_count", ViewUtilsBase.getAccount().hasThumbnail() ? 1 : 0);
        HashMap mobile = LayoutUtil.addAndCreate(viewModel.items, thumbnail, "id", "mobile");
        mobile.put("title", "手机号码");
        mobile.put("purpose", "创建账号、身份验证、安全验证");
        mobile.put("scenario", "用户创建账号或绑定手机号码时");
        mobile.put("collect_count", ViewUtilsBase.getAccount().mobile().length() > 0 ? 1 : 0);
        HashMap email = LayoutUtil.addAndCreate(viewModel.items, mobile, "id", "emailaddress");
        email.put("title", "邮箱");
        email.put("purpose", "创建账号、安全验证");
        email.put("scenario", "用户创建账号或绑定邮箱时");
        email.put("collect_count", ViewUtilsBase.getAccount().emailAddress().length() > 0 ? 1 : 0);
        HashMap bindAccount = LayoutUtil.addAndCreate(viewModel.items, email, "id", "bind_account");
        bindAccount.put("title", "第三方账户");
        bindAccount.put("purpose", "将第三方账户与用户账号关联");
        bindAccount.put("scenario", "用户创建账号或绑定第三方账户时");
        bindAccount.put("collect_count", ViewUtilsBase.getAccount().linkedWeixin() ? 1 : 0);
        HashMap companyInfo = LayoutUtil.addAndCreate(viewModel.items, bindAccount, "id", "companies");
        companyInfo.put("title", "企业信息");
        companyInfo.put("purpose", "完善企业账户信息");
        companyInfo.put("scenario", "创建企业账号或加入企业账号时");
        // The count is the number of companies, not a 0 or 1 flag. For example, three companies
        // give 3, while a null or empty array gives 0.
        companyInfo.put("collect_count", companies != null && companies.length > 0 ? companies.length : 0);
        viewModel.items.add(companyInfo);

        // Copy the rows into the attached view and refresh its list
        BaseView view = viewModel.view;
        // The view model's view must be a UserICBasicActivity for the casts to succeed. When no
        // view is attached, the rows stay only in the view model.
        if (view != null) {
            UserICBasicView listener = (UserICBasicView) view;
            ArrayList rows = viewModel.items;
            UserICBasicActivity activity = (UserICBasicActivity) listener;
            // Items is cleared and refilled in place, so the field keeps pointing at the same list
            // object that was handed to the adapter in onCreate.
            activity.items.clear();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                activity.items.add((HashMap) rows.get(i));
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
