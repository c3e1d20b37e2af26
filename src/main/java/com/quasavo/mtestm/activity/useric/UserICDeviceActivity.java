/*
 * Shows the device data the app collects (device model, OS version, Android ID and IP address),
 * with each row's purpose, scenario and current value. onCreate builds the list and an adapter
 * over the activity's items list. Each onResume reads fresh values, rebuilds the rows in the view
 * model's devices list, copies them into items and refreshes the adapter.
 */
package com.quasavo.mtestm.activity.useric;

import app.dispatch.LayoutUtil;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import app.view.BaseView;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.useric.UserICDeviceViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import answersheet.ExplanationHost;
import usericviews.UserICDeviceView;

import app.util3.ViewUtilsBase;

import android.support.v4.media.session.TextRules;

public class UserICDeviceActivity extends BaseActivity implements ExplanationHost, UserICDeviceView {
    @Override
    public Class getViewModelClass() {
        return UserICDeviceViewModel.class;
    }


    public ListView listView;
    public ListRowAdapter adapter;
    public ArrayList items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.devicelist_layout);
        ButterKnife.bind(this);
        listView = this.findViewById(R.id.listView);
        this.setModelView(this);
        this.createNavigationBar(R.layout.navigbar_layout, R.id.navigationTitle, R.id.navigationLeftButton, 0, "设备信息");
        this.setNavigationLeftBarButton(new ActionClickListener(27, this));

        items = new ArrayList<HashMap<String, Object>>();
        String[] keys = new String[] {"title", "purpose", "scenario",};
        int[] ids = new int[] {R.id.title, R.id.pro, R.id.sec,};
        // The adapter shows title, purpose and scenario. Each row's current value is stored under
        // "content", which is not in keys.
        adapter = new ListRowAdapter(this, this, items, keys, ids);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 14));

    }

    @Override
    public void onResume() {
        super.onResume();
        UserICDeviceViewModel viewModel = (UserICDeviceViewModel) this.getViewModel();
        // The IP address and Android ID pass through TextRules.mask with different arguments
        // before being stored. The rows therefore hold the masked strings, not the raw values.
        String ipAddress = TextRules.mask(4, 0, ViewUtilsBase.getAccount().clientIp());
        String androidId = TextRules.mask(2, 2,
                Settings.Secure.getString(BaseApplication.sContext.getContentResolver(), "android_id"));
        // Model and OS version come straight from the platform's Build fields and are shown
        // unmasked.
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // Cleared first so that repeated resumes replace the rows instead of appending another
        // set.
        viewModel.devices.clear();
        HashMap model = new HashMap<>();
        model.put("id", "device_model");
        model.put("title", "设备型号");
        model.put("purpose", "账号安全、兼容性判断");
        model.put("scenario", "用户每次使用App时");
        model.put("collect_count", 1);
        model.put("content", deviceModel);
        // Each addAndCreate call gets the devices list, the previous row and the new row's id. The
        // final IP row is added explicitly at the end.
        HashMap version = LayoutUtil.addAndCreate(viewModel.devices, model, "id", "os_version");
        version.put("title", "操作系统版本");
        version.put("purpose", "账号安全、兼容性判断");
        version.put("scenario", "用户每次使用App时");
        version.put("collect_count", 1);
        version.put("content", osVersion);
        HashMap androidIdItem = LayoutUtil.addAndCreate(viewModel.devices, version, "id", "androidid");
        androidIdItem.put("title", "AndroidId");
        androidIdItem.put("purpose", "识别设备，账号安全");
        androidIdItem.put("scenario", "用户每次使用App时");
        androidIdItem.put("collect_count", 1);
        androidIdItem.put("content", androidId);
        HashMap ipItem = LayoutUtil.addAndCreate(viewModel.devices, androidIdItem, "id", "ip_address");
        ipItem.put("title", "IP地址");
        ipItem.put("purpose", "账号安全、产生IP归属地");
        ipItem.put("scenario", "用户每次使用App时");
        // This is the only row whose count depends on data, and it tests the masked string: an
        // empty result gives 0, anything else gives 1.
        ipItem.put("collect_count", ipAddress.length() > 0 ? 1 : 0);
        ipItem.put("content", ipAddress);
        viewModel.devices.add(ipItem);

        // Copy the rows into the attached view and refresh its list
        BaseView view = viewModel.view;
        // The attached view must be a UserICDeviceActivity; it is cast through ExplanationHost and
        // then to the activity.
        if (view != null) {
            ExplanationHost host = (ExplanationHost) view;
            ArrayList rows = viewModel.devices;
            UserICDeviceActivity activity = (UserICDeviceActivity) host;
            // Refilled in place so the field still refers to the list passed to the adapter in
            // onCreate, then the adapter is notified to redraw.
            activity.items.clear();
            for (int i = 0; rows != null && i < rows.size(); i++) {
                activity.items.add((HashMap) rows.get(i));
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
