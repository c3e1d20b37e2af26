/*
 * Shows group members in swipeable rows built on the swipe library's BaseSwipeAdapter:
 * generateView inflates a row and fillValues binds the member at a position. Each row shows a
 * name, a verification message, an avatar, and a status that appears either as a label or as an
 * agree button. Taps on the row, on the agree button and on the swipe-revealed delete button are
 * forwarded to MyCallBack with the row's position. removeItem and updateItemStatus edit mList by
 * position and redraw, so rows rebind to their current positions.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.GroupMember;
import com.quasavo.mtestm.view.CircleImageView;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseSwipeAdapter {

    private LayoutInflater mInflater;
    /**
     * Public and initially empty. setItems may replace it with null, which getCount reports as
     * zero rows and getItem as null.
     */
    public ArrayList<GroupMember> mList = new ArrayList<>();
    private Context mContext;

    MyCallBack myCallBack;

    /**
     * Each method receives the adapter position of the row that was tapped.
     */
    public interface MyCallBack {
        void agreeJoining(int position);

        void showMoreInformation(int position);

        void deleteMember(int position);
    }

    public GroupMemberAdapter(Context context, MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<GroupMember> items) {
        mList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public GroupMember getItem(int position) {
        if (mList == null) {
            return null;
        }
        return mList.get(position);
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
     * Removes by index, shifting later members down one position; the loop only logs the remaining
     * members. The redraw rebinds every row, so the captured positions match the list again.
     */
    public void removeItem(int position) {
        mList.remove(position);
        for (int i = 0; i < mList.size(); i++) {
            Log.d("TAG", "n=" + i + ", id=" + mList.get(i).id + ", name=" + mList.get(i).name);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the status code that fillValues reads (0, 1 or 2) and redraws, so the label or agree
     * button changes.
     */
    public void updateItemStatus(int position, int status) {
        mList.get(position).status = status;
        notifyDataSetChanged();
    }

    /**
     * Id of the SwipeLayout inside each row. It is the same for every position because every row
     * uses the same layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Only creates the row; all data binding happens in fillValues.
        return LayoutInflater.from(mContext).inflate(R.layout.listitem_group_member, null);
    }

    @Override
    public void fillValues(int position, View convertView) {
        final View loadingView = convertView.findViewById(R.id.loading_thumbnail);
        final CircleImageView thumbnailIV = convertView.findViewById(R.id.thumbnail);
        TextView nameView = convertView.findViewById(R.id.value_name);
        TextView verificationMessageView = convertView.findViewById(R.id.value_verification_message);
        Button agreeButton = convertView.findViewById(R.id.btn_agree);
        TextView statusView = convertView.findViewById(R.id.tv_status);

        // Final copy of the position so the click listeners below can report which row was tapped.
        final int n = position;

        nameView.setText(mList.get(position).name);
        verificationMessageView.setText(mList.get(position).verificationMessage);

        LinearLayout layoutMain = convertView.findViewById(R.id.layout_main);
        layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCallBack.showMoreInformation(n);
            }
        });

        int status = mList.get(position).status;
        final String thumbnailPath;
        // A member without a thumbnail gives an empty path; the listener below decides what the
        // image view shows.
        if (mList.get(position).hasThumbnail) {
            thumbnailPath = Globals.contactManager().getThumbnailURL(mList.get(position).id);
        } else {
            thumbnailPath = "";
        }
        // While the image loads, the spinner replaces the avatar. A failure, a cancellation or a
        // null bitmap sets the default avatar.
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
        // Status 0 and status 2 show a text label: admins are labelled group manager, and others
        // are labelled joined (0) or agreed (2). Status 1 shows only the agree button. Any other
        // value leaves the recycled row's previous status views unchanged.
        if (status == 0) {
            statusView.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.GONE);
            if (mList.get(position).isAdmin) {
                statusView.setText(MTestMApplication.sContext.getString(R.string.group_manager));
            } else {
                statusView.setText(MTestMApplication.sContext.getString(R.string.joined));
            }
        } else if (status == 1) {
            statusView.setVisibility(View.GONE);
            agreeButton.setVisibility(View.VISIBLE);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCallBack.agreeJoining(n);
                }
            });
        } else if (status == 2) {
            statusView.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.GONE);
            if (mList.get(position).isAdmin) {
                statusView.setText(MTestMApplication.sContext.getString(R.string.group_manager));
            } else {
                statusView.setText(MTestMApplication.sContext.getString(R.string.agreed));
            }
        }
        // An empty message hides its view. Because rows are recycled, the visible case must be set
        // as well.
        if (mList.get(position).verificationMessage.equals("")) {
            verificationMessageView.setVisibility(View.GONE);
        } else {
            verificationMessageView.setVisibility(View.VISIBLE);
        }

        Log.d("TAG", "position="+position+", id="+mList.get(position).id+", name="+mList.get(position).name);
        final SwipeLayout swipeLayout = convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });

        // Deleting reports the captured position, then closes the swipe so the reused row does not
        // stay open.
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "delete clicked, position="+n);
                myCallBack.deleteMember(n);
                swipeLayout.close();
            }
        });
    }
}
