package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.TextView;

import account.HomeFragment;
import app.data.property.ThemeColorItem;
import app.util3.ViewUtilsBase;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.mtestm.viewmodel.ExamsPromotionViewModel;

import java.util.WeakHashMap;

/**
 * Kind 0 expects an ExamsPromotionActivity, kind 1 a CollapsingToolbarLayout, and any other kind a
 * HomeFragment. A mismatched target throws on cast. The branches read i as an offset that is 0 or
 * negative.
 */
public final class ToolbarOffsetListener {
    public final int kind;
    public final Object target;

    public ToolbarOffsetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onOffsetChanged(int i) {
        String fallback = "";
        Object target = this.target;
        switch (this.kind) {
        case 0:
        {
            ExamsPromotionActivity promotionActivity = (ExamsPromotionActivity) target;
            // Integer division sets the threshold. For example, a cover 400 px tall gives -200. At
            // i = -150 the cover stays visible, and at i = -250 the title appears.
            View promotionCoverImage = promotionActivity.coverImage;
            // Show the title in the toolbar once half of the cover image is scrolled away
            if (i > -promotionCoverImage.getHeight() / 2) {
                promotionActivity.headerView.setText("");
                promotionActivity.coverImage.setVisibility(View.VISIBLE);
            } else {
                TextView headerView = promotionActivity.headerView;
                ExamsPromotionViewModel viewModel = promotionActivity.getViewModel();
                ThemeColorItem promotion = viewModel.promotion;
                // With no promotion loaded, the header shows an empty title.
                String text = promotion != null ? promotion.title : fallback;
                headerView.setText(text);
                promotionActivity.coverImage.setVisibility(View.INVISIBLE);
            }
        }
        break;
        case 1:
        {
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) target;
            collapsingToolbarLayout.w = i;
            I.v0_2 windowInsetsCompat =
                    collapsingToolbarLayout.y_3;
            int windowInsetTop = windowInsetsCompat != null ?
                    windowInsetsCompat.d() : 0;
            int childCount = collapsingToolbarLayout.getChildCount();
            // For children with layout value 2 the offset is round(b * -i). For example, b = 0.5
            // at i = -100 moves the child by 50. Children with value 1 get -i clamped between 0
            // and a height-based bound.
            for (int i2 = 0; i2 < childCount; i2++) {
                View childView = collapsingToolbarLayout.getChildAt(i2);
                h2.b_2 layoutParams = (h2.b_2) childView
                        .getLayoutParams();
                h2.f_2 offsetHelper = CollapsingToolbarLayout.b(childView);
                int layoutParamsKind = layoutParams.a;
                if (layoutParamsKind != 1) {
                    if (layoutParamsKind == 2)
                        offsetHelper.b(Math.round(
                                layoutParams.b * -i));
                } else {
                    h2.f_2 offsetHelper2 =
                            CollapsingToolbarLayout.b(childView);
                    h2.b_2 layoutParams2 = (h2.b_2) childView
                            .getLayoutParams();
                    // The bound is the layout height minus the child's height, its bottom margin
                    // and one more value.
                    offsetHelper.b(ViewUtilsBase.clamp(-i, 0,
                            collapsingToolbarLayout.getHeight() - offsetHelper2
                                    .b - childView.getHeight() - layoutParams2
                                    .bottomMargin));
                }
            }
            collapsingToolbarLayout.d();
            if (collapsingToolbarLayout.p != null && windowInsetTop > 0) {
                WeakHashMap viewStates = I.Y_2.a;
                I.G_2.k(collapsingToolbarLayout);
            }
            int height = collapsingToolbarLayout.getHeight();
            WeakHashMap viewStates2 = I.Y_2.a;
            int height2 = height - I.G_2
                    .d(collapsingToolbarLayout) - windowInsetTop;
            float scrimVisibleHeightTrigger =
                    height - collapsingToolbarLayout.getScrimVisibleHeightTrigger();
            float f = height2;
            // The ratio is capped at 1. For example, a height of 300, a trigger of 100 and a
            // remaining height of 220 give 200 / 220 ≈ 0.91.
            float min = Math.min(1.0F,
                    scrimVisibleHeightTrigger / f);
            r2.c_2 scrimController =
                    collapsingToolbarLayout.k;
            scrimController.e = min;
            scrimController.f = q4.b_2.c(1.0F,
                    min, 0.5F, min);
            scrimController.g = collapsingToolbarLayout.w + height2;
            // The progress is |i| divided by the remaining height. For example, i = -110 with 220
            // gives 0.5.
            scrimController.n(Math.abs(
                    i) / f);
        }
        break;
        default:
        {
            HomeFragment fragment = (HomeFragment) target;
            fragment.banner.getHeight();
            // i plus the banner height is the part of the banner still on screen. Once that drops
            // below 100 after pxToDp, the toolbar title replaces the banner.
            if (ViewUtilsBase
                    .pxToDp(i + fragment.banner.getHeight()) < 100) {
                fragment.toolbarTitle.setText(ViewUtilsBase.defaultTitle());
                fragment.banner.setVisibility(View.INVISIBLE);
            } else {
                fragment.toolbarTitle.setText("");
                fragment.banner.setVisibility(View.VISIBLE);
            }
        }
        break;
        }
    }
}
