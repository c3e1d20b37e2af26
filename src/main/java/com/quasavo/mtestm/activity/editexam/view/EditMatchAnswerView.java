/*
 * Shows and edits the matching answers of a question. reloadData labels the choice options and the
 * matching options through MTOExamUtil, using the interface's option-number style. It turns each
 * choice's stored answer into a label, or "" when there is none, and hands all three arrays to a
 * new adapter. willDisappear compares the adapter's responses with the stored answers. On any
 * difference it rebuilds the whole answer list, keeping each position's previous mark.
 * willDisappear reads mAdapter, so reloadData must have run first.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.adapter.editexam.EditMatchAnswerAdapter;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOInteger;

import java.util.ArrayList;

public class EditMatchAnswerView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
    final static String TAG = "EditMatchAnswerView";

    /**
     * Created in reloadData rather than in the constructor, so it is null until the first reload.
     */
    EditMatchAnswerAdapter mAdapter;

    ListViewForScrollView mListView;

    String[] mAnswers;

    public EditMatchAnswerView(Context context, int questionNumber, T qInterface) {
        super(context, questionNumber, qInterface);

        // Passing this as root attaches the inflated layout directly to this view.
        View content = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_edit_match_answer, this);
        mListView = content.findViewById(R.id.list_view);
    }

    @Override
    public void reloadData() {
        String[] choices = new String[mItem.choiceOptionsCount()];
        for (int i = 0; i < mItem.choiceOptionsCount(); i++) {
            MTOExamUtil mtoUtil = new MTOExamUtil();
            // Labels are numbered from 1, in the style the interface reports.
            choices[i] = mtoUtil.stringOfOptionNo(this.mQInterface.getOptionNoType(), i + 1);
        }

        String[] matches = new String[mItem.matchingOptionsCount()];
        for (int i = 0; i < mItem.matchingOptionsCount(); i++) {
            MTOExamUtil mtoUtil = new MTOExamUtil();
            matches[i] = mtoUtil.stringOfOptionNo(this.mQInterface.getOptionNoType(), i + 1);
        }

        int[] a = getAnswers();
        final String[] answer = new String[a.length];
        for (int i = 0; i < a.length; i++) {
            // An answer of 0 means no match stored, so a = {2, 0} becomes {label of 2, ""}.
            if (a[i] > 0) {
                answer[i] = new MTOExamUtil().stringOfOptionNo(this.mQInterface.getOptionNoType(), a[i]);
            } else
                answer[i] = "";
        }

		mAdapter = new EditMatchAnswerAdapter(this.mContext, choices, answer, matches);

        mListView.setAdapter(mAdapter);
    }

    /**
     * Choices are indexed from 0 here, unlike the 1-based option numbers returned. A choice whose
     * lookup does not return 1 stays 0.
     */
    public int[] getAnswers() {
        int[] answers = new int[mItem.choiceOptionsCount()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = 0;
        }
        int count = mItem.choiceOptionsCount();
        for (int i = 0; i < count; i++) {
            MTOInteger optNo = new MTOInteger();
            MTOFloat value = new MTOFloat();
            if (mItem.getMatchingAnswer(i, optNo, value) == 1) {
                answers[i] = optNo.value;
            }
        }
        return answers;
    }

    @Override
    public void willDisappear() {
        int count = mItem.choiceOptionsCount();
        int[] a = getAnswers();
        int[] b = mAdapter.getResponses();
        boolean bDiff = false;
        // Comparison stops at the shorter of the two arrays: with a = {1, 2, 3} and b = {1, 3},
        // the difference is found at index 1, and index 2 is never compared.
        for (int i = 0; i < count; i++) {
            if (i >= b.length)
                break;
            if (b[i] != a[i]) {
                bDiff = true;
                break;
            }
        }

        if (bDiff) {
            ArrayList<Float> marks = new ArrayList<>();
            // Marks are read before clearAnswer, since clearing drops them.
            for (int i = 0; i < count; i++) {
                MTOInteger optNo = new MTOInteger();
                MTOFloat value = new MTOFloat();
                mItem.getMatchingAnswer(i, optNo, value);
                marks.add(value.value);
            }

            mItem.clearAnswer();
            // Answers are re-added in choice order, so the answer added at position i pairs b[i]
            // with the mark previously stored at position i.
            for (int i = 0; i < count; i++) {
                if (i >= b.length)
                    break;
                mItem.addMatchingAnswer(b[i], marks.get(i));
            }
        }
    }
}
