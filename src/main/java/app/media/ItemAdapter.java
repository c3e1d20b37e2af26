/*
 * List adapter that shows each item's toString and a check icon on the row at selectedPosition
 * only. The caller assigns items, selectedPosition and context after construction, as
 * ListPickerDialog does. Rows are recycled, and their child views are cached in a ViewHolder
 * stored as the view's tag.
 */
package app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {

	public ArrayList  items;
	public int        selectedPosition;
	public Activity   context;


	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		// Only a freshly inflated row looks up its views; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.inflation_list_item_single_choice, parent, false);
			holder = new ViewHolder();

			holder.titleView  = convertView.findViewById(R.id.text_view);
			holder.checkIcon  = convertView.findViewById(R.id.image_view);
			convertView.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder)view.getTag();
		}

		final Object item = items.get(position);
		// Visibility is set on both branches because a recycled row may still carry the previous
		// row's icon state.
		if (position == selectedPosition) {  // Show check icon on selected item.
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.toString());

		return convertView;
	}
}
