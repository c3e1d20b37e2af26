/*
 * Fills one grid of question cells for the exam editor, followed by one extra add cell labelled
 * "+". The grid holds the questions of one section, or all questions when the exam has no
 * sections. Each question cell is a ButtonProgressView drawn either as valid (1dp outline, percent
 * 1, theme background color) or as invalid (no outline, percent 0, red wrong color), according to
 * item.isValid. Its label is the question's display number, plus its score when the exam is
 * scored. Grid positions are mapped to exam item indexes through MTOEditExam, and a tap sends
 * either that index or an add request to the callback. The sectioned and unsectioned branches
 * differ only in how they look up counts and indexes.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.view.ButtonProgressView;

import java.util.Locale;

public class EditExamMainQuestionAdapter extends BaseAdapter {
    private Context mContext;
    private MTOEditExam mExam;
    /**
     * The section index from the outer list row; it is ignored when the exam has no sections.
     */
    private int mSectionNo;
    private EditExamMainQuestionsCallBack mCallBack;

    public interface EditExamMainQuestionsCallBack {
        void onClickQuestion(int questionNo);

        void onAddQuestion();

        void onAddQuestionInSection(int sectionNo);
    }

    public EditExamMainQuestionAdapter(Context context, MTOEditExam exam, int sectionNo,
                                       EditExamMainQuestionsCallBack callBack) {
        mContext = context;
        mExam = exam;
        mSectionNo = sectionNo;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        if (mExam.hasSection()) {
            // The extra cell is the trailing add cell: a section with 3 questions gives 4 cells,
            // positions 0 to 2 for questions and 3 for "+". An empty exam still has the "+" cell.
            return mExam.questionsCountInSection(mSectionNo) + 1;
        } else {
            return mExam.questionsCount() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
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
        public ButtonProgressView buttonProgress;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context must be a BaseActivity, or this cast throws. Both theme colors are read on
        // every bind, and correctColor also serves as the text color of invalid cells.
        BaseActivity activity = (BaseActivity)mContext;
        int correctColor = activity.getAttrColor(R.attr.mt_edit_background, Color.WHITE);
        int textColor = activity.getAttrColor(R.attr.mt_text_light, Color.GRAY);

        ViewHolder holder;
        // Fixed styling is set once per new view. The stroke width, percent, colors and text are
        // set again on each bind below, because a recycled cell keeps its earlier values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_answer_sheet, null);
            holder.buttonProgress = convertView.findViewById(R.id.button_progress);
            holder.buttonProgress.setSupport(true);
            holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
            holder.buttonProgress.setStrokeColor(Color.parseColor("#A1A1A1"));
            holder.buttonProgress.setWrongColor(Color.parseColor("#EF6B6C"));
            holder.buttonProgress.setCorrectColor(correctColor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mExam.hasSection()) {
            if (position < mExam.questionsCountInSection(mSectionNo)) {
                // This takes two steps: getSectionQuestionPosition turns the position within the
                // section into an exam item index for getItem, and getQuestionNo turns that index
                // into the question number, which the label shows counting from one.
                int questionNo = mExam.getSectionQuestionPosition(mSectionNo, position);
                MTOEditExamItem item = mExam.getItem(questionNo);

                // Validity is checked against whether the exam is scored, so the same item can be
                // valid with scoring off and invalid with it on.
                if (item.isValid(mExam.hasScore())) {
                    holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
                    holder.buttonProgress.setCorrectPercent(1);
                    holder.buttonProgress.setCorrectColor(correctColor);
                    holder.buttonProgress.setTextColor(textColor);
                } else {
                    holder.buttonProgress.setStrokeWidth(0);
                    holder.buttonProgress.setCorrectPercent(0);
                    holder.buttonProgress.setWrongColor(Color.parseColor("#EF6B6C"));
                    holder.buttonProgress.setTextColor(correctColor);
                }
                int questionIndex = mExam.getQuestionNo(questionNo);
                if (mExam.hasScore()) {
                    // For example, display index 4 with score 2.5 gives "5 2.5" and strNo "5", so
                    // the "5" is drawn at 19dp, the space is left unstyled and "2.5" is drawn at
                    // 12dp. Locale.US keeps the decimal separator a period on every device locale.
                    String strTitle = String.format(Locale.US, "%d %.1f", questionIndex + 1, item.score());
                    String strNo = String.format(Locale.US, "%d", questionIndex + 1);
                    holder.buttonProgress.setText(strTitle);
                    int index = strNo.length();
                    if (index > 0) {
                        Spannable s = new SpannableString(strTitle);
                        s.setSpan(new AbsoluteSizeSpan(Globals.dpToPx(19)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new AbsoluteSizeSpan(Globals.dpToPx(12)), index + 1, strTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.buttonProgress.setText(s);
                    }
                } else {
                    String strTitle = String.format(Locale.US, "%d", questionIndex + 1);
                    holder.buttonProgress.setText(strTitle);
                }
            } else {
                // The add cell is drawn with the valid look and a "+" label.
                holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
                holder.buttonProgress.setCorrectPercent(1);
                holder.buttonProgress.setCorrectColor(correctColor);
                holder.buttonProgress.setTextColor(textColor);
                holder.buttonProgress.setText("+");
            }
        } else {
            if (position < mExam.questionsCount()) {
                // Without sections, getQuestionPosition maps the grid position directly to an exam
                // item index.
                int questionNo = mExam.getQuestionPosition(position);
                MTOEditExamItem item = mExam.getItem(questionNo);

                if (item.isValid(mExam.hasScore())) {
                    holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
                    holder.buttonProgress.setCorrectPercent(1);
                    holder.buttonProgress.setCorrectColor(correctColor);
                    holder.buttonProgress.setTextColor(textColor);
                } else {
                    holder.buttonProgress.setStrokeWidth(0);
                    holder.buttonProgress.setCorrectPercent(0);
                    holder.buttonProgress.setWrongColor(Color.parseColor("#EF6B6C"));
                    holder.buttonProgress.setTextColor(correctColor);
                }

                int questionIndex = mExam.getQuestionNo(questionNo);
                if (mExam.hasScore()) {
                    String strTitle = String.format(Locale.US, "%d %.1f", questionIndex + 1, item.score());
                    String strNo = String.format(Locale.US, "%d", questionIndex + 1);
                    holder.buttonProgress.setText(strTitle);
                    int index = strNo.length();
                    if (index > 0) {
                        Spannable s = new SpannableString(strTitle);
                        s.setSpan(new AbsoluteSizeSpan(Globals.dpToPx(19)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(new AbsoluteSizeSpan(Globals.dpToPx(12)), index + 1, strTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.buttonProgress.setText(s);
                    }
                } else {
                    String strTitle = String.format(Locale.US, "%d", questionIndex + 1);
                    holder.buttonProgress.setText(strTitle);
                }
            } else {
                holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
                holder.buttonProgress.setCorrectPercent(1);
                holder.buttonProgress.setCorrectColor(correctColor);
                holder.buttonProgress.setTextColor(textColor);
                holder.buttonProgress.setText("+");
            }
        }
        // Counts and indexes are looked up again when the cell is tapped, not taken from the bind,
        // so a tap follows the exam as it is at that moment. The "+" position asks to add a
        // question, to this section or to the exam.
        holder.buttonProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExam.hasSection()) {
                     if (position < mExam.questionsCountInSection(mSectionNo)) {
                         int questionNo = mExam.getSectionQuestionPosition(mSectionNo,
                                 position);
                         mCallBack.onClickQuestion(questionNo);
                     } else {
                        mCallBack.onAddQuestionInSection(mSectionNo);
                     }
                } else {
                    if (position < mExam.questionsCount()) {
                        int questionNo = mExam.getQuestionPosition(position);
                        mCallBack.onClickQuestion(questionNo);
                    } else {
                        mCallBack.onAddQuestion();
                    }
                }
            }
        });
        return convertView;
    }
}
