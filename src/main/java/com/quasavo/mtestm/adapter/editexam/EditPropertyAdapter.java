/*
 * Lists MTOProperty entries, each as a title and a number-only text field. Each edit is written
 * back into its entry and reported to the callback with the property id. Each inflated row gets
 * one text watcher for as long as it exists. Because ListView reuses rows, the watcher finds its
 * current entry through the position stored as the field's tag at bind time, not through an index
 * captured once.
 */
package com.quasavo.mtestm.adapter.editexam;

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
import com.quasavo.mtestm.model.MTOProperty;

import java.util.ArrayList;

public class EditPropertyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setItems is called.
     */
    private ArrayList<MTOProperty> list = new ArrayList<MTOProperty>();

    public interface EditPropertyAdapterCallBack {
        void propertyValueChanged(String propertyId, String value);
    }
    private EditPropertyAdapterCallBack mCallback;

    public static class ViewHolder {
        TextView tv_title;
        EditText ed_value;
    }

    public EditPropertyAdapter(Context context, EditPropertyAdapterCallBack cb) {
        this.context = context;
        mCallback = cb;
    }

    public void setItems(ArrayList<MTOProperty> list) {
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_edit_property, null);

            holder = new ViewHolder();

            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.ed_value = convertView.findViewById(R.id.ed_value);
            holder.ed_value.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Created once per inflated view, not on each bind, so a reused row never gets a
            // second watcher.
            TextWatcher mTextWatcher = new AttTextWatcher(holder);

            holder.ed_value.addTextChangedListener(mTextWatcher);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Must come before setText, because setText fires the watcher and the watcher reads this
        // tag. Setting the tag later would write this row's value into the entry the row showed
        // before.
        holder.ed_value.setTag(position);

        // This also fires afterTextChanged, which stores the same value back and calls the
        // callback even though the user typed nothing.
        holder.ed_value.setText(list.get(position).value());
        holder.tv_title.setText(list.get(position).title());

        return convertView;
    }

    /**
     * Holds the row's holder rather than a position, so it keeps working each time the row is
     * rebound.
     */
    private class AttTextWatcher implements TextWatcher {
        ViewHolder holder = null;
        public AttTextWatcher(ViewHolder h) {
            holder = h;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int position =  (int)holder.ed_value.getTag();

            if (list == null) {
                return;
            }
            // Skips a tag that is stale after the list got shorter.
            if (position >= list.size()) {
                return;
            }

            // The value is stored trimmed, so leading and trailing spaces never reach the entry or
            // the callback.
            String str = s.toString().trim();

            list.get(position).setValue(str);

            mCallback.propertyValueChanged(list.get(position).propertyId(), str);
        }
    }
}
