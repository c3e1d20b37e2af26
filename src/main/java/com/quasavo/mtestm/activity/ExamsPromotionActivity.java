/*
 * Shows a promotion page with a collapsing cover header above a list of promoted items. onCreate
 * goes translucent with no title, sizes the app bar from the screen width, and binds the list to a
 * ListRowAdapter that maps the keys title, author, desc and count to row views. After binding the
 * view model, it reads the view model's promotion for the banner image and the title, and sets the
 * background, text and scrim colours.
 */
package com.quasavo.mtestm.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.actions.ListRowAdapter;
import app.swipe.ClickDispatcher;
import app.data.property.ThemeColorItem;
import app.view.ExamsPromotionView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ExamsPromotionViewModel;

import java.util.ArrayList;

public class ExamsPromotionActivity extends BaseActivity implements ExamsPromotionView {
    public CoordinatorLayout rootLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public ImageView coverImage;
    public TextView headerView;
    public TextView nameView;

    public ListViewForScrollView promoListView;
    public ListRowAdapter promoAdapter;
    public ArrayList promoItems;

    @Override
    public final boolean isImmersiveActivity() {
        return true;
    }

    @Override
    public final Class getViewModelClass() {
        return ExamsPromotionViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exams_promotion);
        setTranslucentStatusBar();

        rootLayout = findViewById(R.id.root_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        headerView = findViewById(R.id.header_label);
        coverImage = findViewById(R.id.cover_image);
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        // header height keeps a 750:420 ratio to the screen width
        int headerHeight = getWindowManager().getDefaultDisplay().getWidth() * 420 / 750;
        appBarLayout.setLayoutParams(new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, headerHeight));
        appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(0, this));

        promoListView = findViewById(R.id.list_view);
        // Keys and view ids pair up by index, so both arrays must keep the same order and length.
        String[] fromCourseAttr = new String[] { "title", "author", "desc", "count" };
        int[] toCourseAttr = new int[] { R.id.title_view, R.id.author_view, R.id.desc_view, R.id.count_view };
        promoItems = new ArrayList();
        promoAdapter = new ListRowAdapter(this, this, promoItems, fromCourseAttr, toCourseAttr);
        promoListView.setAdapter(promoAdapter);
        promoListView.setOnItemClickListener(new ItemClickListener(this, 0));

        nameView = findViewById(R.id.name_view);

        View backBtn = findViewById(R.id.left_button);
        backBtn.setOnClickListener(new ClickDispatcher(10, this));

        // The view model is bound before its promotion and colours are read below.
        setModelView(this);

        // cover image (glide load)
        RequestManager requestManager = Glide.get(this).getRequestManagerRetriever().get(this);
        ThemeColorItem promoItem = ((ExamsPromotionViewModel)getViewModel()).promotion;
        // A null promotion gives an empty string, which is still parsed and passed to Glide.
        String promoLink = promoItem == null ? "" : promoItem.bannerUrl;
        Uri imageUri = Uri.parse(promoLink);
        requestManager.asDrawable().load(imageUri).into(coverImage);

        rootLayout.setBackgroundColor(((ExamsPromotionViewModel)getViewModel()).getBackgroundColor());
        ThemeColorItem promoItem2 = ((ExamsPromotionViewModel)getViewModel()).promotion;
        String promoInfo = promoItem2 == null ? "" : promoItem2.title;
        nameView.setText(promoInfo);

        nameView.setTextColor(((ExamsPromotionViewModel)getViewModel()).getTextColor());
        collapsingToolbar.setContentScrimColor(((ExamsPromotionViewModel)getViewModel()).getBackgroundColor());
        // A duration of 0 makes the scrim colour switch at once instead of fading.
        collapsingToolbar.setScrimAnimationDuration(0);
    }
}
