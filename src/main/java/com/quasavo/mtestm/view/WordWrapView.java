/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would pass
 * the right edge, and hides children that fall below the available height or past the row limit.
 * onMeasure measures every child without constraints and sums their widths with the same 20-pixel
 * gaps that onLayout uses, so both passes wrap at the same children. The measured height is the
 * row count times one child's height plus gap. onLayout repeats the same walk and also shortens
 * the text of any TextView wider than a whole row.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WordWrapView extends ViewGroup {

    /**
     * Number of characters kept in truncated text. It is worked out only while it is 0, then
     * reused for every later over-wide child and every later layout.
     */
    public int ellipsisIndex = 0;
    /**
     * Rows allowed before children are hidden; 0 or less turns the limit off.
     */
    public int maxRows = 3;

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int width = r - l;
        int height = b - t;
        // A 20-pixel gap goes before each child. It must match onMeasure so that both passes wrap
        // at the same child.
        int hPadding = 10 * 2;
        int vPadding = 10 * 2;

        int childWidth = 0;
        int childHeight = 0;
        int itemWidth = 0;
        int nexLeft = 0;
        int row = 1;

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            childWidth = v.getMeasuredWidth();
            childHeight = v.getMeasuredHeight();
            itemWidth = childWidth + hPadding;
            nexLeft += itemWidth;
            // Wraps when the running right edge passes width minus 20, and the first child never
            // opens a new row. Example: with width 300 and children 100 wide, the right edges are
            // 120, 240, then 360, so the third child starts row 2 at 120.
            if (nexLeft > width - hPadding) {
                row = (i == 0) ? row : row + 1;
                nexLeft = (i == 0) ? nexLeft : itemWidth;
                // A child wider than a whole row gets its text truncated
                if (itemWidth > width - hPadding) {
                    if (v instanceof TextView) {
                        TextView textView = ((TextView) v);
                        if (ellipsisIndex == 0) {
                            // Scales the text length by the share of the width that fits. Example:
                            // width 300, 50 characters and childWidth 520 give 260 * 50 / 520 - 1
                            // = 24 characters kept before "...".
                            ellipsisIndex = (width - hPadding * 2) * textView.getText().toString().length() / childWidth - 1;
                        }
                        textView.setText(textView.getText().toString().substring(0, Math.min(ellipsisIndex, textView.getText().length())) + "...");
                    }
                    // Pins the truncated child so it spans from 20 to width minus 20.
                    nexLeft = width - hPadding;
                    childWidth = width - hPadding * 2;
                }
            }
            // Bottom edge of the current row. With child height 40, row 1 spans 20 to 60 and row 2
            // spans 80 to 120.
            int nexTop = (childHeight + vPadding) * row;
            v.layout(nexLeft - childWidth, nexTop - childHeight, nexLeft, nexTop);
            if (nexTop > height || (maxRows > 0 && row > maxRows)) {
                v.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = this.getChildCount();

        int hPadding = 10 * 2;
        int vPadding = 10 * 2;

        int childWidth = 0;
        int childHeight = 0;
        int itemWidth = 0;
        int nexLeft = 0;

        int row = 1;
        int heightNeed = 0;

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // A 0 spec means UNSPECIFIED mode with size 0, so each child reports its natural size.
            v.measure(0, 0);
            childWidth = v.getMeasuredWidth();
            childHeight = v.getMeasuredHeight();
            itemWidth = childWidth + hPadding;
            nexLeft += itemWidth;
            if (nexLeft > width - hPadding) {
                row = (i == 0) ? row : row + 1;
                nexLeft = (i == 0) ? nexLeft : itemWidth;
            }
            // Each row is sized with the current child's height, so the final value rests on the
            // last child's height.
            heightNeed = (childHeight + vPadding) * row;
        }
        // Unless the parent fixes the height exactly, 20 is added below the last row.
        height = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY ? heightNeed + 10 * 2 : height;
        this.setMeasuredDimension(width, height);
    }

    /**
     * Only stores the limit; it takes effect at the next onLayout.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }
}
