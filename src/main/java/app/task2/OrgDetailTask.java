/*
 * Runs one of several teacher-organisation operations against the exam manager and shows the
 * outcome in OrgDetailActivity, with kind choosing the branch in every callback. onPreExecute
 * starts a progress indicator for kinds 1 to 3. doInBackground calls the manager and records any
 * failure in error; for kind 0 it also stores the fetched org on the model. onPostExecute reads
 * those fields, stops the indicator, and then either alerts or updates the screen, clearing
 * model.loaded on every path. The view is reached through model.view, which may be null, so each
 * UI step checks it first.
 */
package app.task2;

import android.view.View;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.OrgDetailActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOOrg;
import com.quasavo.mtestm.viewmodel.OrgDetailViewModel;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.OrgDetailView;

// kind: 0 = load the teacher organisation, 1 = join, 2 = reject, otherwise quit
public final class OrgDetailTask extends AsyncTaskBase {

    /**
     * Set by doInBackground only when the manager call fails. onPostExecute treats a non-null
     * value as failure and shows it instead of the normal result.
     */
    public MTOError error = null;
    public final OrgDetailViewModel model;
    /**
     * Fixed for the task's life. 0 loads, 1 joins, 2 rejects, and any other value quits.
     */
    public final int kind;

    public OrgDetailTask(OrgDetailViewModel model, int kind) {
        super();
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void onPreExecute() {
        // Kind 0 falls to the default branch, so loading starts no indicator here. Kinds 1, 2 and
        // 3 each start the same message indicator.
        switch (kind) {
            default:
                break;
            case 1: {
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).startIndicatorWithMessage();
                }
                break;
            }
            case 2: {
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).startIndicatorWithMessage();
                }
                break;
            }
            case 3: {
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).startIndicatorWithMessage();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Each branch stops the indicator first, then shows either error or the result, and
        // finally clears model.loaded.
        switch (kind) {
            case 0: {
                Void voidResult = (Void) result;
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((OrgDetailView) model.view).alertMessage(error);
                    }
                } else if (model.view != null) {
                    // model.view is cast both to OrgDetailView and to OrgDetailActivity, so this
                    // branch needs that activity to be the view attached to the model.
                    OrgDetailView view = (OrgDetailView) model.view;
                    MTOOrg org = model.org;
                    OrgDetailActivity activity = (OrgDetailActivity) view;
                    activity.avatarView.setVisibility(View.VISIBLE);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    String logoUrl = org.logoUrl();
                    imageLoader.displayImage(logoUrl, activity.avatarView);
                    activity.nameView.setText(org.name());
                    String s;
                    // Status 0 hides the link view, relabels the detail view and sets
                    // activity.loaded. Any other status shows both views, keeps the detail text
                    // and clears activity.loaded. Either way the chosen text goes into levelView.
                    if (org.status() == 0) {
                        activity.loaded = true;
                        activity.linkView.setVisibility(View.GONE);
                        activity.detailView.setVisibility(View.VISIBLE);
                        activity.detailView.setText("退出");
                        s = "你已加入";
                    } else {
                        activity.loaded = false;
                        activity.linkView.setVisibility(View.VISIBLE);
                        activity.detailView.setVisibility(View.VISIBLE);
                        s = "邀请你加入";
                    }
                    activity.levelView.setText(s);
                    // The contact name goes into descView and the contact phone number into
                    // countView.
                    activity.descView.setText(org.contactName());
                    activity.countView.setText(org.contactTelno());
                }
                model.loaded = false;
                break;
            }
            case 1: {
                Void voidResult = (Void) result;
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((OrgDetailView) model.view).alertMessage(error);
                    }
                } else {
                    // A successful join notifies the registry that the organisation changed before
                    // the activity finishes.
                    AppRegistry.getInstance().notifyOrgChanged();
                    if (model.view != null) {
                        ((OrgDetailActivity)((OrgDetailView) model.view)).finish();
                    }
                }
                model.loaded = false;
                break;
            }
            case 2: {
                Void voidResult = (Void) result;
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((OrgDetailView) model.view).alertMessage(error);
                    }
                } else {
                    // Reject ends the same way as join: notify the registry, then finish the
                    // activity.
                    AppRegistry.getInstance().notifyOrgChanged();
                    if (model.view != null) {
                        ((OrgDetailActivity)((OrgDetailView) model.view)).finish();
                    }
                }
                model.loaded = false;
                break;
            }
            default: {
                Void voidResult = (Void) result;
                OrgDetailViewModel model = this.model;
                if (model.view != null) {
                    ((OrgDetailView) model.view).stopIndicator();
                }
                if (error != null) {
                    if (model.view != null) {
                        ((OrgDetailView) model.view).alertMessage(error);
                    }
                } else {
                    // Quit, and any kind other than 0 to 2, ends the same way as join and reject.
                    AppRegistry.getInstance().notifyOrgChanged();
                    if (model.view != null) {
                        ((OrgDetailActivity)((OrgDetailView) model.view)).finish();
                    }
                }
                model.loaded = false;
                break;
            }
        }
    }

    @Override
    public final void doInBackground(Object[] args) {
        // Each branch gets the manager from ViewUtilsBase and copies its error only on failure.
        // For kind 0 failure is a null org; for the other kinds it is a non-zero return code.
        switch (kind) {
            case 0: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOOrg org = examManager.getTeacherOrg();
                // The org is stored on the model even when it is null, and onPostExecute reads it
                // from there rather than from this task.
                model.org = org;
                if (org == null) {
                    error = examManager.getError();
                }
                break;
            }
            case 1: {
                Void[] voidArgs = (Void[]) args;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // A return of zero means success; any other code makes error take the manager's
                // error.
                int errCode = examManager.joinTeacherOrg();
                if (errCode != 0) {
                    error = examManager.getError();
                }
                break;
            }
            case 2: {
                Void[] voidArgs = (Void[]) args;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                int errCode = examManager.rejectTeacherOrg();
                if (errCode != 0) {
                    error = examManager.getError();
                }
                break;
            }
            default: {
                Void[] voidArgs = (Void[]) args;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                int errCode = examManager.quitTeacherOrg();
                if (errCode != 0) {
                    error = examManager.getError();
                }
                break;
            }
        }
    }
}
