/*
 * Lists question sections as rows with a "from" and a "to" field that pick a range of question
 * numbers in each section. Accepted values are stored in the section objects the caller passed in.
 * getView tags both fields with the row position, and FromTextWatcher and ToTextWatcher use that
 * tag to find the section they edit. Each watcher checks its value against the other field's
 * stored value, so the two bounds constrain each other, and every accepted edit hands the whole
 * list to the callback.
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

public class ChooseSequenceAdapter extends BaseAdapter {
    /**
     * Receives the same list object the watchers edit, after each accepted from or to change.
     */
    public interface ChooseSequenceAdapterCallBack {
        void chooseSequenceCountChanged(ArrayList<ChooseQuestionSection> list);
    }

    private ChooseSequenceAdapterCallBack mCallback;
    private ArrayList<ChooseQuestionSection> list = new ArrayList<ChooseQuestionSection>();

    private Context context;

    public ChooseSequenceAdapter(Context context, ChooseSequenceAdapterCallBack callback) {
        this.context = context;
        mCallback = callback;
    }

    /**
     * Keeps the caller's list itself, so seqFrom and seqTo edits appear in the caller's section
     * objects.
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
                    R.layout.listitem_section_choose_sequence, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = convertView.findViewById(R.id.value_title);
            viewHolder.tv_total = convertView.findViewById(R.id.value_total_count);
            viewHolder.ed_seq_from = convertView.findViewById(R.id.edit_seq_from);
            viewHolder.ed_seq_to = convertView.findViewById(R.id.edit_seq_to);

            // Each watcher is attached once, when the row is inflated, and follows a recycled row
            // through the position tag rather than being replaced.
            viewHolder.ed_seq_from.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewHolder.ed_seq_from.addTextChangedListener(new FromTextWatcher(viewHolder));
            viewHolder.ed_seq_to.setInputType(InputType.TYPE_CLASS_NUMBER);
            viewHolder.ed_seq_to.addTextChangedListener(new ToTextWatcher(viewHolder));

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int seqFrom = list.get(position).seqFrom;
        int seqTo = list.get(position).seqTo;

        // Each tag is set before its setText, since setText fires the watcher, which would
        // otherwise apply this section's value to the row's previous section. From is set before
        // to, so the from watcher checks against the seqTo still stored, and then the to watcher
        // checks against the seqFrom just re-stored.
        viewHolder.ed_seq_from.setTag(Integer.valueOf(position));
        viewHolder.ed_seq_from.setText(String.valueOf(seqFrom));

        viewHolder.ed_seq_to.setTag(Integer.valueOf(position));
        viewHolder.ed_seq_to.setText(String.valueOf(seqTo));

        viewHolder.tv_title.setText(list.get(position).title);

        viewHolder.tv_total.setText(String.format(Locale.US, context.getString(R.string.questions_selected), list.get(position).questionsCount));

        return convertView;
    }

    public static class ViewHolder {
        TextView tv_title;
        TextView tv_total;
        EditText ed_seq_from;
        EditText ed_seq_to;
    }

    private class FromTextWatcher implements TextWatcher {
        ViewHolder holder = null;

        public FromTextWatcher(ViewHolder holder) {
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
            // Positions no longer in the list, for example after setItems with a shorter list, are
            // dropped by the two checks below.
            int index = ((Integer) holder.ed_seq_from.getTag()).intValue();
            if (list == null) {
                return;
            }

            if (index >= list.size()) {
                return;
            }

            int max = list.get(index).questionsCount;
            int from;
            boolean invalid = false;

            // Blank text falls back to 1 without error and is stored, while text that is not an
            // int is flagged invalid.
            try{
                if (s.toString().trim().compareTo("") != 0) {
                    from = Integer.parseInt(s.toString().trim());
                }
                else {
                    from = 1;
                }
            } catch (NumberFormatException e) {
                from = 1;
                invalid = true;
            }

            // "From" must lie between 1 and the section's current seqTo, unless seqTo is 0, which
            // skips the upper check. Example: with seqTo 10, typing "12" shows an error and keeps
            // the old seqFrom, while "4" stores 4.
            if( list.get(index).seqTo != 0 && from > list.get(index).seqTo ) {
                from = list.get(index).seqTo;
                invalid = true;
            }
            else if (from < 1) {
                from = 1;
                invalid = true;
            }

            // A rejected value shows invalid_input and returns, so seqFrom keeps its previous
            // value and the callback is not called.
            if (invalid){
                holder.ed_seq_from.setError(context.getString(R.string.invalid_input));
                return;
            }
            else {
                holder.ed_seq_from.setError(null);

                list.get(index).seqFrom = from;
            }

            if (invalid) {
                notifyDataSetChanged();
            }

            mCallback.chooseSequenceCountChanged(list);
        }

    }

    /**
     * Edits a section's seqTo. Unlike from, it is bounded above by questionsCount and below by the
     * stored seqFrom, and 0 passes both checks.
     */
    private class ToTextWatcher implements TextWatcher {
        ViewHolder holder = null;

        public ToTextWatcher(ViewHolder holder) {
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
            int index = ((Integer) holder.ed_seq_to.getTag()).intValue();
            if (list == null) {
                return;
            }

            if (index >= list.size()) {
                return;
            }

            int max = list.get(index).questionsCount;
            int to;
            boolean invalid = false;

            // Blank text becomes 0 and is stored without error, which lifts the from field's upper
            // check; text that is not an int is flagged invalid.
            try{
                if (s.toString().trim().compareTo("") != 0) {
                    to = Integer.parseInt(s.toString().trim());
                }
                else {
                    to = 0;
                }
            } catch (NumberFormatException e) {
                to = 0;
                invalid = true;
            }

            // Example: with questionsCount 30 and seqFrom 5, "40" and "3" are rejected and seqTo
            // keeps its old value, while "12" stores 12 and "0" stores 0. Because each side checks
            // the other's stored value, moving a range 5–10 to 15–20 needs to raised to 20 before
            // from can take 15.
            if( to > max ) {
                to = max;
                invalid = true;
            }
            else if( to != 0 && to < list.get(index).seqFrom) {
                to = list.get(index).seqFrom;
                invalid = true;
            }

            if (invalid){
                holder.ed_seq_to.setError(context.getString(R.string.invalid_input));
                return;
            }
            else {
                holder.ed_seq_to.setError(null);
                list.get(index).seqTo = to;
            }

            mCallback.chooseSequenceCountChanged(list);
        }

    }
}
