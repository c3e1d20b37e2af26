/*
 * Draws a grid of choice buttons, one per header string, each shown as selected or unselected from
 * a matching Boolean array. The headers are given once, in the constructor; the selection array
 * comes later through setSelecteds, which also redraws. A tap reports only its position to
 * onClickChoice. The caller then changes its selection array and passes it back through
 * setSelecteds before a button's look changes.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;

public class EditChoiceAnswerAdapter extends BaseAdapter {
    private String[] mChoiceHeaders;
    /**
     * Null until setSelecteds runs. It must have at least as many entries as there are headers,
     * none of them null, because getView unboxes mSelecteds[position] for each header position.
     */
    private Boolean[] mSelecteds;
    private Context mContext;
    private EditChoiceAnswerAdapterCallBack mCallBack;

    public interface EditChoiceAnswerAdapterCallBack {
        void onClickChoice(int position);
    }

    public EditChoiceAnswerAdapter(Context context, String[] choiceHeaders, EditChoiceAnswerAdapterCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        mChoiceHeaders = choiceHeaders;
    }

    @Override
    public int getCount() {
        // The count comes from the headers alone, not from the selection array.
        return mChoiceHeaders.length;
    }

    public void setSelecteds(Boolean[] selecteds) {
        mSelecteds = selecteds;
        notifyDataSetChanged();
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
        public Button button;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_choice_answer, null);
            holder.button = convertView.findViewById(R.id.button);
            // Padding is cleared once, when the button is created, and stays with the view when it
            // is recycled.
            holder.button.setPadding(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.button.setBackgroundResource(android.R.color.transparent);
        // Both branches set the background and the text color, because a recycled button keeps the
        // look of the choice it showed last.
        if (mSelecteds[position]) {
            holder.button.setBackgroundResource(R.mipmap.btn_test_option_correct);
            holder.button.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.white, R.color.white));
        } else {
            holder.button.setBackgroundResource(R.mipmap.btn_test_option_unselect);
            holder.button.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.light_blue, R.color.light_blue));
        }
        holder.button.setText(mChoiceHeaders[position]);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onClickChoice(position);
            }
        });
        return convertView;
    }
}
