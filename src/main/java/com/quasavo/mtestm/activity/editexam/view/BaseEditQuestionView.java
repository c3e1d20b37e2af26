/*
 * Base row view for exam editing: the constructor looks up the item at its position through the
 * interface and keeps that item's number. Subclasses override reloadData to fill their widgets and
 * willDisappear to write edits back.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.quasavo.mtestm.common.MTOEditExamItem;

public class BaseEditQuestionView <T extends IEditQuestionView> extends LinearLayout
{
    protected Context mContext;
    protected T mQInterface;
    protected MTOEditExamItem mItem;
    protected int mPositionNo;
    protected int mSectionNo;
    protected int mQuestionNo;
    public BaseEditQuestionView(Context context, final int positionNo, T qInterface)
    {
        super(context);

        mContext = context;
        mQInterface = qInterface;
        mPositionNo = positionNo;
        mItem =  mQInterface.getEditItem(mPositionNo);
        final int no = mQInterface.getSectionOrQuestionNo(mPositionNo);
        // Only one of mSectionNo or mQuestionNo is assigned; the other keeps Java's default of 0.
        if (mItem.isSection())
            mSectionNo = no;
        else
            mQuestionNo = no;
    }

    public void reloadData()
    {

    }

    //call when disappear
    public void willDisappear()
    {

    }

}
