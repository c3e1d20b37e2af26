/*
 * Pages through exam rank data for a server id and reloads when the account changes. onCreate
 * resets paging, reads the server id, and overrides start, noMoreData and the list from saved
 * state. It also registers for data-update events, and onDestroy removes that registration.
 * attachView and onAccountChanged both start an ExamRankTask with argument 0, but only when
 * loading is false. The loading flag therefore guards against starting the task twice. An expired
 * account closes the view instead of reloading.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;

import java.util.ArrayList;

import app.data.property.ExamRankItem;

import app.util3.ViewUtilsBase;

import app.levelexam.ExamRankView;

import app.task2.ExamRankTask;

import listener.DataUpdateListener;

public class ExamRankViewModel extends AbstractViewModel implements DataUpdateListener {
    public ExamRankItem adapter;
    public ArrayList list;
    /**
     * A start of -1 marks that nothing is loaded yet, and page starts at 1.
     */
    public int start;
    public int page;
    public boolean noMoreData;
    public boolean loading;
    public String serverId;
    public ExamRankViewModel() {
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ExamRankView) view);
        // Setting loading before the task starts keeps a second attach or an account event from
        // starting another fetch.
        if (!loading) {
            loading = true;
            new ExamRankTask(this, 0).execute(new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        // loading is saved but not read back here, so after a restore it is false and the next
        // attach fetches again.
        loading = false;
        list = null;
        start = -1;
        noMoreData = false;
        page = 1;
        if (args != null) {
            serverId = args.getString("ARG_SERVER_ID");
        }
        // A saved state overrides the defaults, including the list.
        if (savedState != null) {
            start = savedState.getInt("start");
            noMoreData = savedState.getBoolean("no_more_data");
            // The list is restored as a Serializable, so its elements must be serializable for
            // onSaveInstanceState to succeed.
            list = (ArrayList) savedState.getSerializable("list");
        }
        // Paired with the removal in onDestroy.
        AppRegistry.getInstance().addDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        savedState.putInt("start", this.start);
        savedState.putBoolean("no_more_data", this.noMoreData);
        savedState.putBoolean("loading", this.loading);
        // The whole list goes into the bundle, so a long list enlarges the saved state.
        savedState.putSerializable("list", this.list);
    }

    @Override
    public final void onAccountChanged() {
        // An expired account closes the screen and skips any reload.
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (this.view != null) {
                ((ExamRankView) this.view).finish();
            }
            return;
        }

        // The same guard as attachView, so an account change during a fetch does not start a
        // second task.
        if (!loading) {
            loading = true;
            new ExamRankTask(this, 0).execute(new Void[0]);
        }
    }

    @Override
    public final void onAccountUpdated() {

    }
}
