/*
 * Detail screen for a single server exam, backed by ServerExamDetailViewModel. Static helpers pick
 * a share-link prefix by build flavour and company, make a time-based webpage name, and turn a
 * bitmap into PNG bytes. onCreate registers a result launcher, creates a WeChat API handle only in
 * the two CN flavours, binds a large set of views and sets chat visibility per flavour. It then
 * routes taps to ServerExamDetailClickListener by numeric id. The update methods flip a drawable
 * and a status view together for the flag, like and share states.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import answersheet.ActivityResultDispatcher;
import answersheet.ChoiceDialogListener;
import app.view.ServerExamDetailView;
import app.util3.ViewUtilsBase;
import popup.PopupMenuBuilder;

import java.io.ByteArrayOutputStream;

public class ServerExamDetailActivity extends BaseActivity implements ServerExamDetailView {

    public static final int REQUEST_NONE = 0;

    /**
     * The callers append an exam id to the returned prefix. In the CN flavour, a non-empty current
     * company id selects the company share path, and a null or empty id selects the plain share
     * path. The EE CN flavour always uses the company path, and every other flavour uses a
     * different host.
     */
    public static String getShareUrlPrefix() {
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                // company id is not empty string
                return "https://app.examshare.example/company_share_exam?exam_id=";
            } else {
                return "https://app.examshare.example/share_exam?exam_id=";
            }
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            return "https://app.examshare.example/company_share_exam?exam_id=";
        } else {
            return "https://examsite.example/share_exam?exam_id=";
        }
    }

    public static String makeWebpageName() {
        // Unique per millisecond only: two calls in the same millisecond return the same name.
        return "webpage" + System.currentTimeMillis();
    }

    /**
     * Encodes losslessly as PNG, where the quality argument of 100 has no effect. The input bitmap
     * is recycled here, so callers must not draw or reuse it after this call.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
        // Recycling before toByteArray is fine, because compress has already written every byte
        // into the stream.
        bitmap.recycle();
        byte[] bitmapData = bitmapStream.toByteArray();

        try {
            // Closing a ByteArrayOutputStream does nothing, so a failure here is only logged and
            // the bytes are still returned.
            bitmapStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bitmapData;
    }

    public ExamThumbView examThumbView;

    public TextView titleText;
    public TextView subjectText;
    public TextView authorText;
    public TextView countText;
    public TextView scoreText;
    public TextView timeText;
    public TextView tipText;
    public View contentView;
    public TextView descText;

    public View infoHeader;
    public View likeContent;
    public TextView downloadCountText;
    public TextView likeText;
    public View flagContent;
    public View flagButton;
    public TextView favoriteText;
    public TextView flagText;
    public View statusContent;
    public View shareButton;
    public TextView shareContent;
    public TextView shareText;
    public View remarkButton;
    public TextView versionText;
    public RatingBar ratingBar;
    public TextView lastUpdateText;
    public TextView ownerText;

    public Button payButton;
    public View mainActionView;

    public ImageView coverImage;
    public TextView priceText;
    public ImageView shareIcon;
    public Button chatButton;
    public TextView nameText;
    public TextView contactText;
    public TextView createTimeText;
    public TextView updateTimeText;
    public View headerView;
    public TextView keywordsText;
    public TextView infoText;
    public View extraActionView;
    public TextView expiryText;
    public View lastUpdatesLayout;
    public View statisticsLayout;
    public TextView ratingText;
    public View bundlePrivateView;
    public View bundleVipFreeView;
    public TextView bundleDownloadedText;
    public TextView bundleFavoritedText;

    public PopupMenuBuilder popupMenu;
    // Positions of the items in the more menu; -1 while the item is not in the menu. The menu is
    // built by ServerExamDetailClickListener and its taps are handled by ExamPageHolder kind 24.
    public int editIndex = -1;
    public int removeIndex = -1;
    public int favoriteIndex = -1;
    public int likeIndex = -1;
    public int shareIndex = -1;
    public int reportIndex = -1;
    public int downloadItem = -1;
    public int updateItem = -1;
    public int exportItem = -1;
    public int pdfItem = -1;
    // Description text of the shared exam message.
    public String shareDescription;

    public String examTitle;
    public int total;
    public int count;
    public int index;
    public int offset;
    public int width;
    public int height;

    /**
     * Assigned only in the CN and EE CN flavours. In any other build it stays null.
     */
    public IWXAPI wxApi;

    public ActivityResultLauncher shareResultLauncher;

    @Override
    public final Class getViewModelClass() {
        return ServerExamDetailViewModel.class;
    }

    /**
     * A flagged state shows the editor-border drawable and makes flagContent visible. An unflagged
     * state switches to the other drawable and hides flagContent with GONE, so it takes no layout
     * space.
     */
    public final void updateFlagView(boolean flagged) {
         if (flagged) {
             flagText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_editor_border_color_black_24dp, 0, 0, 0);
             flagContent.setVisibility(View.VISIBLE);
         } else {
             flagText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
             flagContent.setVisibility(View.GONE);
         }
    }

    /**
     * Same two-state pattern as updateFlagView, applied to likeText and likeContent.
     */
    public final void updateLikeView(boolean liked) {
         if (liked) {
             likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_editor_border_color_black_24dp, 0, 0, 0);
             likeContent.setVisibility(View.VISIBLE);
         } else {
             likeText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
             likeContent.setVisibility(View.GONE);
         }
    }

    /**
     * Same two-state pattern, applied to shareText and shareContent.
     */
    public final void updateShareView(boolean shared) {
         if (shared) {
             shareText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_editor_border_color_black_24dp, 0, 0, 0);
             shareContent.setVisibility(View.VISIBLE);
         } else {
             shareText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
             shareContent.setVisibility(View.GONE);
         }
    }

    /**
     * The button text changes on every tap, before the check. With data loaded, a confirmation
     * alert opens with ChoiceDialogListener kind 24. Otherwise only a long toast explains that
     * payment data is not loaded.
     */
    public final void onPayButtonClicked() {
        payButton.setText(getString(R.string.login_server_button));
        if (((ServerExamDetailViewModel) getViewModel()).wasLoaded) {
            alertMessage(getString(R.string.setting_item_language),
                    new ChoiceDialogListener(24));
        } else {
            toastLongMessage(getString(R.string.server_error_payment_not_loaded));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the activity starts, as the Activity Result API requires. Its results
        // go to ActivityResultDispatcher kind 22.
        shareResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(22, this));
        setContentView(R.layout.text_book_view);
        ButterKnife.bind(this);

        if (ViewUtilsBase.isMtestmCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }

        ScrollView form = findViewById(R.id.scroller);
        examThumbView = findViewById(R.id.checkbox);
        titleText = findViewById(R.id.text_annotation);
        subjectText = findViewById(R.id.text_catalog_list);
        authorText = findViewById(R.id.text_book_author);
        countText = findViewById(2131298116);
        scoreText = findViewById(R.id.text_create_student);
        timeText = findViewById(2131298102);
        tipText = findViewById(R.id.text_catalog);
        contentView = findViewById(R.id.frame_search_text);
        descText = findViewById(R.id.text_chooser);

        infoHeader = findViewById(R.id.header_exam_info);
        likeContent = findViewById(R.id.like_content);
        downloadCountText = findViewById(R.id.text_book_publisher);
        likeText = findViewById(R.id.text_book_details);
        flagContent = findViewById(R.id.flag_content);
        flagButton = findViewById(R.id.flag_button);
        favoriteText = findViewById(R.id.text_book_catalog);
        flagText = findViewById(R.id.text_book_chapter);
        statusContent = findViewById(R.id.status_content);
        shareButton = findViewById(R.id.share_button);
        shareContent = findViewById(R.id.text_share_status);
        shareText = findViewById(R.id.text_book_price);
        remarkButton = findViewById(R.id.edit_root_tag);
        versionText = findViewById(R.id.text_catalog_header);
        ratingBar = findViewById(R.id.text_value);
        lastUpdateText = findViewById(R.id.text_book_name);
        ownerText = findViewById(R.id.text_bookshelf_name);
        payButton = findViewById(R.id.button_consume_gold);

        mainActionView = findViewById(R.id.button_hw_detail);
        // Hidden from the start, although it still receives a click listener (id 3) at the end of
        // onCreate.
        mainActionView.setVisibility(View.GONE);

        coverImage = findViewById(R.id.imageview_cover);
        priceText = findViewById(R.id.text_search_book_price);
        shareIcon = findViewById(R.id.imageview_share);
        chatButton = findViewById(R.id.button_chat);
        nameText = findViewById(R.id.text_search_book_name);
        contactText = findViewById(R.id.text_search_book_chat);

        // Chat button and contact text are hidden in the CN flavour when a company id is set, and
        // in every non-CN flavour. Only CN without a company leaves them as laid out.
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0) {
                chatButton.setVisibility(View.GONE);
                contactText.setVisibility(View.GONE);
            }
        } else {
            chatButton.setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
        }
        createTimeText = findViewById(R.id.text_search_book_time);
        updateTimeText = findViewById(R.id.text_sync_error_book_name);
        headerView = findViewById(R.id.header_alert_upgrade);
        keywordsText = findViewById(R.id.keywordsText);
        infoText = findViewById(R.id.infoText);
        extraActionView = findViewById(R.id.extraActionView);
        expiryText = findViewById(R.id.expiryText);
        lastUpdatesLayout = findViewById(R.id.lastUpdatesLayout);
        statisticsLayout = findViewById(R.id.statisticsLayout);
        ratingText = findViewById(R.id.ratingText);
        bundlePrivateView = findViewById(R.id.bundlePrivateView);
        bundleVipFreeView = findViewById(R.id.bundleVipFreeView);
        bundleDownloadedText = findViewById(R.id.bundleDownloadedText);
        bundleFavoritedText = findViewById(R.id.bundleFavoritedText);

        // The upgrade header maps to listener id 5, and the author text to id 13.
        headerView.setOnClickListener(new ServerExamDetailClickListener(this, 5));
        authorText.setOnClickListener(new ServerExamDetailClickListener(this, 13));

        createNavigationBar(
                R.layout.action_bar_server_book,
                R.id.nav_title, R.id.nav_left, R.id.navigationRightBarButton, getString(R.string.book_shelf_title_free)
        );
        // Navigation bar buttons map to ids 14 (left) and 15 (right).
        setNavigationLeftBarButton(new ServerExamDetailClickListener(this, 14));
        setNavigationRightBarButton(new ServerExamDetailClickListener(this, 15));

        // The view is handed to the model before the remaining click listeners are attached, so
        // all view fields are already assigned at that point.
        setModelView(this);

        // The remaining taps map to ids 16 to 20 for the info header, like, flag button, flag text
        // and share button. Ids 0 to 3 cover share text, pay, remark and the main action.
        infoHeader.setOnClickListener(new ServerExamDetailClickListener(this, 16));
        likeText.setOnClickListener(new ServerExamDetailClickListener(this, 17));
        flagButton.setOnClickListener(new ServerExamDetailClickListener(this, 18));
        flagText.setOnClickListener(new ServerExamDetailClickListener(this, 19));
        shareButton.setOnClickListener(new ServerExamDetailClickListener(this, 20));
        shareText.setOnClickListener(new ServerExamDetailClickListener(this, 0));
        payButton.setOnClickListener(new ServerExamDetailClickListener(this, 1));
        remarkButton.setOnClickListener(new ServerExamDetailClickListener(this, 2));
        mainActionView.setOnClickListener(new ServerExamDetailClickListener(this, 3));
    }

}
