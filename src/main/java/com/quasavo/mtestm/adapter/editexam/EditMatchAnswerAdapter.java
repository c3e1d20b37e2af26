/*
 * Edits a matching answer. Each row pairs a choice with a spinner that picks one response header,
 * and no header can be picked by two rows. Rows come from mChoiceHeaders, and the current picks
 * live in mResponseHeaders, which is the caller's array and is changed in place whenever a spinner
 * selection changes. Each change refreshes the whole list, so every spinner rebuilds its options
 * from the new picks. getResponses turns the picks into indexes into mAllResponseHeaders.
 */
package com.quasavo.mtestm.adapter.editexam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.quasavo.mtestm.R;

import java.util.ArrayList;
import java.util.Locale;

public class EditMatchAnswerAdapter extends BaseAdapter {
    private Context mContext;

    public class ViewHolder {
        public Button button;
        public TextView choiceLabel;
        public Spinner responseSpinner;
    }

    private String[] mChoiceHeaders;
    private String[] mResponseHeaders;
    private String[] mAllResponseHeaders;
    public EditMatchAnswerAdapter(Context context, String[] choiceHeaders,
                                  String[] responseHeaders, String[] allResponseHeaders) {
        mContext = context;
        mChoiceHeaders = choiceHeaders;
        // Kept by reference, so spinner picks write straight into the caller's array. It must be
        // at least as long as mChoiceHeaders, because getView indexes it by row.
        mResponseHeaders = responseHeaders;
        mAllResponseHeaders = allResponseHeaders;
    }

    @Override
    public int getCount() {
        return mChoiceHeaders.length;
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
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Maps each pick to its 1-based index in mAllResponseHeaders, or 0 when the pick is not found
     * there. With all = [A, B, C] and picks = [C, "", A], and "" not in the list, the result is
     * [3, 0, 1].
     */
    public int[] getResponses() {
        int[] ret = new int[mResponseHeaders.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = 0;
            for (int j = 0; j < mAllResponseHeaders.length; j++) {
                // The first match wins, so a header listed twice always maps to its earlier index.
                if (mAllResponseHeaders[j].equals(mResponseHeaders[i])) {
                    ret[i] = j + 1;
                    break;
                }
            }
        }

        return ret;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_match_answer, null);
            holder.button = convertView
                    .findViewById(R.id.button);
            holder.choiceLabel = convertView
                    .findViewById(R.id.label_choice);
            holder.responseSpinner = convertView
                    .findViewById(R.id.spinner_response);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.button.setBackgroundResource(R.mipmap.btn_test_option_unselect);
        holder.button.setText(String.format(Locale.US, "%d", position + 1));

        holder.choiceLabel.setText(mChoiceHeaders[position]);

        // Spinner options are this row's current pick first, then every header that no row has
        // picked, then a blank entry to clear the pick if the row has one. With all = [A, B, C]
        // and picks = [B, "", ""], row 0 lists B, A, C, "" and row 1 lists "", A, C.
        ArrayList<String> items = new ArrayList<String>();
        items.add(mResponseHeaders[position]);
        for (String h : mAllResponseHeaders) {
            boolean bContains = false;
            for (String input : mResponseHeaders) {
                if (h.equals(input)) {
                    bContains = true;
                    break;
                }
            }

            if (!bContains) {
                items.add(h);
            }
        }

        // No blank is added to a row whose pick is already blank, since its first entry is blank
        // already.
        if (mResponseHeaders[position].trim().length() > 0) {
            items.add("");
        }

        String[] strItems = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            strItems[i] = items.get(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, strItems);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        holder.responseSpinner.setAdapter(adapter);
        // Index 0 is always the current pick, so after each rebuild the spinner shows it.
        holder.responseSpinner.setSelection(0);

        holder.responseSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v,
                                               int which, long id) {
                        String value = (String)parent.getItemAtPosition(which);
                        // Ignores a selection that matches the current pick, such as index 0 set
                        // above, so rebuilding a row does not start another refresh.
                        if(!value.equals(mResponseHeaders[position])) {
                            mResponseHeaders[position] = value;
                            // Refreshes every row, because the header just freed and the one just
                            // taken change the options in all other rows.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        return convertView;
    }
}
