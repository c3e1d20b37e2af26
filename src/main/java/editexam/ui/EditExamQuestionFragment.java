/*
 * Builds the editing page for one exam item, chosen by the position passed in the fragment
 * arguments, inside an EditExamQuestionActivity. onCreateView first plans a list of row kinds from
 * the item: section or question, question type, main description mode and whether the exam is
 * scored. It fills empty description lists with a blank entry as it goes, then turns each planned
 * row into one view inside a scroll view. The fragment is the AnswerHost for those views: they
 * call back to change counts, insert or remove descriptions and add or delete items. Those calls
 * are forwarded to the activity and its view model, and most of them then refresh the pager
 * adapter. Views are bound in onStart and unbound on detach, on configuration change or through
 * unbindRows.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;

import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import exam.view.AnswerHost;
import exam.view.AnswerItemView;
import exam.view.BlankAnswerView;
import exam.view.ChoiceQuestionView;
import exam.view.ClickDispatcher;
import exam.view.ExamDescView;
import exam.view.BlankCountSpinner;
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

import java.io.File;
import java.util.ArrayList;

/**
 * Every getActivity() result is cast to EditExamQuestionActivity, so the hosting activity must be
 * of that type or the casts throw ClassCastException.
 */
public class EditExamQuestionFragment extends Fragment implements AnswerHost {
	// kinds of the rows shown for an item
	private static final int ROW_QUESTION_TYPE = 0;
	private static final int ROW_OPTION_COUNT = 1;
	private static final int ROW_FILL_BLANK_COUNT = 2;
	private static final int ROW_MATCHING_COUNT = 3;
	private static final int ROW_DESCRIPTION = 4;
	private static final int ROW_OPTION_DESCRIPTION = 5;
	private static final int ROW_MATCHING = 6;
	private static final int ROW_ANSWER_EXPLANATION = 7;
	private static final int ROW_SCORE = 8;
	private static final int ROW_CHOICE_ANSWER = 9;
	private static final int ROW_TF = 10;
	private static final int ROW_BLANK = 11;
	private static final int ROW_MATCHING_ANSWER = 12;
	private static final int ROW_SECTION_TITLE = 13;
	private static final int ROW_SECTION_DESC = 14;
	private static final int ROW_BOTTOM = 15;
	private static final int ROW_SECTION_BOTTOM = 16;
	private static final int ROW_OPTION_MATCHING = 17;
	private static final int ROW_OPTION_FILL_BLANK = 18;
	private static final int ROW_MATERIAL_TYPE = 19;
	private static final int ROW_MAIN_DESCRIPTION = 20;
	private static final int ROW_FILL = 21;

	// kinds of descriptions edited by ExamDescView
	private static final int DESC_TYPE_DESCRIPTION = 0;
	private static final int DESC_TYPE_OPTION_DESC = 1;
	private static final int DESC_TYPE_MATCHING_DESC = 2;
	private static final int DESC_TYPE_ANSWER_DESC = 3;
	private static final int DESC_TYPE_SECTION_DESC = 4;
	private static final int DESC_TYPE_MAIN = 5;

	/**
	 * Holds one AnswerItemView per planned row, in the same order as rows; it is a raw list, and
	 * every reader casts its elements back to AnswerItemView.
	 */
	public ArrayList views;
	/**
	 * Taken from the activity's view model, so edits made here through item objects land in the
	 * same exam the activity and other pages use.
	 */
	public MTOEditExam exam;
	public LinearLayout container;
	/**
	 * Row plans built before any view is created; each SectionRow carries a kind plus, where
	 * relevant, a description index and an option number.
	 */
	public ArrayList rows;
	/**
	 * Index of the edited item in exam; parsed from the string argument ARG_POSITION_NO, so a
	 * missing or non-numeric argument makes onCreateView throw.
	 */
	public int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Root vertical layout filling the parent; it is both the returned fragment view and the
		// container field.
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(BaseApplication.getInstance().getAttrColor(
				2130969369,
				BaseApplication.sContext.getColor(2131099869)));

		// getArguments() must be non-null here, or the parse line throws before any view is built.
		this.position = Integer.parseInt(getArguments().getString("ARG_POSITION_NO"));

		this.views = new ArrayList();

		// The activity is attached by the time onCreateView runs, so getActivity() is non-null at
		// this point, unlike in the callbacks below that check for null.
		this.exam = ((EditExamQuestionViewModel)((EditExamQuestionActivity)getActivity()).viewModelHolder.getViewModel()).editExam;
		this.rows = new ArrayList();
		this.container = layout;

		this.rows.clear();
		MTOEditExamItem item = this.exam.getItem(this.position);
		// A section page gets a title row, one row per section description and a bottom bar; every
		// other item takes the longer question branch.
		if (item.isSection()) {
			SectionRow row;
			boolean more;

			row = new SectionRow();
			row.kind = ROW_SECTION_TITLE;
			this.rows.add(row);

			more = false;
			// getDesc is probed with rising indices until it stops returning 1; the scratch
			// MTOInteger and MTOString are discarded and only the return code matters. With two
			// descriptions, indices 0 and 1 return 1 and rows with descIndex 0 and 1 are added.
			for (int i = 0; item.getDesc(i, new MTOInteger(), new MTOString()) == 1; ++i) {
				row = new SectionRow();
				row.kind = ROW_SECTION_DESC;
				row.descIndex = i;
				this.rows.add(row);
				more = true;
			}
			// When no description exists, an empty one is inserted into the item at index 0 so the
			// page always has at least one editable row; merely opening the page therefore changes
			// the exam.
			if (!more) {
				item.insertDesc(0, 0, "");
				row = new SectionRow();
				row.kind = ROW_SECTION_DESC;
				row.descIndex = 0;
				this.rows.add(row);
			}

			row = new SectionRow();
			row.kind = ROW_SECTION_BOTTOM;
			this.rows.add(row);
		} else {
			SectionRow row;
			boolean more;

			// Question rows are added in this order: type, material type, main descriptions, count
			// spinners, descriptions, option descriptions, matching descriptions, option matching,
			// answer editor, score, explanations, bottom bar.
			row = new SectionRow();
			row.kind = ROW_QUESTION_TYPE;
			this.rows.add(row);

			row = new SectionRow();
			row.kind = ROW_MATERIAL_TYPE;
			this.rows.add(row);

			// Main description rows exist only while mainDescMode() returns 1; in any other mode
			// the section is left out and no blank entry is inserted.
			if (item.mainDescMode() == 1) {
				more = false;
				for (int i = 0; item.getMainDesc(i, new MTOInteger(), new MTOString()) == 1; ++i) {
					row = new SectionRow();
					row.kind = ROW_MAIN_DESCRIPTION;
					row.descIndex = i;
					this.rows.add(row);
					more =  true;
				}
				if (!more) {
					item.insertMainDesc(0, 0, "");
					row = new SectionRow();
					row.kind = ROW_MAIN_DESCRIPTION;
					row.descIndex = 0;
					this.rows.add(row);
				}
			}

			// Types in this list get an options count spinner; type 14 is in it, but it is missing
			// from the per-option description list further down, so it gets the spinner without
			// option description rows.
			if (item.questionType() == 1 || item.questionType() == 8 || item.questionType() == 2 || item.questionType() == 9
					|| item.questionType() == 12 || item.questionType() == 13 || item.questionType() == 15 || item.questionType() == 5
					|| item.questionType() == 14) {
				row = new SectionRow();
				row.kind = ROW_OPTION_COUNT;
				this.rows.add(row);
			}
			if (item.questionType() == 3
					|| item.questionType() == 6
					|| item.questionType() == 10
					|| item.questionType() == 11) {
				row = new SectionRow();
				row.kind = ROW_FILL_BLANK_COUNT;
				this.rows.add(row);
			}
			// Type 5 is also in the options count list, so it ends up with both an options count
			// and a matching count spinner.
			if (item.questionType() == 5) {
				row = new SectionRow();
				row.kind = ROW_MATCHING_COUNT;
				this.rows.add(row);
			}

			more = false;
			for (int i = 0; item.getDesc(i, new MTOInteger(), new MTOString()) == 1; ++i) {
				row = new SectionRow();
				row.kind = ROW_DESCRIPTION;
				row.descIndex = i;
				this.rows.add(row);
				more = true;
			}
			if (!more) {
				item.insertDesc(0, 0, "");
				row = new SectionRow();
				row.kind = ROW_DESCRIPTION;
				row.descIndex = 0;
				this.rows.add(row);
			}

			// Options are numbered from 1 up to choiceOptionsCount() inclusive, and each gets at
			// least one row. With 4 options and no text yet, four blank entries are inserted and
			// rows get optionNo 1 to 4, each with descIndex 0.
			if (item.questionType() == 1 || item.questionType() == 8 || item.questionType() == 2 || item.questionType() == 9
					|| item.questionType() == 12 || item.questionType() == 13 || item.questionType() == 15 || item.questionType() == 5) {
				for (int i = 1; i <= item.choiceOptionsCount(); ++i) {
					more = false;
					for (int j = 0; item.getOptionDesc(i, j, new MTOInteger(), new MTOString()) == 1; ++j) {
						row = new SectionRow();
						row.kind = ROW_OPTION_DESCRIPTION;
						row.descIndex = j;
						row.optionNo = i;
						this.rows.add(row);
						more = true;
					}
					if (!more) {
						item.insertOptionDesc(i, 0, 0, "");
						row = new SectionRow();
						row.kind = ROW_OPTION_DESCRIPTION;
						row.descIndex = 0;
						row.optionNo = i;
						this.rows.add(row);
					}
				}
			}
			if (item.questionType() == 5) {
				// The matching side follows the same pattern as options, numbered from 1 to
				// matchingOptionsCount(), with a blank matching description inserted for any entry
				// that has none.
				for (int i = 1; i <= item.matchingOptionsCount(); ++i) {
					more = false;
					for (int j = 0; item.getMatchingDesc(i, j, new MTOInteger(), new MTOString()) == 1; ++j) {
						row = new SectionRow();
						row.kind = ROW_MATCHING;
						row.descIndex = j;
						row.optionNo = i;
						this.rows.add(row);
						more = true;
					}
					if (!more) {
						item.insertMatchingDesc(i, 0, 0, "");
						row = new SectionRow();
						row.kind = ROW_MATCHING;
						row.descIndex = 0;
						row.optionNo = i;
						this.rows.add(row);
					}
				}
			}
			if (item.questionType() == 14) {
				row = new SectionRow();
				row.kind = ROW_OPTION_MATCHING;
				this.rows.add(row);
			}
			// This is an else-if chain, so at most one answer editor row is added; types 0 to 15
			// each map to exactly one branch, and any other value gets no answer row.
			if (item.questionType() == 1 || item.questionType() == 8 || item.questionType() == 2 || item.questionType() == 9
					|| item.questionType() == 12 || item.questionType() == 13 || item.questionType() == 15) {
				row = new SectionRow();
				row.kind = ROW_CHOICE_ANSWER;
				this.rows.add(row);
			} else if (item.questionType() == 4) {
				row = new SectionRow();
				row.kind = ROW_TF;
				this.rows.add(row);
			} else if (item.questionType() == 3
					|| item.questionType() == 6
					|| item.questionType() == 10
					|| item.questionType() == 11) {
				row = new SectionRow();
				row.kind = ROW_BLANK;
				this.rows.add(row);
			} else if (item.questionType() == 0 || item.questionType() == 7) {
				row = new SectionRow();
				row.kind = ROW_FILL;
				this.rows.add(row);
			} else if (item.questionType() == 14) {
				row = new SectionRow();
				row.kind = ROW_OPTION_FILL_BLANK;
				this.rows.add(row);
			} else if (item.questionType() == 5) {
				row = new SectionRow();
				row.kind = ROW_MATCHING_ANSWER;
				this.rows.add(row);
			}
			// The score row depends on the whole exam, not the item, so every question page of a
			// scored exam shows it.
			if (this.exam.hasScore()) {
				row = new SectionRow();
				row.kind = ROW_SCORE;
				this.rows.add(row);
			}
			more = false;
			// Explanations use the same probe-then-fill pattern as descriptions, so at least one
			// explanation row always exists.
			for (int i = 0; item.getExplanationDesc(i, new MTOInteger(), new MTOString()) == 1; ++i) {
				row = new SectionRow();
				row.kind = ROW_ANSWER_EXPLANATION;
				row.descIndex = i;
				this.rows.add(row);
				more = true;
			}
			if (!more) {
				item.insertExplanationDesc(0, 0, "");
				row = new SectionRow();
				row.kind = ROW_ANSWER_EXPLANATION;
				row.descIndex = 0;
				this.rows.add(row);
			}

			row = new SectionRow();
			row.kind = ROW_BOTTOM;
			this.rows.add(row);
		}

		// Scroll view fills the root with its scrollbar hidden; the content column inside wraps
		// its height so it can grow past the screen and scroll.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		scrollView.setVerticalScrollBarEnabled(false);
		this.container.addView(scrollView);

		LinearLayout content = new LinearLayout(getContext());
		LayoutUtil.setupLinear(content, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.addView(content);

		// Each planned row becomes exactly one view, added to content and to views in the same
		// order, so an index in views matches the same index in rows.
		for (int i = 0; i < this.rows.size(); ++i) {
			SectionRow row = (SectionRow)this.rows.get(i);
			if (row.kind == ROW_QUESTION_TYPE) {
				QuestionTypeSpinnerView spinner = new QuestionTypeSpinnerView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_MATERIAL_TYPE) {
				MaterialTypeSpinner spinner = new MaterialTypeSpinner(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						true,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_OPTION_COUNT) {
				OptionsCountSpinner spinner = new OptionsCountSpinner((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_FILL_BLANK_COUNT) {
				BlankCountSpinner view = new BlankCountSpinner((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(view);
				this.views.add(view);
			} else if (row.kind == ROW_MATCHING_COUNT) {
				MatchingCountView view = new MatchingCountView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(view);
				this.views.add(view);
			} else if (row.kind == ROW_SECTION_TITLE) {
				SectionTitleView spinner = new SectionTitleView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_SECTION_DESC) {
				// Every description row builds an ExamDescView keyed by description type, option
				// number and index; optionNo is only set by the planner for option and matching
				// rows, so other kinds pass whatever SectionRow holds by default.
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_SECTION_DESC,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_MAIN_DESCRIPTION) {
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_MAIN,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_DESCRIPTION) {
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_DESCRIPTION,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_OPTION_DESCRIPTION) {
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_OPTION_DESC,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_MATCHING) {
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_MATCHING_DESC,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_CHOICE_ANSWER) {
				ChoiceQuestionView spinner = new ChoiceQuestionView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_TF) {
				TrueFalseView spinner = new TrueFalseView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_BLANK) {
				BlankAnswerView spinner = new BlankAnswerView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_FILL) {
				FillInAnswerView spinner = new FillInAnswerView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_MATCHING_ANSWER) {
				MatchingView spinner = new MatchingView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_SCORE) {
				ScoreListView spinner = new ScoreListView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_ANSWER_EXPLANATION) {
				ExamDescView spinner = new ExamDescView(
						(EditExamQuestionActivity)getActivity(),
						this.position,
						DESC_TYPE_ANSWER_DESC,
						row.optionNo,
						row.descIndex,
						this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_BOTTOM) {
				// The question bottom bar inflates its buttons into the TwoButtonView; each
				// ClickDispatcher carries the view and a fixed index from 0 to 3 telling which
				// button was pressed.
				EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
				TwoButtonView spinner = new TwoButtonView(activity, this.position, this, 0);
				View buttons = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(2131493194, spinner);
				TextView sectionButton = buttons.findViewById(2131297708);
				TextView secondButton = buttons.findViewById(2131297705);
				TextView thirdButton = buttons.findViewById(2131297706);
				TextView fourthButton = buttons.findViewById(2131297787);
				// the section button is only offered when the exam has sections
				if (!spinner.host.hasSection()) {
					sectionButton.setVisibility(View.GONE);
				} else {
					sectionButton.setOnClickListener(new ClickDispatcher(spinner, 0));
				}
				secondButton.setOnClickListener(new ClickDispatcher(spinner, 1));
				thirdButton.setOnClickListener(new ClickDispatcher(spinner, 2));
				fourthButton.setOnClickListener(new ClickDispatcher(spinner, 3));
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_SECTION_BOTTOM) {
				// The section bottom bar uses the three-argument constructor, and no buttons are
				// inflated or wired here.
				TwoButtonView spinner = new TwoButtonView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_OPTION_MATCHING) {
				OptionDescView spinner = new OptionDescView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			} else if (row.kind == ROW_OPTION_FILL_BLANK) {
				FillBlankView spinner = new FillBlankView((EditExamQuestionActivity)getActivity(), this.position, this);
				content.addView(spinner);
				this.views.add(spinner);
			}
		}

		// A blank layout with 290 dp of bottom padding goes after the last row, so the last rows
		// can be scrolled well above the bottom edge.
		LinearLayout space = new LinearLayout(getContext());
		LayoutUtil.setupLinear(space, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		space.setPadding(0, 0, 0, ViewUtilsBase.dpToPx(290.0));
		content.addView(space);
		
		return layout;
	}

	@Override
	public MTOEditExamItem getItem(int position) {
		return this.exam.getItem(position);
	}

	@Override
	public void onStart() {
		// views stays null until onCreateView has run; the null check covers an onStart that comes
		// before any view exists.
		super.onStart();
		if (this.views != null) {
			for (Object obj: this.views) {
				AnswerItemView view = (AnswerItemView)obj;
				view.bind();
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unbindViews();
	}

	/**
	 * Called from onDetach, onConfigurationChanged and unbindRows, so a view may be unbound more
	 * than once; every entry in views is cast to AnswerItemView.
	 */
	public void unbindViews() {
		if (this.views != null) {
			for (Object obj: this.views) {
				AnswerItemView view = (AnswerItemView)obj;
				view.unbind();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Views are unbound before the superclass handles the new configuration.
		unbindViews();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void unbindRows() {
		unbindViews();
	}

	@Override
	public boolean hasSection() {
		return this.exam.hasSection();
	}

	@Override
	public int getOptionNoType() {
		return this.exam.optionNoType();
	}

	@Override
	public int getNumber(int position) {
		MTOEditExamItem item = this.exam.getItem(position);
		if (item.isSection()) {
			return this.exam.getSectionNo(position);
		} else {
			return this.exam.getQuestionNo(position);
		}
	}

	@Override
	public void requestPermission3(final String permission, String rationale, final BooleanCallback callback) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity)getActivity()).requestPermission(permission, rationale, true, callback);
		}
	}
	@Override
	public void setActivityPositions(int type, int optionNo, int descIndex) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			activity.descType = type;
			activity.optionNo = optionNo;
			activity.itemNo = descIndex;
		}
	}

	/**
	 * Re-renders the media of the first ExamDescView whose description type, option number and
	 * index all match, then stops; when nothing matches, nothing happens.
	 */
	public void refreshItemAt(int optionType, int optionNo, int descIndex) {
		for (Object obj: this.views) {
			AnswerItemView view = (AnswerItemView)obj;
			if (view instanceof ExamDescView) {
				ExamDescView view2 = (ExamDescView)view;
				if (view2.getDescType() == optionType && view2.getOptionNo() == optionNo && view2.getNo() == descIndex) {
					view2.renderMedia();
					break;
				}
			}
		}
	}

	@Override
	public void deleteEmptyQuestion() {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)activity.viewModelHolder.getViewModel();
			int questionType = model.item.questionType();
			boolean optionDescIsEmpty;
			switch (questionType) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 15:
					optionDescIsEmpty = model.item.optionDescIsEmpty();
					break;
				case 5:
					optionDescIsEmpty = model.item.optionDescIsEmpty() && model.item.matchingDescIsEmpty();
					break;
				default:
					optionDescIsEmpty = false;
					break;
			}
			// Removal without confirmation needs options (and matching), explanations and
			// descriptions all empty.
			if (optionDescIsEmpty && model.item.explanationDescIsEmpty() && model.item.descIsEmpty()) {
				EditExamQuestionViewModel model1 = (EditExamQuestionViewModel)activity.viewModelHolder.getViewModel();
				model1.editExam.removeItem(model1.position);
				if (model1.position == 0) {
					model1.editExam.getItem(0);
				}
				// pendingState is a counter. Only when it is 0 it is raised around
				// notifyDataSetChanged and lowered back, with each result assigned back to the
				// field, so a refresh triggered while another is running is skipped instead of
				// nested. The same guard is repeated in the callbacks below.
				if (activity.pendingState.intValue() == 0) {
					activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
					activity.pager.getAdapter().notifyDataSetChanged();
					activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
				}
				((EditExamQuestionViewModel) activity.viewModelHolder.getViewModel()).reloadItem();
			} else {
				// Non-empty questions are not removed here; the user is asked, and
				// ExamQuestionClickListener with mode 0 handles the answer.
				activity.alertMessage(activity.getString(2131821257), activity.getString(2131821978),
						activity.getString(2131821450), new ExamQuestionClickListener(activity, 0));
			}
		}
	}
	@Override
	public void deleteSection() {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)activity.viewModelHolder.getViewModel();
			if (!model.item.isSection() || !model.item.descIsEmpty()
					|| model.item.sectionTitle() != null && model.item.sectionTitle().trim().length() != 0) {
				activity.alertMessage(activity.getString(2131821260), activity.getString(2131821978),
						activity.getString(2131821450), new ExamQuestionClickListener(activity, 1));
			} else {
				((EditExamQuestionViewModel)activity.viewModelHolder.getViewModel()).removeCurrentItem();
				if (activity.pendingState.intValue() == 0) {
					activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
					activity.pager.getAdapter().notifyDataSetChanged();
					activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
				}
				((EditExamQuestionViewModel) activity.viewModelHolder.getViewModel()).reloadItem();
			}
		}
	}
	@Override
	public void insertDesc(int optionType, int optionNo, int descIndex) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)activity.viewModelHolder.getViewModel();
			if (optionType == DESC_TYPE_OPTION_DESC) {
				model.item.insertOptionDesc(optionNo, descIndex, 0, "");
			} else if (optionType == DESC_TYPE_MATCHING_DESC) {
				model.item.insertMatchingDesc(optionNo, descIndex, 0, "");
			} else if (optionType == DESC_TYPE_ANSWER_DESC) {
				model.item.insertExplanationDesc(descIndex, 0, "");
			} else if (optionType == DESC_TYPE_MAIN) {
				model.item.insertMainDesc(descIndex, 0, "");
			} else {
				model.item.insertDesc(descIndex, 0, "");
			}
			if (activity.pendingState.intValue() == 0) {
				activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
				activity.pager.getAdapter().notifyDataSetChanged();
				activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
			}
		}
	}
	@Override
	public void insertQuestionAfter() {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)((EditExamQuestionActivity)getActivity()).viewModelHolder.getViewModel();
			MTOEditExamItem item = model.editExam.newQuestion();
			item.setQuestionType(MTOPrefs.getQuestionType());
			item.setOptionCount(MTOPrefs.getQuestionOptionsCount());
			item.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
			item.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
			MTOInteger integer = new MTOInteger();
			model.editExam.insertItemAfter(model.position, item, integer);
			model.position++;
			model.reloadItem();
		}
	}
	@Override
	public void insertQuestionBefore() {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)((EditExamQuestionActivity)getActivity()).viewModelHolder.getViewModel();
			MTOEditExamItem item = model.editExam.newQuestion();
			item.setQuestionType(MTOPrefs.getQuestionType());
			item.setOptionCount(MTOPrefs.getQuestionOptionsCount());
			item.setMatchingCount(MTOPrefs.getQuestionOptionsCount());
			item.setFillInBlankCount(MTOPrefs.getQuestionBlanksCount());
			MTOInteger integer = new MTOInteger();
			model.editExam.insertItemBefore(model.position, item, integer);
			model.reloadItem();
		}
	}
	@Override
	public void insertSectionBefore() {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionViewModel model = (EditExamQuestionViewModel)((EditExamQuestionActivity)getActivity()).viewModelHolder.getViewModel();
			MTOEditExamItem item = model.editExam.newSection();
			MTOInteger integer = new MTOInteger();
			model.editExam.insertItemBefore(model.position, item, integer);
			model.reloadItem();
		}
	}
	@Override
	public void onFileSelected(File file) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity)getActivity()).applyAudioDesc(file);
		}
	}
	@Override
	public void onQuestionTypeSelected(int questionType) {
		EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
		activity.getEditItem().setQuestionType(questionType);
		MTOPrefs.setQuestionType(questionType);
		if (questionType == 1 || questionType == 8 || questionType == 2 || questionType == 9 || questionType == 12
				|| questionType == 13 || questionType == 15 || questionType == 5 || questionType == 14) {
			int choiceOptionsCount = activity.getEditItem().choiceOptionsCount();
			activity.updateOptionCount(choiceOptionsCount == 0 ? MTOPrefs.getQuestionOptionsCount() : choiceOptionsCount);
		} else if (questionType == 3 || questionType == 6 || questionType == 10 || questionType == 11) {
			int fillInBlankCount = activity.getEditItem().fillInBlankCount();
			if (fillInBlankCount == 0) {
				fillInBlankCount = MTOPrefs.getQuestionBlanksCount();
				activity.pager.getAdapter().notifyDataSetChanged();
			}
			activity.updateBlankCount(fillInBlankCount);
		}
		// Type 5 also passed the option branch above, so it updates both the options count and the
		// matching count.
		if (questionType == 5) {
			int matchingOptionsCount = activity.getEditItem().matchingOptionsCount();
			if (matchingOptionsCount == 0) {
				matchingOptionsCount = MTOPrefs.getQuestionOptionsCount();
				activity.pager.getAdapter().notifyDataSetChanged();
			}
			activity.updateMatchingCount(matchingOptionsCount);
		}
		// refresh the pages unless a refresh is already running
		if (activity.pendingState.intValue() == 0) {
			activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
			activity.pager.getAdapter().notifyDataSetChanged();
			activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
		}
	}
	@Override
	public void onOptionCountSelected(int optionsCount) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			activity.getEditItem().setOptionCount(optionsCount);
			MTOPrefs.setQuestionOptionsCount(optionsCount);
			activity.getEditItem().setFillInBlankCount(optionsCount);
			MTOPrefs.setQuestionBlanksCount(optionsCount);
			if (activity.pendingState.intValue() == 0) {
				activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
				activity.pager.getAdapter().notifyDataSetChanged();
				activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
			}
		}
	}
	@Override
	public void setChoiceOptionsCount(int optionsCount) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity) getActivity()).updateOptionCount(optionsCount);
		}
	}
	@Override
	public void setFillInBlankCount2(int blanksCount2) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity) getActivity()).updateBlankCount(blanksCount2);
		}
	}
	@Override
	public void setMatchingOptionsCount(int matchingOptionsCount) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity) getActivity()).updateMatchingCount(matchingOptionsCount);
		}
	}
	@Override
	public void removeDesc(int optionType, int optionNo, int descIndex) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
			MTOEditExamItem item = ((EditExamQuestionViewModel)activity.viewModelHolder.getViewModel()).item;
			boolean isEmpty;
			if (optionType == DESC_TYPE_OPTION_DESC) {
				isEmpty = item.optionDescNoIsEmpty(optionNo, descIndex);
			} else if (optionType == DESC_TYPE_MATCHING_DESC) {
				isEmpty = item.matchingDescNoIsEmpty(optionNo, descIndex);
			} else if (optionType == DESC_TYPE_ANSWER_DESC) {
				isEmpty = item.explanationDescNoIsEmpty(descIndex);
			} else if (optionType == DESC_TYPE_MAIN) {
				isEmpty = item.mainDescNoIsEmpty(descIndex);
			} else {
				isEmpty = item.descNoIsEmpty(descIndex);
			}
			if (isEmpty) {
				((EditExamQuestionViewModel)activity.viewModelHolder.getViewModel()).deleteDesc(optionType, optionNo, descIndex);
				if (activity.pendingState.intValue() == 0) {
					activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
					activity.pager.getAdapter().notifyDataSetChanged();
					activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
				}
			} else {
				activity.alertMessage(activity.getString(2131821958), activity.getString(2131821978),
						activity.getString(2131821450), new QuestionUpdateClickListener(activity, optionType, optionNo, descIndex, 0));
			}
		}
	}
	@Override
	public void setMainDescMode(int mode) {
		EditExamQuestionActivity activity = (EditExamQuestionActivity)getActivity();
		if (((EditExamQuestionViewModel)activity.viewModelHolder.getViewModel()).editExam
				.setItemMainDescMode(mode, ((EditExamQuestionViewModel)activity.viewModelHolder.getViewModel()).position)) {
			if (activity.pendingState.intValue() == 0) {
				activity.pendingState = LayoutUtil.increment(1, activity.pendingState);
				activity.pager.getAdapter().notifyDataSetChanged();
				activity.pendingState = LayoutUtil.decrement(1, activity.pendingState);
			}
		} else {
			activity.alertMessage(activity.getString(2131821048));
		}
	}
	@Override
	public void showPopup(View anchorView, String orientation) {
		if ( ((EditExamQuestionActivity)getActivity()) != null ) {
			((EditExamQuestionActivity) getActivity()).zoomImageFromThumb(anchorView, orientation);
		}
	}
}
