/*
 * Loads a group's notices from the exam manager in pages of 10, converts them into ExamNotice rows
 * on the view model and hands the list to the notices screen. Type 0 is the initial load: it
 * fetches only when no list exists or the cursor start is -1, and it replaces the list. Any other
 * type fetches the next page and appends it. viewModel.start holds the index of the last loaded
 * notice, so start + 1 is the offset of the next request. noMoreData and loading are shared flags
 * that onPostExecute and the screen read.
 */
package app.task2;

import app.data.property.ExamNotice;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.GroupNoticesView;
import com.quasavo.mtestm.activity.GroupNoticesActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupNotice;
import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;

import java.util.ArrayList;

public final class LoadGroupNoticesTask extends AsyncTaskBase
{
    public final int taskType;
    public final GroupNoticesViewModel viewModel;
    
    
    /**
     * Set in doInBackground when the manager reports a failure; onPostExecute checks it to show an
     * alert instead of the list.
     */
    public MTOError error = null;
    
    public LoadGroupNoticesTask(GroupNoticesViewModel vm, int taskT)
    {
        super();
        this.taskType = taskT;
        this.viewModel = vm;
    }
    
    @Override
    public final void doInBackground(Object[] params)
    {
        switch(taskType) {
            case 0:
                Void[] vparams = (Void[])params;
                
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // When a list is already loaded and the cursor is past -1, no fetch runs, and
                // onPostExecute just rebinds the rows that are already held.
                if(viewModel.notices == null || viewModel.start == -1) {
                    // With start at -1 the offset is 0, which requests the first page.
                    MTOGroupNotice[] notices = manager.getMTGroupNotices(viewModel.groupId, viewModel.start + 1, 10);
                    if(notices == null) {
                        error = manager.getError();
                    } else {
                        // A short page means the server has nothing beyond it. A page of exactly
                        // 10 leaves noMoreData false, so one more request may come back empty.
                        if(notices.length < 10) {
                            viewModel.noMoreData = true;
                        }
                        
                        viewModel.notices = new ArrayList<ExamNotice>();
                        for(int i = 0; i < notices.length; ++i) {
                            MTOGroupNotice noti = notices[i];
                            
                            ExamNotice notice = new ExamNotice();
                            // ExamNotice fields carry notice data under other names: title holds
                            // the notice Id, content its title, url its body and priority its read
                            // count. groupName, isRead and isTop are called, but their results are
                            // not stored.
                            notice.title = noti.Id();
                            noti.groupName();
                            notice.author = noti.authorName();
                            notice.content = noti.title();
                            notice.url = noti.body();
                            noti.isRead();
                            noti.isTop();
                            notice.priority = noti.readCount();
                            notice.created = noti.created();
                            
                            viewModel.notices.add(notice);
                        }
                        
                        // After a first page of 10 rows, start becomes 9, so the next request asks
                        // for offset 10.
                        viewModel.start = viewModel.notices.size() - 1;
                    }
                }
                break;
            default:
                vparams = (Void[])params;
                
                manager = ViewUtilsBase.getExamManager();
                MTOGroupNotice[] notices = manager.getMTGroupNotices(viewModel.groupId, viewModel.start + 1, 10);
                // The error is taken from the manager after every load-more call, not only when
                // the result is null. onPostExecute shows an alert whenever it is non-null, even
                // if rows were appended.
                error = manager.getError();
                if(notices != null) {
                    if(notices.length < 10) {
                        viewModel.noMoreData = true;
                    }
                    
                    // A load-more that runs before any initial load still gets a list to append
                    // to.
                    if (viewModel.notices == null) {
                        viewModel.notices = new ArrayList<ExamNotice>();
                    }
                    
                    for(int i = 0; i < notices.length; ++i) {
                        MTOGroupNotice noti = notices[i];
                        
                        ExamNotice notice = new ExamNotice();
                        notice.title = noti.Id();
                        noti.groupName();
                        notice.author = noti.authorName();
                        notice.content = noti.title();
                        notice.url = noti.body();
                        noti.isRead();
                        noti.isTop();
                        notice.priority = noti.readCount();
                        notice.created = noti.created();
                        
                        viewModel.notices.add(notice);
                    }
                    
                    // start follows the total that has been appended: a second page of 10 after 10
                    // rows moves it from 9 to 19.
                    viewModel.start = viewModel.notices.size() - 1;
                }
                break;
        }
    }
    
    @Override
    public final void onPostExecute(Object params)
    {
        // Both types render the same way. An error shows an alert; a null list shows the load-more
        // failure; otherwise the adapter gets the whole list and the footer is told whether more
        // pages may exist.
        switch(taskType) {
            case 0:
                Void vparams = (Void)params;
                if(error != null) {
                    if(viewModel.view != null) {
                        ((GroupNoticesView)viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        GroupNoticesActivity activity = (GroupNoticesActivity)viewModel.view;
                        if (viewModel.notices == null) {
                            activity.loadMoreShowFail();
                        } else {
                            activity.adapter.setItems(viewModel.notices);
                            // loadMoreShowSuccess gets false once a short page has arrived and
                            // true while another page may still exist.
                            if (((GroupNoticesViewModel)activity.getViewModel()).noMoreData) {
                                activity.loadMoreShowSuccess(false);
                            } else {
                                activity.loadMoreShowSuccess(true);
                            }
                        }
                    }
                }
                
                // loading is cleared on every outcome, including an error, so the screen can issue
                // its next request.
                viewModel.loading = false;
                break;
            default:
                vparams = (Void)params;
                if(error != null) {
                    if(viewModel.view != null) {
                        ((GroupNoticesView)viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        GroupNoticesActivity activity = (GroupNoticesActivity)viewModel.view;
                        if (viewModel.notices == null) {
                            activity.loadMoreShowFail();
                        } else {
                            activity.adapter.setItems(viewModel.notices);
                            if (((GroupNoticesViewModel)activity.getViewModel()).noMoreData) {
                                activity.loadMoreShowSuccess(false);
                            } else {
                                activity.loadMoreShowSuccess(true);
                            }
                        }
                    }
                }
                
                viewModel.loading = false;
                break;
        }
    }
}
