/*
 * Runs the action confirmed in a dialog, with the key choosing both the host activity type and the
 * action, and ref carrying the target index or id. One branch removes an exam from an
 * AddBundleActivity bundle and its list, two delete a description from an exam level or section
 * and refresh the pager, and the rest show a progress indicator and start a background task
 * against the host's view model. The which argument is never read, so the listener acts the same
 * for any dialog button it is attached to.
 */
package app.actions;

import android.content.DialogInterface;

import app.async.EditExamTask;
import app.async.ViewModelTask;
import app.dispatch.LayoutUtil;
import app.task2.VerifyMobileBundleTask;
import app.view.PublishedExamView;
import app.view.TrashExamView;
import adapter.BundleListAdapter;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.TrashExamActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;
import com.quasavo.mtestm.viewmodel.TrashExamViewModel;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import app.feedback.IndicatorView;
import app.udbview.EditCategoryView;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Must match the host's actual class, or the casts in onClick throw ClassCastException.
     */
    public final int key;
    public final BaseActivity host;
    /**
     * Handed to the chosen action: the exam position for key 0, the deleteDesc argument for keys 2
     * and 3, and the task argument for the others.
     */
    public final int ref;

    /**
     * The id comes second and the key third in this argument list.
     */
    public DialogActionListener(BaseActivity host, int id, int key) {
        this.key = key;
        this.host = host;
        this.ref = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.ref;

        switch (this.key) {
            case 0: {
                AddBundleActivity activity = (AddBundleActivity) this.host;
                MTOBundle bundle = ((AddBundleViewModel) activity.getViewModel()).bundle;
                // The same index is removed from both the bundle and the adapter list so they stay
                // aligned. Because id is an int, List.remove here removes by position, not by
                // value.
                bundle.removeExam(id);
                BundleListAdapter adapter = activity.listAdapter;
                adapter.bundles.remove(id);
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                PublishedBundlesViewModel h = (PublishedBundlesViewModel) ((PublishedBundlesActivity) this.host).getViewModel();
                BaseView view = h.view;
                // The indicator appears only when a view is attached; the verification task starts
                // either way.
                if (view != null) {
                    ((IndicatorView) view).startIndicatorWithMessage();
                }
                VerifyMobileBundleTask aSyncTask = new VerifyMobileBundleTask(h, id);
                aSyncTask.execute(new Void[0]);
                break;
            }
            case 2: {
                EditOneLevelActivity activity = (EditOneLevelActivity) this.host;
                ((EditOneLevelViewModel) activity.viewModelHolder.getViewModel()).item.deleteDesc(id);
                // The counter keeps list callbacks from reacting to this refresh
                if (activity.updateToken.intValue() == 0) {
                    activity.updateToken = LayoutUtil.increment(1, activity.updateToken);
                    activity.pager.getAdapter().notifyDataSetChanged();
                    activity.updateToken = LayoutUtil.decrement(1, activity.updateToken);
                }
                break;
            }
            case 3: {
                EditOneSectionActivity activity = (EditOneSectionActivity) this.host;
                ((EditOneSectionViewModel) activity.viewModelHolder.getViewModel()).item.deleteDesc(id);
                // Same guarded refresh as the level branch, using this activity's refreshCount.
                if (activity.refreshCount.intValue() == 0) {
                    activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
                    activity.viewPager.getAdapter().notifyDataSetChanged();
                    activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
                }
                break;
            }
            case 4: {
                UDBEditCategoryViewModel viewModel = (UDBEditCategoryViewModel) ((UDBEditCategoryActivity) this.host).getViewModel();
                BaseView view = viewModel.view;
                if (view != null) {
                    ((EditCategoryView) view).startIndicatorWithMessage();
                }
                // As in the other task branches, the task starts even when there is no view to
                // show the indicator.
                new EditExamTask(viewModel, id).execute(new Void[0]);
                break;
            }
            case 5: {
                AbstractViewModel viewModel = (PublishedExamViewModel) ((PublishedExamActivity) this.host).getViewModel();
                BaseView view = viewModel.view;
                if (view != null) {
                    ((PublishedExamView) view).startIndicatorWithMessage();
                }
                // The published and trash branches share ViewModelTask and differ only in the
                // third constructor argument.
                new ViewModelTask(viewModel, id, 22).execute(new Void[0]);
                break;
            }
            default: {
                // Any key other than 0 to 5 assumes a TrashExamActivity host.
                AbstractViewModel viewModel = (TrashExamViewModel) ((TrashExamActivity) this.host).getViewModel();
                BaseView view = viewModel.view;
                if (view != null) {
                    ((TrashExamView) view).startIndicatorWithMessage();
                }
                new ViewModelTask(viewModel, id, 25).execute(new Void[0]);
                break;
            }
        }
    }
}
