/*
 * Lists local exams inside a folder tree, with a search mode, and implements LocalExamView so the
 * LocalExamViewModel can drive it. onCreate registers two result launchers, builds the list
 * adapter, then draws the navigation bar. onResume and the back key ask the view model to reload
 * or change folder. setupNavigationBar reads searchMode, currentFolder and parentFolders as they
 * stand when it is called. Static helpers build share links, share transaction ids and PNG
 * thumbnail bytes.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.actions.ListRowAdapter;
import androidx.appcompat.app.ActionBar;
import app.answersheet.view.EditorActionHandler;
import app.data.property.KeyValue;
import popup.PopupMenuBuilder;
import app.util3.ViewUtilsBase;
import views.LocalExamView;

public class LocalExamActivity extends BaseActivity implements LocalExamView {
    public static final int defaultCode = 0;
    public ListRowAdapter adapter;
    public ArrayList items;
    public PopupMenuBuilder popupMenu;
    public ClearEditText searchInput;
    public int pageIndex;
    public int itemCount;
    public int totalCount;
    public int selectedCount;
    public int correctCount;
    public int wrongCount;
    public int scrollPosition;
    /**
     * Seeded from the view model's queryString in onCreate and written into the search box
     * whenever the search bar is rebuilt.
     */
    public String searchText;
    public int orderIndex;
    public int sortMode;
    public int colorIndex;
    public TextView titleView;
    public TextView statusView;
    public View container;
    /**
     * Results from launched screens come back through LocalExamResultListener actions 0 and 1
     * respectively.
     */
    public ActivityResultLauncher takeAgainLauncher;
    public ActivityResultLauncher resultLauncher;
    /**
     * Stays null unless the CN or EeCn build check passes in onCreate.
     */
    public IWXAPI wxApi;
    public ExamThumbView thumbView;
    public ListView listView;

    @Override
    public final Class getViewModelClass() {
        return LocalExamViewModel.class;
    }

    // Builds either the search box bar or the folder navigation bar
    public final void setupNavigationBar() {
        ActionBar actionBarWrapper = actionBar();
        actionBarWrapper.setElevation(0.0F);
        TextView rightButton;
        if (((LocalExamViewModel) this.getViewModel()).searchMode) {
            // In search mode the custom bar is inflated only when none exists, or when the
            // existing one has no cancel button. This replaces a folder bar left from normal mode.
            if (actionBarWrapper.getCustomView() == null) {
                this.createCustomNavigationBar(2131492943);
            }
            rightButton = actionBarWrapper.getCustomView().findViewById(2131297329);
            if (null == rightButton) {
                this.createCustomNavigationBar(2131492943);
            }
            rightButton = actionBarWrapper.getCustomView().findViewById(2131297329);
            rightButton.setOnClickListener(new LocalExamClickListener(this, 0));
            searchInput = actionBarWrapper.getCustomView().findViewById(2131296574);
            searchInput.setOnEditorActionListener(new EditorActionHandler(this, 8));
            // With saved text, the box is filled, the keyboard hidden and the caret moved to the
            // end. With none, the box takes focus and the keyboard opens for typing.
            if (!TextUtils.isEmpty(searchText)) {
                searchInput.setText(searchText);
                this.hideKeyboard();
                searchInput.clearFocus();
                Editable editable = searchInput.getText();
                // Selection.setSelection needs a Spannable, so the caret move is skipped for any
                // other Editable.
                if (editable instanceof Spannable) {
                    Selection.setSelection(editable, editable.length());
                }
            } else {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                this.showKeyboard(searchInput);
            }
        } else {
            // Folder mode always inflates a fresh bar, replacing the search bar if one was shown.
            this.createCustomNavigationBar(2131492924);
            titleView = actionBarWrapper.getCustomView().findViewById(R.id.navigationLeftBarButton);
            statusView = actionBarWrapper.getCustomView().findViewById(R.id.navigationRightBarButton);
            ImageView addButton = actionBarWrapper.getCustomView().findViewById(2131297345);
            rightButton = actionBarWrapper.getCustomView().findViewById(2131297344);
            rightButton.setOnClickListener(new LocalExamClickListener(this, 1));
            KeyValue folder = ((LocalExamViewModel) getViewModel()).currentFolder;
            LocalExamViewModel localExamVM = (LocalExamViewModel) getViewModel();
            KeyValue parentFolder;
            // At the root, parentFolder stays null and the left button text is left unchanged.
            // Otherwise it comes from parentFolders through fromEnd with offset 1.
            if (localExamVM.parentFolders.isEmpty()) {
                parentFolder = null;
            } else {
                parentFolder = (KeyValue) com.google.android.material.datepicker.MiscHelpers.fromEnd(localExamVM.parentFolders, 1);
            }
            // This local now holds the title view. It shows the current folder's value below the
            // root and a fixed resource string at the root.
            rightButton = actionBarWrapper.getCustomView().findViewById(R.id.navigationBarTitle);
            if (!((LocalExamViewModel) getViewModel()).isParentFoldersEmpty()) {
                rightButton.setText(folder.value);
            } else {
                rightButton.setText(this.getString(2131821097));
            }
            if (parentFolder != null) {
                titleView.setText(parentFolder.value);
            }
            titleView.setOnClickListener(new LocalExamClickListener(this, 2));
            statusView.setOnClickListener(new LocalExamClickListener(this, 3));
            actionBarWrapper.show();
        }
    }

    @Override
    public final void hideKeyboard() {
        // With no focused view there is no window token to hide from.
        if (this.getCurrentFocus() == null) {
            return;
        }
        ((InputMethodManager) this.getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public final void onBackPressed() {
        // Back leaves one level at a time. First it exits search mode with a reload, then it
        // climbs through parent folders, and only at the root does it close the activity.
        if (((LocalExamViewModel) this.getViewModel()).searchMode) {
            LocalExamViewModel localExamVM = (LocalExamViewModel) getViewModel();
            localExamVM.searchMode = false;
            localExamVM.reloadItems();
        } else if (((LocalExamViewModel) this.getViewModel()).isParentFoldersEmpty()) {
            this.finish();
        } else {
            ((LocalExamViewModel) getViewModel()).goToParentFolder();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131493027);
        ButterKnife.bind(this);
        // Both launchers are registered during onCreate, before the activity starts, which
        // AndroidX requires.
        takeAgainLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocalExamResultListener(this, 0));
        resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocalExamResultListener(this, 1));
        if (ViewUtilsBase.isMtestmCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }
        thumbView = findViewById(2131296695);
        this.listView = findViewById(2131297190);
        this.setModelView(this);
        this.searchInput = null;
        this.items = new ArrayList<>();
        // Row keys and view ids pair by position: title, status, count, date and author fill the
        // five ids in that order.
        this.adapter = new ListRowAdapter(this, this, this.items, new String[]{"title", "status", "count", "date", "author"}, new int[]{2131298138, 2131298132, 2131298076, 2131298078, 2131298070});
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 10));
        this.setModelView(this);
        // searchText is set before setupNavigationBar so a restored query shows again in the
        // search box.
        this.searchText = ((LocalExamViewModel) this.getViewModel()).queryString;
        this.setupNavigationBar();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((LocalExamViewModel) getViewModel()).reloadItems();
    }

    /**
     * Picks the exam share prefix from the build and account. CN with a non-empty company id, and
     * EeCn, use the company share path. CN without a company id uses the plain share path, and
     * other builds use the international host. The result ends at the exam_id parameter with no
     * value.
     */
    public static String getShareExamUrl() {
        String shareExamUrl;
        if (ViewUtilsBase.isMtestmCn()) {
            String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (currentCompanyId != null && currentCompanyId.length() > 0) {
                shareExamUrl = "https://app.cn-site.example/company_share_exam?exam_id=";
            } else {
                shareExamUrl = "https://app.cn-site.example/share_exam?exam_id=";
            }
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            shareExamUrl = "https://app.cn-site.example/company_share_exam?exam_id=";
        } else {
            shareExamUrl = "https://site.example/share_exam?exam_id=";
        }
        return shareExamUrl;
    }

    /**
     * Returns "webpage" followed by the millisecond clock; two calls in the same millisecond give
     * the same id.
     */
    public static String createTransactionId() {
        StringBuilder transactionBuilder = new StringBuilder();
        transactionBuilder.append("webpage");
        transactionBuilder.append(System.currentTimeMillis());
        return transactionBuilder.toString();
    }

    /**
     * Encodes the bitmap as PNG and recycles it, so the caller must not draw or reuse the bitmap
     * afterwards. The quality 0x64 (100) is ignored by lossless PNG, and the bytes are copied out
     * before the close, which does nothing.
     */
    public static byte[] bitmapToPngBytes(final Bitmap bitmap) {
        final ByteArrayOutputStream streamer = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0x64, streamer);
        bitmap.recycle();
        final byte[] bytes = streamer.toByteArray();
        try {
            streamer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
