/*
 * Fetches a user's notices in pages of 20 from the exam manager and merges them into
 * UserNoticesViewModel for the notices screen. The view model's start field holds the index of the
 * last loaded notice, so each request asks for offset start + 1, and each successful page moves
 * start to the list's last index. Kind 0 replaces the list and refreshes the stored unread count
 * when reading from offset 0. Other kinds append to the list and update the adapter and the
 * load-more footer. Background results sit in notices and error until onPostExecute applies them
 * on the UI side.
 */
package app.task2;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.activity.UserNoticesActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUserNotice;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;
import adapter.MultiTypeAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import views.UserNoticesView;

import java.util.ArrayList;

/**
 * Kind 0 loads the first page of notices if none is loaded yet; any other kind loads the next page.
 */
public final class UserNoticesTask
        extends AsyncTaskBase {

    /**
     * 0 loads the first page; any other value loads the next one.
     */
    public final int kind;


    public MTOError error;
    public MTOUserNotice[] notices;
    /**
     * Out-parameter filled by getUserNotices; only kind 0 reads it, to update the stored unread
     * count.
     */
    public final MTOInteger unreadCount;
    public final UserNoticesViewModel viewModel;

    public UserNoticesTask(UserNoticesViewModel model, int kind) {

        super();
        this.kind = kind;
        // Both branches set the same fields, so kind matters only in the later steps.
        switch (kind) {
            case 1: {
                this.viewModel = model;
                this.error = null;
                this.notices = null;
                this.unreadCount = new MTOInteger();
                return;
            }
            default: {
                this.viewModel = model;
                this.error = null;
                this.notices = null;
                this.unreadCount = new MTOInteger();
                return;
            }
        }
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.kind) {
            case 0: {
                Void[] args = (Void[])params;
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // A page counts as loaded when the list exists and start is not -1. Kind 0 then
                // fetches nothing, and onPostExecute just redraws the current list.
                if(this.viewModel.notices != null && this.viewModel.start != -1) {
                    return;
                }

                // With start at -1 the request begins at offset 0; after a full first page start
                // is 19, so the next request begins at 20.
                this.notices = manager.getUserNotices(this.viewModel.start + 1, 20, this.unreadCount);
                // error is read from the manager after each fetch, and a non-null value is treated
                // as failure.
                this.error = manager.getError();
                return;
            }
            default: {
                Void[] args = (Void[])params;
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                this.notices = manager.getUserNotices(this.viewModel.start + 1, 20, this.unreadCount);
                this.error = manager.getError();
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object output) {

        switch (this.kind) {
            case 0: {
                Void ignored = (Void)output;
                if(this.error == null) {
                    int storedUnread = MTOPrefs.getUnreadNoticeCount();
                    // Only a read from offset 0 updates the stored unread count, and only when it
                    // differs; the new value is saved and an EventDispatchTask is posted on
                    // AppRegistry.handler.
                    if(this.viewModel.start + 1 == 0 && this.unreadCount.value != storedUnread) {
                        MTOPrefs.setUnreadNoticeCount(this.unreadCount.value);
                        AppRegistry bus = AppRegistry.getInstance();
                        AppRegistry.handler.post(new EventDispatchTask(bus, 9, (byte) 0));
                    }

                    if(this.notices != null) {
                        // A page shorter than 20 marks the end. For example, 7 notices set
                        // noMoreData and leave start at 6.
                        if(this.notices.length < 20) {
                            this.viewModel.noMoreData = true;
                        }

                        // Kind 0 replaces any earlier list rather than appending to it.
                        this.viewModel.notices = new ArrayList();
                        int index = 0;
                        while(true) {
                            if(index >= this.notices.length) {
                                break;
                            }

                            this.viewModel.notices.add(this.notices[index]);
                            ++index;
                        }

                        this.viewModel.start = this.viewModel.notices.size() - 1;
                    }
                }

                // showNotices runs and loading clears even on failure or when nothing was fetched.
                this.viewModel.showNotices();
                this.viewModel.loading = false;
                if(this.error != null) {
                    if(this.viewModel.view != null) {
                        ((UserNoticesView)this.viewModel.view).alertMessage(this.error);
                    }
                }
                return;
            }
            default: {
                Void ignored = (Void)output;
                this.viewModel.loading = false;
                if(this.error == null) {
                    if(this.notices != null) {
                        // Appends the page. For example, 20 loaded notices (start 19) plus a page
                        // of 5 give 25 and start 24, and set noMoreData because 5 is under 20.
                        if(this.notices.length < 20) {

                            this.viewModel.noMoreData = true;
                        }

                        if(this.viewModel.notices == null) {
                            this.viewModel.notices = new ArrayList();
                        }

                        int index = 0;
                        while(true) {
                            if(index >= this.notices.length) {
                                break;
                            }

                            this.viewModel.notices.add(this.notices[index]);
                            ++index;
                        }

                        this.viewModel.start = this.viewModel.notices.size() - 1;
                    }
                }
                else {
                    // A failed page is dropped, so nothing from it reaches the view model.
                    this.notices = null;
                }

                if(this.error != null) {
                    if(this.viewModel.view != null) {
                        ((UserNoticesView)this.viewModel.view).alertMessage(this.error);
                    }
                }
                else {
                    if(this.viewModel.view != null) {
                        UserNoticesView noticesView = (UserNoticesView)this.viewModel.view;
                        ArrayList noticeList = this.viewModel.notices;
                        UserNoticesActivity activity = (UserNoticesActivity)noticesView;
                        MultiTypeAdapter adapter = activity.adapter;
                        adapter.items = noticeList;
                        adapter.notifyDataSetChanged();
                        // noMoreData decides the argument to loadMoreShowSuccess: false once a
                        // short page has arrived, true otherwise.
                        if(activity.<UserNoticesViewModel>getViewModel().noMoreData) {
                            activity.loadMoreShowSuccess(false);
                        }
                        else {
                            activity.loadMoreShowSuccess(true);
                        }
                    }

                }

                return;
            }
        }
    }

    @Override
    public void onPreExecute() {

        switch (this.kind) {
            case 0: {
                // Only kind 0 calls getExamManager here when ViewUtilsBase is not initialized,
                // before doInBackground fetches.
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
