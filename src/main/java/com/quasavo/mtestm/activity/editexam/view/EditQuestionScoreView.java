/*
 * Builds a panel of score fields for one exam item and writes edited scores back into that item.
 * The constructor calls getScores to read the item's current scores by question type. It then
 * creates one EditText per score and keeps it in mETScores at the same index as mScores.
 * reloadData fills the fields from mScores. willDisappear compares each field with that same text
 * and, only if one differs, reads the item's existing answer, clears it and re-adds it with the
 * parsed scores.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.questionview.ColorDrawable;

import java.util.ArrayList;
import java.util.Locale;

public class EditQuestionScoreView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
	
	static final String TAG = "EditQuestionScoreView";
	
	/**
	 * One field per entry of mScores, in the same order; willDisappear reads them by that index.
	 */
	ArrayList<EditText> mETScores;
	/**
	 * Scores as read once in the constructor; both reloadData and the change check in
	 * willDisappear use these values.
	 */
	ArrayList<Float> mScores;
	
	@TargetApi(16)
	public EditQuestionScoreView(Context context, int n, T qInterface) {
		super(context, n, qInterface);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(Globals.dpToPx(5), Globals.dpToPx(10), Globals.dpToPx(5), Globals.dpToPx(10));
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setBackgroundColor(MTestMApplication.getInstance().getAttrColor(R.attr.profile_bg, R.color.profile_bg));
		
		// For every type except 1, 8, 2, 9, 12, 13 and 4, one heading is shown above the rows, and
		// each row is labelled by a numbered button instead of a text label.
		if (mItem.questionType() != 1
				&& mItem.questionType() != 8
				&& mItem.questionType() != 2
				&& mItem.questionType() != 9
				&& mItem.questionType() != 12
				&& mItem.questionType() != 13
				&& mItem.questionType() != 4) {
			
			TextView tvQuestionColumn = new TextView(context);
			tvQuestionColumn.setTextSize(17);
			tvQuestionColumn.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_light, R.color.mt_text_light));
			tvQuestionColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layout.weight = 1;
			layout.bottomMargin = Globals.dpToPx(10);
			this.addView(tvQuestionColumn, layout);
			
			tvQuestionColumn.setText(context.getString(R.string.question_score));
		}
		
		mScores = getScores();
		
		mETScores = new ArrayList<EditText>();
		// The row count is whatever getScores returned: one for single-score types, two for types
		// 12 and 13, and one per option or blank otherwise; a type getScores does not handle gets
		// no rows.
		for (int i = 0; i < mScores.size(); i++) {
			
			LinearLayout layout1 = new LinearLayout(context);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout.bottomMargin = Globals.dpToPx(12);
			layout1.setLayoutParams(layout);
			
			if (mItem.questionType() != 1
					&& mItem.questionType() != 8
					&& mItem.questionType() != 2
					&& mItem.questionType() != 9
					&& mItem.questionType() != 12
					&& mItem.questionType() != 13
					&& mItem.questionType() != 4) {
				
				Button btn = new Button(context);
				btn.setBackgroundResource(android.R.color.transparent);
				btn.setPadding(0, 0, 0, 0);
				btn.setBackgroundResource(R.mipmap.btn_test_option_unselect);
				btn.setGravity(Gravity.CENTER);
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
				
				String s;
				// Rows are numbered from 1, so index 0 shows "1".
				s = String.format(Locale.US, "%d", i + 1);
				btn.setText(s);
				
				LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(Globals.dpToPx(32), Globals.dpToPx(32));
				layout2.gravity = Gravity.CENTER_VERTICAL;
				layout1.addView(btn, layout2);
				
			} else {
				TextView tvQuestionColumn = new TextView(context);
				tvQuestionColumn.setTextSize(17);
				tvQuestionColumn.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_light, R.color.mt_text_light));
				tvQuestionColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tvQuestionColumn.setText(context.getString(R.string.question_score));
				
				if (mItem.questionType() == 12
						|| mItem.questionType() == 13) {
					// Row 0 carries the full-score label at 60 dp; row 1 carries the partial-score
					// label, 120 dp wide when either Globals flag is set and 200 dp otherwise.
					int w = 60;
					if (i == 1) {
						tvQuestionColumn.setText(context.getString(R.string.question_score_partial));
						w = Globals.isMTestMCN() || Globals.isMTestMEECN() ? 120 : 200;
					}
					LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(Globals.dpToPx(w), Globals.dpToPx(32));
					layout2.gravity = Gravity.CENTER_VERTICAL;
					layout1.addView(tvQuestionColumn, layout2);
					
				} else {
					LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(Globals.dpToPx(60), Globals.dpToPx(32));
					layout2.gravity = Gravity.CENTER_VERTICAL;
					layout1.addView(tvQuestionColumn, layout2);
				}
			}
			
			EditText mEditScore = new EditText(context);
			LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Globals.dpToPx(40));
			layout3.weight = 1;
			layout3.leftMargin = Globals.dpToPx(6);
			mEditScore.setLayoutParams(layout3);
			
			mEditScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
			mEditScore.setSingleLine();
			mEditScore.setSelectAllOnFocus(true);
			// Offers digits with a decimal point; willDisappear still parses each field and stores
			// 0 for anything Float.valueOf rejects.
			mEditScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			ColorDrawable drawable = new ColorDrawable();
			
			drawable.setRadius(0);
			drawable.setColor(Color.TRANSPARENT);
			drawable.setStrokeColor(Globals.getColor(R.color.fill_in_blank_bg_stroke));
			drawable.setStrokeDashWidth(Globals.dpToPx(1));
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable;
			// the @TargetApi(16) on the constructor covers the newer call.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    mEditScore.setBackgroundDrawable(drawable.getDrawable());
			} else {
			    mEditScore.setBackground(drawable.getDrawable());
			}
			
			mEditScore.setPadding(Globals.dpToPx(5), 0, 0, 0);
			
			layout1.addView(mEditScore);
			mETScores.add(mEditScore);
			this.addView(layout1);
		}
	}
	
	/**
	 * Returns scores in display order. Types 12 and 13 give the full score and then the partial
	 * score; type 5 gives one per choice option; types 3, 6, 10, 11 and 14 give one per blank; the
	 * other handled types give one. The score is added whatever the getter returns, so a failed
	 * read adds the MTOFloat's initial value.
	 */
	ArrayList<Float> getScores() {
		ArrayList<Float> scoreList = new ArrayList<Float>();
		
		if (mItem.questionType() == 1
				|| mItem.questionType() == 8) {
			MTOInteger nAnswer = new MTOInteger();
			MTOFloat score = new MTOFloat();
			if (mItem.getSingleChoiceAnswer(nAnswer, score) == 1) {
				scoreList.add(score.value);
			} else {
				scoreList.add(score.value);
			}
		} else if (mItem.questionType() == 2
				|| mItem.questionType() == 9) {
			MTOFloat score = new MTOFloat();
			if (mItem.getMultiChoiceAnswerScore(score) == 1) {
				scoreList.add(score.value);
			} else {
				scoreList.add(score.value);
			}
		} else if (mItem.questionType() == 12
				|| mItem.questionType() == 13) {
			MTOFloat score = new MTOFloat();
			MTOFloat partScore = new MTOFloat();
			mItem.getMultiChoiceAnswerScore(score);
			scoreList.add(score.value);
			mItem.getMultiChoiceOneOrMorePartScore(partScore);
			scoreList.add(partScore.value);
		} else if (mItem.questionType() == 5) {
			
			int choiceOptionsCount = mItem.choiceOptionsCount();
			for (int i = 0; i < choiceOptionsCount; i++) {
				MTOInteger matchTargetNo = new MTOInteger();
				MTOFloat matchScore = new MTOFloat();
				if (mItem.getMatchingAnswer(i, matchTargetNo, matchScore) == 1) {
					scoreList.add(matchScore.value);
				} else {
					scoreList.add(matchScore.value);
				}
			}
		} else if (mItem.questionType() == 3
				|| mItem.questionType() == 6
				|| mItem.questionType() == 10
				|| mItem.questionType() == 11
				|| mItem.questionType() == 14) {
			
			int fillInBlankCount = mItem.fillInBlankCount();
			for (int i = 0; i < fillInBlankCount; i++) {
				MTOString answer = new MTOString();
				MTOFloat blankScore = new MTOFloat();
				if (mItem.getFillInBlankAnswer(i, answer, blankScore) == 1) {
					scoreList.add(blankScore.value);
				} else {
					scoreList.add(blankScore.value);
				}
			}
		} else if (mItem.questionType() == 4) {
			MTOInteger nTrueFalse = new MTOInteger();
			MTOFloat score = new MTOFloat();
			if (mItem.getTrueFalseAnswer(nTrueFalse, score) == 1) {
				scoreList.add(score.value);
			} else {
				scoreList.add(score.value);
			}
		}
		
		return scoreList;
	}
	
	@Override
	public void reloadData() {
		for (int i = 0; i < mETScores.size(); i++) {
			// Locale.US keeps the decimal separator a dot, so the text parses back with
			// Float.valueOf and matches the string willDisappear compares against; a score of 2
			// shows as "2.0".
			mETScores.get(i).setText(String.format(Locale.US, "%.1f", mScores.get(i)));
		}
	}
	
	@Override
	public void willDisappear() {
		// The check compares text: a field still showing "2.0" for a score of 2 is unchanged, but
		// retyping it as "2" counts as a change and rewrites the answer with the same value.
		boolean isChanged = false;
		for (int i = 0; i < mETScores.size(); i++) {
			String s = mETScores.get(i).getText().toString();
			if (s.compareTo(String.format(Locale.US, "%.1f", mScores.get(i))) != 0) {
				isChanged = true;
				break;
			}
		}
		// Returning here leaves the item untouched when no field was edited.
		if (!isChanged) {
			return;
		}
		
		if (mItem.questionType() == 1
				|| mItem.questionType() == 8) {
			MTOInteger option = new MTOInteger();
			MTOFloat score = new MTOFloat();
			// The chosen option is read first so it can be re-added after clearAnswer; for these
			// types the answer is rewritten even when this read does not return 1.
			mItem.getSingleChoiceAnswer(option, score);
			mItem.clearAnswer();
			
			String s = mETScores.get(0).getText().toString();
			// Any parse failure, including a blank field, stores 0 rather than the old score.
			try {
				score.value = Float.valueOf(s);
			} catch (Exception e) {
				score.value = 0f;
			}
			
			mItem.addSingleChoiceAnswer(option.value, score.value);
			
		} else if (mItem.questionType() == 2
				|| mItem.questionType() == 9) {
			MTOFloat score = new MTOFloat();
			// The answer is rewritten only when the stored score reads back with 1; otherwise the
			// edit is dropped.
			if (mItem.getMultiChoiceAnswerScore(score) == 1) {
				int[] choices = mItem.getMultiChoiceAnswers();
				mItem.clearAnswer();
				
				String s = mETScores.get(0).getText().toString();
				try {
					score.value = Float.valueOf(s);
				} catch (Exception e) {
					score.value = 0f;
				}
				
				mItem.addMultiChoiceAnswer(choices, score.value);
			}
		} else if (mItem.questionType() == 12
				|| mItem.questionType() == 13) {
			MTOFloat score = new MTOFloat();
			MTOFloat partScore = new MTOFloat();
			if (mItem.getMultiChoiceAnswerScore(score) == 1) {
				int[] choices = mItem.getMultiChoiceAnswers();
				
				// The choices and the partial score are both captured before clearAnswer; the
				// partial score is re-added separately after addMultiChoiceAnswer.
				mItem.getMultiChoiceOneOrMorePartScore(partScore);
				mItem.clearAnswer();
				
				String s = mETScores.get(0).getText().toString();
				try {
					score.value = Float.valueOf(s);
				} catch (Exception e) {
					score.value = 0f;
				}
				String s1 = mETScores.get(1).getText().toString();
				try {
					partScore.value = Float.valueOf(s1);
				} catch (Exception e) {
					partScore.value = 0f;
				}
				
				mItem.addMultiChoiceAnswer(choices, score.value);
				mItem.addMultiChoicePartScore(partScore.value);
			}
		} else if (mItem.questionType() == 5) {
			
			int choiceOptionsCount = mItem.choiceOptionsCount();
			ArrayList<Integer> nMatchingTargetNoArrayList = new ArrayList<Integer>();
			ArrayList<Float> matchScoreArrayList = new ArrayList<Float>();
			// Only options whose matching answer reads back with 1 are kept. Field i supplies
			// option i's score, and a missing field gives "0". For example, with three options
			// where option 1 is unset, options 0 and 2 are re-added in that order with the scores
			// from fields 0 and 2.
			for (int i = 0; i < choiceOptionsCount; i++) {
				MTOInteger matchTargetNo = new MTOInteger();
				MTOFloat matchScore = new MTOFloat();
				if (mItem.getMatchingAnswer(i, matchTargetNo, matchScore) == 1) {
					nMatchingTargetNoArrayList.add(matchTargetNo.value);
					
					String s = "0";
					if (i < mETScores.size()) {
						s = mETScores.get(i).getText().toString();
					}
					try {
						matchScore.value = Float.valueOf(s);
					} catch (Exception e) {
						matchScore.value = 0f;
					}
					matchScoreArrayList.add(matchScore.value);
				}
			}
			// Cleared only after the loop, because the loop still reads the old answers.
			mItem.clearAnswer();
			
			for (int i = 0; i < nMatchingTargetNoArrayList.size(); i++) {
				mItem.addMatchingAnswer(nMatchingTargetNoArrayList.get(i), matchScoreArrayList.get(i));
			}
			
		} else if (mItem.questionType() == 3
				|| mItem.questionType() == 6
				|| mItem.questionType() == 10
				|| mItem.questionType() == 11
				|| mItem.questionType() == 14) {
			
			int fillInBlankCount = mItem.fillInBlankCount();
			ArrayList<String> answerArrayList = new ArrayList<String>();
			ArrayList<Float> scoreArrayList = new ArrayList<Float>();
			// Same scheme as matching: blanks whose answer reads back with 1 keep their answer
			// text and take field i's score. The other blanks are not re-added after clearAnswer.
			for (int i = 0; i < fillInBlankCount; i++) {
				MTOString answer = new MTOString();
				MTOFloat blankScore = new MTOFloat();
				if (mItem.getFillInBlankAnswer(i, answer, blankScore) == 1) {
					answerArrayList.add(answer.value);
					
					String s = "0";
					if (i < mETScores.size()) {
						s = mETScores.get(i).getText().toString();
					}
					try {
						blankScore.value = Float.valueOf(s);
					} catch (Exception e) {
						blankScore.value = 0f;
					}
					scoreArrayList.add(blankScore.value);
				}
			}
			mItem.clearAnswer();
			
			for (int i = 0; i < answerArrayList.size(); i++) {
				mItem.addFillInBlankAnswer(answerArrayList.get(i), scoreArrayList.get(i));
			}
			
		} else if (mItem.questionType() == 4) {
			MTOInteger nTrueFalse = new MTOInteger();
			MTOFloat score = new MTOFloat();
			if (mItem.getTrueFalseAnswer(nTrueFalse, score) == 1) {
				mItem.clearAnswer();
				
				String s = mETScores.get(0).getText().toString();
				try {
					score.value = Float.valueOf(s);
				} catch (Exception e) {
					score.value = 0f;
				}
				
				// The stored value is re-added as a boolean, with any non-zero value becoming
				// true.
				mItem.addTrueFalseAnswer(nTrueFalse.value != 0, score.value);
			}
		}
	}

}
