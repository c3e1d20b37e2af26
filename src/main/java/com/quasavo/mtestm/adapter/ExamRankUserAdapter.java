/*
 * Binds a list of ranked exam takers to rows showing rank, name, wrong-answer percentage, time
 * spent and an avatar. setItems replaces the list and triggers a redraw, and getCount treats a
 * missing list as empty. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag, then fills that row from getItem. Avatars load asynchronously through the shared
 * ImageLoader, whose listener swaps a loading indicator for the picture or a default avatar. Text
 * comes from string resources of the application-wide context, formatted with the US locale.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.ExamRankUser;
import com.quasavo.mtestm.view.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ExamRankUserAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared with the caller, not copied. It is null until setItems is called, which getCount
     * reports as zero rows.
     */
    ArrayList<ExamRankUser> mItems;

     MyCallBack myCallBack;

    public interface MyCallBack{
    }

    public ExamRankUserAdapter(Context context,MyCallBack myCallBack){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext  = context;
        this.myCallBack = myCallBack;
    }

    /**
     * Replaces the whole list; null is allowed and is read as empty. Then asks the attached views
     * to redraw.
     */
    public void setItems(ArrayList<ExamRankUser> items) {
        mItems = items;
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
    public ExamRankUser getItem(int position) {
        // Precondition: position must lie within 0..getCount()-1, since no bounds or null check is
        // made here.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids follow the list order rather than the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse. In that case the row is
        // inflated, its child views are looked up once and kept in the tag, so later reuse skips
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_exam_rank_user, parent, false);
            viewHolder.loadingView = convertView.findViewById(R.id.loading_thumbnail);
            viewHolder.thumbnailView = convertView.findViewById(R.id.thumbnail);
            viewHolder.mRanking = convertView.findViewById(R.id.tv_ranking);
            viewHolder.mName = convertView.findViewById(R.id.value_name);
            viewHolder.mDetail = convertView.findViewById(R.id.value_detail);
            viewHolder.mRankValue = convertView.findViewById(R.id.tv_rank_value);
            viewHolder.mTopSeparator = convertView.findViewById(R.id.layout_top_separator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExamRankUser examRankUser = getItem(position);
        // Top entries leave the rank column blank and reveal the separator; other entries show the
        // rank and hide it. Both branches set both views because rows are recycled and would
        // otherwise keep a previous row's state.
        if(examRankUser.isTop){
            viewHolder.mRanking.setText("");
            viewHolder.mTopSeparator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRanking.setText("" + examRankUser.rank);
            viewHolder.mTopSeparator.setVisibility(View.GONE);
        }
        viewHolder.mName.setText(examRankUser.name);

        // Fraction of questions answered wrongly, left at 0 when there are no questions to avoid
        // dividing by zero. For example, 3 wrongs out of 12 questions gives 0.25, which is passed
        // below as 25.0 to the wrongs_ratio format.
        float correctRatio = 0.0f;
        if (examRankUser.questions > 0) {
            correctRatio = ((float) examRankUser.wrongs) / examRankUser.questions;
        }

        // Splits duration in seconds into hours and leftover minutes; under a minute the text
        // stays empty. For 3725, mins is 62 and hours is 1; minutes are recomputed as
        // (3725-3600)/60 = 2, so rank_hours_mins gets 1 and 2. For 3600 the leftover is 0 minutes,
        // so rank_hours is used; 150 gives rank_mins with 2.
        int mins = examRankUser.duration / 60;
        int hours = examRankUser.duration / 3600;
        String stringSpent = "";
        if (mins > 0) {
            if (hours > 0) {
                mins = (examRankUser.duration - hours*3600) / 60;
                if (mins > 0) {
                    stringSpent = String.format(Locale.US, MTestMApplication.sContext.getString(R.string.rank_hours_mins), hours, mins);
                } else {
                    stringSpent = String.format(Locale.US, MTestMApplication.sContext.getString(R.string.rank_hours), hours);
                }
            } else {
                stringSpent = String.format(Locale.US, MTestMApplication.sContext.getString(R.string.rank_mins), mins);
            }
        }
        viewHolder.mRankValue.setText(stringSpent);

        String detailText = String.format(Locale.US, MTestMApplication.sContext.getString(R.string.wrongs_ratio), (double) correctRatio * 100.0);
        // Top entries show their rank number in the detail line instead of the percentage.
        if (examRankUser.isTop) {
            viewHolder.mDetail.setText(String.format(Locale.US, MTestMApplication.sContext.getString(R.string.rank_no), examRankUser.rank));
        } else {
            if (StringUtils.isEmpty(detailText)) {
                viewHolder.mDetail.setVisibility(View.GONE);
            } else {
                viewHolder.mDetail.setVisibility(View.VISIBLE);
                viewHolder.mDetail.setText(detailText);
            }
        }

        final String thumbnailPath;
        // Without a thumbnail the path is empty, so the loader has no avatar address and the
        // listener callbacks decide what is shown.
        if (examRankUser.hasThumbnail) {
            thumbnailPath = Globals.contactManager().getThumbnailURL(examRankUser.id);
        } else {
            thumbnailPath = "";
        }
        final CircleImageView thumbnailIV = viewHolder.thumbnailView;
        final View loadingView = viewHolder.loadingView;
        // The spinner is shown while loading. Failure, cancellation and a null bitmap all fall
        // back to the default avatar before the spinner is hidden again.
        ImageLoader.getInstance().displayImage(thumbnailPath, thumbnailIV, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String str, View view) {
                loadingView.setVisibility(View.VISIBLE);
                thumbnailIV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String str, View view, FailReason failReason) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                }
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String str, View view) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        });

        return convertView;
    }
    /**
     * Caches the row's child views; getView stores it as the row tag.
     */
    public class ViewHolder {
        View loadingView;
        CircleImageView thumbnailView;
        TextView mRanking;
        TextView mName;
        TextView mDetail;
        TextView mRankValue;
        View mTopSeparator;
    }
}
