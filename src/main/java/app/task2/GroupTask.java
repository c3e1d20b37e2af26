/*
 * Runs one of four group jobs against the exam manager in a background step, then applies the
 * outcome to the matching view model and view. kind picks the job and fixes the view model type: 0
 * uploads question logs for a MainViewModel, 1 loads created and joined groups with their homework
 * lists into a ShareExamFragmentViewModel, 2 sets group administrator status for a
 * UserHomeViewModel, and any other value does the same for a UserProfileViewModel. doInBackground
 * records a failure in error, and onPostExecute reads it to alert the view. For kind 2 and above,
 * notify is the administrator flag sent to the server, not an alert switch.
 */
package app.task2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.UserProfileActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.MainViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import account.ShareExamFragment;
import com.quasavo.mtestm.view.BadgeView;
import app.data.property.GroupHomework;
import app.data.property.GroupItem;
import views.MainView;
import views.UserHomeView;
import app.view.UserProfileView;
import app.util3.ViewUtilsBase;

public final class GroupTask extends app.task.AsyncTaskBase {

    /**
     * Set only when a manager call returns non-zero, taken from the manager's getError; null means
     * success to every onPostExecute branch.
     */
    public MTOError error = null;

    public final int kind;
    /**
     * Must be the type that kind expects, because every branch casts it; a mismatch throws
     * ClassCastException.
     */
    public final app.mvvm.AbstractViewModel viewModel;
    /**
     * For kinds 0 and 1 it decides whether failures are shown; for other kinds it is the
     * administrator value passed to setMTGroupAdministrator and stored on success.
     */
    public final boolean notify;

    public GroupTask(int kind, app.mvvm.AbstractViewModel viewModel, boolean notify) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.notify = notify;
    }

    /**
     * Shortcut for the log upload job with notify true, which keeps onPostExecute from touching
     * the MainView.
     */
    public GroupTask(MainViewModel viewModel) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.notify = true;
    }

    @Override
    public final void doInBackground(Object[] o) {
        switch (this.kind) {
            case 0: {
                boolean includeWrongLogs = MTOPrefs.getIncludeWrongLogs();
                // Any non-zero result counts as failure, and the manager's error is kept for
                // onPostExecute.
                int r = ViewUtilsBase.getExamManager().uploadQuestionLogsV2(includeWrongLogs);
                if (r != 0)
                    this.error = ViewUtilsBase.getExamManager().getError();
                break;
            }
            case 1: {
                ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) this.viewModel;
                // Reload the groups only when nothing is loaded yet or a refresh is due
                boolean ready = model.cachedItems == null || model.start == -1 || model.dataUpdated || ViewUtilsBase.getAccount().isExpired();
                // When no reload is due, the cached lists are reused and only the badge totals
                // below are recomputed.
                if (ready) {
                    // Both homework lists are reset first, so a failed or empty fetch leaves them
                    // null and onPostExecute hides their sections.
                    model.cachedItems = new ArrayList<>();
                    model.createdHomeworks = null;
                    model.recentHomeworks = null;

                    MTOExamManager manager = ViewUtilsBase.getExamManager();
                    MTOInteger numberRef = new MTOInteger();
                    // numberRef's value is copied to pageIndex before r is checked, so it is
                    // stored on both success and failure; onPostExecute shows it as the badge
                    // total.
                    int r = manager.getMTGroups(numberRef);
                    model.pageIndex = numberRef.value;
                    if (r == 0) {
                        model.org = manager.getMTGroupsOrg();
                        MTOGroup[] groups = manager.getMTGroupsCreated();
                        // pageSize starts from the same count and grows by each joined group's
                        // unread share and homework counts; a count of 2 with joined groups at 1+3
                        // and 0+2 unread gives 8.
                        model.pageSize = model.pageIndex;
                        // Created groups go in first, so they fill indices 0 to dividerCount-1 of
                        // cachedItems.
                        for (int i = 0; i < groups.length; i++) {
                            MTOGroup group = groups[i];
                            GroupItem item = new GroupItem();
                            item.name = group.name();
                            item.creatorName = group.creatorName();
                            item.publicId = group.publicId();
                            item.id = group.Id();
                            group.creatorId();
                            item.noticesCount = group.noticesCount();
                            item.orgId = group.orgId();
                            item.orgLogoUrl = group.orgLogoUrl();
                            item.orgName = group.orgName();
                            item.isAdmin = group.isAdmin();
                            model.cachedItems.add(item);
                        }
                        model.cachedItems.size();
                        // With 3 created and 4 joined groups, dividerCount is 3 and the list holds
                        // 7 items; onPostExecute uses it as the section split.
                        model.dividerCount = model.cachedItems.size();

                        groups = manager.getMTGroupsJoined();
                        // Summed over joined groups only to decide whether unread notices are
                        // fetched.
                        int unreadNoticesCount = 0;
                        for (int i = 0; i < groups.length; i++) {
                            MTOGroup group = groups[i];
                            GroupItem item = new GroupItem();
                            String statusText = "";
                            item.name = group.name();
                            group.modified();
                            Date modifiedDate = group.modified();
                            int status = group.status();
                            boolean rejected = group.rejected();
                            // Any other status leaves the text empty
                            switch (status) {
                                // Statuses 9 and 10 share the waiting-for-activation text.
                                case 9:
                                case 10: {
                                    statusText = BaseApplication.sContext.getString(R.string.waiting_for_activation);
                                    break;
                                }
                                case 0: {
                                    // A rejected join shows the failure text whatever the date.
                                    if (!rejected) {
                                        Date nowDate = new Date(System.currentTimeMillis());
                                        long nowMSce = nowDate.getTime();
                                        // If the difference is zero or negative, the text from
                                        // DateTimeLabels.formatDateTime is kept.
                                        long deltaMSce = nowMSce - modifiedDate.getTime();
                                        statusText = com.bumptech.glide.DateTimeLabels.formatDateTime(modifiedDate);
                                        if (deltaMSce > 0) {
                                            // Whole days by integer division: 30 hours is
                                            // 108,000,000 ms divided by 86,400,000, which gives 1
                                            // and the yesterday text.
                                            long days = deltaMSce / (long) (1000 * 60 * 60 * 24);
                                            if (days == 0) {
                                                statusText = BaseApplication.sContext.getString(R.string.today);
                                            } else if (days == 1) {
                                                statusText = BaseApplication.sContext.getString(R.string.yesterday);
                                            } else if (days == 2) {
                                                statusText = BaseApplication.sContext.getString(R.string.theday_before_yesterday);
                                            } else if (days > 3 && days <= 7) {
                                                // 5 days fills the days_ago format with 5; Locale.US
                                                // keeps the digits ASCII.
                                                statusText = String.format(Locale.US, BaseApplication.sContext.getString(R.string.days_ago), days);
                                            } else {
                                                statusText = String.format(Locale.US, BaseApplication.sContext.getString(R.string.joined_at), com.bumptech.glide.DateTimeLabels.formatDate(modifiedDate));
                                            }
                                        }
                                    } else {
                                        statusText = BaseApplication.sContext.getString(R.string.fail_join_group);
                                    }
                                    break;
                                }
                            }
                            item.statusText = statusText;
                            item.creatorName = group.creatorName();
                            item.publicId = group.publicId();
                            item.id = group.Id();
                            item.joiningWay = group.joiningWay();
                            item.desc = group.desc();
                            group.creatorId();
                            item.unreadHomeworkCount = group.unreadHomeworkCount();
                            item.unreadShareCount = group.unreadShareCount();
                            item.noticesCount = group.noticesCount();
                            int currentUnreadNoticesCount = group.unreadNoticesCount();
                            unreadNoticesCount += currentUnreadNoticesCount;

                            model.pageSize += item.unreadShareCount + item.unreadHomeworkCount;

                            model.cachedItems.add(item);
                        }
                        model.cachedItems.size();

                        // The whole list, created and joined, is written by Java serialization to
                        // cache_group in the cache directory, replacing any earlier file; every
                        // GroupItem must be serializable or writeObject throws.
                        String cacheGroupPath = ViewUtilsBase.getCacheDirPath() + "cache_group";
                        Context sContext = BaseApplication.sContext;
                        try {
                            File cacheFile = new File(cacheGroupPath);
                            FileOutputStream fos = new FileOutputStream(cacheFile);
                            ObjectOutputStream os = new ObjectOutputStream(fos);
                            os.writeObject(model.cachedItems);
                            os.close();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Notices are reset on each load and fetched, with arguments 0 and 20,
                        // only when some joined group has unread notices.
                        model.notices = null;
                        model.unreadNoticeNo = 0;
                        if (unreadNoticesCount > 0) {
                            model.notices = ViewUtilsBase.getExamManager().getMTUnreadGroupNotices(0, 20);
                        }

                        // A null array leaves the matching list null; an empty array gives an
                        // empty list, which onPostExecute also treats as nothing to show.
                        MTOGroupHomework[] hws = manager.getMTGroupsCreatedHWs();
                        if (hws != null) {
                            model.createdHomeworks = new ArrayList<>();
                            for (int i = 0; i < hws.length; i++) {
                                model.createdHomeworks.add(hws[i]);
                            }
                        }
                        MTOGroupHomework[] hrs = manager.getMTGroupsRecentHWs();
                        if (hrs != null) {
                            model.recentHomeworks = new ArrayList<>();
                            for (int i = 0; i < hrs.length; i++) {
                                model.recentHomeworks.add(hrs[i]);
                            }
                        }
                    } else {
                        // On failure cachedItems stays empty, so start becomes -1 below and the
                        // next run reloads.
                        this.error = manager.getError();
                    }
                    // start is the last index, or -1 for an empty list; -1 is one of the
                    // conditions that forces a reload.
                    model.start = model.cachedItems.size() - 1;
                }
                int unreadNoticeCount = MTOPrefs.getUnreadNoticeCount();
                // Runs on every kind 1 call, whether loaded or cached: the total badge count is
                // pageSize plus the stored unread notice count, while the registry gets pageSize
                // alone.
                MTOPrefs.setTotalBadges(model.pageSize + unreadNoticeCount);
                AppRegistry.getInstance().updateBadgeCount(model.pageSize);
                // Once this is cleared, the next run reuses the cache unless another reload
                // condition holds.
                model.dataUpdated = false;
                break;
            }
            case 2: {
                // notify is sent as the administrator flag for the groupId and userId pair.
                int r = ViewUtilsBase.getExamManager().setMTGroupAdministrator(((UserHomeViewModel) this.viewModel).groupId, ((UserHomeViewModel) this.viewModel).userId, this.notify);
                if (r != 0) this.error = ViewUtilsBase.getExamManager().getError();
                break;
            }
            default: {
                // Same call for a UserProfileViewModel, with contactId as the user.
                int r = ViewUtilsBase.getExamManager().setMTGroupAdministrator(((UserProfileViewModel) this.viewModel).groupId, ((UserProfileViewModel) this.viewModel).contactId, this.notify);
                if (r != 0) this.error = ViewUtilsBase.getExamManager().getError();
                break;
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Only kind 1 has work here: the view's indicator starts, and getExamManager is called
        // when isInitialized reports false, before the background step runs.
        switch (this.kind) {
            case 1: {
                ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) this.viewModel;
                ShareExamFragment view = (ShareExamFragment) model.view;
                if (view != null) {
                    view.startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (this.kind) {
            case 0: {
                MainViewModel model = (MainViewModel) this.viewModel;
                // Cleared in every outcome so another update check can start.
                model.updateCheckRunning = false;
                // Only a task built with notify false stops the indicator and shows the alert; the
                // MainViewModel constructor sets notify true, so that task stays silent.
                if (!this.notify) {
                    MainView view = (MainView) model.view;
                    if (view != null) {
                        view.stopIndicator();
                        view.alertMessage(this.error);
                    }
                }
                break;
            }
            case 1: {
                ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) this.viewModel;
                ShareExamFragment view = (ShareExamFragment) model.view;
                if (view != null) {
                    view.stopIndicator();
                }
                // An error is shown only when notify is set; the lists below are refreshed either
                // way from whatever cachedItems holds.
                if (this.error != null) {
                    if (this.notify) {
                        if (view != null) view.alertMessage(this.error);
                    }
                }

                model.cachedItems.size();
                if (view != null) {
                    view.initHeaderViews();
                    view.refreshLayout.setRefreshing(false);
                    ArrayList<GroupItem> items = model.cachedItems;
                    ArrayList<MTOGroupHomework> createdHomeworks = model.createdHomeworks;
                    ArrayList<MTOGroupHomework> recentHomeworks = model.recentHomeworks;
                    // view.items gets its own copy, while recentAdapter.data is assigned the
                    // model's list itself, so the two share one instance.
                    view.items = new ArrayList<>();
                    view.items.clear();
                    view.items.addAll(items);
                    // sectionIndex is the created-group count, which marks where joined groups
                    // begin.
                    view.recentAdapter.sectionIndex = ((ShareExamFragmentViewModel) view.delegate.getViewModel()).dividerCount;
                    view.recentAdapter.data = items;
                    view.recentAdapter.notifyDataSetChanged();
                    int size = items.size();

                    // Created homework entries are wrapped as GroupHomework; when there are none,
                    // emptyText and listView are hidden together.
                    if (createdHomeworks != null && createdHomeworks.size() != 0) {
                        view.emptyText.setVisibility(View.VISIBLE);
                        view.listView.setVisibility(View.VISIBLE);
                        int homeworksSize = createdHomeworks.size();
                        ArrayList<GroupHomework> homeworks = new ArrayList<>();
                        int i = 0;
                        while (i < homeworksSize) {
                            MTOGroupHomework homework = createdHomeworks.get(i);
                            GroupHomework hw = new GroupHomework(homework);
                            homeworks.add(hw);
                            ++i;
                        }
                        view.sharedAdapter.setItems(homeworks);
                    } else {
                        view.emptyText.setVisibility(View.GONE);
                        view.listView.setVisibility(View.GONE);
                    }
                    // Recent homework is handled the same way, using footerText and
                    // secondListView.
                    if (recentHomeworks != null && recentHomeworks.size() != 0) {
                        view.footerText.setVisibility(View.VISIBLE);
                        view.secondListView.setVisibility(View.VISIBLE);
                        int hrsSize = recentHomeworks.size();
                        ArrayList<GroupHomework> homeworks2 = new ArrayList<>();
                        int j = 0;
                        while (j < hrsSize) {
                            MTOGroupHomework homework2 = recentHomeworks.get(j);
                            GroupHomework hw2 = new GroupHomework(homework2);
                            homeworks2.add(hw2);
                            ++j;
                        }
                        view.secondAdapter.setItems(homeworks2);
                    } else {
                        view.footerText.setVisibility(View.GONE);
                        view.secondListView.setVisibility(View.GONE);
                    }

                    BadgeView badge = view.imageLoader;
                    // The badge shows pageIndex, the count from getMTGroups, not the larger
                    // pageSize total.
                    int total = ((ShareExamFragmentViewModel) view.delegate.getViewModel()).pageIndex;
                    // 0 hides the badge; 5 becomes " 5 " with padding, 42 stays "42", and 150
                    // shows "99+".
                    if (total == 0) {
                        badge.hide();
                    } else {
                        if (total > 99) {
                            badge.setText("99+");
                        } else if (total < 10) {
                            String label = " " + total + " ";
                            badge.setText(label);
                        } else {
                            String label = "" + total;
                            badge.setText(label);
                        }
                        badge.setTextColor(Color.WHITE);
                        badge.setTextSize(12);
                        badge.setBadgePosition(5);
                        badge.show();
                    }
                    view.showNextNotice();
                }
                // ready on the model is cleared whether or not a view was attached.
                model.ready = false;
                break;
            }
            case 2: {
                UserHomeViewModel model = (UserHomeViewModel) this.viewModel;
                UserHomeView view = (UserHomeView) model.view;
                if (view != null) {
                    view.stopIndicator();
                }
                // loading is cleared on both success and failure.
                model.loading = false;
                // On error isGroupAdmin keeps its old value; on success it takes notify, and
                // followCheckBox is set from the model.
                if (this.error != null) {
                    if (view != null) {
                        view.alertMessage(this.error);
                    }
                } else {
                    model.isGroupAdmin = this.notify;
                    if (view != null) {
                        UserHomeActivity userHomeView = (UserHomeActivity) view;
                        userHomeView.followCheckBox.setChecked(((UserHomeViewModel) userHomeView.getViewModel()).isGroupAdmin);
                    }
                }
                break;
            }
            default: {
                UserProfileViewModel model = (UserProfileViewModel) this.viewModel;
                UserProfileView view = (UserProfileView) model.view;
                if (view != null) {
                    view.stopIndicator();
                }
                model.loading = false;
                // Same flow as kind 2 for a UserProfileViewModel, with agreementCheckBox set from
                // isGroupAdmin.
                if (this.error != null) {
                    if (view != null) {
                        view.alertMessage(this.error);
                    }
                } else {
                    model.isGroupAdmin = this.notify;
                    if (view != null) {
                        UserProfileActivity userProfileView = (UserProfileActivity) view;
                        userProfileView.agreementCheckBox.setChecked(((UserProfileViewModel) userProfileView.getViewModel()).isGroupAdmin);
                    }
                }
                break;
            }
        }
    }
}
