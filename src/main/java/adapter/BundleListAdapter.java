/*
 * Builds the rows of a list of MTOBundleExam items from one row layout, keeping each row's views
 * in an ActionRowHolder stored in the view tag so that recycled rows skip inflation and lookups.
 * Each bind sets the title, a question-count subtitle and a checkbox showing isFree. It also wires
 * the checkbox, the left button and the right button to ExamClickListener with the row position
 * and action codes 0, 1 and 2. reverseOrder picks the right button's arrow and which end row hides
 * it. bundles must be non-null before the list queries the adapter, because getCount reads its
 * size directly.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.swipe.LongClickDispatcher;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBundleExam;

import java.util.ArrayList;

public final class BundleListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public BundleListListener listener;
    public ArrayList<MTOBundleExam> bundles;
    public boolean reverseOrder;
    public boolean editable;

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int n) {
        return 0;
    }

    @Override
    public final int getCount() {
        return bundles.size();
    }

    @Override
    public final Object getItem(int n) {
        // Positions at or past the end give null instead of an IndexOutOfBoundsException from the
        // list.
        return n >= bundles.size() ? null : bundles.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // The id is just the position, so it belongs to the slot rather than to the bundle when
        // items move.
        return n;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ActionRowHolder wrapper = null;
        if (convertView == null) {
            wrapper = new ActionRowHolder();
            convertView = inflater.inflate(R.layout.listviewcell_bundleaction, parent, false);
            wrapper.leftButton = convertView.findViewById(R.id.bundleaction_btn_down);
            wrapper.titleView = convertView.findViewById(R.id.lis_one_level_txt_tit);
            wrapper.subtitleView = convertView.findViewById(R.id.bundleaction_txt_subtitle);
            wrapper.selectBox = convertView.findViewById(R.id.bundleaction_chk_select);
            wrapper.rightButton = convertView.findViewById(R.id.bundleaction_btn_delete);
            convertView.setTag(wrapper);
        } else {
            wrapper = (ActionRowHolder) convertView.getTag();
        }

        // When isMtestmCn() is true the checkbox hides only if the account's current company id is
        // non-empty; otherwise it always hides, and this method only ever hides it.
        if (ViewUtilsBase.isMtestmCn()) {
            String schoolID = ViewUtilsBase.getAccount().getCurrentCompanyId();

            if (schoolID != null && schoolID.length() > 0) {
                wrapper.selectBox.setVisibility(View.GONE);
            }
        } else {
            wrapper.selectBox.setVisibility(View.GONE);
        }

        wrapper.titleView.setText(bundles.get(position).title());
        String str = BaseApplication.sContext.getString(R.string.bundle_txt_bundle_detail);
        String subTitle = String.format(str, bundles.get(position).questionsCount());
        wrapper.subtitleView.setText(subTitle);
        wrapper.selectBox.setChecked(bundles.get(position).isFree());
        wrapper.selectBox.setOnClickListener(new ExamClickListener(this, position, 0));
        wrapper.leftButton.setOnClickListener(new ExamClickListener(this, position, 1));
        // The right button hides at the end its arrow points past: the first row when reversed,
        // the last row otherwise. With 3 bundles and reverseOrder false, rows 0 and 1 show the
        // drop arrow and row 2 hides it.
        if (reverseOrder) {
            wrapper.rightButton.setBackgroundResource(R.drawable.btn_arrow_up);
            if (position == 0) {
                wrapper.rightButton.setVisibility(View.GONE);
            } else {
                wrapper.rightButton.setVisibility(View.VISIBLE);
            }
        } else {
            wrapper.rightButton.setBackgroundResource(R.drawable.btn_arrow_drop);
            if (position == bundles.size() - 1) {
                wrapper.rightButton.setVisibility(View.GONE);
            } else {
                wrapper.rightButton.setVisibility(View.VISIBLE);
            }
        }
        // The long-click dispatcher gets code 1 and the adapter, but no position.
        wrapper.rightButton.setOnLongClickListener(new LongClickDispatcher(1, this));
        wrapper.rightButton.setOnClickListener(new ExamClickListener(this, position, 2));

        return convertView;
    }
}
