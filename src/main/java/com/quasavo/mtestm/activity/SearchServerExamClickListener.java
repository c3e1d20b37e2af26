/*
 * Handles taps on the server exam search screen by mode. Modes 0 and 1 set the view model's
 * searchMode to that value and recolor the tabs, mode 2 clears the stored search history and hides
 * the history layout, and any other mode finishes the activity.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;

public final class SearchServerExamClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchServerExamActivity activity;
    public SearchServerExamClickListener(SearchServerExamActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
        case 0: {
        SearchServerExamViewModel viewModel = (SearchServerExamViewModel) this.activity.getViewModel();
        viewModel.searchMode = 0;
        // Tabs are recolored only while the view model holds a view, which is cast to
        // SearchServerExamActivity.
        if(viewModel.view != null){
            ((SearchServerExamActivity) viewModel.view).updateTabColors(0);
        }
        break;
        }
        case 1: {
        SearchServerExamViewModel viewModel = (SearchServerExamViewModel) this.activity.getViewModel();
        viewModel.searchMode = 1;
        if(viewModel.view != null){
            ((SearchServerExamActivity) viewModel.view).updateTabColors(1);
        }
        break;
        }
        case 2:
        ViewUtilsBase.getExamManager().localClearSearchHistoryWords(1);
        this.activity.historyLayout.setVisibility(View.GONE);
        break;
        default:
        this.activity.finish();
        }
    }
}
