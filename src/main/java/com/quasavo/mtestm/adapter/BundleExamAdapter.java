/*
 * Feeds a list with one row per bundle exam, showing its title, its question count, a "free" badge
 * and localized favorite and download counts. Each row's subviews are looked up once and kept in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups. setItems replaces the
 * list and addItems appends to it; both trigger a redraw. On every row bind the callback's price
 * tier decides whether the free badge may appear at all.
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
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.common.MTODataConverter;

import java.util.ArrayList;

public class BundleExamAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MTOBundleExam> mItems = new ArrayList<>();
    /**
     * Queried once per row bind with no null check, so the constructor must receive a non-null
     * callback.
     */
    BundleExamAdapterCallBack mCallBack;

    //interface  --------------------------------------------------
    public interface BundleExamAdapterCallBack {
        int getBundlePriceTierId();
    };

    //load an keep list ------------------------------------------------
    public void setItems(ArrayList<MTOBundleExam> items) {
        // Keeps the caller's list object itself, so changes the caller makes later appear on the
        // next redraw.
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<MTOBundleExam> itemsToAdd) {
        if (itemsToAdd == null)
            return;

        // Recreates a list if setItems was given null, so appending still works after that.
        if (this.mItems == null)
            this.mItems = new ArrayList<>();

        for (int i=0; i<itemsToAdd.size(); i++) {
            this.mItems.add(itemsToAdd.get(i));
        }
        notifyDataSetChanged();
    }

    //constructor --------------------------------------------------
    public BundleExamAdapter(Context context, BundleExamAdapterCallBack callBack) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
    }

    //basic getters -----------------------------------------------
    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public MTOBundleExam getItem(int position) {
        // Positions at or past the end yield null instead of an exception.
        if (position >= this.mItems.size())
            return null;
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids move when items are inserted before a row.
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

    //getView -----------------------------------------------------
    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvDetail;
        public TextView tvIsFree;
        public TextView tvFavoritedCount;
        public TextView tvDownloadedCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // subviews are cached in a fresh holder.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.listitem_bundle_exam, parent, false);

            holder.tvTitle = v.findViewById(R.id.tv_title);
            holder.tvDetail = v.findViewById(R.id.tv_detail);
            holder.tvIsFree = v.findViewById(R.id.tv_is_free);
            holder.tvFavoritedCount = v.findViewById(R.id.value_favorite_count);
            holder.tvDownloadedCount = v.findViewById(R.id.value_download_count);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        MTOBundleExam bundleExam = this.mItems.get(position);
        holder.tvTitle.setText(bundleExam.title());
        // The n_questions string resource is used as a format pattern, with the question count as
        // its only argument.
        String detailStr = String.format(MTestMApplication.sContext.getString(R.string.n_questions), bundleExam.questionsCount());
        holder.tvDetail.setText(detailStr);
        // The badge needs both conditions: with a tier id of 0 or less it stays hidden even for a
        // free exam, while with tier 3 it shows only when isFree() is true.
        if (mCallBack.getBundlePriceTierId()>0 && bundleExam.isFree()) {
            holder.tvIsFree.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsFree.setVisibility(View.GONE);
        }
        // The counts are cast to int before localizedCount formats them for display.
        holder.tvFavoritedCount.setText(MTODataConverter.localizedCount((int)bundleExam.favorited()));
        holder.tvDownloadedCount.setText(MTODataConverter.localizedCount((int)bundleExam.downloaded()));

        return v;
    }

}
