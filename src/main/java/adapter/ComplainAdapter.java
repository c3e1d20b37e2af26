/*
 * RecyclerView adapter that shows each string in items as a row title and routes row taps through
 * DispatchClickListener with code 8 and the row position. The row whose position equals the view
 * model's selectedCategoryIndex gets the red theme color, and every other row gets the black one.
 * activity must be an AddComplainActivity so that its AddComplainViewModel can be read. Every row
 * uses view type 0.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.click.DispatchClickListener;
import app.dispatch.LayoutUtil;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.viewmodel.AddComplainViewModel;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ComplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AsyncTaskHost activity;
    public ArrayList items;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutId = 2131493152;
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new ComplainItemHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		View viewHolder = holder.itemView;
		TextView title = viewHolder.findViewById(R.id.title);
		title.setText((CharSequence)items.get(position));
		// The selection is read on every bind, so rebinding after the index changes moves the
		// highlight.
		int selectedCatIndex=((AddComplainViewModel)((AddComplainActivity)activity).getViewModel()).selectedCategoryIndex;
		if (position == selectedCatIndex) {
			BaseApplication instance = BaseApplication.getInstance();
			LayoutUtil.applyTextColor(BaseApplication.sContext, R.color.redTheme, instance, R.attr.redTheme1Color, title);
		} else {
			BaseApplication instance = BaseApplication.getInstance();
			LayoutUtil.applyTextColor(BaseApplication.sContext, R.color.blackTheme, instance, R.attr.blackTheme1Color, title);
		}
		// Each bind creates a new listener that holds the current position, because a holder is
		// reused for other rows.
		viewHolder.setOnClickListener(new DispatchClickListener(position, 8, this));
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}
}
