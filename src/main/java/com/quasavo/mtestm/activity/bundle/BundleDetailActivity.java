/*
 * Detail screen for one bundle, backed by BundleDetailViewModel. onCreate binds the cover, text
 * labels and item list, and routes share, pay and back clicks to BundleDetailClickListener by
 * index. It then registers itself as the view model's view. The static helpers do the following:
 * openPayBundle starts PayBundleActivity for the current bundle, while bitmapToBytes,
 * buildTransaction and shareUrlPrefix produce image bytes, a time-based tag and a link prefix.
 * wxApi is created only when isMtestmCn() or isMtestmEeCn() is true.
 */
package com.quasavo.mtestm.activity.bundle;

import com.quasavo.mtestm.R;
import app.actions.ItemClickListener;
import app.actions.BundleDetailClickListener;

import adapter.MultiTypeAdapter2;
import adapter.AdapterItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.view.BundleThumbView;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.view.bundle.BundleDetailView;

import popup.PopupMenuBuilder;

import app.util3.ViewUtilsBase;

public class BundleDetailActivity extends BaseActivity implements BundleDetailView, AdapterItem {
    public ScrollView scrollView;
    public ImageView coverImage;
    public TextView titleView;
    public TextView shareView;
    public ImageView favoriteImage;
    public Button payButton;
    public TextView priceView;
    public TextView authorView;
    public TextView editView;
    public TextView countView;
    public TextView dateView;
    public TextView summaryView;
    public TextView statusView;
    public TextView privateLabel;
    public TextView vipFreeLabel;
    public TextView reviewReasonText;
    public TextView downloadedText;
    public TextView favoritedText;
    public ListViewForScrollView itemListView;
    public BundleThumbView thumbView;

    public MultiTypeAdapter2 itemAdapter;
    public int pageIndex;
    public int itemCount;
    public int viewCount;
    public int likeCount;

    public PopupMenuBuilder presenter;
    public IWXAPI wxApi;

    /**
     * Hands PayBundleActivity the view model bundle's instance handle under ARG_BUNDLE_HANDLE,
     * rather than the bundle id used by the list screens.
     */
    public static void openPayBundle(BundleDetailActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayBundleActivity.class);
        intent.putExtra("ARG_BUNDLE_HANDLE", ((BundleDetailViewModel) activity.getViewModel()).bundle.getInstanceHandle());
        activity.startActivity(intent);
    }

    /**
     * The first pass writes a PNG, and the loop switches to JPEG only when that PNG exceeds 32
     * bytes. It then re-encodes at quality 100, 90 and so on down to 20, stopping early once the
     * output is 32 bytes or less. If quality 20 still gives more than 32 bytes, that JPEG is
     * returned; quality 10 is never tried.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // lower the JPEG quality step by step while the data is too large
        for (int quality = 100; stream.toByteArray().length > 32 && quality != 10; quality -= 10) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return stream.toByteArray();
    }

    /**
     * The tag is a fixed word plus the current time in milliseconds, so two calls in the same
     * millisecond return the same string.
     */
    public static String buildTransaction() {
        return "webpage" + System.currentTimeMillis();
    }

    /**
     * Picks one of three prefixes, each ending in bundle_id= so the caller appends the id. The
     * company-share form is used when isMtestmCn() holds with a non-empty company id, and also
     * when isMtestmEeCn() holds. The plain form on the same host is used for isMtestmCn() without
     * a company, and a prefix on another host for every other case.
     */
    public static String shareUrlPrefix() {
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                return "https://app.bundlehub.example/company_share_bundle?bundle_id=";
            }
            return "https://app.bundlehub.example/share_bundle?bundle_id=";
        }
        if (ViewUtilsBase.isMtestmEeCn()) {
            return "https://app.bundlehub.example/company_share_bundle?bundle_id=";
        }
        return "https://bundlesite.example/share_bundle?bundle_id=";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492976);
        ButterKnife.bind(this);

        BundleDetailViewModel viewModel = (BundleDetailViewModel) getViewModel();
        // An invalid view model closes the screen before any view is bound or handed over.
        if (viewModel.invalid) {
            finish();
            return;
        }

        // Both branches create the same API object from Constants.getWeChatAPI(); when neither
        // check holds, wxApi stays null.
        if (ViewUtilsBase.isMtestmCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }

        scrollView = findViewById(2131297463);
        coverImage = findViewById(2131296847);
        titleView = findViewById(2131297998);
        // A TextView runs a marquee only while selected, so this lets a long title scroll if the
        // layout sets marquee ellipsizing.
        titleView.setSelected(true);
        shareView = findViewById(2131297724);
        favoriteImage = findViewById(2131296798);
        payButton = findViewById(2131296447);
        priceView = findViewById(2131297961);
        authorView = findViewById(2131297775);
        editView = findViewById(2131298039);
        countView = findViewById(2131297732);
        dateView = findViewById(2131297735);
        summaryView = findViewById(2131298093);
        statusView = findViewById(2131298082);
        itemListView = findViewById(2131297184);
        thumbView = findViewById(2131296411);
        privateLabel = findViewById(R.id.privateLabel);
        vipFreeLabel = findViewById(R.id.vipFreeLabel);
        reviewReasonText = findViewById(R.id.reviewReasonText);
        downloadedText = findViewById(R.id.downloadedText);
        favoritedText = findViewById(R.id.favoritedText);

        shareView.setOnClickListener(new BundleDetailClickListener(this, 1));
        // payButton and editView stay visible only when isMtestmCn() is true and the account has
        // no company id. The pay click listener below is attached in every case, even when the
        // button is hidden.
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                payButton.setVisibility(View.GONE);
                editView.setVisibility(View.GONE);
            }
        } else {
            payButton.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        }
        payButton.setOnClickListener(new BundleDetailClickListener(this, 2));
        
        // The adapter starts with an empty list, gets the layout inflater as its extra, and calls
        // back into this activity through AdapterItem.
        itemAdapter = new MultiTypeAdapter2(1);
        itemAdapter.data = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        itemAdapter.extra = inflater;
        itemAdapter.host = this;
        itemListView.setAdapter(itemAdapter);
        itemListView.setOnItemClickListener(new ItemClickListener(this, 0));

        scrollView.smoothScrollTo(0, 0);

        createNavigationBar(2131492923,
                R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton,
                getString(2131820678));

        setNavigationLeftBarButton(new BundleDetailClickListener(this, 3));
        // INVISIBLE rather than GONE keeps the right button's space in the bar, so the bar layout
        // does not shift.
        getNavigationRightBar().setVisibility(View.INVISIBLE);

        // Called last, after all views and listeners are set.
        setModelView(this);
    }

    @Override
    public final Class getViewModelClass() {
        return BundleDetailViewModel.class;
    }

}
