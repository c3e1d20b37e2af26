/*
 * Builds and hosts the editing form for one question of the question set held by
 * EditUDBQuestionActivity's view model. onCreateView first plans the form as a list of Tally rows,
 * where count picks the row kind, total the description index and limit the option number, based
 * on the item's question type and on whether the set has material. It then turns each row, in plan
 * order, into an AnswerItemView inside a scroll view. The fragment is the AnswerHost those views
 * call back: edits go to the activity, its view model or MTOPrefs, and structural changes are
 * shown by notifying the activity's view pager adapter behind the refreshCount guard. Every view
 * in views is unbound to push its edits into the question on configuration change, detach and
 * onRefresh, and is started in onStart.
 */
package editexam.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBEditQuestion;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import exam.view.AnswerHost;
import exam.view.AnswerItemView;
import exam.view.BlankAnswerView;
import exam.view.BlankCountSpinner;
import exam.view.ChoiceClickListener;
import exam.view.ChoiceQuestionView;
import exam.view.ExamDescView;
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
import exam.view.TrueFalseView;
import exam.view.TwoButtonView;

import viewmodel.ViewModelHolder;

import java.io.File;
import java.util.ArrayList;

public class EditUDBQuestionFragment extends Fragment implements AnswerHost {

    /**
     * Index of this page, parsed from the ARG_POSITION_NO argument; passed to every row view and
     * used to hide the remove-question button on the first page.
     */
    public int               position;
    public ArrayList<AnswerItemView> views; // list of views that need to call refresh()
    /**
     * Row plan built by onCreateView: each Tally's count selects the view kind, total holds the
     * description index, and limit holds the 1-based option number where the kind needs one.
     */
    public ArrayList<Tally>  rows;
    /**
     * The question set read from the view model when the view is created.
     */
    public MTOUDBEditQuestion question;
    /**
     * Root layout returned by onCreateView; the scroll view is its only child.
     */
    public LinearLayout      container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(lpLayout);
        layout.setBackgroundColor(BaseApplication.getInstance().getAttrColor(R.attr.windowBackground, BaseApplication.sContext.getColor(R.color.background)));
        // The argument is stored as a string, so a non-numeric value throws NumberFormatException
        // here.
        this.position = Integer.parseInt(getArguments().getString("ARG_POSITION_NO"));
        views = new ArrayList<AnswerItemView>();
        question = ((EditUDBQuestionViewModel) ((EditUDBQuestionActivity) getActivity()).viewModelHolder.getViewModel()).udbQuestion;
        rows = new ArrayList<>();
        this.container = layout;

        rows.clear();

        Tally item;

        // question type
        item = new Tally();
        // Kind 0, the question-type spinner, is always the first row.
        item.count = 0;
        rows.add(item);

        // getExamItem ignores its argument and returns the item at the view model's current
        // position, so the form edits that item.
        MTOEditExamItem examItem = getExamItem(position);

        // material
        if (((EditUDBQuestionViewModel) ((EditUDBQuestionActivity) getActivity()).viewModelHolder.getViewModel()).udbQuestion.hasMaterial()) {
            item = new Tally();
            item.count = 19;
            rows.add(item);

            if (examItem.mainDescMode() == 1) {
                boolean exists = false;
                // getMainDesc returns 1 while index i exists, so the loop adds one row per stored
                // description; two descriptions give rows with total 0 and 1.
                for (int i=0; examItem.getMainDesc(i, new MTOInteger(), new MTOString())==1; i++) {
                    item = new Tally();
                    item.count = 20;
                    item.total = i;
                    rows.add(item);
                    exists = true;
                }
                // With no stored main description, an empty one is inserted into the item itself
                // so the row has something to edit; building the form therefore changes the data.
                if (!exists) {
                    examItem.insertMainDesc(0, 0, "");

                    item = new Tally();
                    item.count = 20;
                    item.total = 0;
                    rows.add(item);
                }
            }
        }

        // option count
        if (examItem.questionType() == 1 ||
                examItem.questionType() == 8 ||
                examItem.questionType() == 2 ||
                examItem.questionType() == 9 ||
                examItem.questionType() == 12 ||
                examItem.questionType() == 13 ||
                examItem.questionType() == 15 ||
                examItem.questionType() == 5 ||
                examItem.questionType() == 14) {
            // Kind 1, the choice-count spinner, for the choice-like types and also for matching
            // (5) and type 14.
            item = new Tally();
            item.count = 1;
            rows.add(item);
        }
        if (examItem.questionType() == 3 ||
                examItem.questionType() == 6 ||
                examItem.questionType() == 10 ||
                examItem.questionType() == 11) {
            // Kind 2, the blank-count spinner, for types 3, 6, 10 and 11.
            item = new Tally();
            item.count = 2;
            rows.add(item);
        }
        if (examItem.questionType() == 5) {
            // Matching (type 5) also gets kind 3, the matching-count view, so it shows both a
            // choice count and a matching count.
            item = new Tally();
            item.count = 3;
            rows.add(item);
        }


        // descriptions
        boolean exists = false;
        // Question descriptions (kind 4) are planned for every type, one row per stored
        // description.
        for (int i=0; examItem.getDesc(i, new MTOInteger(), new MTOString())==1; i++) {
            item = new Tally();
            item.count = 4;
            item.total = i;
            rows.add(item);
            exists = true;
        }
        if (!exists) {
            // Same rule as for main descriptions: an empty description is written into the item
            // when none exists, so at least one row appears.
            examItem.insertDesc(0, 0, "");

            item = new Tally();
            item.count = 4;
            item.total = 0;
            rows.add(item);
        }


        if (examItem.questionType() == 1 ||
                examItem.questionType() == 8 ||
                examItem.questionType() == 2 ||
                examItem.questionType() == 9 ||
                examItem.questionType() == 12 ||
                examItem.questionType() == 13 ||
                examItem.questionType() == 15 ||
                examItem.questionType() == 5) {

            // Options are numbered from 1, and a choiceOptionsCount of 0 adds no rows. Each option
            // without a description gets an empty one inserted, so 3 options give at least three
            // kind-5 rows with limit 1, 2 and 3.
            for (int optionNo=1; optionNo<=examItem.choiceOptionsCount(); optionNo++) {
                boolean descExists = false;
                for (int i=0; examItem.getOptionDesc(optionNo, i, new MTOInteger(), new MTOString())==1; i++) {
                    item = new Tally();
                    item.count = 5;
                    item.total = i;
                    item.limit = optionNo;
                    rows.add(item);
                    descExists = true;
                }

                if (!descExists) {
                    examItem.insertOptionDesc(optionNo, 0, 0, "");

                    item = new Tally();
                    item.count = 5;
                    item.total = 0;
                    item.limit = optionNo;
                    rows.add(item);
                }
            }
        }

        if (examItem.questionType() == 5) {
            // Matching-side descriptions (kind 6), one group per matching option from 1 to
            // matchingOptionsCount, with the same empty-description insert.
            for (int i=1; i<=examItem.matchingOptionsCount(); i++) {
                exists = false;
                for (int j = 0; examItem.getMatchingDesc(i, j, new MTOInteger(), new MTOString())==1; j++) {
                    item = new Tally();
                    item.count = 6;
                    item.total = j;
                    item.limit = i;
                    rows.add(item);
                    exists = true;
                }

                if (!exists) {
                    examItem.insertMatchingDesc(i, 0, 0, "");

                    item = new Tally();
                    item.count = 6;
                    item.total = 0;
                    item.limit = i;
                    rows.add(item);
                }
            }
        }


        if (examItem.questionType() == 14) {
            item = new Tally();
            // Type 14 gets kind 17, an OptionDescView, after its descriptions.
            item.count = 17;
            rows.add(item);
        }


        // question options
        if (examItem.questionType() == 1 ||
                examItem.questionType() == 8 ||
                examItem.questionType() == 2 ||
                examItem.questionType() == 9 ||
                examItem.questionType() == 12 ||
                examItem.questionType() == 13 ||
                examItem.questionType() == 15) {
            // One answer row is chosen by type: 9 choice, 10 true/false for type 4, 11 blanks, 21
            // fill-in for types 0 and 7, 18 fill-blank for type 14, 12 matching for type 5. A type
            // outside these lists gets none.
            item = new Tally();
            item.count = 9;
            rows.add(item);
        }
        else if (examItem.questionType() == 4) {
            item = new Tally();
            item.count = 10;
            rows.add(item);
        }
        else if (examItem.questionType() == 3 ||
                examItem.questionType() == 6 ||
                examItem.questionType() == 10 ||
                examItem.questionType() == 11) {
            item = new Tally();
            item.count = 11;
            rows.add(item);
        }
        else if (examItem.questionType() == 0 ||
                examItem.questionType() == 7) {
            item = new Tally();
            item.count = 21;
            rows.add(item);
        }
        else if (examItem.questionType() == 14) {
            item = new Tally();
            item.count = 18;
            rows.add(item);
        }
        else if (examItem.questionType() == 5) {
            item = new Tally();
            item.count = 12;
            rows.add(item);
        }

        item = new Tally();
        // Kind 8, the score list, is planned for every type.
        item.count = 8;
        rows.add(item);

        // explanation
        exists = false;
        int descIndex = 0;
        // descIndex is post-incremented in the test, so inside the body it is already one ahead;
        // total = descIndex-1 gives 0 for the first explanation and 1 for the second.
        while (examItem.getExplanationDesc(descIndex++, new MTOInteger(), new MTOString())==1) {
            item = new Tally();
            item.count = 7;
            item.total = descIndex-1;
            rows.add(item);
            exists = true;
        }
        if ( !exists ) {
            // An empty explanation is inserted when none exists, as for the other description
            // groups.
            examItem.insertExplanationDesc(0, 0, "");

            item = new Tally();
            item.count = 7;
            item.total = 0;
            rows.add(item);
        }

        item = new Tally();
        // Kind 15, the button footer, is always the last planned row.
        item.count = 15;
        rows.add(item);

        Context c = getContext();
        // The vertical scroll bar is hidden; the planned views go into a single vertical
        // LinearLayout inside it, since a ScrollView holds one child.
        ScrollView sv = new ScrollView(c);
        sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sv.setVerticalScrollBarEnabled(false);
        this.container.addView(sv);

        Context c2 = getContext();
        LinearLayout ll = new LinearLayout(c2);
        LayoutUtil.setupLayout(ll, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sv.addView(ll);

        // Each row becomes a view in plan order, is added to the layout, and is kept in views so
        // the lifecycle methods can start and unbind it. The ExamDescView kinds differ only in the
        // desc type passed: 4→0 question, 5→1 option, 6→2 matching, 7→3 explanation, 20→5 main,
        // 14→4.
        for (Tally tally : rows) {
            if (tally.count == 0) {
                QuestionTypeSpinnerView view = new QuestionTypeSpinnerView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(view);
                views.add(view);
            } else if (tally.count == 19) {
                MaterialTypeSpinner materialTypeSpinner = new MaterialTypeSpinner((EditUDBQuestionActivity)getActivity(), this.position, false, this);
                ll.addView(materialTypeSpinner);
                views.add(materialTypeSpinner);
            } else if (tally.count == 1) {
                OptionsCountSpinner optionsCountSpinner = new OptionsCountSpinner((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(optionsCountSpinner);
                views.add(optionsCountSpinner);
            } else if (tally.count == 2) {
                BlankCountSpinner view = new BlankCountSpinner((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(view);
                views.add(view);
            } else if (tally.count == 3) {
                MatchingCountView view = new MatchingCountView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(view);
                views.add(view);
            } else if (tally.count == 13) {
                SectionTitleView question = new SectionTitleView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 14) {
                ExamDescView description = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 4, tally.limit, tally.total, this);
                ll.addView(description);
                views.add(description);
            } else if (tally.count == 20) {
                ExamDescView description = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 5, tally.limit, tally.total, this);
                ll.addView(description);
                views.add(description);
            } else if (tally.count == 4) {
                ExamDescView description = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 0, tally.limit, tally.total, this);
                ll.addView(description);
                views.add(description);
            } else if (tally.count == 5) {
                ExamDescView description = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 1, tally.limit, tally.total, this);
                ll.addView(description);
                views.add(description);
            } else if (tally.count == 6) {
                ExamDescView description = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 2, tally.limit, tally.total, this);
                ll.addView(description);
                views.add(description);
            } else if (tally.count == 9) {
                ChoiceQuestionView question = new ChoiceQuestionView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 10) {
                TrueFalseView question = new TrueFalseView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 11) {
                BlankAnswerView question = new BlankAnswerView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 21) {
                FillInAnswerView question = new FillInAnswerView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 12) {
                MatchingView question = new MatchingView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 8) {
                ScoreListView question = new ScoreListView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 7) {
                ExamDescView question = new ExamDescView((EditUDBQuestionActivity)getActivity(), this.position, 3, tally.limit, tally.total, this);
                ll.addView(question);
                views.add(question);
            } else if (tally.count == 15) {
                // Footer: the choice_button_listrow layout is inflated into a TwoButtonView, and
                // its buttons get ChoiceClickListener actions 0, 1 and 2 for add material, remove
                // material and remove question.
                LayoutInflater layoutInflater = (LayoutInflater)((EditUDBQuestionActivity)getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                boolean hasMaterial;

                EditUDBQuestionActivity activity = (EditUDBQuestionActivity)getActivity();
                // hasMaterial falls back to false when the activity or its question set is null,
                // which hides both material buttons.
                if (activity!=null) {
                    MTOUDBEditQuestion question = ((EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel()).udbQuestion;
                    if (question != null) {
                        hasMaterial = question.hasMaterial();
                    } else {
                        hasMaterial = false;
                    }
                } else {
                    hasMaterial = false;
                }

                TwoButtonView footerView = new TwoButtonView(activity, this.position, this, 0);
                View questionListRowFooter = layoutInflater.inflate(R.layout.choice_button_listrow, footerView);
                TextView btn1 = questionListRowFooter.findViewById(R.id.btnAddItem);
                TextView btn2 = questionListRowFooter.findViewById(R.id.btnAddMaterial);
                TextView btn3 = questionListRowFooter.findViewById(R.id.btnRemoveMaterial);
                TextView btn4 = questionListRowFooter.findViewById(R.id.btnRemoveItem);
                // The add-item button is always hidden in this form.
                btn1.setVisibility(View.GONE);
                if (!hasMaterial) {
                    btn2.setVisibility(View.GONE);
                } else {
                    ChoiceClickListener listener = new ChoiceClickListener(footerView, 0);
                    btn2.setOnClickListener(listener);
                }

                if (!hasMaterial) {
                    btn3.setVisibility(View.GONE);
                } else {
                    ChoiceClickListener listener = new ChoiceClickListener(footerView, 1);
                    btn3.setOnClickListener(listener);
                }

                // the first question cannot be removed
                if (position == 0) {
                    btn4.setVisibility(View.GONE);
                } else {
                    ChoiceClickListener listener = new ChoiceClickListener(footerView, 2);
                    btn4.setOnClickListener(listener);
                }

                ll.addView(footerView);
                views.add(footerView);
            } else if (tally.count == 16) {
                TwoButtonView view = new TwoButtonView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(view);
                views.add(view);
            } else if (tally.count == 17) {
                OptionDescView view = new OptionDescView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(view);
                views.add(view);
            } else if (tally.count == 18) {
                FillBlankView question = new FillBlankView((EditUDBQuestionActivity)getActivity(), this.position, this);
                ll.addView(question);
                views.add(question);
            }
        }

        Context c3 = getContext();
        LinearLayout ll2 = new LinearLayout(c3);
        LayoutUtil.setupLayout(ll2, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty trailing layout with 290 dp of bottom padding leaves room below the footer, so
        // the last rows can scroll well above the screen's bottom edge.
        ll2.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(290.0));
        ll.addView(ll2);

        return layout;
    }

    /**
     * Ignored by this host, like onEmptyEvent and onResetRequested.
     */
    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onEmptyEvent() {
    }

    /**
     * Returns the view model's current item whatever index is given, or null once the fragment has
     * no activity.
     */
    @Override
    public MTOEditExamItem getExamItem(int index) {
        EditUDBQuestionActivity activity = (EditUDBQuestionActivity) getActivity();
        if (activity!=null) {
            EditUDBQuestionViewModel vm = ((EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel());
            return vm.udbQuestion.getItem(vm.position);
        }
        return null;
    }

    @Override
    public void onResetRequested() {
    }

    /**
     * Positions map one-to-one in this form.
     */
    @Override
    public int mapPosition(int position) {
        return position;
    }

    /**
     * Stores the new type on the edited item and as the default for new questions, then sizes the
     * parts the type needs. Choice-like types, including 5 and 14, keep the item's option count,
     * or take the stored default when it is 0; blank types do the same with the blank count;
     * matching (5) gets both an option count and a matching count. Switching to type 3 with 0
     * blanks and a saved default of 4 applies 4 blanks.
     */
    @Override
    public void onQuestionTypeChanged(int questionType) {
        EditUDBQuestionActivity activity = (EditUDBQuestionActivity)getActivity();
        activity.getEditItem().setQuestionType(questionType);
        MTOPrefs.setQuestionType(questionType);

        if (questionType==1 ||
                questionType==8 ||
                questionType==2 ||
                questionType==9 ||
                questionType==12 ||
                questionType==13 ||
                questionType==15 ||
                questionType==5 ||
                questionType==14
                ) {
            int optionCount = activity.getEditItem().choiceOptionsCount();
            activity.applyOptionCount(optionCount == 0 ? MTOPrefs.getQuestionOptionsCount() : optionCount);
        }
        else if (questionType==3 ||
                questionType==6 ||
                questionType==10 ||
                questionType==11
                ) {
            // fill in blanks
            int count = activity.getEditItem().fillInBlankCount();
            if (count==0) {
                count = MTOPrefs.getQuestionBlanksCount();
                // When the count had to come from the default, the pager is notified here before
                // applyBlankCount, as well as at the end.
                activity.viewPager.getAdapter().notifyDataSetChanged();
            }
            activity.applyBlankCount(count);
        }
        if (questionType == 5) {
            int count = activity.getEditItem().matchingOptionsCount();
            if (count==0) {
                count = MTOPrefs.getQuestionOptionsCount();
                activity.viewPager.getAdapter().notifyDataSetChanged();
            }
            activity.applyMatchingCount(count);
        }

        // Guard used after each structural change: notify only when refreshCount is 0, holding it
        // at 1 during the call, so a notify that leads back into one of these callbacks doesn't
        // start a second, nested refresh.
        if (activity.refreshCount.intValue()==0) {
            activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
            activity.viewPager.getAdapter().notifyDataSetChanged();
            activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
        }
    }

    @Override
    public void showPopupMenu(View button, String menu) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity)getActivity()).zoomImageFromThumb(button, menu);
        }
    }

    @Override
    public void requestPermission2(String permission, String message, BooleanCallback cb) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity)getActivity()).requestPermission(permission, message, true, cb);
        }
    }

    @Override
    public void setCurrentIndexes(int descType, int optionNo, int no) {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            activity.descType = descType;
            activity.optionNo = optionNo;
            activity.no = no;
        }
    }

    @Override
    public void onFilePicked(File file) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity) getActivity()).applyDescFileType2(file);
        }
    }

    @Override
    public void removeDescItem(int descType, int optionNo, int no) {

        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel();
            MTOEditExamItem item = vm.item;
            boolean empty;
            if (descType == 1) {
                empty = item.optionDescNoIsEmpty(optionNo, no);
            } else if (descType == 2) {
                empty = item.matchingDescNoIsEmpty(optionNo, no);
            } else if (descType == 3) {
                empty = item.explanationDescNoIsEmpty(no);
            } else if (descType == 5) {
                empty = item.mainDescNoIsEmpty(no);
            } else {
                empty = item.descNoIsEmpty(no);
            }
            if (empty) {
                ((EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel()).deleteDescription(descType, optionNo, no);
                if (activity.refreshCount.intValue() == 0) {
                    activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
                    activity.viewPager.getAdapter().notifyDataSetChanged();
                    activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
                }
            } else {
                activity.alertMessage(activity.getString(R.string.message_delete_question_description), activity.getString(R.string.common_yes), activity.getString(R.string.common_no), new QuestionUpdateClickListener(activity, descType, optionNo, no, 2));
            }
        }
    }

    @Override
    public void insertDescription(int descType, int optionNo, int no) {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel();
            if (descType == 1) {
                vm.item.insertOptionDesc(optionNo, no, 0, "");
            } else if (descType == 2) {
                vm.item.insertMatchingDesc(optionNo, no, 0, "");
            } else if (descType == 3) {
                vm.item.insertExplanationDesc(no, 0, "");
            } else if (descType == 5) {
                vm.item.insertMainDesc(no, 0, "");
            } else {
                vm.item.insertDesc(no, 0, "");
            }
            if (activity.refreshCount.intValue() == 0) {
                activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
                activity.viewPager.getAdapter().notifyDataSetChanged();
                activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
            }
        }
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }


    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public void onOptionCountChanged(int optionCount) {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            activity.getEditItem().setOptionCount(optionCount);
            MTOPrefs.setQuestionOptionsCount(optionCount);
            activity.getEditItem().setFillInBlankCount(optionCount);
            MTOPrefs.setQuestionBlanksCount(optionCount);
            if (activity.refreshCount.intValue() == 0) {
                activity.refreshCount = LayoutUtil.increment(1, activity.refreshCount);
                activity.viewPager.getAdapter().notifyDataSetChanged();
                activity.refreshCount = LayoutUtil.decrement(1, activity.refreshCount);
            }
        }
    }

    @Override
    public void onChoiceCountChanged(int optionCount) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity) getActivity()).applyOptionCount(optionCount);
        }
    }

    @Override
    public void onBlankCountChanged(int blankCount) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity) getActivity()).applyBlankCount(blankCount);
        }
    }

    @Override
    public void onMatchingCountChanged(int matchingCount) {
        if (getActivity() != null) {
            ((EditUDBQuestionActivity) getActivity()).applyMatchingCount(matchingCount);
        }
    }

    @Override
    public void insertQuestionAfter() {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel();
            MTOEditExamItem item = vm.udbQuestion.newQuestion();
            item.setQuestionType(MTOPrefs.getQuestionType());
            item.setOptionCount(MTOPrefs.getQuestionOptionsCount());
            item.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
            item.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
            vm.udbQuestion.insertItemAfter(vm.position, item);
            int index = ++vm.position;
            vm.item = vm.udbQuestion.getItem(index);
            vm.refreshView();
        }
    }

    @Override
    public void insertQuestionBefore() {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel();
            MTOEditExamItem item = vm.udbQuestion.newQuestion();
            item.setQuestionType(MTOPrefs.getQuestionType());
            item.setOptionCount(MTOPrefs.getQuestionOptionsCount());
            item.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
            item.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
            vm.udbQuestion.insertItemBefore(vm.position, item);
            vm.item = vm.udbQuestion.getItem(vm.position);
            vm.refreshView();
        }
    }

    @Override
    public void confirmDiscard() {
        if (getActivity() != null) {
            EditUDBQuestionActivity activity = ((EditUDBQuestionActivity) getActivity());
            ViewModelHolder holder = activity.viewModelHolder;
            EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel)holder.getViewModel();
            boolean exists = false;
            MTOEditExamItem item = vm.item;
            if (item.questionType()==0 ||
                    item.questionType()==1 ||
                    item.questionType()==2 ||
                    item.questionType()==3 ||
                    item.questionType()==4 ||
                    item.questionType()==6 ||
                    item.questionType()==7 ||
                    item.questionType()==8 ||
                    item.questionType()==9 ||
                    item.questionType()==10 ||
                    item.questionType()==11 ||
                    item.questionType()==15
                    ) {
                exists = item.optionDescIsEmpty();
            }
            else if (item.questionType()==5) {
                exists = item.optionDescIsEmpty() && item.matchingDescIsEmpty();
            }
            exists = exists && item.explanationDescIsEmpty();
            exists = exists && item.descIsEmpty();

            // an untouched question is removed before asking
            if (exists) {
                ((EditUDBQuestionViewModel)holder.getViewModel()).removeQuestion();
            }

            activity.alertMessage(activity.getString(R.string.message_discard_question_changes), activity.getString(R.string.common_yes), activity.getString(R.string.common_no), new EditUDBQuestionDialogListener(activity, 1));
        }
    }

    /**
     * Writes every row's edits into the question, as the exam editor's unbindViews does.
     */
    public void refreshViews() {
        if (views == null) { return; }
        for (AnswerItemView aview : views) {
            aview.unbind();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshViews();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        // Views are started only after the fragment itself has started; nothing happens before
        // onCreateView has filled views.
        super.onStart();
        if (views == null) { return; }
        for (AnswerItemView aview : views) {
            aview.start();
        }
    }

    @Override
    public void onDetach() {
        // Edits are flushed after the superclass detach; the views list is still held, so they can
        // still be unbound.
        super.onDetach();
        refreshViews();
    }

    @Override
    public void onRefresh() {
        refreshViews();
    }


    /**
     * Re-renders the media of the description view whose type, option number and index all match.
     * Only the first match is redrawn, and nothing happens when none matches or before views
     * exist.
     */
    public void refreshDescItem(int descType, int optionNo, int no) {
        if (views == null) { return; }
        for (AnswerItemView aview : views) {
            if (!(aview instanceof ExamDescView)) { continue; }
            ExamDescView view = (ExamDescView)aview;
            if (view.getDescType()==descType && view.getOptionNo()==optionNo && view.getNo()==no) {
                view.renderMedia();
                break;
            }
        }
    }
}
