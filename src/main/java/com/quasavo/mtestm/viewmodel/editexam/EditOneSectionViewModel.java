/*
 * Backs a screen that pages through the items of one exam section, reached through a numeric
 * handle in args. onCreate sets loadFailed and stops when saved state came from another process;
 * otherwise it wraps the args handle, starts at position 0 and, with saved state, switches to the
 * saved position and handle. attachView titles the activity with the section number and moves its
 * viewPager to the stored position, guarded by the activity's refreshCount counter.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.dispatch.LayoutUtil;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import viewmodel.ViewModelHolder;
import app.editview.EditSectionIndicatorView;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneSection;

import java.util.Locale;

public class EditOneSectionViewModel extends AbstractViewModel {
    public int position;
    public long sectionHandle;
    public MTOEditExamOneSection section;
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

        sectionHandle = args.getLong("ARG_EDIT_SECTION_HANDLE");
        section = new MTOEditExamOneSection(sectionHandle);

        position = 0;
        // item is fetched from the args section at position 0 and is not fetched again when saved
        // state replaces position and section below.
        item = section.getItem(position);

        if (savedState != null) {
            position = savedState.getInt("mPosition");
            sectionHandle = savedState.getLong("mEditSectionHandle");

            section = new MTOEditExamOneSection(sectionHandle);
            // Only the wrapper rebuilt from saved state is marked with setWeakReference.
            section.setWeakReference(true);
        }

        loaded = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditSectionIndicatorView) view2);

        // Skips all refresh work when no view is attached or no section wrapper exists.
        if (view != null) {
            EditOneSectionActivity activity = (EditOneSectionActivity) view;
            if (section != null) {
                activity.hideKeyboard();
                ViewModelHolder holder = activity.viewModelHolder;
                EditOneSectionViewModel model = (EditOneSectionViewModel) holder.getViewModel();
                // The section number is shown one-based, so section 0 appears as 1.
                activity.setTitle(String.format(Locale.US, BaseApplication.sContext.getString(2131821730), model.section.sectionNo() + 1));
                if (activity.viewPager.getAdapter() != null) {
                    activity.viewPager.destroyDrawingCache();
                    // Skip while a refresh is already in progress
                    if (activity.refreshCount.intValue() == 0) {
                        // refreshCount goes 0 to 1 while the adapter is notified and the page is
                        // set, then back to 0, so a nested refresh during those calls sees 1 and
                        // does nothing.
                        activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
                        activity.viewPager.getAdapter().notifyDataSetChanged();
                        activity.viewPager.setCurrentItem(((EditOneSectionViewModel) holder.getViewModel()).position, true);
                        activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
                    }
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        saveState.putInt("mPosition", position);
        saveState.putLong("mEditSectionHandle", sectionHandle);

        // The process id lets the next onCreate reject a handle saved by another process.
        saveState.putInt("currentPid", Process.myPid());
    }
}
