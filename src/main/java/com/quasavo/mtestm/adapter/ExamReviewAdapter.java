/*
 * Lists exam reviews, each row showing the reviewer, date, star rating, version and text, plus the
 * reply and its date when a reply exists. The list starts empty and can be replaced by setItems or
 * extended by addItems, while updateItem patches reply data in place. Each change calls
 * notifyDataSetChanged so the view redraws. getView reuses rows through a ViewHolder kept in the
 * row tag and formats dates through MTODataConverter.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.model.ExamReview;

import java.util.ArrayList;

public class ExamReviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ExamReview> mItems = new ArrayList<ExamReview>();

    public ExamReviewAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list by reference. Passing null makes getCount return 0 and makes addItems
     * start a fresh list.
     */
    public void setItems(ArrayList<ExamReview> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Appends the items in array order; a null array is ignored and no redraw happens.
     */
    public void addItems(ExamReview[] items) {
        if (items == null) {
            return;
        }
        if (mItems == null) {
            mItems = new ArrayList<ExamReview>();
        }
        for (int i=0; i<items.length; i++) {
            mItems.add(items[i]);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds every entry with the same server id and user id as item and copies only its reply and
     * reply date, leaving other fields untouched. It redraws only if at least one entry matched.
     * The ids of item must be non-null, because equals is called on them.
     */
    public void updateItem(ExamReview item) {
        boolean dataSetChanged = false;
        for (ExamReview review : mItems) {
            if (item.serverId().equals(review.serverId()) && item.userId().equals(review.userId())) {
                review.setReply(item.reply());
                review.setReplyModified(item.replyModified());
                dataSetChanged = true;
            }
        }
        if (dataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ExamReview getItem(int position) {
        // A position past the end returns null instead of throwing; a negative position still
        // throws.
        if (position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There is a single row layout, so every row uses view type 0, matching getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_exam_review, parent, false);
            viewHolder.userView = convertView.findViewById(R.id.value_username);
            viewHolder.modifiedView = convertView.findViewById(R.id.value_modified);
            viewHolder.ratingBar = convertView.findViewById(R.id.value_rating);
            viewHolder.versionView = convertView.findViewById(R.id.value_version);
            viewHolder.reviewView = convertView.findViewById(R.id.value_review);
            viewHolder.replyModifiedView = convertView.findViewById(R.id.value_reply_modified);
            viewHolder.replyView = convertView.findViewById(R.id.value_reply);
            viewHolder.replyLayout = convertView.findViewById(R.id.layout_reply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.userView.setText(mItems.get(position).userName());
        viewHolder.modifiedView.setText(MTODataConverter.localizedDateFrom(mItems.get(position).modified()));
        viewHolder.ratingBar.setRating(mItems.get(position).rating());
        viewHolder.versionView.setText(mItems.get(position).version());
        viewHolder.reviewView.setText(mItems.get(position).review());
        // An empty or null reply hides both the reply text and its container. Because rows are
        // recycled, the visible branch must restore both views.
        if (TextUtils.isEmpty(mItems.get(position).reply())) {
            viewHolder.replyView.setVisibility(View.GONE);
            viewHolder.replyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.replyView.setVisibility(View.VISIBLE);
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            viewHolder.replyView.setText(mItems.get(position).reply());
            viewHolder.replyModifiedView.setText(MTODataConverter.localizedDateFrom(mItems.get(position).replyModified()));
        }

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public static class ViewHolder {
        public TextView userView;
        public TextView modifiedView;
        public RatingBar ratingBar;
        public TextView versionView;
        public TextView reviewView;
        public TextView replyModifiedView;
        public TextView replyView;
        public View replyLayout;
    }
}
