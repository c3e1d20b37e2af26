/*
 * Lists the user's groups with each one's name and member count. Each row switches between edit
 * controls (delete and rename buttons) and an enter arrow, according to the callback's edit mode.
 * Member counts, the mode and the delete and rename actions all go through MyGroupsCallBack, so
 * the adapter itself only holds the list that setItems supplies. Rows reuse recycled views through
 * a holder stored in the view tag.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUserGroup;

import java.util.ArrayList;

public class MyGroupsAdapter extends BaseAdapter {

    private ArrayList<MTOUserGroup> mGroups = new ArrayList<MTOUserGroup>();
    private LayoutInflater mInflater;
    MyGroupsCallBack mCallBack;

    public MyGroupsAdapter(Context context, MyGroupsCallBack callBack) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
    }

    public void setItems(ArrayList<MTOUserGroup> items) {
        mGroups = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    /**
     * A position at or past the end gives null instead of throwing.
     */
    @Override
    public MTOUserGroup getItem(int position) {
        if (position >= mGroups.size()) {
            return null;
        }
        return mGroups.get(position);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_my_groups, parent, false);
            holder.nameView = convertView.findViewById(R.id.value_name);
            holder.countView = convertView.findViewById(R.id.value_count);
            holder.deleteButton = convertView.findViewById(R.id.button_delete);
            holder.renameButton = convertView.findViewById(R.id.button_rename);
            holder.enterButton = convertView.findViewById(R.id.image_enter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(mGroups.get(position).groupName());
        // The count is requested from the callback by group id on every bind rather than stored
        // with the group.
        int count = mCallBack.getGroupMemberCount(mGroups.get(position).groupId());
        holder.countView.setText(String.valueOf(count) + "  ");
        // The mode is read per bind, so a mode change shows only once the list is redrawn, for
        // example after notifyDataSetChanged.
        if (mCallBack.getEditMode()) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.renameButton.setVisibility(View.VISIBLE);
            holder.enterButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.renameButton.setVisibility(View.GONE);
            holder.enterButton.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so a recycled row always acts on the group
        // currently at this position.
        holder.deleteButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {
                mCallBack.onDelete(mGroups.get(position));
            }
        });
        holder.renameButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {
                mCallBack.onRename(mGroups.get(position));
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public Button deleteButton;
        public Button renameButton;
        public ImageView enterButton;
    }
    public interface MyGroupsCallBack{
    	public boolean getEditMode();
    	public void onDelete(MTOUserGroup group);
    	public int getGroupMemberCount(String groupId);
    	public void onRename(MTOUserGroup group);
    }
}
