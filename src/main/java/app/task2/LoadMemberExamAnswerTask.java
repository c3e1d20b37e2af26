/*
 * Loads the scores of a group's members in pages of 12 and shows them in the answer list. kind 0
 * loads the first page, but only when no list exists yet or start was reset to -1; any other kind
 * fetches the page after the current one and appends it. doInBackground leaves the fetched array
 * and any error in fields. onPostExecute turns each member into an ExamSettings entry, updates
 * start, noMoreData and the adapter, reports errors through the view, and clears loading.
 */
package app.task2;

import com.quasavo.mtestm.activity.MemberExamAnswerActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;

import java.util.ArrayList;

import adapter.MultiTypeAdapter;
import app.task.AsyncTaskBase;
import app.data.property.ExamSettings;
import app.util3.ViewUtilsBase;
import app.view.MemberExamAnswerBaseView;

public final class LoadMemberExamAnswerTask extends AsyncTaskBase {
    public final int kind;
    public final MemberExamAnswerViewModel viewModel;
    public MTOError error = null;
    public MTOGroupMember[] members = null;

    public LoadMemberExamAnswerTask(MemberExamAnswerViewModel viewModelArg, int kindArg) {
        kind = kindArg;
        viewModel = viewModelArg;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (kind) {
            case 0: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // When a list is already loaded and start is not -1, nothing is fetched: members
                // stays null, so onPostExecute keeps the existing answers and only rebinds them to
                // the adapter.
                if ((viewModel.answers == null) || (viewModel.start == -1)) {
                    // Get the first page for this view or
                    // Reset the list
                    members = examManager.getMTGroupMemberScores(viewModel.groupId, viewModel.searchText, viewModel.startPage, viewModel.start + 1, 12);
                    if (members == null) {
                        error = examManager.getError();
                    }
                }
                break;
            }
            default: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // Requests the page right after the last loaded entry; for example, with 24
                // answers loaded start is 23, so this asks from offset 24.
                members = examManager.getMTGroupMemberScores(viewModel.groupId, viewModel.searchText, viewModel.startPage, viewModel.start + 1, 12);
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
                    // A page shorter than 12 means there are no more rows; for example, 7 results
                    // set noMoreData and the load-more footer is then shown with false. This task
                    // only sets the flag and never clears it.
                    if (members.length < 12) {
                        viewModel.noMoreData = true;
                    }
                    // Kind 0 replaces the list rather than appending to it, so a reset discards
                    // earlier pages.
                    viewModel.answers = new ArrayList<>();
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];
                        ExamSettings examSettings = new ExamSettings();
                        examSettings.author = member.name();
                        examSettings.title = member.Id();
                        examSettings.width = member.status();
                        examSettings.enabled = member.hasThumbnail();
                        examSettings.version = member.verificationMessage();
                        examSettings.scale = member.score();
                        examSettings.height = member.handedInCount();
                        // Rounds the total score to two decimals: 87.456 times 100 is 8745.6,
                        // which rounds to 8746, and times .01 gives about 87.46 in floating point.
                        examSettings.ratio = (double) Math.round(member.totalScore() * 100.0) * .01;
                        examSettings.passScore = member.handedNo();
                        viewModel.answers.add(examSettings);
                    }
                    // start holds the index of the last entry, so the next page is requested from
                    // start + 1; 12 entries give start 11.
                    viewModel.start = viewModel.answers.size() - 1;
                }
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MemberExamAnswerBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MemberExamAnswerActivity activity = (MemberExamAnswerActivity) (MemberExamAnswerBaseView) viewModel.view;
                        MultiTypeAdapter adapter = activity.answerAdapter;
                        adapter.items = viewModel.answers;
                        adapter.notifyDataSetChanged();
                        if (((MemberExamAnswerViewModel) activity.getViewModel()).noMoreData) {
                            activity.loadMoreShowSuccess(false);
                        } else {
                            activity.loadMoreShowSuccess(true);
                        }
                    }
                }
                // loading is cleared on both the success and the error path of this branch.
                viewModel.loading = false;
                break;
            }
            default: {
                if (members != null) {
                    if (members.length < 12) {
                        viewModel.noMoreData = true;
                    }
                    // The list can still be null if no first page was loaded; it is created here
                    // so the page can be appended.
                    if (viewModel.answers == null) {
                        viewModel.answers = new ArrayList<>();
                    }
                    for (int i = 0; i < members.length; ++i) {
                        MTOGroupMember member = members[i];
                        ExamSettings examSettings = new ExamSettings();
                        examSettings.author = member.name();
                        examSettings.title = member.Id();
                        examSettings.width = member.status();
                        examSettings.enabled = member.hasThumbnail();
                        examSettings.version = member.verificationMessage();
                        examSettings.scale = member.score();
                        examSettings.height = member.handedInCount();
                        examSettings.ratio = (double) Math.round(member.totalScore() * 100.0) * .01;
                        examSettings.passScore = member.handedNo();
                        viewModel.answers.add(examSettings);
                    }
                    viewModel.start = viewModel.answers.size() - 1;
                }
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MemberExamAnswerBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MemberExamAnswerActivity activity = (MemberExamAnswerActivity) (MemberExamAnswerBaseView) viewModel.view;
                        // answers is null here only when no page was ever stored, and in that case
                        // the footer shows a failed load instead of binding the adapter.
                        if (viewModel.answers == null) {
                            activity.loadMoreShowFail();
                        } else {
                            MultiTypeAdapter adapter = activity.answerAdapter;
                            adapter.items = viewModel.answers;
                            adapter.notifyDataSetChanged();
                            if (((MemberExamAnswerViewModel) activity.getViewModel()).noMoreData) {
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
}
