/*
 * Backs a screen that pages through the items of one exam level, reached through a numeric handle
 * in args. onCreate sets loadFailed and stops when saved state came from another process;
 * otherwise it wraps the args handle, starts at position 0 and, with saved state, switches to the
 * saved position and handle. attachView titles the activity with the level number and moves its
 * pager to the stored position, guarded by the activity's updateToken counter.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.dispatch.LayoutUtil;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import viewmodel.ViewModelHolder;
import app.editview.EditLevelIndicatorView;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneLevel;

import java.util.Locale;

public class EditOneLevelViewModel extends AbstractViewModel {
    public int position;
    public long levelHandle;
    public MTOEditExamOneLevel level;
    public MTOEditExamItem item;
    public Boolean loaded;
    public boolean loadFailed;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        loadFailed = false;
        if (savedState != null) {
            // Saved state from another process cannot be used
            int currentPid = Process.myPid();
            int savedPid = savedState.getInt("currentPid");

            if (!ViewUtilsBase.isInitialized() || currentPid != savedPid) {
                loadFailed = true;
                return;
            }
        }

        levelHandle = args.getLong("ARG_EDIT_LEVEL_HANDLE");
        level = new MTOEditExamOneLevel(levelHandle);

        position = 0;
        // item is taken from the args level at position 0 and is not fetched again when saved
        // state replaces position and level below.
        item = level.getItem(position);

        if (savedState != null) {
            position = savedState.getInt("mPosition");
            levelHandle = savedState.getLong("mEditLevelHandle");

            level = new MTOEditExamOneLevel(levelHandle);
            // Only the wrapper rebuilt from saved state is marked with setWeakReference; the one
            // built from args is not.
            level.setWeakReference(true);
        }

        loaded = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditLevelIndicatorView) view2);

        // Skips all refresh work when no view is attached or no level wrapper exists.
        if (view != null) {
            EditOneLevelActivity activity = (EditOneLevelActivity) view;
            if (level != null) {
                activity.hideKeyboard();
                ViewModelHolder holder = activity.viewModelHolder;
                EditOneLevelViewModel model = (EditOneLevelViewModel) holder.getViewModel();
                // The level number is shown one-based, so level 0 appears as 1.
                activity.setTitle(String.format(Locale.US, BaseApplication.sContext.getString(2131821081), model.level.levelNo() + 1));
                if (activity.pager.getAdapter() != null) {
                    activity.pager.destroyDrawingCache();
                    // Skip while a refresh is already in progress
                    if (activity.updateToken.intValue() == 0) {
                        // The counter goes 0 to 1 while the adapter is notified and the page is
                        // set, then back to 0, so a nested refresh during those calls sees 1 and
                        // skips.
                        activity.updateToken = LayoutUtil.increment(1, activity.updateToken);
                        activity.pager.getAdapter().notifyDataSetChanged();
                        activity.pager.setCurrentItem(((EditOneLevelViewModel) holder.getViewModel()).position, true);
                        activity.updateToken = LayoutUtil.decrement(1, activity.updateToken);
                    }
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        saveState.putInt("mPosition", position);
        saveState.putLong("mEditLevelHandle", levelHandle);

        // The process id lets the next onCreate reject a handle saved by another process.
        saveState.putInt("currentPid", Process.myPid());
    }
}
