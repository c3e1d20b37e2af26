/*
 * Shows a user's home page inside a ScrollView: text fields for the profile, rows that react to
 * taps, a follow checkbox and a list of popular bundles. onCreate looks up every view and gives
 * each tappable view a UserHomeClickListener with its own number. It picks one of two navigation
 * bar layouts by comparing the page's userId with the account from ViewUtilsBase. Tapping a bundle
 * in the list reads the bundle at that position from the view model's user and starts
 * BundleDetailActivity with its id and editing flag, while the bundle-button callback does
 * nothing.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;

import app.actions.NoOpItemClickListener;
import adapter.BundleItemListener;
import adapter.DownloadedExamAdapter;
import app.util3.ViewUtilsBase;
import views.UserHomeView;

public class UserHomeActivity extends BaseActivity implements UserHomeView, BundleItemListener {

    public ScrollView scrollView;
    public CircleImageView avatarImage;
    public TextView nameText, idText, followersText, followsText, bundlesText, tradeText, ratingText, infoText, levelText, statusText, moneyText, orderText, versionText;
    public ImageView badgeImage;
    public ListViewForScrollView popularBundleList;
    public DownloadedExamAdapter popularAdapter;
    public View followersRow, bundleRow, popularRow, orderRow, loginPrompt, emptyBundleView;
    public CheckBox followCheckBox;

    @Override
    public final void onBundleClick(int position) {
        // position indexes popularBundles() directly; a null entry at that index ends the method
        // with no navigation.
        MTOBundle bundle = ((UserHomeViewModel) getViewModel()).user.popularBundles()[position];
        if (bundle == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, BundleDetailActivity.class);
        // The detail screen gets its values under the exact keys ARG_BUNDLE_ID and
        // ARG_BUNDLE_IS_EDITING.
        intent.putExtra("ARG_BUNDLE_ID", bundle.Id());
        intent.putExtra("ARG_BUNDLE_IS_EDITING", bundle.isEditing());
        startActivity(intent);
    }

    /**
     * Left empty, so this callback from the adapter has no effect on this screen.
     */
    @Override
    public final void onBundleButtonClick(int position) {
    }

    @Override
    public final Class getViewModelClass() {
        return UserHomeViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userhome);
        ButterKnife.bind(this);

        scrollView = this.findViewById(R.id.scrollView);
        avatarImage = this.findViewById(R.id.avatarImage);
        nameText = this.findViewById(R.id.nameText);
        idText = this.findViewById(R.id.idText);
        followersText = this.findViewById(R.id.followersText);
        followsText = this.findViewById(R.id.followsText);
        badgeImage = this.findViewById(R.id.badgeImage);
        // The badge and the empty-bundle view both start hidden, and nothing in onCreate shows
        // them again.
        badgeImage.setVisibility(View.GONE);
        followersRow = this.findViewById(R.id.followersRow);
        bundlesText = this.findViewById(R.id.bundlesText);
        tradeText = this.findViewById(R.id.tradeText);
        ratingText = this.findViewById(R.id.ratingText);
        orderText = this.findViewById(R.id.orderText);
        orderRow = this.findViewById(R.id.orderRow);
        infoText = this.findViewById(R.id.infoText);
        levelText = this.findViewById(R.id.levelText);
        statusText = this.findViewById(R.id.statusText);
        moneyText = this.findViewById(R.id.moneyText);
        bundleRow = this.findViewById(R.id.bundleRow);
        popularRow = this.findViewById(R.id.popularRow);
        popularBundleList = this.findViewById(R.id.popularBundleList);
        emptyBundleView = this.findViewById(R.id.emptyBundleView);
        followCheckBox = this.findViewById(R.id.toggleCheckbox);
        loginPrompt = this.findViewById(R.id.loginPrompt);
        versionText = this.findViewById(R.id.versionText);

        emptyBundleView.setVisibility(View.GONE);
        followCheckBox.setOnClickListener(new UserHomeClickListener(this, 1));

        // The activity passes itself as the BundleItemListener, so the adapter's callbacks arrive
        // at onBundleClick and onBundleButtonClick.
        popularAdapter = new DownloadedExamAdapter(this, false, this);
        popularBundleList.setAdapter(popularAdapter);
        // Plain item clicks go to a NoOpItemClickListener with 5; a bundle opens through
        // onBundleClick.
        popularBundleList.setOnItemClickListener(new NoOpItemClickListener(5));

        scrollView.smoothScrollTo(0, 0);

        // Another user's home page gets an extra right button
        if (ViewUtilsBase.getAccount().isValid() && ((UserHomeViewModel) getViewModel()).userId.compareTo(ViewUtilsBase.getAccount().userId()) != 0) {
            createNavigationBar(R.layout.navigationbar_text_button, R.id.title_label, R.id.left_button, R.id.right_button, "");
            setNavigationRightBarButton(new UserHomeClickListener(this, 2));
        } else {
            createNavigationBar(R.layout.navigationbar_text, R.id.title_label, R.id.left_button, 0, "");
        }
        // The left button is set after either branch, so both layouts get it.
        setNavigationLeftBarButton(new UserHomeClickListener(this, 3));

        setModelView(this);

        // Counting the checkbox (1) and the bar buttons (2 and 3), each number from 0 to 8 is
        // given to exactly one listener in onCreate.
        followersRow.setOnClickListener(new UserHomeClickListener(this, 4));
        followersText.setOnClickListener(new UserHomeClickListener(this, 5));
        followsText.setOnClickListener(new UserHomeClickListener(this, 6));
        orderText.setOnClickListener(new UserHomeClickListener(this, 7));
        orderRow.setOnClickListener(new UserHomeClickListener(this, 8));
        bundleRow.setOnClickListener(new UserHomeClickListener(this, 0));
    }

}
