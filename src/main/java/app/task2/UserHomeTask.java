/*
 * Loads another user's home page, or toggles following that user, in the background and draws the
 * result on the user home activity. Both kinds share UserHomeViewModel. Kind 0 stores the loaded
 * MTOUser in model.user, and the follow toggle reads and updates that same object, so a page load
 * must complete before a toggle runs. Failures are kept in error, taken from the exam manager, and
 * onPostExecute shows them as alerts. Every path in onPostExecute ends by clearing model.loading.
 */
package app.task2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import adapter.DownloadedExamAdapter;
import app.task.AsyncTaskBase;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import app.util3.ViewUtilsBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.dispatch.LayoutUtil;
import views.UserHomeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Kind 0 loads a user's home page; any other kind follows or unfollows that user.
 */
public final class UserHomeTask
        extends AsyncTaskBase {

    /**
     * 0 loads the page; every other value runs the follow toggle, since each switch puts that in
     * its default branch.
     */
    public final int kind;


    public final UserHomeViewModel viewModel;
    /**
     * Non-null means the background step failed; onPostExecute checks it before touching
     * model.user.
     */
    public MTOError error = null;


    public UserHomeTask(UserHomeViewModel model, int kind) {

        super();
        this.kind = kind;
        this.viewModel = model;
    }

    @Override
    public final void doInBackground(Object[] params) {
        UserHomeViewModel model = this.viewModel;
        switch(this.kind) {
            case 0: {
                Void[] args = (Void[])params;
                Context context = BaseApplication.sContext;
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // A null return marks failure: model.user is cleared and the manager's error is
                // kept. If that error is also null, onPostExecute still finds a null user and
                // shows the invalid-parameters alert instead.
                MTOUser user = manager.getUserHome(model.userId);
                if(user != null) {
                    model.user = user;
                }
                else {
                    model.user = null;
                    this.error = ViewUtilsBase.getExamManager().getError();
                }

                return;
            }
            default: {
                Void[] args = (Void[])params;
                Context context = BaseApplication.sContext;
                // Precondition: model.user must already be loaded, as it is dereferenced without a
                // check. Its current isMyFollow value decides whether to unfollow or follow.
                int code = model.user.isMyFollow() ?
                        ViewUtilsBase.getAccount().unfollowUser(model.userId) :
                        ViewUtilsBase.getAccount().followUser(model.userId);
                if(code != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                else {
                    // On success, the local user is flipped and its follower count moved by one
                    // instead of reloading the page. For example, a followed user with 10
                    // followers becomes unfollowed with 9, and an unfollowed one with 10 becomes
                    // followed with 11.
                    if(model.user.isMyFollow()) {
                        model.user.setIsMyFollow(false);
                        model.user.setFollowerCount(model.user.followerCount() - 1);
                        return;
                    }
                    else {
                        model.user.setIsMyFollow(true);
                        model.user.setFollowerCount(model.user.followerCount() + 1);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object output) {

        switch (this.kind) {
            case 0: {
                Void ignored = (Void)output;
                UserHomeViewModel model = this.viewModel;
                if(model.view != null) {
                    ((UserHomeView)model.view).stopIndicator();
                }

                // An error and a missing user get different alerts, each passing its own
                // ActivityCallbackRef code, 0 or 1.
                if(this.error != null) {
                    if(model.view != null) {
                        ((UserHomeView)model.view).alertMessage(this.error.getLocalizedMessage(), new ActivityCallbackRef(this, 0));
                    }
                }
                else {
                    MTOUser user = model.user;
                    if(user == null) {
                        if(model.view != null) {
                            ((UserHomeView)model.view).alertMessage(BaseApplication.sContext.getString(
                                    R.string.abort_invalid_parameters_message), new ActivityCallbackRef(this, 1));
                        }
                    }
                    else {
                        if(model.view != null) {
                            UserHomeActivity activity = (UserHomeActivity)(UserHomeView)model.view;
                            // The avatar is requested from the image loader by thumbnail URL into
                            // avatarImage, passing an ExamPageHolder built for this activity.
                            ImageLoader.getInstance().displayImage(user.thumbnailUrl(), activity.avatarImage,
                                    new ExamPageHolder(28, activity));
                            activity.nameText.setText(user.displayedName());
                            // Partners get the certification label with certDesc. Others get the
                            // nickname label with desc, or the not-set string when desc is empty.
                            if(user.isPartner()) {
                                MiscHelpers.setJoinedText(activity.getString(R.string.label_cert), ": ",
                                        user.certDesc(), activity.idText);
                            }
                            else if(TextUtils.isEmpty(user.desc())) {
                                MiscHelpers.setJoinedText(activity.getString(R.string.label_nickname), ": ",
                                        activity.getString(R.string.label_not_set), activity.idText);
                            }
                            else {

                                MiscHelpers.setJoinedText(activity.getString(R.string.label_nickname), ": ",
                                        user.desc(), activity.idText);
                            }

                            // String.format uses the default locale for %d; a label L and count 12
                            // give "L: 12". followersText takes followCount and followsText takes
                            // followerCount, the same pairing the toggle's redraw uses.
                            activity.followersText.setText(String.format("%s: %d", activity.getString(
                                    R.string.label_followers), user.followCount()));
                            activity.followsText.setText(String.format("%s: %d", activity.getString(
                                    R.string.label_follows), user.followerCount()));
                            // The badge is shown only for paid users and otherwise set to GONE, so
                            // it takes no layout space.
                            if(user.isPaid()) {
                                activity.badgeImage.setVisibility(View.VISIBLE);
                            }
                            else {
                                activity.badgeImage.setVisibility(View.GONE);
                            }

                            activity.bundlesText.setText(user.name());
                            activity.tradeText.setText(user.desc());
                            activity.ratingText.setText(MTODataConverter.localizedDateFrom(user.created()));
                            // The button text and colour follow the follow state. getAttrColor
                            // takes a theme attribute with a fixed colour as fallback, and the
                            // toggle branch repeats the same choice.
                            if(user.isMyFollow()) {
                                activity.orderText.setText(activity.getString(R.string.label_follow_your_fav_tutor));
                                activity.orderText.setTextColor(activity.getAttrColor(R.attr.colorSecondaryDark,
                                        BaseApplication.sContext.getColor(R.color.colorSecondaryDark)));
                            }
                            else {
                                activity.orderText.setText(activity.getString(R.string.action_follow_tutor));
                                activity.orderText.setTextColor(activity.getAttrColor(R.attr.colorPrimaryDark,
                                        BaseApplication.sContext.getColor(R.color.colorPrimaryDark)));
                            }

                            // The follow button is hidden on the signed-in user's own page
                            if(user.Id().compareTo(ViewUtilsBase.getAccount().userId()) == 0) {
                                activity.orderText.setVisibility(View.GONE);
                            }
                            else {
                                activity.orderText.setVisibility(View.VISIBLE);
                            }

                            Locale locale = Locale.US;
                            // Exam count, downloads and favourites go through
                            // LayoutUtil.setNumberText, while reviews are set as plain
                            // concatenated text.
                            LayoutUtil.setNumberText(activity.infoText, user.examCount());
                            LayoutUtil.setNumberText(activity.levelText, user.examDownloads());
                            LayoutUtil.setNumberText(activity.statusText, user.examFavorites());
                            activity.moneyText.setText("" + user.examReviews());
                            MTOBundle[] bundles = user.popularBundles();
                            // A null or empty popular bundle array hides both rows and the list.
                            // Otherwise the array is copied into a new list that replaces the
                            // adapter's items before notifyDataSetChanged redraws it.
                            if(bundles != null && bundles.length != 0) {
                                activity.bundleRow.setVisibility(View.VISIBLE);
                                activity.popularRow.setVisibility(View.VISIBLE);
                                activity.popularBundleList.setVisibility(View.VISIBLE);
                                ArrayList list = new ArrayList();
                                int index = 0;
                                while(true) {
                                    if(index >= bundles.length) {
                                        break;
                                    }

                                    list.add(bundles[index]);
                                    ++index;
                                }

                                DownloadedExamAdapter adapter = activity.popularAdapter;
                                adapter.items = list;
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                activity.bundleRow.setVisibility(View.GONE);
                                activity.popularRow.setVisibility(View.GONE);
                                activity.popularBundleList.setVisibility(View.GONE);
                            }

                            // An empty groupId (not in a group) hides the admin switch section. Otherwise the checkbox
                            // state and enabled flag come from the activity's view model.
                            if(TextUtils.isEmpty(activity.<UserHomeViewModel>getViewModel().groupId)) {
                                activity.emptyBundleView.setVisibility(View.GONE);
                            }
                            else {
                                activity.emptyBundleView.setVisibility(View.VISIBLE);
                                activity.followCheckBox.setChecked(activity.<UserHomeViewModel>getViewModel().isGroupAdmin);
                                activity.followCheckBox.setEnabled(activity.<UserHomeViewModel>getViewModel().canEditIsAdmin);
                            }

                            // The prompt starts hidden and is shown only when isMtestmCn is true
                            // and the user has a non-empty ipRegion, which becomes its text.
                            activity.loginPrompt.setVisibility(View.GONE);
                            if(ViewUtilsBase.isMtestmCn() && !TextUtils.isEmpty(user.ipRegion())) {
                                activity.loginPrompt.setVisibility(View.VISIBLE);
                                activity.versionText.setText(user.ipRegion());
                            }

                        }

                    }

                }

                // Cleared on every path, including the error and missing-user alerts.
                model.loading = false;
                return;
            }
            default: {
                Void ignored = (Void)output;
                // On success, the counts and follow button are redrawn from model.user, which
                // doInBackground already updated, so no page reload is needed.
                UserHomeViewModel model = this.viewModel;
                if(model.view != null) {
                    ((UserHomeView)model.view).stopIndicator();
                }

                if(this.error != null) {
                    if(model.view != null) {
                        ((UserHomeView)model.view).alertMessage(this.error);
                    }
                }
                else {
                    if(model.view != null) {
                        UserHomeView homeView = (UserHomeView)model.view;
                        MTOUser user = model.user;
                        UserHomeActivity activity = (UserHomeActivity)homeView;
                        Locale locale = Locale.US;
                        activity.followersText.setText(activity.getString(R.string.label_followers) + ": " + user.followCount());
                        activity.followsText.setText(activity.getString(R.string.label_follows) + ": " + user.followerCount());
                        if(user.isMyFollow()) {
                            activity.orderText.setText(activity.getString(R.string.label_follow_your_fav_tutor));
                            activity.orderText.setTextColor(activity.getAttrColor(R.attr.colorSecondaryDark,
                                    BaseApplication.sContext.getColor(R.color.colorSecondaryDark)));
                        }
                        else {
                            activity.orderText.setText(activity.getString(R.string.action_follow_tutor));
                            activity.orderText.setTextColor(activity.getAttrColor(R.attr.colorPrimaryDark,
                                    BaseApplication.sContext.getColor(R.color.colorPrimaryDark)));
                        }
                    }
                }

                model.loading = false;
                return;
            }
        }
    }

    @Override
    public void onPreExecute() {

        switch (this.kind) {
            case 0: {
                // Only the page load starts an indicator; the toggle starts without one, though
                // onPostExecute stops the indicator for both kinds.
                if(this.viewModel.view != null) {
                    ((UserHomeView)this.viewModel.view).startIndicatorWithMessage();
                }

                // getExamManager is called here, before doInBackground, when isInitialized reports
                // false; its return value is not used.
                if(!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }

                return;
            }
            default: {
                return;
            }
        }
    }
}
