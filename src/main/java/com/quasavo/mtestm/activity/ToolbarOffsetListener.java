package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.TextView;

import account.HomeFragment;
import app.data.property.ThemeColorItem;
import app.util3.ViewUtilsBase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.mtestm.viewmodel.ExamsPromotionViewModel;


/**
 * Kind 0 expects an ExamsPromotionActivity, kind 1 a CollapsingToolbarLayout, and any other kind a
 * HomeFragment. A mismatched target throws on cast. The branches read i as an offset that is 0 or
 * negative.
 */
public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final Object target;

    public ToolbarOffsetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        String fallback = "";
        Object target = this.target;
        switch (this.kind) {
        case 0:
        {
            ExamsPromotionActivity promotionActivity = (ExamsPromotionActivity) target;
            // Integer division sets the threshold. For example, a cover 400 px tall gives -200. At
            // i = -150 the cover stays visible, and at i = -250 the title appears.
            // Show the title in the toolbar once half of the cover image is scrolled away
            if (i > -promotionActivity.coverImage.getHeight() / 2) {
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
            // Left out (see README): CollapsingToolbarLayout's own offset listener, which moves
            // children and the scrim through the layout's private fields; no code builds kind 1.
        break;
        default:
        {
            HomeFragment fragment = (HomeFragment) target;
            fragment.banner.getHeight();
            // i plus the banner height is the part of the banner still on screen. Once that drops
            // below 100 after pxToDp, the toolbar title replaces the banner.
            if (ViewUtilsBase
                    .pxToDp(i + fragment.banner.getHeight()) < 100) {
                fragment.toolbarTitle.setText(ViewUtilsBase.getAppName());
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
