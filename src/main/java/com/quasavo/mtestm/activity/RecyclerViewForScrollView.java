package com.quasavo.mtestm.activity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewForScrollView extends RecyclerView {

    public RecyclerViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures with a very large AT_MOST height so the list shows all its items inside a scroll view.
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The size is kept well below Integer.MAX_VALUE because MeasureSpec keeps the mode in the
        // top two bits and only the rest for the size.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
