/*
 * Builds the answer-sheet view for a choice question: one row per option, holding a button
 * labelled from its option number and the option's description, an optional select-all toggle for
 * multi-choice items, and an explanation block with the result and score. bindContent rebuilds
 * every child, then hands the option numbers to mark to setAnswers, which selects and colors
 * buttons. getAnswers reads the selection back as 1-based positions, and onPostBind passes them to
 * the question. Clicks go to listener objects created with this view, and updateToggleAllButton
 * keeps the toggle's label and icon in step with the selection.
 */
package app.answersheet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class ChoiceQuestionView extends QuestionView {

	/**
	 * Option buttons in display order; setAnswers and getAnswers treat position i as option number
	 * i + 1, so the list order must follow getAllOptionNoes. It is recreated on every bindContent.
	 */
	public ArrayList optionButtons;
	/**
	 * Snapshot of canShowResult taken at bind time; it only enables and fades the select-all
	 * toggle.
	 */
	public boolean enabled;
	/**
	 * Created by bindContent only when multi-selection is available, so every use checks it for
	 * null first.
	 */
	public Button toggleAllButton;

	public ChoiceQuestionView(Context context, MTOAnswerSheetManager answerSheet,
							  MTOBaseASItemIndexPath ip, AnswerSheetHost sheetController) {
		super(context, answerSheet, ip, sheetController);

		// Content is built only for choice items; any other item leaves the view empty.
		if (isChoiceItem())
			bindContent();
	}

	/**
	 * Counts selected buttons to pick a three-state look: none selected shows the select-all text
	 * with the empty box, all selected shows the clear text with the checked box, and a mix such
	 * as 2 of 4 shows select-all with the indeterminate box. With no buttons, the count 0 hits the
	 * first case.
	 */
	public final void updateToggleAllButton() {
		if (toggleAllButton == null || optionButtons == null)
			return;

		int total = optionButtons.size();
		int selectedCount = 0;
		Iterator iter = optionButtons.iterator();
		while (iter.hasNext()) {
			Button btn = (Button) iter.next();
			if (btn.isSelected())
				++selectedCount;
		}

		String label;
		int iconRes;
		if (selectedCount == 0) {
			label = BaseApplication.sContext.getString(R.string.select_all);
			iconRes = R.drawable.ic_check_box_off;
		} else if (selectedCount == total) {
			label = BaseApplication.sContext.getString(R.string.clear);
			iconRes = R.drawable.ic_check_box_on;
		} else {
			label = BaseApplication.sContext.getString(R.string.select_all);
			iconRes = R.drawable.ic_check_box_unknown;
		}

		toggleAllButton.setText(label);
		Drawable icon = this.context.getResources().getDrawable(iconRes);
		if (icon != null) {
			// The icon is 22 dp scaled by the font scale, e.g. 33 dp at a scale of 1.5, and is
			// placed to the right of the text.
			int size = ViewUtilsBase.dpToPx((int) (22.0D * this.fontScale));
			icon.setBounds(0, 0, size, size);
			toggleAllButton.setCompoundDrawables(null, null, icon, null);
		}
	}

	/**
	 * Rebuilds the whole view from the question and answer-sheet state. Because it removes all
	 * children and recreates optionButtons, any selection not read beforehand is lost, which is
	 * why reload calls getAnswers before calling it.
	 */
	@Override
	public final void bindContent() {
		this.removeAllViews();
		if (!this.isChoiceItem())
			return;

		this.shouldShowSolution();
		// The same canShowResult check is repeated per row below to decide whether click listeners
		// are attached at all.
		this.enabled = this.canShowResult();
		this.shouldShowExplanation();

		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams sheetParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(sheetParams);
		this.setPadding(ViewUtilsBase.dpToPx(10.0D), ViewUtilsBase.dpToPx(10.0D),
				ViewUtilsBase.dpToPx(10.0D), 0);
		this.optionButtons = new ArrayList();
		MTOAnswerSheetManager answerSheet = this.answerSheet;

		// The toggle appears only for test, practice or intensive-practice answers on questions
		// that are not single choice; answer() is null-checked here, while getAnswers calls it
		// without a check.
		boolean isMultiSelectAvailable = this.answerSheet.answer() != null
				&& (this.answerSheet.answer().isTest() || this.answerSheet.answer().isPractice()
				|| this.answerSheet.answer().isIntensivePrac())
				&& !this.getQuestion().isSingleChoiceQuestion();

		if (isMultiSelectAvailable) {
			this.toggleAllButton = new Button(this.context);
			this.toggleAllButton.setBackgroundResource(android.R.color.transparent);
			this.toggleAllButton.setPadding(0, 0, 0, 0);
			this.toggleAllButton.setTextColor(getTitleColor());
			this.toggleAllButton.setTextSize((float) (16.0D * this.fontScale));
			this.toggleAllButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			this.toggleAllButton.setCompoundDrawablePadding(ViewUtilsBase.dpToPx(6.0D));
			// Mode 0 marks the toggle; rows use mode 1 and option buttons mode 2 of the same
			// listener class.
			this.toggleAllButton.setOnClickListener(new ChoiceQuestionOptionClickListener(this, 0));
			this.toggleAllButton.setEnabled(this.enabled);
			this.toggleAllButton.setAlpha(this.enabled ? 1.0F : 0.65F);
			LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					ViewUtilsBase.dpToPx(30.0D));
			toggleParams.topMargin = ViewUtilsBase.dpToPx(6.0D);
			toggleParams.bottomMargin = ViewUtilsBase.dpToPx(6.0D);
			this.addView(this.toggleAllButton, toggleParams);
		}

		int[] allOptionNoes = this.getQuestion().getAllOptionNoes();
		int optionCount = allOptionNoes.length;

		for (int optionIndex = 0; optionIndex < optionCount; ++optionIndex) {
			int optionNo = allOptionNoes[optionIndex];
			// Outside original mode the displayed option number is mapped through
			// getActualChoiceOptionNo, and only the description uses the mapped number; the button
			// text keeps the displayed one.
			int actualOptionNo = optionNo;
			if (!answerSheet.isViewOriginalMode()) {
				actualOptionNo = this.getQuestion().getActualChoiceOptionNo(optionNo);
			}

			LinearLayout row = new LinearLayout(this.context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowParams.bottomMargin = ViewUtilsBase.dpToPx(12.0D);
			row.setLayoutParams(rowParams);
			if (this.canShowResult()) {
				row.setOnClickListener(new ChoiceQuestionOptionClickListener(this, 1));
			}

			Button optionButton = new Button(this.context);
			optionButton.setBackgroundResource(android.R.color.transparent);
			optionButton.setPadding(0, 0, 0, 0);
			// In solution mode the color shows the outcome: green for a marked answer, red for an
			// option the user chose that is not marked (outside original mode), plain otherwise.
			// Without the solution every button starts gray. Full shapes are used for single
			// choice, rounded ones for multi-choice.
			if (this.shouldShowSolution()) {
				boolean needOriginalOption = false;
				if (answerSheet.isViewOriginalMode()) {
					needOriginalOption = this.getQuestion().markChoiceOriginalAnswer(optionNo);
				} else {
					needOriginalOption = this.getQuestion().markChoiceAnswer(optionNo);
				}

				if (needOriginalOption) {
					if (this.getQuestion().isSingleChoiceQuestion()) {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_full_green);
					} else {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_radius_green);
					}

					optionButton.setTextColor(getWhiteColor());
				} else if (!answerSheet.isViewOriginalMode() && this.getItem().answer() != null
						&& this.getItem().answer().isChoiceAnswered(optionNo)) {
					if (this.getQuestion().isSingleChoiceQuestion()) {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_full_red);
					} else {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_radius_red);
					}

					optionButton.setTextColor(getTitleColor());
				} else {
					if (this.getQuestion().isSingleChoiceQuestion()) {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_full);
					} else {
						optionButton.setBackgroundResource(R.drawable.ans_share_bk_radius);
					}

					optionButton.setTextColor(getTitleColor());
				}
			} else if (this.getQuestion().isSingleChoiceQuestion()) {
				optionButton.setBackgroundResource(R.drawable.ans_share_bk_full_gray);
				optionButton.setTextColor(getTitleColor());
			} else {
				optionButton.setBackgroundResource(R.drawable.ans_share_bk_radius_gray);
				optionButton.setTextColor(getTitleColor());
			}

			optionButton.setGravity(Gravity.CENTER);
			optionButton.setTextSize((float) (17.0D * this.fontScale));
			optionButton.setText(new MTOExamUtil().stringOfOptionNo(optionNo));
			this.optionButtons.add(optionButton);
			optionButton.setId(2);
			if (this.canShowResult()) {
				optionButton.setOnClickListener(new ChoiceQuestionOptionClickListener(this, 2));
			}

			LayoutParams buttonParams = new LinearLayout.LayoutParams(
					ViewUtilsBase.dpToPx(42.0D), ViewUtilsBase.dpToPx(42.0D));
			buttonParams.gravity = Gravity.CENTER_VERTICAL;
			row.addView(optionButton, buttonParams);
			// The description is built for the mapped option number; tapping it is forwarded
			// together with this row's button.
			View descView = this.buildDescLayout(this.getQuestion().optionDescId(),
					this.question.optionDescs(), false, actualOptionNo);
			if (this.canShowResult()) {
				descView.setOnClickListener(new ActionMenuClickListener(this, optionButton, 0));
			}

			LayoutParams descParams = (LayoutParams) descView.getLayoutParams();
			LayoutParams descRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			descView.setMinimumHeight(ViewUtilsBase.dpToPx(42.0D));
			descRowParams.leftMargin = ViewUtilsBase.dpToPx(10.0D);
			row.addView(descView, descRowParams);
			this.addView(row);
		}

		if (this.shouldShowExplanation()) {
			LinearLayout explanationLayout = new LinearLayout(this.getContext());
			explanationLayout.setOrientation(LinearLayout.VERTICAL);
			explanationLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			explanationLayout.setBackgroundColor(getMarkColor());
			LayoutParams explanationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			explanationLayout.setPadding(ViewUtilsBase.dpToPx(5.0D), ViewUtilsBase.dpToPx(5.0D),
					ViewUtilsBase.dpToPx(5.0D), ViewUtilsBase.dpToPx(5.0D));
			this.addView(explanationLayout, explanationParams);
			TextView resultView = new TextView(this.context);
			resultView.setTextSize((float) (16.0D * this.fontScale));
			resultView.setTextColor(getHintColor());
			MTOQuestionAnswer questionAnswer = this.getItem().answer();
			// The result line has four cases: not answered, correct, wrong with the answer hidden,
			// or wrong with both the correct and the user's option labels spelled out.
			if (questionAnswer == null || !questionAnswer.isAnswered()) {
				resultView.setText(BaseApplication.sContext.getString(R.string.not_answered));
				resultView.setTextColor(getSubtitleColor());
			} else if (questionAnswer.isCorrect()) {
				resultView.setText(BaseApplication.sContext.getString(R.string.correct_answer));
				resultView.setTextColor(getCorrectColor());
			} else if (this.shouldHideAnswer()) {
				resultView.setText(BaseApplication.sContext.getString(R.string.wrong_answer));
				resultView.setTextColor(getSubtitleColor());
			} else {
				int[] correctAnswers = this.getQuestion().getChoiceAnswers();
				int[] yourAnswers = questionAnswer.getChoiceAnswers();
				MTOExamUtil examUtil = new MTOExamUtil();
				String correctText = examUtil.stringOfOptionNoes(correctAnswers);
				String yourText = examUtil.stringOfOptionNoes(yourAnswers);
				String resultText = String
						.format(BaseApplication.sContext.getString(R.string.correct_ans_your_ans),
								new Object[]{correctText, yourText});
				resultView.setTextColor(getHintColor());
				// The user's answer is looked up only after the correct one.
				int correctIndex = resultText.indexOf(correctText);
				int yourIndex;
				// An index of 0 counts as not found here, just like -1, so the spans are built
				// only when both labels sit past the first character, and resultView receives this
				// text only in that case.
				if (correctIndex > 0) {
					yourIndex = resultText.substring(correctText.length() + correctIndex).indexOf(yourText);
					if (yourIndex > 0) {
						// yourIndex was relative to the substring, so the skipped prefix length is
						// added back to get a position in resultText.
						yourIndex = correctText.length() + correctIndex + yourIndex;
					}
				} else {
					yourIndex = -1;
				}

				if (correctIndex > 0 && yourIndex > 0) {
					SpannableString spannable = new SpannableString(resultText);
					// Both labels are enlarged to 19 dp times the font scale; the correct one
					// takes the correct color and the user's one the subtitle color.
					spannable.setSpan(new AbsoluteSizeSpan(
									(int) (ViewUtilsBase.dpToPx(19.0D) * this.fontScale)), correctIndex,
							correctText.length() + correctIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(getCorrectColor()), correctIndex,
							correctText.length() + correctIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new AbsoluteSizeSpan(
									(int) (ViewUtilsBase.dpToPx(19.0D) * this.fontScale)), yourIndex,
							yourText.length() + yourIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(getSubtitleColor()), yourIndex,
							yourText.length() + yourIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					resultView.setText(spannable);
				}
			}

			resultView.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			explanationLayout.addView(resultView, resultParams);
			MTOQuestion question = this.getQuestion();
			float baseScore;
			// A missing question counts as a score of 0, which leaves out the score line.
			if (question != null) {
				baseScore = question.getScore();
			} else {
				baseScore = 0.0F;
			}

			if (question != null && baseScore > 0.0F) {
				// The earned score falls back to 0 without an answer, and is formatted with the
				// same helper as the full score so the indexOf lookup below can find it in
				// scoreText.
				String yourScore = android.support.v4.media.session.TextRules.formatScore(
						questionAnswer != null ? questionAnswer.getScore() : 0.0F);
				String scoreText = String.format(Locale.US,
						BaseApplication.sContext.getString(R.string.score_add),
						new Object[]{yourScore, android.support.v4.media.session.TextRules.formatScore(baseScore)});
				TextView scoreView = new TextView(this.getContext());
				scoreView.setTextSize((float) (16.0D * this.fontScale));
				scoreView.setTextColor(getHintColor());
				scoreView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				scoreView.setText(scoreText);
				int scoreIndex = scoreText.indexOf(yourScore);
				// As with the result line, a match at index 0 is not highlighted, but here the
				// plain text is already set, so the score is still shown.
				if (scoreIndex > 0) {
					SpannableString scoreSpannable = new SpannableString(scoreText);
					scoreSpannable.setSpan(new AbsoluteSizeSpan(
						(int) (ViewUtilsBase.dpToPx(19.0D) * this.fontScale)), scoreIndex,
					yourScore.length() + scoreIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					scoreSpannable.setSpan(new ForegroundColorSpan(getCorrectColor()), scoreIndex,
						yourScore.length() + scoreIndex,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					scoreView.setText(scoreSpannable);
				}

				LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				scoreParams.topMargin = ViewUtilsBase.dpToPx(0.0D);
				explanationLayout.addView(scoreView, scoreParams);
			}
		}

		String[] answers = null;
		int[] selectedOptions;
		// Options to mark come from the question's correct answers when the solution is shown and
		// not hidden, original or mapped depending on view mode. Otherwise they come from the
		// user's saved answer. Each number becomes a string for setAnswers.
		if (this.shouldShowSolution() && !this.shouldHideAnswer()) {
			if (answerSheet.isViewOriginalMode()) {
				selectedOptions = this.question.getChoiceOriginalAnswers();
			} else {
				selectedOptions = this.question.getChoiceAnswers();
			}
		} else if (this.getItem().answer() != null) {
			selectedOptions = this.getItem().answer().getChoiceAnswers();
		} else {
			selectedOptions = null;
		}

		if (selectedOptions != null && selectedOptions.length != 0) {
			answers = new String[selectedOptions.length];

			for (int i = 0; i < selectedOptions.length; ++i) {
				answers[i] = String.valueOf(selectedOptions[i]);
			}
		}

		// setAnswers skips the toggle update for empty answers and single choice, so it is
		// refreshed here as well.
		this.setAnswers(answers);
		if (this.toggleAllButton != null) {
			this.updateToggleAllButton();
		}
	}

	/**
	 * Writes the current selection into the question through markChoiceAnswers with the item's
	 * answer. It is skipped when the item is not a choice, input is not allowed, or getAnswers
	 * returns null. An empty selection still passes an empty array.
	 */
	@Override
	public final void onPostBind() {
		if (!this.isChoiceItem())
			return;

		if (!this.canShowResult())
			return;

		String[] answers = this.getAnswers();
		if (answers == null)
			return;

		int[] selectedOptions = new int[answers.length];

		for (int i = 0; i < answers.length; ++i) {
			selectedOptions[i] = Integer.parseInt(answers[i]);
		}

		MTOQuestion question = this.getQuestion();
		question.markChoiceAnswers(selectedOptions, this.getItem().answer());
	}

	/**
	 * The selection is read before bindContent rebuilds the buttons, then reapplied, so unsaved
	 * choices survive the rebuild. When getAnswers returns null, the second setAnswers unselects
	 * every button that bindContent had selected.
	 */
	@Override
	public final void reload() {
		this.initState();
		String[] answers = this.getAnswers();
		this.bindContent();
		this.setAnswers(answers);
	}

	/**
	 * Unselects every button, then selects the button at position n - 1 for each option number n,
	 * e.g. {"1","3"} selects the first and third. Numbers outside 1..size are ignored, and a
	 * non-numeric string makes Integer.parseInt throw NumberFormatException. Selected buttons turn
	 * green in solution mode and dark gray otherwise; unselected ones keep their current
	 * background.
	 */
	public void setAnswers(String[] answers) {
		int i;
		for (i = 0; i < this.optionButtons.size(); ++i) {
			Button button = (Button) this.optionButtons.get(i);
			button.setSelected(false);
		}

		if (answers != null && answers.length != 0) {
			int[] optionNoes = new int[answers.length];

			for (i = 0; i < answers.length; ++i) {
				optionNoes[i] = Integer.parseInt(answers[i]);
			}

			i = 0;

			for (int count = optionNoes.length; i < count; ++i) {
				int buttonIndex = optionNoes[i] - 1;
				if (buttonIndex >= 0 && buttonIndex < this.optionButtons.size()) {
					Button button = (Button) this.optionButtons.get(buttonIndex);
					button.setSelected(true);
					if (this.shouldShowSolution()) {
						if (this.getQuestion().isSingleChoiceQuestion()) {
							button.setBackgroundResource(R.drawable.ans_share_bk_full_green);
						} else {
							button.setBackgroundResource(R.drawable.ans_share_bk_radius_green);
						}

						button.setTextColor(getWhiteColor());
					} else {
						if (this.getQuestion().isSingleChoiceQuestion()) {
							button.setBackgroundResource(R.drawable.ans_share_bk_full_gray_dark);
						} else {
							button.setBackgroundResource(R.drawable.ans_share_bk_radius_gray_dark);
						}

						button.setTextColor(getWhiteColor());
					}
				}
			}

			if (this.toggleAllButton != null && !this.getQuestion().isSingleChoiceQuestion()) {
				this.updateToggleAllButton();
			}
		}
	}

	/**
	 * Flips the clicked button's selection and swaps its look between dark gray and gray; sender
	 * must be a Button. For single choice every other button is reset, so at most one stays
	 * selected, and selecting one posts an ActivityRunnable with code 6 after 250 ms; deselecting
	 * posts nothing. For multi-choice only the toggle is refreshed.
	 */
	public final void onOptionClicked(View sender) {
		Button selectedButton = (Button) sender;
		selectedButton.setSelected(!selectedButton.isSelected());
		if (selectedButton.isSelected()) {
			if (this.getQuestion().isSingleChoiceQuestion()) {
				selectedButton.setBackgroundResource(R.drawable.ans_share_bk_full_gray_dark);
			} else {
				selectedButton.setBackgroundResource(R.drawable.ans_share_bk_radius_gray_dark);
			}

			selectedButton.setTextColor(getWhiteColor());
		} else {
			if (this.getQuestion().isSingleChoiceQuestion()) {
				selectedButton.setBackgroundResource(R.drawable.ans_share_bk_full_gray);
			} else {
				selectedButton.setBackgroundResource(R.drawable.ans_share_bk_radius_gray);
			}

			selectedButton.setTextColor(getTitleColor());
		}

		if (this.getQuestion().isSingleChoiceQuestion()) {
			Iterator iterator = this.optionButtons.iterator();

			Button btn;
			while (iterator.hasNext()) {
				btn = (Button) iterator.next();
				if (btn != sender) {
					btn.setSelected(false);
					btn.setBackgroundResource(R.drawable.ans_share_bk_full_gray);
					btn.setTextColor(getTitleColor());
				}
			}

			if (selectedButton.isSelected()) {
				(new Handler()).postDelayed(new ActivityRunnable(6, this), 250L);
			}
		} else if (this.toggleAllButton != null) {
			this.updateToggleAllButton();
		}
	}

	/**
	 * True only for an item of type 0 whose question is a choice question; a null item or question
	 * gives false.
	 */
	public final boolean isChoiceItem() {
		MTOBaseASItem item = this.getItem();
		if (item == null)
			return false;

		MTOQuestion question = this.getQuestion();
		if (question == null)
			return false;

		if (item.type() != 0 || !question.isChoiceQuestion())
			return false;

		return true;
	}

	/**
	 * Returns null whenever the answer cannot be edited: view or flashcard answers, handed-in
	 * sheets, or solution mode. Otherwise it returns the 1-based positions of the selected buttons
	 * as strings, e.g. second and fourth selected gives {"2","4"}. With nothing selected the array
	 * is empty, not null.
	 */
	public String[] getAnswers() {
		MTOAnswerSheetManager answerSheet = this.answerSheet;
		if (answerSheet.answer().isView())
			return null;

		if (answerSheet.answer().isFlashcard())
			return null;

		if (answerSheet.answer().handedIn())
			return null;

		boolean showSolution = this.shouldShowSolution();
		if (showSolution)
			return null;

		ArrayList selected = new ArrayList();

		int i;
		for (i = 0; i < this.optionButtons.size(); ++i) {
			Button button = (Button) this.optionButtons.get(i);
			if (button.isSelected())
				selected.add(Integer.valueOf(i + 1));
		}

		String[] answers = new String[selected.size()];

		for (i = 0; i < selected.size(); ++i) {
			answers[i] = String.valueOf(selected.get(i));
		}

		return answers;
	}
}
