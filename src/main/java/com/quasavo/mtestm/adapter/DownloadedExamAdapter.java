/*
 * Feeds a swipeable list of downloaded exams, showing each exam's first download date, title,
 * counters and a private marker, with a swipe-revealed delete action. The swipe library inflates
 * rows through generateView and binds them through fillValues, which also wires the click and
 * delete listeners. Clicks report the exam's server id while deletes report the row position. The
 * list changes only through setItems, addItems and removeItem. When deleting is off, swiping is
 * disabled and a tap on the row counts as a click.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODownloadedExam;

import java.util.ArrayList;

public class DownloadedExamAdapter extends BaseSwipeAdapter {
    public interface DownloadedExamCallBack {
        void onDownloadedExamClick(String serverId);
        void onDownloadedExamDelete(int i);
    }

    ArrayList<MTODownloadedExam> mItems;
    DownloadedExamCallBack mCallBack;
    boolean mCanDelete;
    private LayoutInflater mInflater;
    private Context mContext;

    public DownloadedExamAdapter(Context context, boolean fragMode, DownloadedExamCallBack callBack) {
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCallBack = callBack;
        mContext = context;
        mCanDelete = fragMode;
    }

    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setItems(ArrayList<MTODownloadedExam> items){
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * A null array is ignored, the list is created on first use, and exams are appended in array
     * order.
     */
    public void addItems(MTODownloadedExam[] items){
        if (items == null) {
            return;
        }

        if (mItems == null) {
            mItems = new ArrayList<MTODownloadedExam>();
        }

        for (int i = 0; i < items.length; i++){
            mItems.add(items[i]);
        }

        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before any setItems or addItems, shows as an empty list.
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the exam's server id string, the same value the click callback receives.
        return mItems.get(position).serverId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.listitem_downloaded_exam, null);
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        TextView tv_created = convertView.findViewById(R.id.value_created);
        TextView tv_title = convertView.findViewById(R.id.value_title);
        TextView tv_favorite_count = convertView.findViewById(R.id.value_favorite_count);
        TextView tv_download_count = convertView.findViewById(R.id.value_download_count);
        ImageView iv_private = convertView.findViewById(R.id.image_private);

        // The date shown is firstDownloaded, not a creation date.
        tv_created.setText(MTODataConverter.localizedDateFrom(mItems.get(position).firstDownloaded()));
        tv_title.setText(mItems.get(position).title());
        tv_favorite_count.setText(MTODataConverter.localizedCount(mItems.get(position).favorited()));
        tv_download_count.setText(MTODataConverter.localizedCount(mItems.get(position).downloaded()));
        if (mItems.get(position).isPrivate()) {
            iv_private.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
            // marker keep the same layout.
            iv_private.setVisibility(View.INVISIBLE);
        }

        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        // Listeners are replaced on each bind; delete reports the position and closes the swipe,
        // leaving removal to the callback.
        convertView.findViewById(R.id.delete).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDownloadedExamDelete(position);
                swipeLayout.close();
            }
        });

        convertView.findViewById(R.id.layout_publish).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server id is looked up when the tap happens, so it comes from whatever item
                // sits at this position in mItems at that moment.
                mCallBack.onDownloadedExamClick(mItems.get(position).serverId());
            }
        });

        // mCanDelete is fixed per adapter, so a row disabled here never needs re-enabling when
        // recycled.
        if (!mCanDelete) {
            swipeLayout.setSwipeEnabled(false);
            swipeLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onDownloadedExamClick(mItems.get(position).serverId());
                }
            });
        }

    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
