/*
 * Feeds a swipeable list of downloaded bundles, where each row shows a logo, date, author,
 * counters and a price label, and can be swiped open to reveal a delete action. The swipe library
 * calls generateView to inflate a row and fillValues to bind it, so all bundle data and click
 * wiring live in fillValues. Row taps and delete taps reach the callback as positions; the list
 * itself changes only through setItems, addItems and removeItem. When deleting is off, swiping is
 * disabled and a tap on the row counts as a click.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;

import java.util.ArrayList;

public class DownloadedBundleAdapter extends BaseSwipeAdapter {
    /**
     * Both methods get the row position in the adapter's current list, not a bundle id; the delete
     * tap does not remove the row itself.
     */
    public interface DownloadedBundleCallBack {
        void onDownloadedBundleClick(int i);
        void onDownloadedBundleDelete(int i);
    }

    ArrayList<MTOBundle> mItems;
    DownloadedBundleCallBack mCallBack;
    /**
     * Set from the constructor's fragMode; false disables swiping and with it the delete action.
     */
    boolean mCanDelete;
    private LayoutInflater mInflater;
    private Context mContext;

    public DownloadedBundleAdapter(Context context, boolean fragMode, DownloadedBundleCallBack callBack) {
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCallBack = callBack;
        mContext = context;
        mCanDelete = fragMode;
    }

    /**
     * Names the SwipeLayout inside each row; fillValues uses the same id to find the layout to
     * close or disable.
     */
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setItems(ArrayList<MTOBundle> items){
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * A null array is ignored, the list is created on first use, and new bundles are appended
     * after the existing ones in array order.
     */
    public void addItems(MTOBundle[] items){
        if (items == null) {
            return;
        }

        if (mItems == null) {
            mItems = new ArrayList<MTOBundle>();
        }

        for (int i = 0; i < items.length; i++){
            mItems.add(items[i]);
        }

        notifyDataSetChanged();
    }

    /**
     * Removes by index, so later rows shift up one position.
     */
    public void removeItem(int position) {
        mItems.remove(position);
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
    public String getItem(int position) {
        // Returns the bundle's Id() string rather than the bundle object.
        return mItems.get(position).Id();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.listitem_downloaded_bundle, null);
    }

    @Override
    public void fillValues(int position, final View convertView) {
        ImageView iv_bundle = convertView.findViewById(R.id.iv_bundle_logo);
        TextView tv_created = convertView.findViewById(R.id.tv_created);
        TextView tv_author = convertView.findViewById(R.id.tv_author);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        TextView tv_favorite_count = convertView.findViewById(R.id.value_favorite_count);
        TextView tv_download_count = convertView.findViewById(R.id.value_download_count);
        Button bt_price = convertView.findViewById(R.id.button_price);
        TextView tv_vip_free = convertView.findViewById(R.id.tv_vip_free);

        MTOBundle bundle = mItems.get(position);
        ImageLoader.getInstance().displayImage(bundle.logoUrl(), iv_bundle);
        tv_created.setText(MTODataConverter.localizedDateShortFrom(bundle.created()));
        tv_author.setText(bundle.author());
        tv_title.setText(bundle.title());
        tv_favorite_count.setText(MTODataConverter.localizedCount(bundle.favorited()));
        tv_download_count.setText(MTODataConverter.localizedCount(bundle.downloaded()));
        bt_price.setText(bundle.priceTitle());
        // A purchased bundle shows the purchased string in place of its price title.
        if (bundle.purchased()) {
            bt_price.setText(MTestMApplication.sContext.getString(R.string.purchased));
        }

        // The VIP-free label shows only for bundles with a priceTierId above 0 that are also VIP
        // free.
        if (bundle.priceTierId() > 0 && bundle.isVipFree()) {
            tv_vip_free.setVisibility(View.VISIBLE);
        }
        else {
            tv_vip_free.setVisibility(View.GONE);
        }

        // This block can only hide views: the price button and VIP label keep the state set above
        // only when isMTestMCN() is true and the current company id is null or empty; in every
        // other case both are hidden.
        if ( Globals.isMTestMCN()) {
            String ccid = Globals.account().getCurrentCompanyId();
            if (ccid != null && ccid.length() > 0 ) {
                bt_price.setVisibility(View.GONE);
                tv_vip_free.setVisibility(View.GONE);
            }
        }
        else {
            bt_price.setVisibility(View.GONE);
            tv_vip_free.setVisibility(View.GONE);
        }

        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });
        // Click listeners are replaced on each bind, so a recycled row reports its current
        // position. Delete reports the position and closes the swipe, leaving removal to the
        // callback.
        convertView.findViewById(R.id.delete).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDownloadedBundleDelete(position);
                swipeLayout.close();
            }
        });

        convertView.findViewById(R.id.layout_publish).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDownloadedBundleClick(position);
            }
        });

        // mCanDelete is fixed for the adapter's life, so disabling swipe here never needs undoing
        // on a recycled row.
        if (!mCanDelete) {
            swipeLayout.setSwipeEnabled(false);
            swipeLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onDownloadedBundleClick(position);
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
