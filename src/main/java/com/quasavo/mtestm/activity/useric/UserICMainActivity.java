/*
 * Entry screen for the personal-information collection list. It shows a fixed explanatory header
 * and three category rows: basic info, usage-process info and device info, each with a title and a
 * detail text. onCreate sets the header, builds the list and binds the adapter to the activity's
 * items list. Each onResume rebuilds the three rows in the view model and copies them into that
 * list.
 */
package com.quasavo.mtestm.activity.useric;

import app.dispatch.LayoutUtil;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import app.view.BaseView;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.useric.UserICMainViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import views.App;
import usericviews.UserICMainView;

public class UserICMainActivity extends BaseActivity implements App, UserICMainView {
    @Override
    public Class getViewModelClass() {
        return UserICMainViewModel.class;
    }

    public ListView listView;
    public ListRowAdapter adapter;
    public ArrayList items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.userinfolist_layout);
        ButterKnife.bind(this);
        listView = this.findViewById(R.id.listView);
        TextView infoHeader = this.findViewById(R.id.infoHeader);
        // The header text is set once here and is not part of the adapter's rows.
        infoHeader.setText("磨题帮将全力保护您的个人信息安全，并保障您在个人信息处理过程中的相关权益。为了向您提供磨题帮的基本功能和附加功能，我们需要收集您在使用服务时通过您主动授权/提供等方式产生的个人信息。以下我们将逐一说明情况，方便您查阅。");
        this.setModelView(this);
        this.createNavigationBar(R.layout.navigbar_layout, R.id.navigationTitle, R.id.navigationLeftButton, 0, "个人信息收集清单");
        this.setNavigationLeftBarButton(new ActionClickListener(28, this));

        items = new ArrayList<HashMap<String, Object>>();
        // Each row shows only a title and a detail. The row id is stored in the map but is not one
        // of the keys the adapter displays.
        String[] keys = new String[] {"title", "detail",};
        int[] ids = new int[] {R.id.title, R.id.detail,};
        adapter = new ListRowAdapter(this, this, items, keys, ids);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 15));
    }

    @Override
    public void onResume() {
        super.onResume();
        UserICMainViewModel viewModel = (UserICMainViewModel) this.getViewModel();
        // Rows are rebuilt on every resume, so the previous set is cleared to avoid duplicates.
        viewModel.items.clear();
        HashMap basicInfo = new HashMap<>();
        basicInfo.put("id", "basic_info");
        basicInfo.put("title", "基本信息");
        basicInfo.put("detail",
                "为了支持您创建账号及登录、验证身份及售后服务，我们将在您完善账号信息、进行身份验证时使用您的昵称、手机号码及其他基本信息");
        // Rows are chained through addAndCreate, which takes the list, the previous row and the
        // new id. The last row is added explicitly below.
        HashMap useProcess = LayoutUtil.addAndCreate(viewModel.items, basicInfo, "id", "use_process");
        useProcess.put("title", "使用过程信息");
        useProcess.put("detail",
                "您在使用APP时产生的信息，包括发布的试卷、收藏的试卷、创建的群组、加入的群组、添加的联系人、答错的题目、收藏的题目、做的笔记、发表的评论等");
        HashMap deviceInfo = LayoutUtil.addAndCreate(viewModel.items, useProcess, "id", "device_info");
        deviceInfo.put("title", "设备信息");
        deviceInfo.put("detail",
                "为了保障账号及系统运行安全、提供个性话推荐服务、我们将在您启动APP或查看广告时收集您的设备型号、AndroidId、IP地址等信息");
        viewModel.items.add(deviceInfo);

        // Copy the rows into the attached view and refresh its list
        BaseView view = viewModel.view;
        // The attached view must be a UserICMainActivity for the casts to work. The activity's
        // items list is then refilled in place so the adapter, which received that list in
        // onCreate, shows the new rows.
        if (view != null) {
            App app = (App) view;
            ArrayList rows = viewModel.items;
            UserICMainActivity activity = (UserICMainActivity) app;
            activity.items.clear();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                activity.items.add((HashMap) rows.get(i));
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
