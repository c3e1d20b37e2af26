/*
 * Lists payment records, showing each one's summary, creation time, payment method and amount.
 * Records arrive either as a whole list through setItems or in appended batches through addItems,
 * which creates the list on first use. Both methods notify the view. The list stays null until one
 * of them runs, and getCount reports 0 in that state.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.PayDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PayDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    ArrayList<PayDetail> mItems;

    public PayDetailAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    public void setItems(ArrayList<PayDetail> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends the records in array order. A null array is ignored, while an empty one still
     * triggers a refresh.
     */
    public void addItems(PayDetail[] records) {
        if (records == null) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        for (int i = 0; i < records.length; i++) {
            mItems.add(records[i]);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView mSummary;
        TextView mPayMethod;
        TextView mCreated;
        TextView mAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_pay_detail, parent, false);
            holder.mSummary = convertView.findViewById(R.id.tv_summary);
            holder.mPayMethod = convertView.findViewById(R.id.tv_pay_method);
            holder.mCreated = convertView.findViewById(R.id.tv_created);
            holder.mAmount = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSummary.setText(mItems.get(position).summary());
        // A formatter is built on each bind with a year-month-day hour:minute pattern, using the
        // device's default locale and time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.mCreated.setText(sf.format(mItems.get(position).created()));
        String method = "";
        // Codes 1 to 4 select the alipay, weixin, apple and google strings; any other code leaves
        // the method text empty.
        switch (mItems.get(position).payMethod()) {
            case 1:
                method = MTestMApplication.sContext.getString(R.string.pay_method_alipay);
                break;
            case 2:
                method = MTestMApplication.sContext.getString(R.string.pay_method_weixin);
                break;
            case 3:
                method = MTestMApplication.sContext.getString(R.string.pay_method_apple);
                break;
            case 4:
                method = MTestMApplication.sContext.getString(R.string.pay_method_google);
                break;
            default:
                break;
        }
        holder.mPayMethod.setText(method);
        // The amount is held in hundredths and shown with two decimals, so 1999 becomes "19.99"
        // and 5 becomes "0.05".
        String amount = String.format(Locale.US, "%.2f", mItems.get(position).amount() / 100.0);
        holder.mAmount.setText(amount);
        return convertView;
    }

}
