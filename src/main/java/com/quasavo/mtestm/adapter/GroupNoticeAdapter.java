/*
 * Lists group notices with a title, the author and a relative date, a read count and the body.
 * Items are replaced with setItems or appended with addItems, each followed by
 * notifyDataSetChanged. getView reuses rows through a ViewHolder kept in the row tag. Dates within
 * two days are shown as a time or a relative word, and older ones as a plain date.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.GroupNotice;
import com.quasavo.mtestm.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupNoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    ArrayList<GroupNotice> mItems;

    public GroupNoticeAdapter(Context context){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<GroupNotice> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends in array order, creating the list if none was set; null input is ignored.
     */
    public void addItems(GroupNotice[] items) {
        if (items == null) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<GroupNotice>();
        }
        for (int i=0; i<items.length; i++) {
            mItems.add(items[i]);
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
        // Precondition: a list must be set and position must be within range, since no check is
        // made here.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_groupnotice, parent, false);
            viewHolder.mTitle = convertView.findViewById(R.id.tv_notice_title);
            viewHolder.mAuthorAndDate = convertView.findViewById(R.id.tv_author_and_date);
            viewHolder.mReadCount = convertView.findViewById(R.id.tv_read_count);
            viewHolder.mBody = convertView.findViewById(R.id.tv_notice_content);
            viewHolder.mDivider = convertView.findViewById(R.id.layout_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GroupNotice groupNotice = mItems.get(position);

        viewHolder.mTitle.setText(groupNotice.title);

        // Chooses the date text from the day gap that DateUtil returns. A gap of 0 shows the
        // creation time as HH:mm, 1 and 2 use the yesterday and two-days-ago strings, and any
        // other value, including a negative one, shows yyyy-MM-dd.
        long daysBetween = DateUtil.daysBetween(new Date(), groupNotice.created);
        String dateString;
        if (daysBetween == 0) {
            dateString = new SimpleDateFormat("HH:mm").format(groupNotice.created);
        } else if (daysBetween == 1) {
            dateString = MTestMApplication.sContext.getString(R.string.yesterday);
        } else if (daysBetween == 2) {
            dateString = MTestMApplication.sContext.getString(R.string.two_days_ago);
        } else {
            dateString = new SimpleDateFormat("yyyy-MM-dd").format(groupNotice.created);
        }
        viewHolder.mAuthorAndDate.setText(groupNotice.authorName + " " + dateString);

        // A zero read count shows empty text rather than a formatted zero. The text is set either
        // way because rows are recycled.
        String readCountString = String.format(Locale.US, MTestMApplication.sContext.getString(R.string.n_read), groupNotice.readCount);
        if (groupNotice.readCount == 0) {
            readCountString = "";
        }
        viewHolder.mReadCount.setText(readCountString);

        viewHolder.mBody.setText(groupNotice.body);

        return convertView;
    }

    /**
     * Caches the row's child views; getView stores it in the row tag.
     */
    public class ViewHolder {
        TextView mTitle;
        TextView mAuthorAndDate;
        TextView mReadCount;
        TextView mBody;
        LinearLayout mDivider;
    }

}
