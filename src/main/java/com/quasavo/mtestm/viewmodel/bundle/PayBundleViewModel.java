/*
 * Loads one bundle by native handle and fills a purchase screen with the signed-in account and the
 * bundle's details. onCreate first checks that saved state comes from this process and that
 * ViewUtilsBase is initialized; otherwise it sets restartRequired and returns. attachView sets the
 * avatar, title and membership subtitle, then calls populateBundle. onSaveInstanceState stores the
 * handle and the process id that the next onCreate compares.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.bundle.PayBundleActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import java.io.File;
import java.text.DateFormat;

import views.PayBundleView;

public class PayBundleViewModel extends AbstractViewModel {

    /**
     * When true, onCreate returned before creating the bundle, so bundle is still null.
     */
    public boolean restartRequired;

    public MTOBundle bundle;
    public int page = 1;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.restartRequired = false;

        // Saved bundle handles are only usable within the same process
        if (savedInstanceState != null) {
            int currentPid = android.os.Process.myPid();
            int previousPid = savedInstanceState.getInt("currentPid");
            // For example, a saved pid of 4012 against a current 4120 means the process was
            // recreated, so the method returns before reading args.
            if (!ViewUtilsBase.isInitialized() || currentPid != previousPid) {
                this.restartRequired = true;
                return;
            }
        }

        Context ctx = BaseApplication.sContext;

        // args is read without a null check here, so it must be non-null.
        long bundleId = args.getLong("ARG_BUNDLE_HANDLE");
        this.bundle = new MTOBundle(bundleId);
        this.bundle.setWeakReference(true);

        // With usable saved state, the saved handle replaces the one from args.
        if (savedInstanceState != null) {
            long handle = savedInstanceState.getLong("mBundleHandle");
            this.bundle = new MTOBundle(handle);
            this.bundle.setWeakReference(true);
        }

        page = 1;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Relies on bundle being set; onCreate leaves it null only when restartRequired is true.
        outState.putLong("mBundleHandle", this.bundle.getInstanceHandle());
        outState.putInt("currentPid", android.os.Process.myPid());
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((PayBundleView) view);

        if (this.view != null) {
            boolean useAlipaySdk = MTOPrefs.getPayAlipayEnabled();

            PayBundleActivity activity = (PayBundleActivity) (PayBundleView) this.view;

            String avatarPath = this.getLocalAvatar();
            // getLocalAvatar returns null when the account has no thumbnail or the lookup does not
            // report 1, and a built-in image resource is shown instead.
            if (avatarPath == null) {
                activity.authorAvatar.setImageResource(2131624215);
            } else {
                activity.authorAvatar.setImageURI(Uri.fromFile(new File(avatarPath)));
            }
            activity.titleView.setText(this.getTitle());
            activity.subtitleView.setText(this.getSubtitle());
            this.populateBundle(activity);
        }
    }

    private String getLocalAvatar() {
        MTOAccount account = ViewUtilsBase.getAccount();
        String picPath = null;
        if (account.hasThumbnail()) {
            MTOString value = new MTOString();
            if (account.getThumbnail(value) == 1) {
                picPath = value.value;
            }
        }

        return picPath;
    }

    private String getTitle() {
        return ViewUtilsBase.getAccount().name();
    }

    private String getSubtitle() {
        // The subtitle depends on the plan number and whether the plan is individual. A plan of 0
        // or less keeps the default string unless the user has paid before. For example,
        // individual plan 2 and non-individual plan 2 land in different branches, the latter in
        // the final else.
        int vipPlan = MTOPrefs.getUserVipPlan();
        boolean vipIsIndividual = MTOPrefs.getUserIsIndividualVip();

        String vipTypeStr = BaseApplication.sContext.getString(2131821669);
        if (vipPlan > 0) {
            if (vipIsIndividual) {
                if (vipPlan == 3) {
                    vipTypeStr = BaseApplication.sContext.getString(2131821823);
                } else if (vipPlan == 2) {
                    vipTypeStr = BaseApplication.sContext.getString(2131821840);
                } else {
                    vipTypeStr = BaseApplication.sContext.getString(2131821948);
                }
            } else {
                if (vipPlan == 4) {
                    vipTypeStr = BaseApplication.sContext.getString(2131821482);
                } else if (vipPlan == 3) {
                    vipTypeStr = BaseApplication.sContext.getString(2131820834);
                } else {
                    vipTypeStr = BaseApplication.sContext.getString(2131820836);
                }
            }
        } else if (MTOPrefs.getUserHadBeenPaid()){
            vipTypeStr = BaseApplication.sContext.getString(2131821952);
        }

        // String.valueOf turns a null into the text "null" instead of returning null.
        return String.valueOf(vipTypeStr);
    }

    private void populateBundle(PayBundleActivity activity) {
        MTOBundle bundle = ((PayBundleViewModel) activity.getViewModel()).bundle;
        if (!TextUtils.isEmpty(bundle.logoUrl())) {
            ImageLoader.getInstance().displayImage(bundle.logoUrl(), activity.buyIcon3);
        }

        activity.mTitle.setText(bundle.title());
        activity.discountText.setText(bundle.desc());
        activity.authorName.setText(bundle.author());

        if (bundle.isPrivate()) {
            activity.badgeImage.setVisibility(View.VISIBLE);
        } else {
            activity.badgeImage.setVisibility(View.GONE);
        }

        // The price title is set first, then overwritten with a fixed label when purchased() is
        // true.
        activity.buyButton.setText(bundle.priceTitle());
        if (bundle.purchased()) {
            activity.buyButton.setText(activity.getString(2131821614));
        }

        DateFormat dateFormat = DateFormat.getDateInstance();
        // DateFormat.format accepts a Date or a Number of epoch milliseconds, so created() must
        // return one of those.
        activity.summaryText.setText(dateFormat.format(bundle.created()));

        // The detail text shows only when the price tier id is positive and isVipFree() is true.
        if (bundle.priceTierId() > 0 && bundle.isVipFree()) {
            activity.detailText.setVisibility(View.VISIBLE);
        } else {
            activity.detailText.setVisibility(View.GONE);
        }

        activity.noteText.setText(MTODataConverter.localizedCount(bundle.downloaded()));
        activity.footerText.setText(MTODataConverter.localizedCount(bundle.favorited()));
    }
}
