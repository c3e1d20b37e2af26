/*
 * Feeds a grid of option cells: getCount follows labels, and getView builds or reuses one TextView
 * per position, sizes it, and styles it from answers and optionOrders. Each call sets the text,
 * background, colours and click listener again, so a reused cell carries nothing over from the
 * position it showed before.
 */
package choice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.click.DispatchClickListener;

/**
 * The option cells of a choice answer (A, B, C ...). A cell shows selected when answers holds true
 * at its position; with optionOrders set, a selected cell also shows its place in that order. A tap
 * on a cell goes to the owning row (DispatchClickListener kind 20).
 */
public class OptionAdapter extends BaseAdapter {
    public Context context;
    public OptionChangeListener listener;
    public String[] labels;
    public Boolean[] answers;
    public int[] optionOrders;
    public Integer selectedIndex;

    @Override
    public int getCount() {
        // A null labels array gives an empty grid instead of an error.
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView can be reused; any other convertView is replaced with a new cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 40 dp turned into pixels by the screen density, e.g. 120 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.getResources().getDisplayMetrics());
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // answers may be shorter than labels or hold nulls; a position past its end, or one
        // holding null or false, counts as unselected.
        boolean selected = answers != null && position < answers.length && Boolean.TRUE.equals(answers[position]);
        String text = labels[position];
        if (selected && optionOrders != null) {
            // The order shown is the 1-based index at which this position appears in optionOrders:
            // with optionOrders {2, 0}, a selected position 0 labelled "A" shows "A (2)". A
            // position absent from optionOrders keeps its plain label.
            for (int i = 0; i < optionOrders.length; i++) {
                if (optionOrders[i] == position) {
                    text = text + " (" + (i + 1) + ")";
                    break;
                }
            }
        }
        cell.setText(text);
        cell.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        // A radius of an eighth of the height: 120 px tall gives 15 px corners.
        background.setCornerRadius(height / 8f);
        background.setStroke(2, Color.parseColor("#2F80ED"));
        background.setColor(selected ? Color.parseColor("#2F80ED") : Color.WHITE);
        cell.setBackground(background);
        cell.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        // A fresh listener on each bind ties the tap to this position, not the one the reused cell
        // showed before.
        cell.setOnClickListener(new DispatchClickListener(position, 20, this));
        return cell;
    }
}
