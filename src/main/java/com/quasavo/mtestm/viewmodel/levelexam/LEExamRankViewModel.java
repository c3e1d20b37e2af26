/*
 * Loads an exam ranking for one server id through ExamRankLoadTask and reloads it when the account
 * changes. The model registers itself with AppRegistry as a DataUpdateListener in onCreate and
 * unregisters in onDestroy. The loading flag is checked before each start, so a new task starts
 * only while no load is flagged as running. Paging state, the list and the no-more-data flag
 * survive through the saved instance state.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.exam.ExamRankLoadTask;
import app.data.property.ExamRankItem;

import com.quasavo.mtestm.AppRegistry;

import java.util.ArrayList;

import listener.DataUpdateListener;

import app.levelexam.ExamRankView;

import app.util3.ViewUtilsBase;

public class LEExamRankViewModel extends AbstractViewModel implements DataUpdateListener {
    public String serverId;
    public ArrayList rankList;
    public ExamRankItem rankDataSource;
    public int start;
    public boolean noMoreData;
    public boolean loading;

    @Override
    public final void attachView(BaseView v) {
        super.attachView((ExamRankView) v);

        // Each attach starts a load from offset 0, even after a restore that brought back a list.
        if (!loading) {
            loading = true;
            new ExamRankLoadTask(this, 0).execute(new Void[0]);
        }
    }

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        // An expired account closes the ranking screen; any other account change reloads the list
        // unless a load is flagged as running.
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (view != null) {
                ((ExamRankView) view).finish();
            }
        } else if (!loading) {
            loading = true;
            new ExamRankLoadTask(this, 0).execute(new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        loading = false;
        rankList = null;
        // A start of -1 marks that no page has been loaded yet.
        start = -1;
        noMoreData = false;

        if (args != null) {
            serverId = args.getString("ARG_SERVER_ID");
        }

        if (savedInstanceState != null) {
            start = savedInstanceState.getInt("start");
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            // Saved state reaches onCreate only for a new model instance, where no load is running.
            loading = false;
            rankList = (ArrayList) savedInstanceState.getSerializable("list");
        }

        // Must stay paired with the removal in onDestroy so the registry drops this listener.
        AppRegistry.getInstance().addDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);
        outState.putSerializable("list", rankList);
    }

}
