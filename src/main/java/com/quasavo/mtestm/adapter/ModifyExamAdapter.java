/*
 * Lists exam sections for score editing. Each row shows a section's title and formatted score,
 * with a nested grid of that section's question numbers built by the inner GridAdapter. The grid
 * colours each number dark or light from the section's parallel selection flags. A tap on a cell
 * goes to MyCallBack as a zero-based question index. setItems swaps the whole list and redraws,
 * and both the rows and the grid cells reuse recycled views through holders stored in the view
 * tag.
 */
package com.quasavo.mtestm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.model.Section;
import com.quasavo.mtestm.util.StringUtil;
import com.quasavo.mtestm.view.ButtonProgressView;
import com.quasavo.mtestm.view.MyGridView;

import java.util.ArrayList;
import java.util.Locale;

public class ModifyExamAdapter extends BaseAdapter{
	Context context;
	MyCallBack myCallBack;
	
	/**
	 * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list by
	 * reference rather than copying it.
	 */
	ArrayList<Section> mList;
	private LayoutInflater mInflater;
	public ModifyExamAdapter(Context context,MyCallBack mycallback) {
		super();
		this.context = context;
		this.myCallBack = mycallback;
		mList = new ArrayList<Section>();
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(ArrayList<Section> list) {
		mList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The three views are looked up only when no recycled row is given; otherwise the holder
		// in the tag is reused and each bind only resets content.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_modify_score, parent, false);
			holder.mGridView = convertView.findViewById(R.id.list_item_gv);
			holder.mTitle = convertView.findViewById(R.id.tv_title);
			holder.mScore = convertView.findViewById(R.id.tv_score);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		holder.mTitle.setText(mList.get(position).title);
		holder.mScore.setText(String.format(Locale.US, context.getString(R.string.item_score), StringUtil.subZeroAndDot(""+mList.get(position).score)));
		// A new GridAdapter is built on every bind, so a recycled row never keeps another
		// section's numbers or flags. questionNo and isSelect are read by the same index, so they
		// are expected to have equal length.
		holder.mGridView.setAdapter(new GridAdapter(mList.get(position).questionNo,mList.get(position).isSelect));
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				// Question numbers are treated as 1-based. For questionNo {5, 6, 7}, tapping the
				// second cell (i = 1) reports 6 - 1 = 5.
				myCallBack.selectPosition(mList.get(position).questionNo[i]-1);
			}
		});
		return convertView;
	}
	
	public static class ViewHolder2 {
		public ButtonProgressView buttonProgress;
	}
	public class ViewHolder{
		MyGridView mGridView;
		TextView mTitle;
		TextView mScore;
	}
		
	public class GridAdapter extends BaseAdapter {
		int [] questionNos;
		int count;
		boolean[] selected;
		/**
		 * Both arrays are kept by reference; the number of cells comes from questionNos alone.
		 */
		public GridAdapter(int [] questionNos,boolean[] selected){
			this.questionNos = questionNos;
			this.selected = selected;
			this.count = questionNos.length;
	    }

	    @Override
	    public int getCount() {
	        return questionNos.length;
	    }

	    @Override
	    public Object getItem(int position) {
	        return questionNos[position];
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder2 holder;

	        if (convertView == null) {
	            holder = new ViewHolder2();
	            convertView = mInflater.inflate(R.layout.griditem_modify_exam_sheet, null);
	            holder.buttonProgress = convertView.findViewById(R.id.button_progress);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder2)convertView.getTag();
	        }

	        String title = String.format(Locale.US, "%d", questionNos[position]);
	        holder.buttonProgress.setText(title);
	        holder.buttonProgress.setSupport(true);
	        holder.buttonProgress.setStrokeWidth(Globals.dpToPx(1));
			holder.buttonProgress.setStrokeColor(Color.parseColor("#A1A1A1"));
			holder.buttonProgress.setWrongColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_bg2, R.color.mt_bg2));
			// Selected questions use the theme's dark text colour and the others the light one, so
			// the flag array drives the only per-cell styling difference.
			if(selected[position]){
				holder.buttonProgress.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_dark, R.color.mt_text_dark));
			}else {
				holder.buttonProgress.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_light, R.color.mt_text_light));
			}
	        return convertView;
	    }
	}
	
	/**
	 * Receives the zero-based index of the tapped question, derived from its 1-based number.
	 */
	public interface MyCallBack{
		public void selectPosition(int position);
	}
	
}
