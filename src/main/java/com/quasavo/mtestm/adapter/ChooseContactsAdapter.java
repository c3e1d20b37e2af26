/*
 * Lists contacts for multiple selection, sorted by the first letter of each name's pinyin
 * spelling, with a letter header on the first row of each letter group. Names, selection state and
 * thumbnail availability are fetched from the callback by user id; the adapter holds only the
 * contact list and each contact's sort letter. The SectionIndexer methods use a letter's character
 * code as the section number, so a side index can jump to the first row of that letter. Thumbnails
 * load through Universal Image Loader, with a loading view shown until an image or the default
 * avatar takes its place.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.MyContact;
import com.quasavo.mtestm.util.PinyinComparator;
import com.quasavo.mtestm.util.PinyinParser;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseContactsAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater mInflater;
    private ArrayList<MyContact> mUsers = new ArrayList<>();
    ChooseContactsCallBack mCallBack;
    PinyinParser pinyinParser;
    private PinyinComparator pinyinComparator;

    //interface  --------------------------------------------------
    public interface ChooseContactsCallBack {
        boolean isSelected(String userId);
        void onSelect(String userId, boolean selected);
        String getContactName(String userId);
        boolean contactHasThumbnail(String userId);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = this.mUsers.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, for example 35 for "#". sortLetters
        // must be set, which sortMC does for every contact.
        return this.mUsers.get(position).sortLetters.charAt(0);
    }

    //constructor --------------------------------------------------
    public ChooseContactsAdapter(Context context, ChooseContactsCallBack callBack) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
    }

    //basic getters -----------------------------------------------
    @Override
    public int getCount() {
        return this.mUsers.size();
    }

    @Override
    public MyContact getItem(int position) {
        if (position >= this.mUsers.size())
            return null;
        return this.mUsers.get(position);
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
    public void setItems(ArrayList<MyContact> users) {
        // sortMC sorts the given list in place and returns it, so the caller's list is also
        // reordered and gets its sortLetters set. The callback must already be able to resolve
        // names when this is called.
        this.mUsers = users;
        this.mUsers = sortMC(users);
        notifyDataSetChanged();
    }

    public ArrayList<MyContact> sortMC(ArrayList<MyContact> users){
        // An empty list is returned untouched.
        if (users.size() == 0) {
            return users;
        }
        for (int i = 0; i < users.size(); i++) {
            String contactName = mCallBack.getContactName(users.get(i).userId);
            pinyinParser = PinyinParser.getInstance();
            String pinyin = pinyinParser.getSpelling(contactName);
            // Takes the first character of the pinyin spelling: a spelling starting with "zhang"
            // gives "Z", while digits or symbols fall to "#" below. An empty spelling makes
            // substring throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                users.get(i).sortLetters = sortString.toUpperCase();
            } else {
                users.get(i).sortLetters = "#";
            }
        }
        pinyinComparator = new PinyinComparator();
        // Collections.sort is stable, so contacts that compare equal keep their relative order.
        Collections.sort(users,pinyinComparator);
        return users;
    }

    //getView -----------------------------------------------------
    public static class ViewHolder {
        public CheckBox checkBox;
        public View loadingView;
        public ImageView thumbnailView;
        public TextView nameView;
        public TextView tvLetter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.listitem_choose_contacts, parent, false);

            holder.checkBox = v.findViewById(R.id.checkbox);
            holder.loadingView = v.findViewById(R.id.loading_thumbnail);
            holder.thumbnailView = v.findViewById(R.id.thumbnail);
            holder.nameView = v.findViewById(R.id.value_name);
            holder.tvLetter = v.findViewById(R.id.catalog);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        //分类字母首次出现的位置
        if (mUsers.get(position).sortLetters != null) {
            int section = getSectionForPosition(position);
            int p = getPositionForSection(section);
            if (position == p) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(mUsers.get(position).sortLetters);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
        }

        // The URL stays empty when the callback reports no thumbnail, and the listener below
        // decides what is shown.
        String imageURL = "";
        if (mCallBack.contactHasThumbnail(mUsers.get(position).userId)) {
            imageURL = Globals.contactManager().getThumbnailURL(mUsers.get(position).userId);
        }
        final ImageView thumbnailIV = holder.thumbnailView;
        final View loadingView = holder.loadingView;
        ImageLoader.getInstance().displayImage(imageURL, thumbnailIV, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingView.setVisibility(View.VISIBLE);
                thumbnailIV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                }
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                thumbnailIV.setImageResource(R.mipmap.icn_share_avatar_default);
                thumbnailIV.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        });
        // The adapter keeps no selection state of its own: the checked state is read from the
        // callback on each bind, and each click reports the new state back.
        holder.checkBox.setChecked(mCallBack.isSelected(mUsers.get(position).userId));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSelect(mUsers.get(position).userId, ((CheckBox)v).isChecked());
            }
        });
        holder.nameView.setText(mCallBack.getContactName(mUsers.get(position).userId));

        return v;
    }

}
