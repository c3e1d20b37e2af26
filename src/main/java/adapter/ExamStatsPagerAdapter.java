/*
 * Pager adapter that builds one page for each ExamRecord in items, showing its version,
 * description, localized creation date and a percentage score. It removes each page through the
 * same view it returned. Each page takes three quarters of the pager width, so part of the next
 * page stays visible. context and items must be set before the pager asks for pages.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.HomeAdsCallback;
import app.click.DispatchClickListener;
import app.data.property.ExamRecord;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Locale;

public final class ExamStatsPagerAdapter extends PagerAdapter {
	public Context context;
	public ArrayList items;
	public HomeAdsCallback callback;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without a parent, because instantiateItem has to add it to the
		// container itself further down.
		View view = View.inflate(context, R.layout.view_exam_stats_item, null);
		TextView title = view.findViewById(R.id.title);
		TextView description = view.findViewById(R.id.description);
		TextView date = view.findViewById(R.id.date);
		TextView score = view.findViewById(R.id.score);

		ExamRecord record = (ExamRecord)items.get(position);
		title.setText(record.version);
		description.setText(record.description);
		date.setText(context.getString(R.string.date_) + " " + MTODataConverter.localizedDateFrom(record.created));
		// The percentage needs a positive size. For example, level 7 and size 8 give 87.5% (7/8)
		// after the score label, and a zero or negative size leaves the field empty.
		if (record.size > 0) {
			// Multiplying by 1.0 first keeps the division in floating point, and Locale.US fixes
			// the decimal separator as a point.
			score.setText(String.format(Locale.US, "%s:%.1f%% (%d/%d)", context.getString(R.string.score), ((1.0 * 100 * record.level) / record.size), record.level, record.size));
		}
		else {
			score.setText("");
		}
		container.addView(view);
		// Clicks go through DispatchClickListener with code 13, this adapter and the page
		// position.
		view.setOnClickListener(new DispatchClickListener(position, 13, this));
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public float getPageWidth(int position) {
		return (float)0.75;
	}
}
