/*
 * Shows contacts as an alphabetically grouped list with a letter header on the first row of each
 * group, an avatar loaded asynchronously, a name and an optional selection checkbox. Names,
 * thumbnail availability and selection state all come from MyContactsCallBack, looked up by user
 * id; the adapter only holds the sorted list. Rows get their sortLetters only through setItems,
 * which assigns each contact a letter and sorts the list; after that, the SectionIndexer methods
 * map letters to first rows. The edit flag that shows checkboxes is static, so every instance
 * shares it.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.quasavo.mtestm.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;

public class MyContactsAdapter extends BaseAdapter implements SectionIndexer{
	private ArrayList<MyContact> mUsers = new ArrayList<MyContact>();
    private LayoutInflater mInflater;
    /**
     * Set through isEdits and reset to false by every new adapter, so toggling it affects all live
     * instances at once.
     */
    private static boolean isEdit;
    MyContactsCallBack mCallBack;
    private PinyinComparator pinyinComparator; 
    PinyinParser pinyinParser;
    @Override 
    public int getPositionForSection(int sectionIndex) { 
     for (int i = 0; i < getCount(); i++) { 
      String sortStr = mUsers.get(i).sortLetters; 
      char firstChar = sortStr.toUpperCase().charAt(0); 
      if (firstChar == sectionIndex) { 
       return i; 
      } 
     } 
     return -1; 
    } 
    @Override 
    public int getSectionForPosition(int position) { 
     // The section is the raw char code of the first sort letter, so 'A' gives 65 and '#' gives
     // 35.
     return mUsers.get(position).sortLetters.charAt(0); 
    } 
    @Override 
    public Object[] getSections() { 
     return null; 
    } 
    public MyContactsAdapter(Context context,MyContactsCallBack callBack) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mCallBack = callBack;
        isEdit = false;
    }

    /**
     * The list is sorted in place and kept by reference before observers are notified.
     */
    public void setItems(ArrayList<MyContact> list) {
        mUsers = list;
        mUsers = sortMC(mUsers);
        notifyDataSetChanged();
    }
    /**
     * Fills sortLetters for every contact, then sorts with PinyinComparator. An empty list is
     * returned untouched, and the same list object is always returned.
     */
    public ArrayList<MyContact> sortMC(ArrayList<MyContact> list){
    	if(list.size()!=0){
    		for (int i=0;i<list.size();i++){
    			String name = mCallBack.getContactName(list.get(i).userId);
    			pinyinParser = PinyinParser.getInstance();
    	    	String pinyin = pinyinParser.getSpelling(name);
    	    	// Only the first character of the spelling counts. A spelling starting "zhang"
    	    	// gives "Z", while one starting with a digit or symbol falls to "#".
    	    	String sortString = pinyin.substring(0, 1).toUpperCase();
    	    	if(sortString.matches("[A-Z]")){
    	    		list.get(i).sortLetters = sortString.toUpperCase();
    	    	} else {
    	    		list.get(i).sortLetters = "#";
    	    	}
    	    }
    		pinyinComparator = new PinyinComparator();
    		Collections.sort(list, pinyinComparator);
    	}
    	return list;
    }
    public static void isEdits(boolean is){
    	isEdit = is;
    }
    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public MyContact getItem(int position) {
        if (position >= mUsers.size()) {
            return null;
        }
        return mUsers.get(position);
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
            convertView = mInflater.inflate(R.layout.listitem_my_contacts, parent, false);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.loadingView = convertView.findViewById(R.id.loading_thumbnail);
            holder.thumbnailView = convertView.findViewById(R.id.thumbnail);
            holder.nameView = convertView.findViewById(R.id.value_name);
            holder.tvLetter = convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The header shows only on the first row of its letter; with letters A, A, B it appears on
        // rows 0 and 2. A row whose sortLetters is null keeps whatever header visibility the
        // recycled view had.
        if (mUsers.get(position).sortLetters != null) {
        	int section = getSectionForPosition(position);
        	if(position == getPositionForSection(section)){
        		holder.tvLetter.setVisibility(View.VISIBLE);
        		holder.tvLetter.setText(mUsers.get(position).sortLetters);
        	} else{
        		holder.tvLetter.setVisibility(View.GONE);
        	}
		}
        // The URL stays empty when the callback reports no thumbnail. The listener below puts the
        // default avatar in place when loading fails, is cancelled or completes without a bitmap.
        String url = "";
        if (mCallBack.contactHasThumbnail(mUsers.get(position).userId)) {
            url = Globals.contactManager().getThumbnailURL(mUsers.get(position).userId);
        }
        // Final copies let the anonymous listener swap the loading view and the avatar of this
        // row.
        final View loadingView = holder.loadingView;
        final CircleImageView thumbnailIV = holder.thumbnailView;
        ImageLoader.getInstance().displayImage(url, thumbnailIV, new ImageLoadingListener() {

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
      // Checkbox visibility follows the static edit flag. The checked state is refreshed from the
      // callback on each bind, so a recycled row does not keep an earlier contact's tick.
      if(isEdit){
    	  holder.checkBox.setVisibility(View.VISIBLE);
      } else {
    	  holder.checkBox.setVisibility(View.GONE);
      }
      holder.checkBox.setChecked(mCallBack.isSelected(mUsers.get(position).userId));
      holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		        // Reports the box's state after the click has toggled it, for the user id at the
		        // position captured in this bind.
		        mCallBack.onSelect(mUsers.get(position).userId,((CheckBox) v).isChecked());
			}
		});
        holder.nameView.setText(mCallBack.getContactName(mUsers.get(position).userId));
        
        return convertView;
    }

    public static class ViewHolder {
    	public CheckBox checkBox;
    	public View loadingView;
        public CircleImageView thumbnailView;
        public TextView nameView;
        public TextView tvLetter;
    }
    public interface MyContactsCallBack{
    	public boolean isSelected(String userId);
    	public void onSelect(String userId,boolean checked);
    	public String getContactName(String userId);
    	public boolean contactHasThumbnail(String userId);
    }
}
