/*
 * Builds and runs the editing page for one item of a question, shown as a page in
 * EditOneQuestionActivity's pager. onCreateView first plans an ordered list of IntTriple rows from
 * the item's question type and its stored descriptions. It then turns each row into one
 * AnswerItemView inside a vertical ScrollView and keeps every created view in viewItems. The views
 * call back through the AnswerHost methods, which mostly forward to the activity, or change the
 * item held by the activity's EditOneQuestionViewModel and then ask the pager adapter to rebuild
 * its pages. The views in viewItems are saved on detach, on configuration change and on item
 * changes, and refreshed on start.
 */
package editexam.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOEditExamOneQuestion;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;

import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import exam.view.AnswerHost;
import exam.view.AnswerItemView;
import exam.view.BlankCountSpinner;
import exam.view.ChoiceQuestionView;
import exam.view.ExamDescView;
import exam.view.TwoButtonView;
import exam.view.FillBlankView;
import exam.view.FillInAnswerView;
import exam.view.MatchingCountView;
import exam.view.MatchingView;
import exam.view.MaterialTypeSpinner;
import exam.view.OptionDescView;
import exam.view.OptionsCountSpinner;
import exam.view.QuestionTypeSpinnerView;
import exam.view.ScoreListView;
import exam.view.SectionTitleView;
import exam.view.BlankAnswerView;
import exam.view.TrueFalseView;

import java.io.File;
import java.util.ArrayList;

/**
 * Works only with an EditOneQuestionActivity as its host, since getActivity is cast to that class
 * throughout; many of the host callbacks do nothing when getActivity returns null.
 */
public class EditOneQuestionFragment extends Fragment implements AnswerHost {
    /**
     * Set in onCreateView from the view model held by the activity; getItem reads the view model
     * again rather than this field.
     */
    public MTOEditExamOneQuestion question;
    /**
     * Index of this page's item within the question, parsed from the ARG_POSITION_NO argument and
     * passed to every view built for the page.
     */
    public int position;

    /**
     * Views created by onCreateView, in the same order as rows; releaseItems saves them, onStart
     * refreshes them and updateItem searches them. Each of those returns early while this is still
     * null before the first onCreateView.
     */
    public ArrayList<AnswerItemView> viewItems;
    /**
     * Layout plan built by onCreateView: rowIndex selects the kind of view, colIndex is the
     * description's index within its list, and depth is the option or matching number a
     * description belongs to.
     */
    public ArrayList<IntTriple> rows;
    /**
     * Root vertical layout returned by onCreateView, which adds the ScrollView holding all item
     * views to it.
     */
    public LinearLayout container;

    /**
     * Passes the tapped view and the action string to the activity's zoomImageFromThumb, and does
     * nothing when detached.
     */
    @Override
    public void onViewAction(View v, String action) {
        if (getActivity() != null) ((EditOneQuestionActivity) getActivity()).zoomImageFromThumb(v, action);
    }

    /**
     * Always false: views hosted by this editing page are never told to be read-only.
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Calls save on every view built for this page, letting each store its state before views are
     * dropped or rebuilt; it returns at once if onCreateView has not run yet.
     */
    public void releaseItems() {
        if (viewItems == null) return;
        for (AnswerItemView answerItem : viewItems) {
            answerItem.save();
        }
    }

    /**
     * Forwards the blank count to the activity's setFillInBlankCount when attached.
     */
    @Override
    public void setBlankCount(int blankCount) {
        if (getActivity() != null)
            ((EditOneQuestionActivity) getActivity()).setFillInBlankCount(blankCount);
    }

    /**
     * Looks the item up through the view model on each call, so it follows whatever question the
     * view model holds at that moment; it returns null when detached, so callers that use the
     * result need an attached fragment.
     */
    @Override
    public MTOEditExamItem getItem(int position) {
        if (getQuestionActivity() != null) {
            EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) getQuestionActivity().viewModelHolder.getViewModel();
            return viewModel.question.getItem(position);
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // only checks that the activity is still attached
        if (getActivity() != null) ((EditOneQuestionActivity) getActivity()).getClass();
    }

    /**
     * Switches the edit item to a new question type and then sets up the counts that type needs.
     * The activity is used without a null check, so this must run while attached.
     */
    @Override
    public void onQuestionTypeChanged(int questionType) {
        EditOneQuestionActivity activity = getQuestionActivity();
        // The type is set on the edit item before any count is read back from it, so the counts
        // below come from the item as it is after the change.
        activity.getEditItem().setQuestionType(questionType);
        MTOPrefs.setQuestionType(questionType);
        if (questionType == 1 || questionType == 8 || questionType == 2 || questionType == 9
                || questionType == 12 || questionType == 13 || questionType == 15
                || questionType == 5 || questionType == 14) {
            // These types match the set that gets the option count row (rowIndex 1) in
            // onCreateView. The item's own option count wins, and zero falls back to the saved
            // preference; for example, an item with 0 options and a saved count of 4 gets 4.
            int choiceOptionsCount = activity.getEditItem().choiceOptionsCount();
            activity.setOptionCount(choiceOptionsCount == 0 ? MTOPrefs.getQuestionOptionsCount() : choiceOptionsCount);
        } else if (questionType == 3 || questionType == 6 || questionType == 10 || questionType == 11) {
            // The fill-in types match the rowIndex 2 group in onCreateView. When the item has no
            // blanks yet, the saved blank count is used and the pager is notified before the count
            // is applied.
            int fillInBlankCount = activity.getEditItem().fillInBlankCount();
            if (fillInBlankCount == 0) {
                fillInBlankCount = MTOPrefs.getQuestionBlanksCount();
                activity.pager.getAdapter().notifyDataSetChanged();
            }
            activity.setFillInBlankCount(fillInBlankCount);
        }
        // Type 5 is also in the first group, so it receives an option count and also a matching
        // count; a zero matching count falls back to the saved option count, since no separate
        // matching preference is read here.
        if (questionType == 5) {
            int matchingOptionsCount = activity.getEditItem().matchingOptionsCount();
            if (matchingOptionsCount == 0) {
                matchingOptionsCount = MTOPrefs.getQuestionOptionsCount();
                activity.pager.getAdapter().notifyDataSetChanged();
            }
            activity.setMatchingCount(matchingOptionsCount);
        }
        // The pages are rebuilt only when updateToken is zero. The notify is bracketed by
        // LayoutUtil.plus and LayoutUtil.minus on the token, so nested calls made during the
        // rebuild skip their own notify. The same guard appears in every method here that changes
        // the item.
        if (activity.updateToken == 0) {
            activity.updateToken = LayoutUtil.plus(1, activity.updateToken);
            activity.pager.getAdapter().notifyDataSetChanged();
            activity.updateToken = LayoutUtil.minus(1, activity.updateToken);
        }
    }

    /**
     * Forwards the new matching count to the activity's setMatchingCount when attached.
     */
    @Override
    public void onMatchingCountChanged(int matchingCount) {
        if (getActivity() != null)
            ((EditOneQuestionActivity) getActivity()).setMatchingCount(matchingCount);
    }

    /**
     * Applies one count to options and blanks alike.
     */
    @Override
    public void onOptionCountChanged(int optionCount) {
        if (getActivity() != null) {
            EditOneQuestionActivity activity = (EditOneQuestionActivity) getActivity();
            // The same value is written as both the option count and the fill-in blank count, on
            // the item and in preferences; for example, choosing 5 sets all four values to 5
            // before the pages are rebuilt under the updateToken guard.
            activity.getEditItem().setOptionCount(optionCount);
            MTOPrefs.setQuestionOptionsCount(optionCount);
            activity.getEditItem().setFillInBlankCount(optionCount);
            MTOPrefs.setQuestionBlanksCount(optionCount);
            if (activity.updateToken == 0) {
                activity.updateToken = LayoutUtil.plus(1, activity.updateToken);
                activity.pager.getAdapter().notifyDataSetChanged();
                activity.updateToken = LayoutUtil.minus(1, activity.updateToken);
            }
        }
    }

    @Override
    public void onClearRequested() {
    }

    @Override
    public void onSaveRequested() {
        // only checks that the activity is still attached
        if (getActivity() != null) ((EditOneQuestionActivity) getActivity()).getClass();
    }

    @Override
    public void onPreviewRequested() {

    }

    @Override
    public void onEditCancelled() {
        // only checks that the activity is still attached
        if (getActivity() != null) ((EditOneQuestionActivity) getActivity()).getClass();
    }

    @Override
    public int getDefaultCount() {
        return 0;
    }

    @Override
    public void onDeleteRequested(int type) {
        // fails when the activity is no longer attached
        getQuestionActivity().getClass();
    }

    /**
     * Forwards the permission name, the permission and the callback to the activity's
     * requestPermission, always with true as the third argument; nothing happens when detached.
     */
    @Override
    public void requestPermission5(String permName, String permission, BooleanCallback callback) {
        if (getActivity() != null)
            ((EditOneQuestionActivity) getActivity()).requestPermission(permName, permission, true, callback);
    }

    /**
     * Only stores the triple in the activity's descType, optionNo and itemNo fields; the activity
     * decides when they are read.
     */
    @Override
    public void setCounts(int descType, int optionNo, int no) {
        if (getActivity() != null) {
            EditOneQuestionActivity activity = (EditOneQuestionActivity) getActivity();
            activity.descType = descType;
            activity.optionNo = optionNo;
            activity.itemNo = no;
        }

    }

    /**
     * Forwards the choice count to the activity's setOptionCount when attached.
     */
    @Override
    public void setChoiceCount(int choiceCount) {
        if (getActivity() != null) ((EditOneQuestionActivity) getActivity()).setOptionCount(choiceCount);
    }

    /**
     * Finds the ExamDescView whose getDescType, getOptionNo and getNo equal the three arguments
     * and re-renders its media. Only the first match is updated; with no match, or before any
     * views exist, nothing happens.
     */
    public void updateItem(int descType, int optionNo, int no) {
        if (viewItems == null) return;
        for (AnswerItemView answerItem : viewItems) {
            if (answerItem instanceof ExamDescView) {
                ExamDescView descView = (ExamDescView) answerItem;
                if (descView.getDescType() == descType &&
                        descView.getOptionNo() == optionNo &&
                            descView.getNo() == no) {
                    descView.renderMedia();
                    break;
                }
            }
        }
    }

    /**
     * Hands the chosen file to the activity's setDescFromFile when attached.
     */
    @Override
    public void onFileChosen(File file) {
        if (getActivity() != null)
            ((EditOneQuestionActivity) getActivity()).setDescFromFile(file);
    }

    /**
     * Indexes on this page are used exactly as given.
     */
    @Override
    public int mapIndex(int index) {
        return index;
    }

    /**
     * Only saves the current views; no view is rebuilt here.
     */
    @Override
    public void onItemsChanged() {
        releaseItems();
    }

    /**
     * Saves the views first, then lets the base class handle the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        releaseItems();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Adds an empty text description at index no to the item in the view model, then rebuilds the
     * pages so onCreateView lays out a row for it. descType follows the type argument given to
     * ExamDescView in onCreateView. Types 1 and 2 also use optionNo to pick the option or matching
     * entry, 3 and 5 ignore it, and any other value, such as 0, goes to the item's own description
     * list.
     */
    @Override
    public void insertEmptyDesc(int descType, int optionNo, int no) {
        if (getActivity() == null) return;
        EditOneQuestionActivity activity = (EditOneQuestionActivity) getActivity();
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) activity.viewModelHolder.getViewModel();
        if (descType == 1) { // option desc
            viewModel.item.insertOptionDesc(optionNo, no, 0, "");
        } else if (descType == 2) { // Matching desc
            viewModel.item.insertMatchingDesc(optionNo, no, 0, "");
        } else if (descType == 3) { // Exp desc
            viewModel.item.insertExplanationDesc(no, 0, "");
        } else if (descType == 5) { // main desc
            viewModel.item.insertMainDesc(no, 0, "");
        } else viewModel.item.insertDesc(no, 0, "");

        if (activity.updateToken == 0) {
            activity.updateToken = LayoutUtil.plus(1, activity.updateToken);
            activity.pager.getAdapter().notifyDataSetChanged();
            activity.updateToken = LayoutUtil.minus(1, activity.updateToken);
        }
    }

    /**
     * Removes a description chosen by the same descType, optionNo and no triple that
     * insertEmptyDesc uses.
     */
    @Override
    public void onRemoveDesc(int descType, int optionNo, int no) {
        if (getActivity() == null) return;
        EditOneQuestionActivity activity = (EditOneQuestionActivity) getActivity();
        MTOEditExamItem item = ((EditOneQuestionViewModel) activity.viewModelHolder.getViewModel()).item;
        // Each type asks its own list whether the entry at no is empty, using the same type split
        // as insertEmptyDesc.
        boolean emptyNo = false;
        if (descType == 1) { // option desc
            emptyNo = item.optionDescNoIsEmpty(optionNo, no);
        } else if (descType == 2) { // Matching desc
            emptyNo = item.matchingDescNoIsEmpty(optionNo, no);
        } else if (descType == 3) { // Exp desc
            emptyNo = item.explanationDescNoIsEmpty(no);
        } else if (descType == 5) { // main desc
            emptyNo = item.mainDescNoIsEmpty(no);
        } else emptyNo = item.descNoIsEmpty(no);

        // An empty entry is deleted straight away through the view model, and the pages are
        // rebuilt under the updateToken guard.
        if (emptyNo) {
            ((EditOneQuestionViewModel) activity.viewModelHolder.getViewModel()).deleteDesc(descType, optionNo, no);
            if (activity.updateToken == 0) {
                activity.updateToken = LayoutUtil.plus(1, activity.updateToken);
                activity.pager.getAdapter().notifyDataSetChanged();
                activity.updateToken = LayoutUtil.minus(1, activity.updateToken);
            }
        } else {
            // An entry with content is left in place here; the choice goes to an alert whose
            // listener is built with the activity, the same triple and mode 1.
            activity.alertMessage(activity.getString(2131821958), activity.getString(2131821978),
                    activity.getString(2131821450), new QuestionUpdateClickListener(activity, descType, optionNo, no, 1));
        }
    }

    /**
     * Plain cast of getActivity, so it returns null when detached, and any caller that
     * dereferences it needs an attached fragment.
     */
    private EditOneQuestionActivity getQuestionActivity() {
        return (EditOneQuestionActivity) getActivity();
    }

    /**
     * Works in two passes: the first fills rows in display order, and the second creates one view
     * per row inside a ScrollView. Building the rows can change the model, because each
     * description list that is empty gets one empty entry inserted, so the page always has a field
     * for it. The arguments must hold ARG_POSITION_NO, and the activity must be attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layout, Bundle savedInstanceState) {
        LinearLayout rootLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(linearLayoutParam);

        // The background comes from a theme attribute, with a fixed color resource passed to
        // getAttrColor as the fallback.
        int backColor = BaseApplication.getInstance().getAttrColor(2130969369, BaseApplication.sContext.getColor(2131099869));
        rootLayout.setBackgroundColor(backColor);

        Bundle bundle = getArguments();
        // Integer.parseInt throws NumberFormatException when the string is null or not a decimal
        // integer.
        position = Integer.parseInt(bundle.getString("ARG_POSITION_NO"));

        viewItems = new ArrayList<>();
        question = ((EditOneQuestionViewModel) ((EditOneQuestionActivity) getActivity()).viewModelHolder.getViewModel()).question;

        rows = new ArrayList<>();
        int colIndex;
        int currPos;
        int depth;

        this.container = rootLayout;
        ArrayList<IntTriple> rows = this.rows;
        rows.clear();

        // Row 0, the question type spinner, is always first on every page.
        IntTriple headRow = new IntTriple();
        headRow.rowIndex = 0;
        rows.add(headRow);

        MTOEditExamItem item = getItem(position);

        // Material rows appear only when the question has material: first the material spinner
        // (19), then, when mainDescMode is 1, one row 20 for each main description.
        if (((EditOneQuestionViewModel) ((EditOneQuestionActivity) getActivity()).viewModelHolder.getViewModel()).question.hasMaterial()) {
            headRow = new IntTriple();
            headRow.rowIndex = 19;
            rows.add(headRow);

            if (item.mainDescMode() == 1) {
                colIndex = 0;
                boolean found = false;
                // The loop ends at the first index where getMainDesc does not return 1; for
                // example, two stored main descriptions give rows 20 with colIndex 0 and 1.
                for (; ; ++colIndex) {
                    MTOInteger option = new MTOInteger();
                    MTOString desc = new MTOString();
                    if (item.getMainDesc(colIndex, option, desc) != 1) {
                        break;
                    }
                    headRow = new IntTriple();
                    headRow.rowIndex = 20;
                    headRow.colIndex = colIndex;
                    rows.add(headRow);
                    found = true;
                }
                // When none is stored, an empty main description is inserted at index 0 and given
                // a row.
                if (!found) {
                    item.insertMainDesc(0, 0, "");
                    headRow = new IntTriple();
                    headRow.rowIndex = 20;
                    headRow.colIndex = 0;
                    rows.add(headRow);
                }
            }
        }
        // The option count row goes to the same types that onQuestionTypeChanged gives an option
        // count.
        if (item.questionType() == 1 ||
                item.questionType() == 8 ||
                item.questionType() == 2 ||
                (item.questionType() == 9) ||
                (item.questionType() == 12) ||
                (item.questionType() == 13) ||
                (item.questionType() == 15) ||
                (item.questionType() == 5) ||
                item.questionType() == 14) {
            headRow = new IntTriple();
            headRow.rowIndex = 1;
            rows.add(headRow);
        }

        // The blank count row goes to the same types that onQuestionTypeChanged gives a blank
        // count.
        if (item.questionType() == 3 ||
                item.questionType() == 6 ||
                item.questionType() == 10 ||
                item.questionType() == 11) {
            headRow = new IntTriple();
            headRow.rowIndex = 2;
            rows.add(headRow);
        }

        // Only type 5 gets the matching count row, placed after its option count row.
        if (item.questionType() == 5) {
            headRow = new IntTriple();
            headRow.rowIndex = 3;
            rows.add(headRow);
        }
        boolean descFound = false;

        // Question descriptions (row 4) get one row for each index until getDesc stops returning
        // 1.
        for (colIndex = 0; ; ++colIndex) {
            MTOInteger option = new MTOInteger();
            MTOString desc = new MTOString();
            if (item.getDesc(colIndex, option, desc) != 1) {
                break;
            }

            headRow = new IntTriple();
            headRow.rowIndex = 4;
            headRow.colIndex = colIndex;
            rows.add(headRow);
            descFound = true;
        }
        // With no stored description, an empty one is inserted at index 0 so row 4 always appears
        // at least once.
        if (!descFound) {
            item.insertDesc(0, 0, "");
            headRow = new IntTriple();
            headRow.rowIndex = 4;
            headRow.colIndex = 0;
            rows.add(headRow);
        }

        // Option description rows use this set, which is the option count set without type 14.
        if (item.questionType() == 1 ||
                item.questionType() == 8 ||
                item.questionType() == 2 ||
                (item.questionType() == 9) ||
                (item.questionType() == 12) ||
                (item.questionType() == 13) ||
                (item.questionType() == 15) ||
                item.questionType() == 5) {
            // For each option number from 1 to choiceOptionsCount, depth holds the option number
            // and colIndex the description's index within it, and an option with no descriptions
            // gets one empty entry. For example, 2 options with one description each give rows
            // 5/0/1 and 5/0/2 (rowIndex/colIndex/depth).
            for (colIndex = 1; colIndex <= item.choiceOptionsCount(); ++colIndex) {
                depth = colIndex;
                descFound = false;
                for (currPos = 0; ; ++currPos) {
                    MTOInteger option = new MTOInteger();
                    MTOString desc = new MTOString();
                    if (item.getOptionDesc(colIndex, currPos, option, desc) != 1) {
                        break;
                    }
                    headRow = new IntTriple();
                    headRow.rowIndex = 5;
                    headRow.colIndex = currPos;
                    headRow.depth = depth;
                    rows.add(headRow);
                    descFound = true;
                }
                if (!descFound) {
                    item.insertOptionDesc(colIndex, 0, 0, "");
                    headRow = new IntTriple();
                    headRow.rowIndex = 5;
                    headRow.colIndex = 0;
                    headRow.depth = depth;
                    rows.add(headRow);
                }
            }
        }

        // Matching descriptions for type 5 follow the same pattern with rowIndex 6, counting from
        // 1 to matchingOptionsCount.
        if (item.questionType() == 5) {
            for (colIndex = 1; colIndex <= item.matchingOptionsCount(); ++colIndex) {
                depth = colIndex;
                descFound = false;
                for (currPos = 0; ; ++currPos) {
                    MTOInteger option = new MTOInteger();
                    MTOString desc = new MTOString();
                    if (item.getMatchingDesc(colIndex, currPos, option, desc) != 1) {
                        break;
                    }

                    headRow = new IntTriple();
                    headRow.rowIndex = 6;
                    headRow.colIndex = currPos;
                    headRow.depth = depth;
                    rows.add(headRow);

                    descFound = true;
                }
                if (!descFound) {
                    item.insertMatchingDesc(colIndex, 0, 0, "");
                    headRow = new IntTriple();
                    headRow.rowIndex = 6;
                    headRow.colIndex = 0;
                    headRow.depth = depth;
                    rows.add(headRow);
                }
            }
        }

        // Type 14 gets row 17 here and row 18 in the answer chain below, and no option description
        // rows.
        if (item.questionType() == 14) {
            headRow = new IntTriple();
            headRow.rowIndex = 17;
            rows.add(headRow);
        }

        // This chain picks at most one answer row per type: 9 for the choice set, 10 for type 4,
        // 11 for the fill-in set, 21 for types 0 and 7, 18 for type 14 and 12 for type 5.
        if (item.questionType() == 1 ||
                item.questionType() == 8 ||
                item.questionType() == 2 ||
                (item.questionType() == 9) ||
                (item.questionType() == 12) ||
                (item.questionType() == 13) ||
                (item.questionType() == 15)) {
            headRow = new IntTriple();
            headRow.rowIndex = 9;
            rows.add(headRow);
        } else if (item.questionType() == 4) {
            headRow = new IntTriple();
            headRow.rowIndex = 10;
            rows.add(headRow);
        } else if (item.questionType() == 3 ||
                item.questionType() == 6 ||
                item.questionType() == 10 ||
                item.questionType() == 11) {
            headRow = new IntTriple();
            headRow.rowIndex = 11;
            rows.add(headRow);
        } else if (item.questionType() == 0 ||
                item.questionType() == 7) {
            headRow = new IntTriple();
            headRow.rowIndex = 21;
            rows.add(headRow);
        } else if (item.questionType() == 14) {
            headRow = new IntTriple();
            headRow.rowIndex = 18;
            rows.add(headRow);
        } else if (item.questionType() == 5) {
            headRow = new IntTriple();
            headRow.rowIndex = 12;
            rows.add(headRow);
        }

        // Explanation descriptions (row 7) are listed like question descriptions, with an empty
        // entry inserted when there are none.
        descFound = false;
        for (colIndex = 0; ; ++colIndex) {
            MTOInteger option = new MTOInteger();
            MTOString desc = new MTOString();
            if (item.getExplanationDesc(colIndex, option, desc) != 1) {
                break;
            }

            headRow = new IntTriple();
            headRow.rowIndex = 7;
            headRow.colIndex = colIndex;
            rows.add(headRow);
            descFound = true;
        }
        if (!descFound) {
            item.insertExplanationDesc(0, 0, "");
            headRow = new IntTriple();
            headRow.rowIndex = 7;
            headRow.colIndex = 0;
            rows.add(headRow);
        }

        headRow = new IntTriple();
        headRow.rowIndex = 15;
        rows.add(headRow);


        // The rows are rendered inside a ScrollView in the root layout; its content is a vertical
        // LinearLayout whose height wraps its children.
        ScrollView scrollView = new ScrollView(getContext());
        FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setVerticalScrollBarEnabled(false);
        this.container.addView(scrollView);

        LinearLayout rootScroll = new LinearLayout(getContext());
        LayoutUtil.applyLinearLayout(rootScroll, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(rootScroll);


        // Each rowIndex maps to one view class, built with the activity, this page's position and
        // this fragment as host. Every view is added both to the layout and to viewItems, so their
        // order matches rows.
        for (IntTriple currRow : rows) {
            if (currRow.rowIndex == 0) {// Question Type
                QuestionTypeSpinnerView qTypeSpinner = new QuestionTypeSpinnerView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(qTypeSpinner);
                viewItems.add(qTypeSpinner);
            } else if (currRow.rowIndex == 19) { // Material
                MaterialTypeSpinner materialTypeSpinner = new MaterialTypeSpinner(((EditOneQuestionActivity) getActivity()), position, false, this);
                rootScroll.addView(materialTypeSpinner);
                viewItems.add(materialTypeSpinner);
            } else if (currRow.rowIndex == 1) { // Question Option
                OptionsCountSpinner optionsCountSpinner = new OptionsCountSpinner(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(optionsCountSpinner);
                viewItems.add(optionsCountSpinner);
            } else if (currRow.rowIndex == 2) { // Blank count
                BlankCountSpinner blankCountSpinner = new BlankCountSpinner(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(blankCountSpinner);
                viewItems.add(blankCountSpinner);

            } else if (currRow.rowIndex == 3) { // Matching Count
                MatchingCountView matchingCountView = new MatchingCountView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(matchingCountView);
                viewItems.add(matchingCountView);

            } else if (currRow.rowIndex == 13) {
                SectionTitleView sectionTitle = new SectionTitleView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(sectionTitle);
                viewItems.add(sectionTitle);
            } else if (currRow.rowIndex == 14) {
                // All description rows use ExamDescView, told apart by the type argument: 0
                // question, 1 option, 2 matching, 3 explanation, 4 for row 14 and 5 main.
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 4, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 20) { // main Desc
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 5, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 4) { // Question desc
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 0, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 5) { // option desc
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 1, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 6) { // matching desc
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 2, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 9) {
                ChoiceQuestionView choiceQuestionView = new ChoiceQuestionView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(choiceQuestionView);
                viewItems.add(choiceQuestionView);
            } else if (currRow.rowIndex == 10) {
                TrueFalseView trueFalseView = new TrueFalseView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(trueFalseView);
                viewItems.add(trueFalseView);
            } else if (currRow.rowIndex == 11) {
                BlankAnswerView textAnswerView = new BlankAnswerView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(textAnswerView);
                viewItems.add(textAnswerView);
            } else if (currRow.rowIndex == 21) {
                FillInAnswerView textAnswerView = new FillInAnswerView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(textAnswerView);
                viewItems.add(textAnswerView);
            } else if (currRow.rowIndex == 12) { // Matching
                MatchingView matchingView = new MatchingView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(matchingView);
                viewItems.add(matchingView);
            } else if (currRow.rowIndex == 8) {
                ScoreListView scoreListView = new ScoreListView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(scoreListView);
                viewItems.add(scoreListView);
            } else if (currRow.rowIndex == 7) { // Explaination
                ExamDescView descView = new ExamDescView(((EditOneQuestionActivity) getActivity()), position, 3, currRow.depth, currRow.colIndex, this);
                rootScroll.addView(descView);
                viewItems.add(descView);
            } else if (currRow.rowIndex == 16) {
                TwoButtonView extraItemView = new TwoButtonView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(extraItemView);
                viewItems.add(extraItemView);
            } else if (currRow.rowIndex == 17) {
                OptionDescView optionDescView = new OptionDescView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(optionDescView);
                viewItems.add(optionDescView);
            } else if (currRow.rowIndex == 18) {
                FillBlankView fillBlankView = new FillBlankView(((EditOneQuestionActivity) getActivity()), position, this);
                rootScroll.addView(fillBlankView);
                viewItems.add(fillBlankView);
            }
        }
        // Adds an empty block with 290 dp of bottom padding after the last view, which gives the
        // scroll content extra space below its final item.
        LinearLayout layout10 = new LinearLayout(getContext());
        LayoutUtil.applyLinearLayout(layout10, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout10.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(290.0));
        rootScroll.addView(layout10);

        return rootLayout;
    }

    /**
     * Saves every view when the fragment leaves its activity; the views stay in viewItems.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseItems();
    }

    /**
     * Calls refresh on each view every time the fragment starts, including when the page comes
     * back after being stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (viewItems == null) return;
        for (AnswerItemView answerItem : viewItems) {
            answerItem.refresh();
        }
    }
}
