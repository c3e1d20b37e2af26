/*
 * Loads the members of a group the user created, in pages of 30, into the member list. kind 0
 * loads the first page only when no list exists or start has been reset to -1, and any other kind
 * appends the page after the last loaded member. doInBackground stores the fetched array and any
 * error in fields. onPostExecute maps each member onto an ExamSettings entry, updates start and
 * noMoreData, binds the list to the activity's adapter or reports the error, and clears loading.
 * After an appended page it also schedules an ActivityRunnable on the activity 200 milliseconds
 * later.
 */
package app.task2;

import android.os.Handler;

import com.quasavo.mtestm.activity.MyCreatedGroupMemberActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;

import java.util.ArrayList;

import adapter.ExamListAdapter;
import app.task.AsyncTaskBase;
import app.data.property.ExamSettings;
import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import app.view.MyCreatedGroupMemberBaseView;

public final class LoadMyCreatedGroupMembersTask extends AsyncTaskBase {
    public final MyCreatedGroupMemberViewModel viewModel;
    public MTOError error = null;
    public MTOGroupMember[] members = null;
    public final int kind;

    public LoadMyCreatedGroupMembersTask(MyCreatedGroupMemberViewModel viewModelArg, int kindArg) {
        kind = kindArg;
        viewModel = viewModelArg;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (kind) {
            case 0: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // Skips the request when a list is loaded and start is not -1; members then stays
                // null and onPostExecute only rebinds the existing list.
                if ((viewModel.members == null) || (viewModel.start == -1)) {
                    // Get the first page for this view or
                    // Reset the list
                    members = examManager.getMTGroupMembers(viewModel.groupId, viewModel.searchText, false, viewModel.start + 1, 30);
                    if (members == null) {
                        error = examManager.getError();
                    }
                }
                break;
            }
            default: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                members = examManager.getMTGroupMembers(viewModel.groupId, viewModel.searchText, false, viewModel.start + 1, 30);
                error = examManager.getError();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                if (members != null) {
                    // Fewer than 30 rows means the last page was reached; for example, a full page
                    // of 30 leaves noMoreData unchanged and the next load asks from offset 30.
                    if (members.length < 30) {
                        viewModel.noMoreData = true;
                    }
                    // Replaces any earlier list, so a reset starts over from the first page.
                    viewModel.members = new ArrayList<>();
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];
                        ExamSettings examSettings = new ExamSettings();
                        examSettings.author = member.name();
                        // title receives the member Id, which ApproveOrKickMemberTask later reads
                        // back as the name it sends to the exam manager.
                        examSettings.title = member.Id();
                        examSettings.width = member.status();
                        examSettings.enabled = member.hasThumbnail();
                        examSettings.version = member.verificationMessage();
                        // locked carries the admin flag, a field the answer-list task does not
                        // fill.
                        examSettings.locked = member.isAdmin();
                        viewModel.members.add(examSettings);
                    }
                    // With 30 members loaded, start becomes 29; an empty first page leaves start
                    // at -1, so the next load again asks from offset 0.
                    viewModel.start = viewModel.members.size() - 1;
                }
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupMemberBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyCreatedGroupMemberActivity activity = (MyCreatedGroupMemberActivity) (MyCreatedGroupMemberBaseView) viewModel.view;
                        // The list is null only when nothing was ever loaded, so the footer
                        // reports a failed load.
                        if (viewModel.members == null) {
                            activity.loadMoreShowFail();
                        } else {
                            ExamListAdapter adapter = activity.memberAdapter;
                            adapter.items = viewModel.members;
                            adapter.notifyDataSetChanged();
                            if (((MyCreatedGroupMemberViewModel) activity.getViewModel()).noMoreData) {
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
            default: {
                if (members != null) {
                    if (members.length < 30) {
                        viewModel.noMoreData = true;
                    }
                    // A next-page load can arrive before any first page; the list is created here
                    // so the page can be appended.
                    if (viewModel.members == null) {
                        viewModel.members = new ArrayList<>();
                    }
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];
                        ExamSettings examSettings = new ExamSettings();
                        examSettings.author = member.name();
                        examSettings.title = member.Id();
                        examSettings.width = member.status();
                        examSettings.enabled = member.hasThumbnail();
                        examSettings.version = member.verificationMessage();
                        examSettings.locked = member.isAdmin();
                        viewModel.members.add(examSettings);
                    }
                    viewModel.start = viewModel.members.size() - 1;
                }
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupMemberBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyCreatedGroupMemberActivity activity = (MyCreatedGroupMemberActivity) (MyCreatedGroupMemberBaseView) viewModel.view;
                        if (viewModel.members == null) {
                            activity.loadMoreShowFail();
                        } else {
                            ExamListAdapter adapter = activity.memberAdapter;
                            adapter.items = viewModel.members;
                            adapter.notifyDataSetChanged();
                            if (((MyCreatedGroupMemberViewModel) activity.getViewModel()).noMoreData) {
                                activity.loadMoreShowSuccess(false);
                            } else {
                                activity.loadMoreShowSuccess(true);
                            }
                            // Handler() binds to the looper of the thread running onPostExecute;
                            // the runnable with code 22 runs on the activity 200 milliseconds
                            // after the adapter refresh.
                            new Handler().postDelayed(new ActivityRunnable(22, activity), 200L);
                        }
                    }
                }
                // loading is cleared whether the load succeeded or failed.
                viewModel.loading = false;
                break;
            }
        }
    }
}
