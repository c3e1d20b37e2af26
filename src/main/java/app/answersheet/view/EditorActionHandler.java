/*
 * Routes soft-keyboard editor actions from many screens through one listener, with the mode given
 * at construction choosing the branch. Each branch casts the stored target to one concrete view or
 * activity and reads its input. Search branches copy the typed text into that screen's view model,
 * reset its paging fields where it has them, start or request a load, and mostly hide the
 * keyboard. Two branches chain focus from one input to the next, and the fill-blank branch
 * debounces the Done key. The boolean returned tells the framework whether the action was
 * consumed, and an unconsumed action falls back to the editor's default handling.
 */
package app.answersheet.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.async.ViewModelTask2;
import tasks.ActivityRunnable;
import app.task2.GroupHomeworkMemberMarkTask;
import app.task2.GroupHomeworkMemberScoreTask;
import app.task2.LoadMemberScoresTask;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.GroupHomeworkMemberMarkActivity;
import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.activity.HWQuestionMemberScoreActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.LocalMEQuestionsActivity;
import com.quasavo.mtestm.activity.LocalSearchActivity;
import com.quasavo.mtestm.activity.MemberExamAnswerActivity;
import com.quasavo.mtestm.activity.MyCreatedGroupMemberActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupMemberActivity;
import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.activity.UserFollowersActivity;
import com.quasavo.mtestm.activity.UserFollowsActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupMemberViewModel;
import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;
import exam.view.FillBlankView;
import exam.view.OptionDescView;

/**
 * One instance serves one editor, so target and mode must be paired when it is built. Each branch
 * casts the target to a single concrete type, and a mismatched pair throws ClassCastException on
 * the first editor action.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Typed as KeyEvent.Callback because views and activities both implement that interface, which
     * lets one field hold any of the receivers cast below.
     */
    public final KeyEvent.Callback target;
    /**
     * Branch selector from 0 to 16; any other value reaches the default branch.
     */
    public final int mode;

    public EditorActionHandler(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // mode selects which screen's editor this listener serves
        switch (mode) {
            // Only the Done action is handled here. Other action ids return false, so the editor
            // keeps its default behaviour for them.
            case 0: {
                FillBlankAnswerView receiver = (FillBlankAnswerView) target;
                boolean result;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The receiver's submitting flag makes repeated Done presses post a single
                    // runnable. While the flag stays set, later presses are still consumed but
                    // post nothing.
                    if (!receiver.submitting) {
                        receiver.submitting = true;
                        // new Handler() binds to the calling thread's looper, which is the UI
                        // thread for editor callbacks, so the posted runnable runs on that thread
                        // 250 ms later.
                        new Handler().postDelayed(new ActivityRunnable(8, this), 250);
                    }
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
            case 1: {
                FillBlankView receiver = (FillBlankView) target;
                boolean result = false;
                // Matches either an Enter key event or the Next action. For a plain IME action the
                // event can be null, which is why it is checked before its key code is read.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                    result = true;
                    // Focus is cleared first so that the last input, which has no successor, ends
                    // with nothing focused instead of keeping focus.
                    v.clearFocus();
                    for (int i = 0; receiver.inputs != null && i < receiver.inputs.size(); i++) {
                        // Inputs are matched by identity against the editor that fired. With three
                        // inputs and v at index 1, index 2 gets focus; with v at index 2 nothing
                        // does. If v is not in the list, or the list is null, focus is only
                        // cleared.
                        if ((EditText) receiver.inputs.get(i) == v) {
                            if (i + 1 < receiver.inputs.size()) {
                                ((EditText) receiver.inputs.get(i + 1)).requestFocus();
                            }
                            break;
                        }
                    }
                }
                return result;
            }
            case 2: {
                // Same focus chaining as the FillBlankView branch, over the OptionDescView's own
                // input list.
                OptionDescView receiver = (OptionDescView) target;
                boolean result = false;
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT) {
                    result = true;
                    v.clearFocus();
                    for (int i = 0; receiver.inputs != null && i < receiver.inputs.size(); i++) {
                        if ((EditText) receiver.inputs.get(i) == v) {
                            if (i + 1 < receiver.inputs.size()) {
                                ((EditText) receiver.inputs.get(i + 1)).requestFocus();
                            }
                            break;
                        }
                    }
                }
                return result;
            }
            case 3: {
                UDBSearchQuestionActivity activity = (UDBSearchQuestionActivity) target;
                boolean result = false;
                // IME_NULL is the id reported when Enter arrives without a specific IME action, so
                // a hardware Enter runs the search just like the Search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((UDBSearchQuestionViewModel) activity.getViewModel()).searchText = activity.searchEdit.getText().toString();
                    UDBSearchQuestionViewModel viewModel = (UDBSearchQuestionViewModel) activity.getViewModel();
                    // `searchStarted` is set before the task starts, so overlapping presses start at
                    // most one task.
                    if (!viewModel.searchStarted) {
                        viewModel.searchStarted = true;
                        new ViewModelTask2(0, viewModel).start(new Void[0]);
                    }
                    // The keyboard is hidden even when a search is already running and no new task
                    // was started.
                    activity.hideKeyboard();
                }
                return result;
            }
            case 4: {
                ChooseQuestionActivity activity = (ChooseQuestionActivity) target;
                boolean result;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // Unlike most search branches, this one trims the text before it reaches the
                    // view model and checks no loading flag, so each press applies the search
                    // again.
                    result = true;
                    ((ChooseQuestionViewModel) activity.getViewModel()).applySearch(
                            activity.searchEditText.getText().toString().trim()
                    );
                    activity.hideKeyboard();
                } else {
                    result = false;
                }
                return result;
            }
            case 5: {
                GroupHomeworkMemberMarkActivity activity = (GroupHomeworkMemberMarkActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((GroupHomeworkMemberMarkModel) activity.getViewModel()).filterText = activity.searchEdit.getText().toString();
                    GroupHomeworkMemberMarkModel viewModel = (GroupHomeworkMemberMarkModel) activity.getViewModel();
                    // The filter and the paging resets are written before the loading check. They
                    // take effect even when a task is already running and this press starts none.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.members = null;
                    if (!viewModel.loading) {
                        // Setting loading before the task starts means a second press during the
                        // load skips creating another task.
                        viewModel.loading = true;
                        new GroupHomeworkMemberMarkTask(viewModel, 0).start(new Void[0]);
                    }
                    activity.hideKeyboard();
                }
                return result;
            }
            case 6: {
                GroupHomeworkMemberScoreActivity activity = (GroupHomeworkMemberScoreActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((GroupHomeworkMemberScoreModel) activity.getViewModel()).filterText = activity.searchEdit.getText().toString();
                    GroupHomeworkMemberScoreModel viewModel = (GroupHomeworkMemberScoreModel) activity.getViewModel();
                    // Same reset-then-guarded-load sequence as the mark branch, using the score
                    // model and its own task.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.members = null;
                    if (!viewModel.loading) {
                        viewModel.loading = true;
                        new GroupHomeworkMemberScoreTask(viewModel, 0).start(new Void[0]);
                    }
                    activity.hideKeyboard();
                }
                return result;
            }
            case 7: {
                HWQuestionMemberScoreActivity activity = (HWQuestionMemberScoreActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((HWQuestionMemberScoreVM) activity.getViewModel()).filterText = activity.searchEditText.getText().toString();
                    HWQuestionMemberScoreVM viewModel = (HWQuestionMemberScoreVM) activity.getViewModel();
                    // Same sequence again for the per-question member scores, with
                    // LoadMemberScoresTask as the guarded load.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.members = null;
                    if (!viewModel.loading) {
                        viewModel.loading = true;
                        new LoadMemberScoresTask(viewModel, 0).start(new Void[0]);
                    }
                    activity.hideKeyboard();
                }
                return result;
            }
            case 8: {
                LocalExamActivity activity = (LocalExamActivity) target;
                boolean result;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    // `searchMode` and `queryString` are set before `reloadItems()` runs. There is no
                    // loading guard, so each press reloads.
                    LocalExamViewModel viewModel = (LocalExamViewModel) activity.getViewModel();
                    String text = activity.searchInput.getText().toString();
                    viewModel.searchMode = true;
                    viewModel.queryString = text;
                    viewModel.reloadItems();
                    // The activity's own copy of the query is set after the reload call and, like
                    // the view model's copy, is not trimmed.
                    activity.searchText = activity.searchInput.getText().toString();
                    activity.hideKeyboard();
                } else {
                    result = false;
                }
                return result;
            }
            case 9: {
                LocalMEQuestionsActivity activity = (LocalMEQuestionsActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((LocalMEQuestionsViewModel) activity.getViewModel()).searchText = activity.searchInput.getText().toString();
                    LocalMEQuestionsViewModel viewModel = (LocalMEQuestionsViewModel) activity.getViewModel();
                    if (!viewModel.searchStarted) {
                        viewModel.searchStarted = true;
                        // Same searchStarted guard as the UDB branch, here starting task kind 18
                        // instead of 0.
                        new ViewModelTask2(18, viewModel).start(new Void[0]);
                    }
                    activity.hideKeyboard();
                }
                return result;
            }
            case 10: {
                LocalSearchActivity activity = (LocalSearchActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // The text is trimmed and stored on the activity before the emptiness test, so
                    // a blank query still overwrites searchText.
                    activity.searchText = activity.searchInput.getText().toString().trim();
                    // Only a non-empty query is added to search history (kind 0) and finishes the
                    // search. Blank input returns false, leaving the action unconsumed. This
                    // branch never hides the keyboard itself.
                    if (activity.searchText.length() != 0) {
                        ViewUtilsBase.getExamManager().localAddSearchHistoryWord(0, activity.searchText);
                        LocalSearchActivity.finishSearch(activity);
                        result = true;
                    }
                }
                return result;
            }
            case 11: {
                MemberExamAnswerActivity activity = (MemberExamAnswerActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((MemberExamAnswerViewModel) activity.getViewModel()).searchText = activity.searchInput.getText().toString();
                    MemberExamAnswerViewModel viewModel = (MemberExamAnswerViewModel) activity.getViewModel();
                    // Only start and noMoreData are reset here; the member list is not cleared as
                    // in the homework branches, and loadNextPage is called with no loading guard.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.loadNextPage();
                    activity.hideKeyboard();
                }
                return result;
            }
            case 12: {
                MyCreatedGroupMemberActivity activity = (MyCreatedGroupMemberActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((MyCreatedGroupMemberViewModel) activity.getViewModel()).searchText = activity.searchEditText.getText().toString();
                    MyCreatedGroupMemberViewModel viewModel = (MyCreatedGroupMemberViewModel) activity.getViewModel();
                    // Same paging reset as the exam-answer branch, followed by loadMembers with no
                    // guard.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.loadMembers();
                    activity.hideKeyboard();
                }
                return result;
            }
            case 13: {
                MyJoinedGroupMemberActivity activity = (MyJoinedGroupMemberActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((MyJoinedGroupMemberViewModel) activity.getViewModel()).searchKey = activity.searchEditText.getText().toString();
                    MyJoinedGroupMemberViewModel viewModel = (MyJoinedGroupMemberViewModel) activity.getViewModel();
                    // Same as the created-group branch, except the text is stored in searchKey.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.loadMembers();
                    activity.hideKeyboard();
                }
                return result;
            }
            case 14: {
                SearchServerExamActivity activity = (SearchServerExamActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // The action is consumed even when the trimmed text is empty. In that case
                    // nothing else changes: history stays visible and no load starts.
                    result = true;
                    String searchText = activity.searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchText)) {
                        activity.hideKeyboard();
                        // The history list is swapped for the result list only when there is a
                        // real query.
                        activity.historyContainer.setVisibility(View.GONE);
                        activity.refreshLayout.setVisibility(View.VISIBLE);

                        // Recorded with history kind 1, where the local search branch uses kind 0.
                        ViewUtilsBase.getExamManager().localAddSearchHistoryWord(1, searchText);

                        SearchServerExamViewModel viewModel = (SearchServerExamViewModel) activity.getViewModel();
                        viewModel.queryString = searchText;
                        // Mode 0 resets the exam paging fields and loads the first page; any other
                        // mode resets the question paging fields and loads the next page, so each
                        // mode keeps its own cursor. For example, in mode 1 examStart keeps its
                        // old value while questionStart becomes -1.
                        if (viewModel.searchMode == 0) {
                            viewModel.examStart = -1;
                            viewModel.examNoMoreData = false;
                            viewModel.loadFirstPage();
                        } else {
                            viewModel.questionStart = -1;
                            viewModel.questionNoMoreData = false;
                            viewModel.loadNextPage();
                        }
                    }
                }
                return result;
            }
            case 15: {
                UserFollowersActivity activity = (UserFollowersActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((UserFollowersViewModel) activity.getViewModel()).filter = activity.searchEditText.getText().toString();
                    UserFollowersViewModel viewModel = (UserFollowersViewModel) activity.getViewModel();
                    // The followers and follows branches both store the raw text in filter, reset
                    // paging and load with no loading guard, so each press issues a load.
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.loadFollowers();
                    activity.hideKeyboard();
                }
                return result;
            }
            case 16: {
                UserFollowsActivity activity = (UserFollowsActivity) target;
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    result = true;
                    ((UserFollowsViewModel) activity.getViewModel()).filter = activity.searchEditText.getText().toString();
                    UserFollowsViewModel viewModel = (UserFollowsViewModel) activity.getViewModel();
                    viewModel.start = -1;
                    viewModel.noMoreData = false;
                    viewModel.loadFollows();
                    activity.hideKeyboard();
                }
                return result;
            }
            default: {
                // Left out (see README): SearchView's own editor-action listener, which submitted
                // the query through the widget's private method; no code builds these kinds. The
                // default branch consumes every action id, including ones the other branches
                // ignore.
                return true;
            }
        }
    }
}
