/*
 * Builds the exam editing screen as a list of rows: one row per section when the exam has
 * sections, and a single row otherwise. Each row shows the section title (hidden when there are no
 * sections) above a nested grid. Every bind creates a new EditExamMainQuestionAdapter for that
 * row's position, giving it the same exam object and this adapter as its callback. Question taps
 * and add requests from the grid pass unchanged through the three forwarding methods to the outer
 * callback, while a title tap goes straight to onClickSection. Both adapters read the live exam
 * object, so edits appear once the list redraws.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;

public class EditExamMainAdapter extends BaseAdapter implements EditExamMainQuestionAdapter.EditExamMainQuestionsCallBack {
    private Context mContext;
    private MTOEditExam mExam;
    private EditExamMainCallBack mCallBack;

    public interface EditExamMainCallBack {
        void onClickQuestion(int questionNo);

        void onAddQuestion();

        void onAddQuestionInSection(int sectionNo);

        void onClickSection(int sectionNo);
    }

    public EditExamMainAdapter(Context context, MTOEditExam exam, EditExamMainCallBack callBack) {
        mContext = context;
        mExam = exam;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // With no sections the whole exam is one row, even when it has no questions, so the grid
        // can still show its add cell.
        if (mExam.hasSection()) {
            Log.d("TAG", "EditExamMainAdapter getCount=" + mExam.sectionsCount());
            return mExam.sectionsCount();
        }
        Log.d("TAG", "EditExamMainAdapter getCount=" + 1);
        return 1;
    }

    @Override
    public Object getItem(int position) {
        Log.d("TAG", "EditExamMainAdapter getItem");
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView mTitle;
        GridViewForScrollView mGridView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("TAG", "EditExamMainAdapter getView position=" + position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_edit_exam_questions, null);
            holder.mTitle = convertView.findViewById(R.id.tv_section_title);
            holder.mGridView = convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mExam.hasSection()) {
            holder.mTitle.setVisibility(View.VISIBLE);
            // The row position is a section index; getSectionPosition maps it to the index getItem
            // uses for that section's item. That item's title is shown, or the generic section
            // title string when the title is null or empty.
            MTOEditExamItem sectionItem = mExam.getItem(mExam.getSectionPosition(position));
            if (sectionItem.sectionTitle() == null || 0 == sectionItem.sectionTitle().length()) {
                holder.mTitle.setText(mContext.getString(R.string.edit_section_title));
            } else {
                holder.mTitle.setText(sectionItem.sectionTitle());
            }
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }

        // A fresh grid adapter is built on each bind because the row view may be recycled from
        // another section; the row position is passed as the section number.
        EditExamMainQuestionAdapter adapter = new EditExamMainQuestionAdapter(mContext, mExam, position, this);
        holder.mGridView.setAdapter(adapter);
        Log.d("TAG", "EditExamMainAdapter getView holder.mGridView.setAdapter");
        // The title is hidden when there are no sections, so this listener fires only in the
        // sectioned case; it reports the index mapped by getSectionPosition, not the raw row
        // position.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sectionNo = mExam.getSectionPosition(position);
                mCallBack.onClickSection(sectionNo);
            }
        });
        return convertView;
    }

    @Override
    public void onClickQuestion(int questionNo) {
        mCallBack.onClickQuestion(questionNo);
    }

    @Override
    public void onAddQuestion() {
        mCallBack.onAddQuestion();
    }

    @Override
    public void onAddQuestionInSection(int sectionNo) {
        mCallBack.onAddQuestionInSection(sectionNo);
    }
}
