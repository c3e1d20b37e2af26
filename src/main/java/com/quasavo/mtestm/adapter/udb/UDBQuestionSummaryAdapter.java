/*
 * Lists questions identified by MTOUDBQuestionNo and fetches each row's summary through the
 * callback on every bind instead of storing summaries. Each row shows the description, with
 * matches of the callback's search text highlighted, the category title, a difficulty label taken
 * from a string array, and mastered and noted icons.
 */
package com.quasavo.mtestm.adapter.udb;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.common.MTOUDBQuestionSummary;
import com.quasavo.mtestm.util.SearchUtil;
import com.quasavo.mtestm.util.StringUtil;

public class UDBQuestionSummaryAdapter extends BaseAdapter {

    public class ViewHolder {
        TextView mDescText;
        TextView mCategoryTitle;
        TextView mDifficulty;
        ImageView mIVMastered;
        ImageView mIVNoted;
    }

    /**
     * Null until setItems is called; getCount treats null as an empty list.
     */
    MTOUDBQuestionNo[] mNoes;
    private LayoutInflater mInflater;
    MyCallBack mCallBack;

    public UDBQuestionSummaryAdapter(Context context, MyCallBack callback) {
        mCallBack = callback;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(MTOUDBQuestionNo[] nos) {
        mNoes = nos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mNoes == null) return 0;
        return mNoes.length;
    }

    @Override
    public Object getItem(int position) {
        return mNoes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_udb_question_summary, parent, false);

            holder.mDescText = convertView.findViewById(R.id.tv_desc_text);
            holder.mCategoryTitle = convertView.findViewById(R.id.tv_category_title);
            holder.mDifficulty = convertView.findViewById(R.id.tv_difficulty);
            holder.mIVMastered = convertView.findViewById(R.id.iv_mastered);
            holder.mIVNoted = convertView.findViewById(R.id.iv_noted);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        final MTOUDBQuestionNo no = mNoes[position];
        // Looked up on every bind, so changes on the callback side show after the next refresh
        // without setting new items.
        final MTOUDBQuestionSummary qs = mCallBack.getQuestionSummary(no.questionId(), no.questionNo());

        // Must not be null, because its length is read. An empty string turns highlighting off.
        String searchText = mCallBack.getSearchText();
        String descText = qs.descText();

        // Highlights only when the text really occurs in the description, ignoring case; otherwise
        // the plain description is shown.
        if(searchText.length() > 0 && StringUtil.caseInsensitiveContains(descText, searchText)) {
            holder.mDescText.setText(SearchUtil.getSearchSpannableStringBuilder(descText, searchText));
        }
        else {
            holder.mDescText.setText(descText);
        }

        holder.mCategoryTitle.setText(qs.categoryTitle());

        // Resources come from the application instance, not from the context given to the
        // constructor.
        Resources resources = MTestMApplication.getInstance().getResources();
        String[] difficulties = resources.getStringArray(R.array.udb_difficult_level);
        // The level indexes the array directly, so level 2 shows the third entry. A level at or
        // past the array's length skips setting the label.
        if (difficulties != null && qs.difficultyLevel() < difficulties.length) {
            holder.mDifficulty.setText(difficulties[qs.difficultyLevel()]);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not the
        // flag is set.
        if (qs.mastered()) {
            holder.mIVMastered.setVisibility(View.VISIBLE);
        }
        else {
            holder.mIVMastered.setVisibility(View.INVISIBLE);
        }
        if (qs.noted()) {
            holder.mIVNoted.setVisibility(View.VISIBLE);
        }
        else {
            holder.mIVNoted.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Supplies each row's summary and the current search text to getView.
     */
    public interface MyCallBack {
        MTOUDBQuestionSummary getQuestionSummary(int questionId, int questionNo);
        String getSearchText();
    }
}
