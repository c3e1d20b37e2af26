/*
 * Holds the search text and results for a question search screen, and starts the search task once,
 * on the first attachView after creation.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import views.SearchQuestionView;

public class UDBSearchQuestionViewModel extends AbstractViewModel {
    public String                   searchText;
    public MTOUDBQuestionNo[]             searchResults;

    public boolean                  searchStarted;
    public boolean                  hasRestored;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((SearchQuestionView)view);

        if (!searchStarted) {
            searchStarted = true;
            // ViewModelTask2 with code 0 gets this view model; searchStarted keeps a reattached
            // view from starting a second search.
            new ViewModelTask2(0, this).start(new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
        if (curState != null) {
            if (curState.get("ARG_SEARCH_TEXT") != null) {
                searchText = curState.getString("ARG_SEARCH_TEXT");
            }
        }

        searchStarted = false;
        hasRestored = false;

        // A saved text overrides the launch argument, so a recreated screen keeps the last saved
        // text, or null if none was saved.
        if (savedState!=null){
            searchText = savedState.getString( "search_text" );
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString( "search_text", searchText );
    }
}
