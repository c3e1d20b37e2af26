/*
 * Holds the paged list of payment records for PayDetailsActivity. onCreate resets the paging
 * fields and restores start, noMoreData and the list from saved state. onSaveInstanceState writes
 * them back under the same keys, plus loading. attachView fills the activity's adapter and sets
 * the load-more footer only when a list exists; with none it does nothing.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import adapter.MultiTypeAdapter;

import app.data.property.PaymentRecord;
import app.view.PayDetailsView;

import com.quasavo.mtestm.activity.PayDetailsActivity;

import java.util.ArrayList;

public class PayDetailsViewModel extends AbstractViewModel {
    public ArrayList details;
    public int start;
    public boolean noMoreData;
    public boolean loading;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        details = null;
        start = -1;
        noMoreData = false;
        loading = false;
        if (savedInstanceState != null) {
            start = savedInstanceState.getInt("start");
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            // Saved state reaches onCreate only for a new model instance, where no load is running.
            details = (ArrayList) savedInstanceState.getSerializable("details");
        }
    }

	@Override
    public void onDestroy() {

    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((PayDetailsView)view);
        if (details != null) {
            if (this.view != null) {
                MultiTypeAdapter adapter = ((PayDetailsActivity)this.view).adapter;
                // Each element is cast to PaymentRecord while copying, so a list holding anything
                // else throws ClassCastException; the adapter gets a new list, not the stored one.
                ArrayList records = new ArrayList();
                for (int i = 0; i < details.size(); i++) {
                    records.add((PaymentRecord) details.get(i));
                }
                adapter.items = records;
                // Needed because items was replaced directly rather than through an adapter method
                // that notifies.
                adapter.notifyDataSetChanged();
                // The flag is read through the view's getViewModel() rather than this field; true
                // passes false to the footer, otherwise true.
                if (((PayDetailsViewModel) ((PayDetailsActivity)this.view).getViewModel()).noMoreData) {
                    ((PayDetailsActivity)this.view).loadMoreShowSuccess(false);
                } else {
                    ((PayDetailsActivity)this.view).loadMoreShowSuccess(true);
                }
            }
        }
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);
        outState.putSerializable("details", details);
    }
}
