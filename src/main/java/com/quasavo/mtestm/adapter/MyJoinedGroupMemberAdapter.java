/*
 * Lists the members of a joined group, each with an avatar loaded asynchronously, a name and an
 * administrator label. All row data comes from the GroupMember objects themselves. The thumbnail
 * URL is resolved from the member id only when the member has a thumbnail. MyCallBack declares no
 * methods, so the stored callback is never invoked here.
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
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.GroupMember;
import com.quasavo.mtestm.view.CircleImageView;

import java.util.ArrayList;

public class MyJoinedGroupMemberAdapter  extends BaseAdapter{
	private LayoutInflater mInflater;
	/**
	 * Public and replaced by reference in setItems, so outside code and the adapter share the same
	 * list.
	 */
	public ArrayList<GroupMember> list = new ArrayList<GroupMember>();
	private Context mContext;
	MyCallBack myCallBack;
	public MyJoinedGroupMemberAdapter(Context context, MyCallBack mCallBack) {
		mContext = context;
		this.myCallBack = mCallBack;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Swaps in the given list by reference without sending a change notification, so rows reflect
	 * it on the next redraw or notifyDataSetChanged.
	 */
	public void setItems(ArrayList<GroupMember> mGroups){
		this.list = mGroups;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	public interface MyCallBack {

	}

	@Override
	public GroupMember getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_my_joined_group_member, parent, false);
            holder.loadingView = convertView.findViewById(R.id.loading_thumbnail);
            holder.thumbnailView = convertView.findViewById(R.id.thumbnail);
            holder.memberNameView = convertView.findViewById(R.id.value_name);
            holder.memberManagerView = convertView.findViewById(R.id.value_manager);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL stays empty when the member has no thumbnail. The listener falls back to the
        // default avatar when loading fails, is cancelled or completes without a bitmap.
        String url = "";
        if (list.get(position).hasThumbnail) {
            url = Globals.contactManager().getThumbnailURL(list.get(position).id);
        }
        final View loadingView = holder.loadingView;
        final CircleImageView thumbnailIV = holder.thumbnailView;
        ImageLoader.getInstance().displayImage(url, thumbnailIV, new ImageLoadingListener() {

            // While loading, the avatar is made INVISIBLE rather than GONE, so it keeps its space
            // and the row size does not jump when it reappears.
            @Override
            public void onLoadingStarted(String s, View view) {
                loadingView.setVisibility(View.VISIBLE);
                thumbnailIV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap == null) {
                    thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                }
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
        holder.memberNameView.setText(list.get(position).name);
        
        // The label is cleared explicitly for non-admins, so a recycled row never keeps an earlier
        // member's administrator text.
        if(list.get(position).isAdmin){
        	holder.memberManagerView.setText(mContext.getString(R.string.group_administrator));
        } else {
        	holder.memberManagerView.setText("");
        }
		return convertView;
	}
	public class ViewHolder {
		public View loadingView;
        public CircleImageView thumbnailView;
        public TextView memberNameView;
        public TextView memberManagerView;
	}

}
