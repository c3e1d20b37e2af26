/*
 * Shows a list of VIP packages, one row per package, with its title, its price, the original price
 * struck through when it differs, and a tick on the selected package. The adapter keeps its own
 * list of packages, which setItems refills. The current selection lives with the callback instead:
 * each getView asks it for getSelectedVIPackageId, and a tap on the tick image reports the package
 * id through onSelectVIPPackageId. The adapter never changes the selection itself, so a new tick
 * appears only after the list is redrawn.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.VIPPackage;

import java.util.ArrayList;

public class VIPPackageAdapter extends BaseAdapter {
    /**
     * Called on every row bind and on taps; getSelectedVIPackageId must return a non-null id,
     * because getView calls equals on the result.
     */
    VIPPackageCallBack mCallBack;

    public interface VIPPackageCallBack {
        void onSelectVIPPackageId(String id);
        String getSelectedVIPackageId();
    }

    private LayoutInflater mInflater;
    /**
     * Packages are copied one by one from the last array given to setItems, so later changes to
     * that array do not reach this list.
     */
    private ArrayList<VIPPackage> mPackages;

    public static class ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView originalPriceView;
        public ImageView selectedImageView;
    }

    public VIPPackageAdapter(Context context, VIPPackageCallBack callBack) {
        super();
        mPackages = new ArrayList<>();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCallBack = callBack;
    }

    /**
     * Replaces all packages; a null array leaves the list empty instead of failing, and the list
     * is redrawn in both cases.
     */
    public void setItems(VIPPackage[] items) {
        mPackages.clear();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                mPackages.add(items[i]);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public VIPPackage getItem(int i) {
        // An index past the end gives null instead of an exception, but a negative index still
        // reaches ArrayList.get and throws.
        if (i >= mPackages.size()) {
            return null;
        }
        return mPackages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id does not follow its package across setItems
        // calls.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Only a new row is inflated and has its four views cached in a holder tagged on the row;
        // a recycled row reuses its holder, so findViewById runs once per row view.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.listitem_vip_package, viewGroup, false);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.priceView = view.findViewById(R.id.tv_price);
            holder.originalPriceView = view.findViewById(R.id.tv_original_price);
            holder.selectedImageView = view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleView.setText(mPackages.get(position).title());

        // Prices are stored in hundredths, so a price of 1990 is shown as 19.90 followed by the
        // currency suffix.
        String price = String.format("%.2f元", mPackages.get(position).price() / 100.0);
        holder.priceView.setText(price);

        // When both prices are equal, the original-price label is emptied, so no second price is
        // shown.
        if (mPackages.get(position).price() == mPackages.get(position).originalPrice()) {
            holder.originalPriceView.setText("");
        } else {
            String originalPrice = String.format("%.2f元", mPackages.get(position).originalPrice() / 100.0);
            holder.originalPriceView.setText(originalPrice);
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The callback's selected id is the receiver of equals, so a null package id just gives no
        // tick; both branches set visibility because a recycled row keeps its previous state.
        if (mCallBack.getSelectedVIPackageId().equals(mPackages.get(position).Id())) {
            holder.selectedImageView.setImageResource(R.mipmap.icn_pay_price_selected);
            holder.selectedImageView.setVisibility(ImageView.VISIBLE);
        } else {
            holder.selectedImageView.setVisibility(ImageView.GONE);
        }

        // The listener captures the row position and reads the package when clicked, so it reports
        // whichever package sits at that position at that moment.
        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSelectVIPPackageId(mPackages.get(position).Id());
            }
        });

        return view;
    }
}
