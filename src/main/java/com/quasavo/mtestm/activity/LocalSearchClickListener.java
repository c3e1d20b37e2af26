/*
 * Handles clicks for a LocalSearchActivity using an action code fixed at construction. Code 0 and
 * any unknown code finish the activity, and code 3 clears the stored search history. Codes 1 and 2
 * switch between two tabs. They swap the same pair of theme colors between the left and right tab
 * labels and record the chosen tab in searchMode, 0 for the left tab and 1 for the right.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;

public final class LocalSearchClickListener implements View.OnClickListener {
    public final LocalSearchActivity activity;
    public final int action;

    public LocalSearchClickListener(final LocalSearchActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: 
                this.activity.finish();
                break;
            case 1: 
                // The left label takes the first attribute/color pair and the right label the
                // second; case 2 uses the same pairs with the labels swapped.
                this.activity.leftTabView.setTextColor(this.activity.getAttrColor(2130968874
                    , BaseApplication.sContext.getColor(2131099725)));
                this.activity.rightTabView.setTextColor(this.activity.getAttrColor(2130969381
                    , BaseApplication.sContext.getColor(2131099908)));
                this.activity.searchMode = 0;
                break;
            case 2: 
                this.activity.leftTabView.setTextColor(this.activity.getAttrColor(2130969381
                    , BaseApplication.sContext.getColor(2131099908)));
                this.activity.rightTabView.setTextColor(this.activity.getAttrColor(2130968874
                    , BaseApplication.sContext.getColor(2131099725)));
                this.activity.searchMode = 1;
                break;
            case 3: 
                // History is cleared through the shared exam manager before its container is
                // hidden.
                ViewUtilsBase.getExamManager().localClearSearchHistoryWords(0);
                // The cleared history no longer takes any space.
                this.activity.historyContainer.setVisibility(View.GONE);
                break;
            default: 
                this.activity.finish();
                break;
        }
    }
}
