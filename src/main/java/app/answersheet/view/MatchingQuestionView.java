/*
 * Lays out a matching question and keeps the learner's choices. bindContent builds one row per
 * option, with a slot button and the option's description. It then adds a hint row and one row per
 * matching number, each with a disabled label button and a description, plus a result and score
 * panel in explanation mode. selectedOptionNos and optionButtons are parallel lists indexed by
 * row, where 0 means an empty slot, and MatchingOptionClickListener edits them through
 * selectedIndex and optionPopup. getAnswers and setAnswers convert the choices to and from
 * strings, reload carries them across a rebuild, and onPostBind hands them to the question for
 * marking.
 */
package app.answersheet.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;

import java.util.ArrayList;
import java.util.Locale;

public final class MatchingQuestionView extends QuestionView {
    /**
     * Slot buttons in row order; entry i belongs with selectedOptionNos entry i.
     */
    public ArrayList<Button> optionButtons;
    /**
     * Chosen matching number for each row, 0 for empty; bindContent rebuilds it as all zeros.
     */
    public ArrayList<Integer> selectedOptionNos;
    /**
     * Candidate popup, created on the first slot click by MatchingOptionClickListener and reused
     * afterwards.
     */
    public PopupWindow optionPopup;
    /**
     * Row whose slot was tapped last; the popup buttons write into this row.
     */
    public int selectedIndex;

    public MatchingQuestionView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, AnswerSheetHost host) {
        super(context, answerSheet, indexPath, host);
        this.optionButtons = new ArrayList();
        this.selectedOptionNos = new ArrayList();
        this.optionPopup = null;
        // Content is only built for matching questions; otherwise the view stays empty.
        if (isMatchingQuestion()) {
            bindContent();
        }
    }

    /**
     * True only when an item and a question exist, the item's type is 0 and the question's type is
     * 5; the constructor, bindContent and onPostBind all stop otherwise.
     */
    public final boolean isMatchingQuestion() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }
        MTOQuestion question = getQuestion();
        if (question == null || item.type() != 0 || question.type() != 5) {
            return false;
        }
        return true;
    }

    @Override
    public final void bindContent() {
        // Clearing first lets bindContent run again without stacking duplicate rows; a
        // non-matching item leaves the view empty.
        removeAllViews();
        if (!isMatchingQuestion()) {
        	return;
        }
        shouldShowSolution();
        canShowResult();
        shouldShowExplanation();
        // New lists keep the indices aligned with the buttons created below.
        this.optionButtons = new ArrayList();
        this.selectedOptionNos = new ArrayList();
        int optionNo;
        int matchNo;
        MTOExamUtil mtoExamUtil = new MTOExamUtil();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0), 0);

        int i=0;
        for (int cur : getQuestion().getAllOptionNoes()) {
            optionNo = cur;
            LinearLayout ll = new LinearLayout(this.context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.bottomMargin = ViewUtilsBase.dpToPx(12.0);
            ll.setLayoutParams(llp);
            Button btn = new Button(this.context);
            btn.setBackgroundResource(R.drawable.round_button);
            btn.setGravity(Gravity.CENTER);
            // Zero-based row index, read by MatchingOptionClickListener to locate the slot.
            btn.setTag(Integer.valueOf(i++));
            btn.setTextSize((float) (this.fontScale * 17.0));
            // In solution mode the slots get no listener, so they cannot be changed.
            if (!shouldShowSolution()) {
                btn.setOnClickListener(new MatchingOptionClickListener(this,0));
            }
            btn.setTextColor(BaseAnswerSheetItemView.getWhiteColor());
            btn.setPadding(0, 0, 0, 0);
            LayoutParams btnlp = new LayoutParams(ViewUtilsBase.dpToPx(42.0), ViewUtilsBase.dpToPx(42.0));
            btnlp.gravity = Gravity.CENTER_VERTICAL;
            ll.addView(btn, btnlp);
            this.optionButtons.add(btn);
            // Each row starts empty; setAnswers at the end of bindContent fills in the real
            // values.
            this.selectedOptionNos.add(Integer.valueOf(0));
            // The description is chosen by the option number from getAllOptionNoes, not by the row
            // index.
            View buildDescLayout = buildDescLayout(getQuestion().optionDescId(), getQuestion().optionDescs(), false, optionNo);
            LayoutParams tllp = (LayoutParams) buildDescLayout.getLayoutParams();
            llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buildDescLayout.setMinimumHeight(ViewUtilsBase.dpToPx(42.0));
            llp.leftMargin = ViewUtilsBase.dpToPx(10.0);
            ll.addView(buildDescLayout, llp);
            addView(ll);
        }
        LinearLayout ll = new LinearLayout(this.context);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Hint row between the option rows and the matching rows; its height passes through
        // toPixelOffset before the dp conversion.
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(toPixelOffset(40)));
        llp.bottomMargin = ViewUtilsBase.dpToPx(12.0);
        ll.setLayoutParams(llp);
        ll.setBackgroundColor(BaseAnswerSheetItemView.getSurfaceColor());
        ll.setPadding(ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0), 0);
        TextView tv = new TextView(getContext());
        tv.setTextSize((float) (this.fontScale * 19.0));
        tv.setTextColor(BaseAnswerSheetItemView.getHintColor());
        tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        tv.setText(this.context.getString(R.string.label_cant_find_choice));
        LayoutParams tllp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tllp.weight = 1.0f;
        ll.addView(tv, tllp);
        addView(ll);

        // Reference rows: one per matching number, each with a disabled button that only serves as
        // a label.
        for (int curMatchNo : this.question.getAllMatchingNoes()) {
            matchNo = curMatchNo;
            ll = new LinearLayout(this.context);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.bottomMargin = ViewUtilsBase.dpToPx(12.0);
            ll.setLayoutParams(llp);
            ll.setPadding(ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0), 0);
            Button btn = new Button(this.context);
            btn.setBackgroundResource(R.drawable.round_button4);
            btn.setGravity(Gravity.CENTER);
            btn.setEnabled(false);
            btn.setPadding(0, 0, 0, 0);
            
            btn.setText(mtoExamUtil.stringOfOptionNo(matchNo));
            btn.setTextColor(BaseAnswerSheetItemView.getTitleColor());
            btn.setTextSize((float) (this.fontScale * 17.0));

            LayoutParams btnlp = new LayoutParams(ViewUtilsBase.dpToPx(42.0), ViewUtilsBase.dpToPx(42.0));
            btnlp.gravity = Gravity.CENTER_VERTICAL;
            ll.addView(btn, btnlp);
            // The row labeled matchNo shows the description found through getActualChoiceOptionNo,
            // so the label and the description index can differ.
            int actualChoiceOptionNo = this.question.getActualChoiceOptionNo(matchNo);
            View tv2 = buildDescLayout(getQuestion().matchDescId(),this.question.matchingDescs(),false,actualChoiceOptionNo);
            LayoutParams tllp2 = (LayoutParams) tv2.getLayoutParams();
            LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tv2.setMinimumHeight(ViewUtilsBase.dpToPx(42.0));
            llp2.leftMargin = ViewUtilsBase.dpToPx(10.0);
            ll.addView(tv2, llp2);

            addView(ll);
        }
        // Result panel with three cases: unanswered when there is no answer or it is not answered,
        // correct, or incorrect. When answers are hidden, the incorrect case shows only a label;
        // otherwise it shows both answer strings.
        if (shouldShowExplanation()) {
            ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
            ll.setBackgroundColor(BaseAnswerSheetItemView.getMarkColor());
            LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ll.setPadding(ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0),
            				ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0));
            addView(ll, llp2);
            
            TextView tv3 = new TextView(this.context);
            tv3.setTextSize((float) (this.fontScale * 16.0));
            tv3.setTextColor(BaseAnswerSheetItemView.getHintColor());
            MTOQuestionAnswer qa = getItem().answer();
            if (qa == null || !qa.isAnswered()) {
                tv3.setText(BaseApplication.sContext.getString(R.string.label_unanswered));
                tv3.setTextColor(QuestionView.getHighlightColor());
            } else if (qa.isCorrect()) {
                tv3.setText(this.context.getString(R.string.label_answer_correct));
                tv3.setTextColor(QuestionView.getDefaultTextColor());
            } else {
                if (shouldHideAnswer()) {
                    tv3.setText(this.context.getString(R.string.label_incorrect));
                    tv3.setTextColor(QuestionView.getHighlightColor());
                } else {
	            	int[] solutionAnswers = getQuestion().getMatchingAnswers();
	                int[] yourAnswers = qa.getMatchingAnswers();
	                String solutionStr = mtoExamUtil.stringOfOptionNoes(solutionAnswers);
	                String yourStr = mtoExamUtil.stringOfOptionNoes(yourAnswers);
	                String explanationStr = String.format(this.context.getString(R.string.format_your_answer_different_from_solution), solutionStr, yourStr);
	                tv3.setText(explanationStr);
	                tv3.setTextColor(BaseAnswerSheetItemView.getHintColor());
		
		            int idx=-1,idx2=-1;
		            // The your-answer string is searched only after the end of the solution's
		            // occurrence, so equal strings get different positions; for example, a
		            // solution at 10 of length 3 starts the search at 13, and a hit at 7 there
		            // becomes 20.
		            idx = explanationStr.indexOf(solutionStr);
		        	if(idx>0)
		        	{
		        		idx2 = explanationStr.substring(solutionStr.length()+idx).indexOf(yourStr);
		        		if(idx2>0)
		        			idx2+=solutionStr.length()+idx;
		        		
		        	}
		            // Both strings are enlarged and colored only when both are found past index 0.
		            // A hit at 0, including a relative hit directly after the solution, counts as
		            // not found and leaves the plain text.
		            if(idx>0 && idx2>0)
		            {
						SpannableString spanString = new SpannableString(explanationStr);
						
						spanString.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), idx, idx+solutionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanString.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), idx, idx+solutionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			            spanString.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), idx2, idx2+yourStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanString.setSpan(new ForegroundColorSpan(QuestionView.getHighlightColor()), idx2, idx2+yourStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						tv3.setText(spanString);
		            }
                }
            }
            
            tv3.setGravity(Gravity.CENTER_VERTICAL);
            ll.addView(tv3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // *****score part*****
            String scoreString = null;
            MTOQuestion question = getQuestion();
            // The score line appears only for a positive question score; a missing answer is shown
            // as earning 0.
            float questionScore = question != null ? question.getScore() : 0.0f;
            if (question != null && questionScore > 0.0f) {
                String yourScoreStr = android.support.v4.media.session.TextRules.formatScore(qa != null ? qa.getScore() : 0.0f);
                scoreString = String.format(Locale.US, BaseApplication.sContext.getString(R.string.format_earning_score), new Object[]{yourScoreStr, android.support.v4.media.session.TextRules.formatScore(questionScore)});

                TextView scoreView = new TextView(getContext());

                scoreView.setTextSize((float) (this.fontScale * 16.0));
                scoreView.setTextColor(BaseAnswerSheetItemView.getHintColor());
                scoreView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                scoreView.setText(scoreString);

                // The earned score is highlighted only when it is found after index 0.
                int idx = scoreString.indexOf(yourScoreStr);
            	if(idx>0)
	            {
	        		SpannableString spanString = new SpannableString(scoreString);

	        		spanString.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19.0) * this.fontScale)), idx, idx+yourScoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		spanString.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), idx, idx+yourScoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		
	        		scoreView.setText(spanString);
	            }
            	
                llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                llp2.topMargin = ViewUtilsBase.dpToPx(0.0);

                ll.addView(scoreView, llp2);
            }
        }

        // get solution and answers
        String[] confirmedAnswers = null;
        int[] correctAnswers = null;

        // Slots show the question's solution in solution mode when answers aren't hidden,
        // otherwise the item's saved answer, if any.
        if (shouldShowSolution() && !shouldHideAnswer()) {
            correctAnswers = this.question.getMatchingAnswers();
        } else {
            MTOQuestionAnswer answer = getItem().answer();
            if (answer != null) {
                correctAnswers = answer.getMatchingAnswers();
            }
        }

        // Each matching number becomes a string, so [2, 0, 1] gives "2", "0", "1". A null or empty
        // array leaves every slot at 0, since setAnswers returns before repainting.
        if (correctAnswers != null && correctAnswers.length != 0) {
            confirmedAnswers = new String[correctAnswers.length];
            for (i = 0; i < correctAnswers.length; i++) {
                confirmedAnswers[i] = String.valueOf(correctAnswers[i]);
            }
        }

        setAnswers(confirmedAnswers);

    }

    @Override
    public final void onPostBind() {
        if (!isMatchingQuestion()) {
            return;
        }
        if (!canShowResult()) {
            return;
        }
        String[] answers = getAnswers();
        if (answers == null) {
            return;
        }
        // Converts the strings back to matching numbers, the reverse of getAnswers.
        int[] inputsIdx = new int[answers.length];
        for (int i = 0; i < answers.length; i++) {
            inputsIdx[i] = Integer.parseInt(answers[i]);
        }
        getQuestion().markMatchingAnswers(inputsIdx, getItem().answer());
    }

    @Override
    public final void reload() {
        initState();
        String[] answers = getAnswers();
        bindContent();
        setAnswers(answers);
    }

    /**
     * Returns null in view, flashcard, handed-in or solution mode; otherwise one string per row in
     * row order.
     */
    public String[] getAnswers() {
        if (this.answerSheet.answer().isView() || this.answerSheet.answer().isFlashcard() || this.answerSheet.answer().handedIn() || shouldShowSolution()) {
            return null;
        }

        ArrayList<Integer> optionNoes = new ArrayList<Integer>();
        int i;
        for (i = 0; i < this.selectedOptionNos.size(); i++) {
            optionNoes.add(this.selectedOptionNos.get(i));
        }

        String[] answers = new String[optionNoes.size()];
        for (i = 0; i < optionNoes.size(); i++) {
            answers[i] = String.valueOf(optionNoes.get(i));
        }
        return answers;
    }

    /**
     * Copies at most as many entries as there are rows: extra answers are ignored and missing ones
     * keep the current value. Each string must parse as an integer.
     */
    public void setAnswers(String[] answers) {
        int i = 0;
        for (i = 0; answers != null && i < selectedOptionNos.size(); i++) {
            if (i < answers.length) {
                this.selectedOptionNos.set(i, Integer.valueOf(answers[i]));
            }
        }

        // With nothing given, the buttons are not repainted.
        if (answers == null || answers.length == 0) {
            return;
        }
        for (i = 0; i < this.selectedOptionNos.size(); i++) {
            Integer optionNo = this.selectedOptionNos.get(i);
            Button btn = this.optionButtons.get(i);
            if (optionNo == 0) {
                btn.setBackgroundResource(R.drawable.round_button);
                btn.setTextColor(BaseAnswerSheetItemView.getTitleColor());
                btn.setText("");
            } else {
                String optionStr = new MTOExamUtil().stringOfOptionNo(optionNo);
                // Filled slots use a different background while the explanation is showing.
                if (shouldShowExplanation()) {
                    btn.setBackgroundResource(R.drawable.round_button2);
                } else {
                    btn.setBackgroundResource(R.drawable.round_button3);
                }
                btn.setTextColor(BaseAnswerSheetItemView.getWhiteColor());
                btn.setText(optionStr);
            }
        }
    }
}
