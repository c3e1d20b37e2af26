/*
 * Lists question sections as rows where the user types how many questions to draw at random from
 * each section. Accepted numbers are written straight into the section objects the caller passed
 * in. getView tags each row's count field with the row position, and the row's AttTextWatcher
 * reads that tag to find which section to update. Every accepted edit passes the whole list to the
 * callback, so the listener sees the current counts of all sections rather than a single change.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.ChooseQuestionSection;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseRandomAdapter extends BaseAdapter {
    /**
     * Implemented by the host to react to count edits; it receives the same list object the
     * adapter edits in place.
     */
    public interface ChooseRandomAdapterCallBack {
        void chooseRandomCountChanged(ArrayList<ChooseQuestionSection> list);
    }

    private ChooseRandomAdapterCallBack mCallback;
    private ArrayList<ChooseQuestionSection> list = new ArrayList<ChooseQuestionSection>();

    private Context context;

    public ChooseRandomAdapter(Context context, ChooseRandomAdapterCallBack callback) {
        this.context = context;
        mCallback = callback;
    }

    /**
     * Keeps the caller's list itself, so later watcher edits to randomCount show up in the
     * caller's section objects.
     */
    public void setItems(ArrayList<ChooseQuestionSection> cs){
        this.list = cs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_section_choose_random, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = convertView.findViewById(R.id.value_title);
            viewHolder.tv_total = convertView.findViewById(R.id.value_total_count);
            viewHolder.ed_count = convertView.findViewById(R.id.edit_count);

            // The watcher is added only when a row is inflated; a recycled row keeps its one
            // watcher, which follows the row through the position tag.
            viewHolder.ed_count.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewHolder.ed_count.addTextChangedListener(new AttTextWatcher(viewHolder));

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int randomCount = list.get(position).randomCount;

        // The tag must be set before setText, because setText fires the watcher; with the old tag,
        // a recycled row would write this section's count into the previous section. The setText
        // also makes the watcher re-check the stored count and, if it is in range, call the
        // callback.
        viewHolder.ed_count.setTag(Integer.valueOf(position));
        viewHolder.ed_count.setText(String.valueOf(randomCount));

        viewHolder.tv_title.setText(list.get(position).title);

        // questionsCount fills the questions_selected format and is also the upper bound the
        // watcher enforces.
        viewHolder.tv_total.setText( String.format(Locale.US, context.getString(R.string.questions_selected), list.get(position).questionsCount));

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_title;
        TextView tv_total;
        EditText ed_count;
    }

    private class AttTextWatcher implements TextWatcher {
        ViewHolder holder = null;

        public AttTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the row position stored by getView; the two checks below drop edits for
            // positions no longer in the list, for example after setItems swapped in a shorter
            // list.
            int index = ((Integer) holder.ed_count.getTag()).intValue();
            if (list == null) {
                return;
            }

            if (index >= list.size()) {
                return;
            }

            int max = list.get(index).questionsCount;
            int value;
            boolean invalid = false;

            // Blank text and text that is not an int both become 0, which is accepted and stored;
            // only out-of-range numbers are rejected.
            try{
                if (s.toString().trim().compareTo("") != 0) {
                    value = Integer.parseInt(s.toString().trim());
                }
                else {
                    value = 0;
                }
            } catch (NumberFormatException e) {
                value = 0;
            }

            // Example: with questionsCount 20, "25" shows the invalid_input error and leaves
            // randomCount as it was, while "7" clears the error, stores 7 and notifies the
            // callback.
            if( value > max ) {
                value = max;
                invalid = true;
            }
            else if (value < 0) {
                value = 0;
                invalid = true;
            }

            if (invalid){
                holder.ed_count.setError(context.getString(R.string.invalid_input));
            }
            else {
                holder.ed_count.setError(null);
                list.get(index).randomCount = value;

                mCallback.chooseRandomCountChanged(list);
            }
        }

    }

}
