package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.os.Process;

import app.data.property.GroupHomework;
import com.quasavo.mtestm.view.BadgeView;
import app.util3.ViewUtilsBase;
import app.view.MyJoinedGroupView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.MyJoinedGroupActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOGroupHomework;

import listener.DataListener;
import listener.DataUpdateListener;

import java.util.ArrayList;

/**
 * Two tabs share this model. Type 0 shows homeworks and pages with start and noMoreData. Any other
 * type shows lists and pages with start2 and noMoreData2.
 */
public class MyJoinedGroupViewModel extends AbstractViewModel implements DataUpdateListener, DataListener {
    public ArrayList homeworks;
    public int start;
    public int start2;
    public boolean noMoreData;
    public boolean noMoreData2;
    public boolean loading;
    public String groupId;
    public int type = 0;
    public int unreadShareCount;
    public ArrayList lists;
    
    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        type = 0;
        homeworks = null;
        start = -1;
        start2 = -1;
        noMoreData = false;
        noMoreData2 = false;
        loading = false;
        unreadShareCount = 0;
        lists = null;
        if (arguments != null) {
            groupId = arguments.getString("group_id");
            unreadShareCount = arguments.getInt("unread_share_count", 0);
        }
        // Saved state is reused only after ViewUtilsBase is initialized and in the process that
        // saved it, using the pid stored by onSaveState. Otherwise the defaults above stay and the
        // data loads again.
        if (savedInstanceState != null) {
            int mPid = Process.myPid();
            int pid = savedInstanceState.getInt("currentPid");
            if (ViewUtilsBase.isInitialized() && mPid == pid) {
                start = savedInstanceState.getInt("start");
                start2 = savedInstanceState.getInt("start2");
                noMoreData = savedInstanceState.getBoolean("no_more_data");
                noMoreData2 = savedInstanceState.getBoolean("no_more_data2");
                loading = savedInstanceState.getBoolean("loading");
                homeworks = (ArrayList) savedInstanceState.getSerializable("mExams");
                lists = (ArrayList) savedInstanceState.getSerializable("lists");
                type = savedInstanceState.getInt("is_homework");
                // Restored homework objects have both markers cleared before use, including the
                // saved-state marker that onSaveState set.
                if (homeworks != null) {
                    for (int i = 0; i < homeworks.size(); i++) {
                        ((MTOGroupHomework)homeworks.get(i)).setWeakReference(false);
                        ((MTOGroupHomework)homeworks.get(i)).setIsSavedInstanceState(false);
                    }
                }
            }
        }
        AppRegistry.getInstance().addDataUpdateListener(this);
        AppRegistry.getInstance().addDataListener(this);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView((MyJoinedGroupView)view);
        // Each tab shows its cached data when it has any and loads otherwise; a page that a load
        // still running adds is shown when that load ends.
        if (type == 0) {
            if (homeworks != null && !loading) {
                showLists();
            } else {
                loadHomeworks();
            }
        } else {
            if (lists != null && !loading) {
                showLists();
            } else {
                loadHomeworks();
            }
        }
    }

    @Override
    public void onAccountChanged() {
        // Every resume resets the homework page position to -1. start2 is left as it is.
        start = -1;
    }

    @Override
    public void onAccountUpdated() {
    }
    
    @Override
    public void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        AppRegistry.getInstance().removeDataListener(this);
        // This clears the saved-state marker on each homework, the same as the restore path in
        // onCreate.
        if (homeworks != null) {
            for (int i = 0; i < homeworks.size(); i++) {
                ((MTOGroupHomework)homeworks.get(i)).setIsSavedInstanceState(false);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("start", start);
        savedInstanceState.putBoolean("no_more_data", noMoreData);
        savedInstanceState.putBoolean("no_more_data2", noMoreData2);
        savedInstanceState.putBoolean("loading", loading);
        savedInstanceState.putInt("start2", start2);
        // Each homework is marked just before it is serialized. onCreate and onDestroy clear the
        // mark again.
        if (homeworks != null) {
            for (int i = 0; i < homeworks.size(); i++) {
                ((MTOGroupHomework)homeworks.get(i)).setIsSavedInstanceState(true);
            }
        }
        savedInstanceState.putSerializable("mExams", homeworks);
        savedInstanceState.putSerializable("lists", lists);
        savedInstanceState.putInt("is_homework", type);
        // The pid lets onCreate tell a restore in this process from one in a new process.
        savedInstanceState.putInt("currentPid", Process.myPid());
    }
    
    public void loadHomeworks() {
        // Only one BackgroundTask runs at a time.
        if (loading) return;
        loading = true;
        new BackgroundTask(25, this).start();
    }
    
    @Override
    public void onHomeworkAdded(GroupHomework hw) {
        if (homeworks != null) {
            for (int i = 0; i < homeworks.size(); i++) {
                // Homeworks are matched by id, and only the first match is updated.
                if (((MTOGroupHomework)homeworks.get(i)).Id().equals(hw.id)) {
                    ((MTOGroupHomework)homeworks.get(i)).updateHomework(hw);
                    break;
                }
            }
        }
    }

    @Override
    public void onHomeworkRemoved(GroupHomework hw) {
        if (homeworks != null) {
            for (int i = 0; i < homeworks.size(); i++) {
                if (((MTOGroupHomework)homeworks.get(i)).Id().equals(hw.id)) {
                    homeworks.remove(i);
                    // After removal, start points at the last remaining index. For example, 5
                    // items minus 1 leaves 4, so start is 3. An emptied list gives -1, the same as
                    // a fresh start.
                    start = homeworks.size() - 1;
                    break;
                }
            }
        }
    }

    @Override
    public void onHomeworkHandedIn() {

    }
    
    public void updateUnreadBadge(BadgeView view) {
        // 0 hides the badge. Above 99 shows "99+". Below 10 is padded with a space on each side,
        // so 7 becomes " 7 ". 10 to 99 is shown plain. A negative count also takes the padded
        // form.
        if (unreadShareCount == 0) {
            view.hide();
        } else {
            if (unreadShareCount > 99) {
                view.setText("99+");
            } else {
                if (unreadShareCount < 10) {
                    view.setText(" " + unreadShareCount + " ");
                } else {
                    view.setText("" + unreadShareCount);
                }
            }
            view.setTextColor(BaseApplication.getInstance().getAttrColor(2130969784, BaseApplication.sContext.getColor(2131100132)));
            view.setTextSize(12);
            view.setBadgePosition(2);
            view.show();
        }
    }
    
    public void showHomeworks() {
        int i;
        ArrayList hws = new ArrayList();
        if (homeworks != null) {
            for (i = 0; i < homeworks.size(); i++) {
                // Each homework is wrapped in a new GroupHomework inside a new list. A null
                // homeworks field gives an empty list, not the failure footer.
                hws.add(new GroupHomework((MTOGroupHomework) homeworks.get(i)));
            }
        }
        if (view != null) {
            ((MyJoinedGroupActivity)view).ownRefreshLayout.setRefreshing(false);
            ((MyJoinedGroupActivity)view).ownAdapter.setItems(hws);
            if (((MyJoinedGroupViewModel) ((MyJoinedGroupActivity)view).getViewModel()).noMoreData) {
                ((MyJoinedGroupActivity)view).loadMoreShowSuccess(false);
            } else {
                ((MyJoinedGroupActivity)view).loadMoreShowSuccess(true);
            }
        }
    }
    
    public void showLists() {
        if (view == null) return;
        if (this.type == 0) {
            showHomeworks();
        } else {
            ArrayList nList = this.lists;
            ((MyJoinedGroupActivity)view).otherRefreshLayout.setRefreshing(false);
            // Unlike the homework tab, a null lists field shows the load failure footer.
            if (nList == null) {
                ((MyJoinedGroupActivity)view).loadMoreShowFail();
            } else {
                ((MyJoinedGroupActivity)view).otherAdapter.items = nList;
                ((MyJoinedGroupActivity)view).otherAdapter.notifyDataSetChanged();
                // This tab uses noMoreData2 and the second footer.
                if (((MyJoinedGroupViewModel) ((MyJoinedGroupActivity)view).getViewModel()).noMoreData2) {
                    ((MyJoinedGroupActivity)view).loadMoreShowSuccess2(false);
                } else {
                    ((MyJoinedGroupActivity)view).loadMoreShowSuccess2(true);
                }
            }
        }
    }
}
