/*
 * Edits the correct answer of a choice item, shown as a grid of option labels. getAnswers turns
 * the item's stored answer into one flag per option, and clicks edit those flags in mAnswers. In
 * willDisappear the item is read again and compared with mAnswers. If they differ, the answer is
 * rewritten with the old score kept, and for most multi-choice types the part score is kept too.
 * Question types 1 and 8 allow only one selected option.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.adapter.editexam.EditChoiceAnswerAdapter;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

public class EditChoiceAnswerView<T extends IEditQuestionView> extends BaseEditQuestionView<T> implements EditChoiceAnswerAdapter.EditChoiceAnswerAdapterCallBack
{
    static final String TAG = "EditChoiceAnswerView";
    GridViewForScrollView mGridView;
    EditChoiceAnswerAdapter mAdapter;
    /**
     * Working flags, one per option; index 0 stands for option 1.
     */
    Boolean[] mAnswers;
    public EditChoiceAnswerView(Context context, final int positionNo, T qInterface)
    {
        super(context, positionNo, qInterface);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View choiceOptionView = inflater.inflate(R.layout.listitem_edit_choice_answer, this);
        mGridView = choiceOptionView.findViewById(R.id.gridView);

        String[] options = new String[mItem.choiceOptionsCount()];
        for (int i=0;i<mItem.choiceOptionsCount();i++)
        {
            // Each label comes from the interface's numbering style and the 1-based option number.
            options[i] = new MTOExamUtil().stringOfOptionNo(mQInterface.getOptionNoType(), i+1);
        }
        mAdapter = new EditChoiceAnswerAdapter(mContext, options, EditChoiceAnswerView.this);
        mGridView.setAdapter(mAdapter);

        mAnswers = getAnswers();
        mAdapter.setSelecteds(mAnswers);
    }

    public Boolean[] getAnswers()
    {
        Boolean[] answers = new Boolean[mItem.choiceOptionsCount()];
        for (int i=0; i<mItem.choiceOptionsCount(); i++)
        {
            answers[i] = false;
        }

        // question types 1 and 8 take a single answer
        if (mItem.questionType() == 1 || mItem.questionType() == 8)
        {
            MTOInteger ans = new MTOInteger();
            MTOFloat score = new MTOFloat();
            if (mItem.getSingleChoiceAnswer(ans, score) == 1)
            {
                // Stored numbers outside 1..options are ignored; e.g. 0, or 5 with four options,
                // leaves every flag false.
                if (ans.value>0 && ans.value<=answers.length)
                    answers[ans.value-1] = true;
            }
        }
        else
        {
            MTOFloat score = new MTOFloat();
            // Multi answers are read only when the score lookup returns 1; otherwise all flags
            // stay false.
            if (mItem.getMultiChoiceAnswerScore(score) == 1)
            {
                int[] ans = mItem.getMultiChoiceAnswers();
                for (int i=0;i<ans.length; i++)
                {
                    if (ans[i]>0 && ans[i]<=answers.length)
                        answers[ans[i]-1] = true;
                }
            }
        }

        return answers;
    }

    @Override
    public void onClickChoice(final int idx)
    {
        if (mItem.questionType() == 1 || mItem.questionType() == 8)
        {
           // For single-answer types, a click clears the others first: clicking index 2 of four
           // gives [F,F,T,F]. Other types simply toggle the clicked option.
           for(int i=0; i<mAnswers.length; i++)
           {
               mAnswers[i] = false;
           }
            mAnswers[idx] = true;
        }
        else
        {
            mAnswers[idx] = !mAnswers[idx];
        }
        mAdapter.setSelecteds(mAnswers);
    }

    //call when disappear
    @Override
    public void willDisappear()
    {
        // The comparison is against the item's current answer, read fresh, not against an earlier
        // snapshot.
        Boolean[] newAnswers = getAnswers();
        boolean changed = false;
        for (int i=0; i<mAnswers.length; i++)
        {
            if (i<newAnswers.length) {
                // The != compares Boolean references; every flag comes from autoboxing true or
                // false, which yields the shared Boolean constants, so this matches a value
                // comparison.
                if (mAnswers[i] != newAnswers[i]) {
                    changed = true;
                    break;
                }
            }
            else
            {
                break;
            }
        }
        if (changed)
        {
            if (mItem.questionType() == 1 || mItem.questionType() == 8)
            {
                MTOInteger ans = new MTOInteger();
                MTOFloat score = new MTOFloat();
                // Only the score is needed from this lookup, and it must be read before
                // clearAnswer discards it.
                mItem.getSingleChoiceAnswer(ans, score);
                mItem.clearAnswer();
                // Only the first selected option is written; with nothing selected the item is
                // left with no answer.
                for(int i=0; i<mAnswers.length; i++)
                {
                    if (mAnswers[i])
                    {
                        mItem.addSingleChoiceAnswer(i+1, score.value);
                        break;
                    }
                }
            }
            // all multi-choice types except 2 and 9 also keep a part score
            else if(mItem.questionType() != 2 && mItem.questionType() != 9)
            {
                MTOFloat score = new MTOFloat();
                mItem.getMultiChoiceAnswerScore(score);

                int trueCnt = 0;
                for (int i=0; i<mAnswers.length && i<newAnswers.length; i++)
                {
                    if (mAnswers[i])
                        trueCnt++;
                }

                MTOFloat partScore = new MTOFloat();
                // The part score is also read before clearing so it can be added back.
                mItem.getMultiChoiceOneOrMorePartScore(partScore);


                mItem.clearAnswer();
                // With nothing selected, the item stays cleared and neither the score nor the part
                // score is restored.
                if (trueCnt>0) {
                    int[] anss = new int[trueCnt];
                    int cnt = 0;
                    for (int i = 0; i < mAnswers.length && i<newAnswers.length; i++) {
                        if (mAnswers[i]) {
                            // Options are stored as ascending 1-based numbers; e.g. flags [T,F,T]
                            // become {1,3}.
                            anss[cnt] = i + 1;
                            cnt++;
                        }
                    }
                    mItem.addMultiChoiceAnswer(anss, score.value);
                    mItem.addMultiChoicePartScore(partScore.value);
                }
            }
            else
            {
                // Types 2 and 9 are rewritten the same way, but without a part score.
                MTOFloat score = new MTOFloat();
                mItem.getMultiChoiceAnswerScore(score);

                int trueCnt = 0;
                for (int i=0; i<mAnswers.length && i<newAnswers.length; i++)
                {
                    if (mAnswers[i])
                        trueCnt++;
                }
                mItem.clearAnswer();
                if (trueCnt>0) {
                    int[] anss = new int[trueCnt];
                    int cnt = 0;
                    for (int i = 0; i < mAnswers.length && i<newAnswers.length; i++) {
                        if (mAnswers[i]) {
                            anss[cnt] = i + 1;
                            cnt++;
                        }
                    }
                    mItem.addMultiChoiceAnswer(anss, score.value);
                }
            }
        }
    }
}
