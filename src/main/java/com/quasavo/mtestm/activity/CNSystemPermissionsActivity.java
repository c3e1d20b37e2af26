/*
 * Lists the system permissions, with a fixed notice above the list. onCreate sets the notice and
 * registers this activity as the view model's view. It builds a back bar handled by
 * ClickDispatcher kind 6 and wires an adapter over an initially empty list to the list view. Row
 * taps go to ItemClickListener kind 19. Each onResume shows a progress indicator and runs
 * ViewModelTask2 with kind 5 to reload the rows.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;
import app.async.ViewModelTask2;
import butterknife.ButterKnife;
import app.swipe.ClickDispatcher;
import app.view.BaseView;
import app.view.PermissionAwareView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CNSystemPermissionsViewModel;

import java.util.ArrayList;

public class CNSystemPermissionsActivity extends BaseActivity implements PermissionAwareView {

    /**
     * Starts empty in onCreate and is the same list object that is handed to the row adapter.
     */
    public ArrayList permissions;
    public ListRowAdapter adapter;
    public ListView permissionList;

    @Override
    public final Class getViewModelClass() {
        return CNSystemPermissionsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cnsystempermissions);
        ButterKnife.bind(this);

        permissionList = findViewById(R.id.listView);
        TextView noticeText = findViewById(R.id.permissionnotice);
        noticeText.setText("\u4e3a\u4e86\u5411\u60a8\u63d0\u4f9b\u66f4\u597d\u7684\u7528\u6237\u4f53\u9a8c\uff0c\u78e8\u9898\u5e2e\u5728\u7279\u5b9a\u573a\u666f\u53ef\u80fd\u9700\u8981\u5411\u60a8\u7533\u8bf7\u4ee5\u4e0b\u624b\u673a\u7cfb\u7edf\u6743\u9650");

        setModelView(this);

        createNavigationBar(R.layout.navigation_bar_default, R.id.nav_title, R.id.nav_shortleft, 0, getString(R.string.systempermissions));
        setNavigationLeftBarButton(new ClickDispatcher(6, this));

        permissions = new ArrayList();
        // The key array and the id array pair up by position: "title" fills R.id.name, "detail"
        // fills R.id.route and "allowed" fills R.id.status, so both arrays must keep the same
        // length and order.
        adapter = new ListRowAdapter(this, this, permissions, new String[]{"title", "detail", "allowed"}, new int[]{R.id.name, R.id.route, R.id.status});

        permissionList.setAdapter(adapter);
        permissionList.setOnItemClickListener(new ItemClickListener(this, 19));

    }

    @Override
    public final void onResume() {
        super.onResume();
        CNSystemPermissionsViewModel permissionsVM = (CNSystemPermissionsViewModel) this.getViewModel();
        BaseView view = permissionsVM.view;
        if (view != null) {
            ((PermissionAwareView) view).startIndicatorWithMessage();
        }
        // Kind 5 selects the list reload, where the detail screen uses kind 4; the task runs even
        // when no view is attached to show the indicator.
        new ViewModelTask2(5, permissionsVM).execute(new Void[0]);
    }
}
