/*
 * Fetches members of a joined group from the exam manager in pages of 30 and turns each member
 * into an ExamSettings item for the member list. Mode 0 builds a fresh list. Any other mode
 * requests the page after the current start and appends it. doInBackground stores the raw array
 * and error in fields. onPostExecute converts the array, moves start to the last item, marks
 * noMoreData on a short page, and then updates the adapter or alerts the error.
 */
package app.task2;

import android.os.Handler;

import app.task.AsyncTaskBase;
import app.data.property.ExamSettings;
import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import app.view.MyJoinedGroupMemberView;

import com.quasavo.mtestm.activity.MyJoinedGroupMemberActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupMemberViewModel;

import java.util.ArrayList;

public final class JoinedGroupMemberTask extends AsyncTaskBase{

    public final int mode;

    public MTOError error;

    public final MyJoinedGroupMemberViewModel viewModel;

    /**
     * Raw page from the last fetch; stays null when mode 0 skips the fetch or the call returns
     * nothing.
     */
    public MTOGroupMember[] members = null;

    public JoinedGroupMemberTask(final MyJoinedGroupMemberViewModel viewModel, int mode) {
        super();

        this.mode = mode;

        this.error = null;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(final Object[] params) {
        switch (mode){
            case 0:{//load members of the group
                final MTOExamManager manager = ViewUtilsBase.getExamManager();
                // Fetches only when no list exists yet or start is -1; otherwise members stays
                // null and onPostExecute leaves the current list untouched.
                if(!(null != viewModel.members && viewModel.start != -1)) {
                    // Requests 30 members from offset start + 1; with start at -1 this is offset
                    // 0.
                    members = manager.getMTGroupMembers(viewModel.groupId, viewModel.searchKey, true, viewModel.start + 1, 30);
                    if (members == null) {
                        error = manager.getError();
                    }
                }
            }
            break;
            default:{// reload search members of the group
                final MTOExamManager manager = ViewUtilsBase.getExamManager();
                // Always fetches, and error is taken from the manager whether or not members came
                // back, so onPostExecute alerts whenever getError returns non-null.
                members = manager.getMTGroupMembers(viewModel.groupId, viewModel.searchKey, true, viewModel.start + 1, 30);
                error = manager.getError();
            }
            break;
        }
    }

    @Override
    public final void onPostExecute(final Object arg) {
        switch (mode){
            case 0:{//load members of the group
                if (members != null) {
                    // A page shorter than the requested 30 marks the end of the data; this task
                    // never sets noMoreData back to false.
                    if (members.length < 30)
                        viewModel.noMoreData = true;

                    // Mode 0 replaces any earlier list with this page.
                    viewModel.members = new ArrayList<>();
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];

                        ExamSettings item = new ExamSettings();
                        item.author = member.name();
                        // ExamSettings fields carry the member data: title holds the id, width the
                        // status, enabled the thumbnail flag, version the verification message and
                        // locked the admin flag.
                        item.title = member.Id();
                        item.width = member.status();
                        item.enabled = member.hasThumbnail();
                        item.version = member.verificationMessage();
                        item.locked = member.isAdmin();

                        viewModel.members.add(item);
                    }
                    // start becomes the index of the last item, so the next request begins at the
                    // list size; for example, 30 loaded items give start 29 and a next offset of
                    // 30.
                    viewModel.start = viewModel.members.size() - 1;
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyJoinedGroupMemberView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyJoinedGroupMemberActivity activity = (MyJoinedGroupMemberActivity)((MyJoinedGroupMemberView) viewModel.view);
                        activity.memberAdapter.items = viewModel.members;
                        activity.memberAdapter.notifyDataSetChanged();
                    }
                }
                this.viewModel.loading = false;
            }
            break;
            default:{// reload search members of the group
                if (members != null) {
                    if (members.length < 30)
                        viewModel.noMoreData = true;

                    // Appends to the existing list and creates one only when none exists.
                    if(viewModel.members==null)
                        viewModel.members = new ArrayList<>();
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];

                        ExamSettings item = new ExamSettings();
                        item.author = member.name();
                        item.title = member.Id();
                        item.width = member.status();
                        item.enabled = member.hasThumbnail();
                        item.version = member.verificationMessage();
                        item.locked = member.isAdmin();

                        viewModel.members.add(item);
                    }
                    // After appending, start points at the new last item; for example, 30 plus 12
                    // items gives start 41.
                    viewModel.start = viewModel.members.size() - 1;
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyJoinedGroupMemberView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyJoinedGroupMemberActivity activity = (MyJoinedGroupMemberActivity)((MyJoinedGroupMemberView) viewModel.view);
                        // With no list the load-more footer shows failure; otherwise it shows
                        // success, passing false once noMoreData is set.
                        if(viewModel.members==null) {
                            activity.loadMoreShowFail();
                        }else {
                            activity.memberAdapter.items = viewModel.members;
                            if (((MyJoinedGroupMemberViewModel) activity.getViewModel()).noMoreData) {
                                activity.loadMoreShowSuccess(false);
                            }else {
                                activity.loadMoreShowSuccess(true);
                            }
                            activity.memberAdapter.notifyDataSetChanged();
                            // Posts ActivityRunnable(23, activity) through a Handler on the
                            // current thread's looper to run 200 ms later.
                            new Handler().postDelayed(new ActivityRunnable(23, activity), 200);
                        }
                    }
                }
                // loading is cleared after every outcome.
                this.viewModel.loading = false;
            }
            break;
        }
    }

}
