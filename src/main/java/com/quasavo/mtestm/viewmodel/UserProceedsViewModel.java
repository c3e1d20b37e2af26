/*
 * Holds the user's proceeds totals and paged proceeds list, and writes them into the proceeds
 * activity when a view attaches. onCreate starts with an empty list and no totals, so the first
 * attach binds an empty list and leaves the total texts untouched. The totals are written only
 * once totalProceeds has been set.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.widget.TextView;

import app.view.UserProceedsView;

import com.quasavo.mtestm.activity.UserProceedsActivity;
import com.quasavo.mtestm.common.MTOUserTotalProceeds;

import java.util.ArrayList;
import java.util.Locale;

import adapter.MultiTypeAdapter;

public class UserProceedsViewModel extends AbstractViewModel {

    public MTOUserTotalProceeds totalProceeds;
    public ArrayList proceeds;
    public int start;
    public boolean noMoreData;
    public boolean loading;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserProceedsView) baseView);
        ArrayList proceeds = this.proceeds;
        // onCreate sets an empty list, so after it this guard passes and the adapter is bound even
        // when there are no rows.
        if (proceeds != null) {
            BaseView baseView2 = this.view;
            if (baseView2 != null) {
                UserProceedsView proceedsView = (UserProceedsView) baseView2;
                MTOUserTotalProceeds totalProceeds = this.totalProceeds;
                UserProceedsActivity activity = (UserProceedsActivity) proceedsView;
                // Each total is shown with two decimals in the US locale; for example, 12.5
                // becomes 12.50, with a period as the separator on any device locale.
                if (totalProceeds != null) {
                    TextView todayText = activity.todayProceedsText;
                    Locale locale = Locale.US;
                    todayText.setText(String.format(locale, "%.2f", Float.valueOf(totalProceeds.todayProceeds())));
                    activity.monthProceedsText.setText(String.format(locale, "%.2f", Float.valueOf(totalProceeds.thisMonthProceeds())));
                    activity.totalText.setText(String.format(locale, "%.2f", Float.valueOf(totalProceeds.totalProceeds())));
                }
                MultiTypeAdapter adapter = activity.adapter;
                // The adapter shares this list object, and notifyDataSetChanged refreshes all
                // rows.
                adapter.items = proceeds;
                adapter.notifyDataSetChanged();
                // loadMoreShowSuccess receives the inverse of noMoreData.
                if (((UserProceedsViewModel) activity.getViewModel()).noMoreData) {
                    activity.loadMoreShowSuccess(false);
                } else {
                    activity.loadMoreShowSuccess(true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.proceeds = new ArrayList();
        this.start = -1;
        this.noMoreData = false;
        this.loading = false;
        this.totalProceeds = null;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("start", this.start);
        bundle.putBoolean("no_more_data", this.noMoreData);
        bundle.putBoolean("loading", this.loading);
    }

}
