// Stand-in for Banner 1.4's DefaultTransformer (the 1.4 line is not served by any registry): the
// plain slide, which leaves each page as the pager lays it out.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
