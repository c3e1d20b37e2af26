/*
 * Lists groups for selection, each row showing a three-state selection icon, the group name, a
 * "selected/total" count and a detail button. Selected counts come from the callback by group id
 * on every bind. Taps on the icon or on the detail button report the group id back, leaving all
 * selection logic to the caller. Icons therefore change only when the caller calls setItems or
 * otherwise triggers a redraw.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.MyGroup;

import java.util.ArrayList;
import java.util.Locale;

public class ChooseGroupsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<MyGroup> mGroups = new ArrayList<>();
    ChooseGroupsCallBack mCallBack;

    //interface  --------------------------------------------------
    public interface ChooseGroupsCallBack {
        void onSelectGroup(String groupId);
        void onClickDetail(String groupId);
        int getSelectedCountInGroup(String groupId);
    }

    //constructor --------------------------------------------------
    public ChooseGroupsAdapter(Context context, ChooseGroupsCallBack callBack) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
    }

    //basic getters -----------------------------------------------
    @Override
    public int getCount() {
        return this.mGroups.size();
    }

    @Override
    public MyGroup getItem(int position) {
        if (position >= this.mGroups.size())
            return null;
        return this.mGroups.get(position);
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

    //load an keep list ------------------------------------------------
    public void setItems(ArrayList<MyGroup> groups) {
        // Keeps the caller's list object itself rather than a copy.
        mGroups = groups;
        notifyDataSetChanged();
    }

    //getView -----------------------------------------------------
    public static class ViewHolder {
        public ImageView selectedImageView;
        public TextView nameView;
        public TextView countView;
        public TextView detailButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.listitem_choose_groups, parent, false);

            holder.selectedImageView = v.findViewById(R.id.selected_imageview);
            holder.nameView = v.findViewById(R.id.value_name);
            holder.countView = v.findViewById(R.id.value_count);
            holder.detailButton = v.findViewById(R.id.button_detail);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        MyGroup group = mGroups.get(position);
        int selectedCountInGroup = mCallBack.getSelectedCountInGroup(group.mGroupId);
        // With 5 members, 5 selected shows the full check, 2 selected shows the half check, and 0
        // selected shows the empty box. A group with 0 members always shows the empty box.
        if (group.totalCount()>0 && group.totalCount() == selectedCountInGroup) {
            holder.selectedImageView.setImageResource(R.mipmap.icn_global_selected);
        } else if (group.totalCount()>0 && selectedCountInGroup>0) {
            holder.selectedImageView.setImageResource(R.mipmap.icn_global_halfcheck);
        } else {
            holder.selectedImageView.setImageResource(R.mipmap.icn_global_unselect);
        }
        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the group up by position when clicked rather than using the group captured
                // at bind time.
                mCallBack.onSelectGroup(mGroups.get(position).mGroupId);
            }
        });
        holder.nameView.setText(group.mGroupName);
        // Locale.US keeps ASCII digits in the count, for example "2/5".
        holder.countView.setText(String.format(Locale.US, "%d/%d", selectedCountInGroup, group.totalCount()));
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onClickDetail(mGroups.get(position).mGroupId);
            }
        });

        return v;
    }

}
