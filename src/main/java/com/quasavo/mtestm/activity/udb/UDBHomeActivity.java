/*
 * Sets up the home screen of the question database. It wires labels and rows to one click listener
 * class by mode, adds a category grid with column widths computed from the screen width, and adds
 * a list whose rows come from dataList through ListRowAdapter. Two result launchers are
 * registered, each reporting to HomeResultCallback with its own mode. The custom action bar's
 * back, menu and title views are also wired up. On each resume it either reloads the view model,
 * or first starts an upload task and skips the reload.
 */
package com.quasavo.mtestm.activity.udb;

import app.async.UDBHomeTask;

import app.actions.ListRowAdapter;

import app.exam.ui.QuestionGridAdapter;

import app.udb.listeners.HomeResultCallback;
import app.udb.listeners.UDBHomeClickListener;
import app.udb.listeners.UDBHomeItemClickListener;

import app.answersheet.view.ActionMenuClickListener;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import popup.PopupMenuBuilder;

import app.view.UDBHomeView;

import app.util3.ViewUtilsBase;

import androidx.appcompat.app.ActionBar;

import app.display.ScreenMetrics;

import app.view.BaseView;

public class UDBHomeActivity extends BaseActivity implements UDBHomeView {
    @Override
    public final Class getViewModelClass() {
        return UDBHomeViewModel.class;
    }

    public TextView totalCountView;
    public TextView footerView;
    public TextView wrongCountView;
    public TextView practiceTitleView;
    public TextView progressView;
    public TextView hintView;
    public TextView emptyTextView;

    public View practiceView;
    public View historyView;
    public View wrongView;

    public View favoriteView;
    public View unuploadView;
    public TextView firstStatText;
    public TextView secondStatText;
    public TextView fourthStatText;

    public GridViewForScrollView categoryGrid;
    public ListViewForScrollView listView;

    /**
     * Backing list of listAdapter; each map supplies the "title" and "total_count" values shown in
     * a row.
     */
    public ArrayList<HashMap<String, Object>> dataList;
    public ListRowAdapter listAdapter;
    public PopupMenuBuilder sectionHolder;
    public LayoutInflater layoutInflater;

    public static final int defaultCode = 0;

    /**
     * Both launchers are registered in onCreate because AndroidX only accepts
     * registerForActivityResult before the activity is started.
     */
    public ActivityResultLauncher firstResultLauncher;
    public ActivityResultLauncher secondResultLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_udb_home);

        firstResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new HomeResultCallback(this, 0));
        secondResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new HomeResultCallback(this, 1));

        ButterKnife.bind(this);

        // getExamManager is only called here when ViewUtilsBase reports it is not initialized, and
        // its return value is not kept.
        if (!ViewUtilsBase.isInitialized()) {
            ViewUtilsBase.getExamManager();
        }

        getIntent();

        wrongCountView = findViewById(R.id.wrongQuestionCount);
        practiceTitleView = findViewById(R.id.latestPracticeTitle);

        progressView = findViewById(R.id.practiceProgress);
        totalCountView = findViewById(R.id.totalQuestionCount);

        unuploadView = findViewById(R.id.unuploadLabel);
        favoriteView = findViewById(R.id.favoriteLabel);
        historyView = findViewById(R.id.historyLabel);
        wrongView = findViewById(R.id.wrongLabel);
        footerView = findViewById(R.id.practiceLabel);

        practiceView = findViewById(R.id.latestPractice);
        emptyTextView = findViewById(R.id.emptyText);
        // UDBHomeClickListener modes: 0 title, 1 latest practice, 2 unuploaded, 3 favorites, 4
        // history, 5 wrong answers, 6 back button.
        practiceView.setOnClickListener(new UDBHomeClickListener(this, 1));
        unuploadView.setOnClickListener(new UDBHomeClickListener(this, 2));
        favoriteView.setOnClickListener(new UDBHomeClickListener(this, 3));
        historyView.setOnClickListener(new UDBHomeClickListener(this, 4));
        wrongView.setOnClickListener(new UDBHomeClickListener(this, 5));

        categoryGrid = findViewById(R.id.categoryGrid);
        QuestionGridAdapter adapter = new QuestionGridAdapter(this, 1);
        categoryGrid.setAdapter(adapter);

        // A transparent selector hides the grid's default press highlight.
        categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Computed here for the first layout and again in onConfigurationChanged, since the screen
        // width can change.
        adjustGridLayout(categoryGrid);

        hintView = findViewById(R.id.topicHintView);

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        categoryGrid.setOnItemClickListener(new UDBHomeItemClickListener(this, 0));

        listView = findViewById(R.id.listView);
        firstStatText = findViewById(R.id.firstStatText);
        secondStatText = findViewById(R.id.secondStatText);
        fourthStatText = findViewById(R.id.fourthStatText);

        dataList = new ArrayList<>();
        // The keys "title" and "total_count" fill R.id.title and R.id.description in each row.
        listAdapter = new ListRowAdapter(this, this, dataList,
                new String[]{"title", "total_count"}, new int[]{R.id.title, R.id.description});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new UDBHomeItemClickListener(this, 1));

        createCustomNavigationBar(R.layout.ab_udb_layout);

        ActionBar actionBar = actionBar();

        TextView leftButton = actionBar.getCustomView().findViewById(R.id.segment_back);
        TextView rightButton = actionBar.getCustomView().findViewById(R.id.segment_next);
        TextView title = actionBar.getCustomView().findViewById(R.id.segment_action);
        leftButton.setOnClickListener(new UDBHomeClickListener(this, 6));
        // The right bar button opens an action menu anchored to itself, with mode 10.
        rightButton.setOnClickListener(new ActionMenuClickListener(this, rightButton, 10));
        title.setOnClickListener(new UDBHomeClickListener(this, 0));

        // Called last, after every view and adapter the view model may touch exists.
        setModelView(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adjustGridLayout(categoryGrid);
    }

    // Uses up to four columns of at least 85dp and spreads the leftover width evenly.
    public final void adjustGridLayout(GridViewForScrollView grid) {
        // Example with 3px per dp. On a 1080px screen, bar width is 1020, four 255px columns fit
        // exactly, horizontal spacing is 0 and side padding is 30. On a 900px screen, bar width is
        // 840, so 3 columns of 255 fit. That leaves 135px: horizontal spacing is (135-60)/2=37 and
        // side padding is (135-74)/2=30. All divisions are integer divisions.
        int screenWidth = ScreenMetrics.of(this).getWidth();
        int columnWidth = ViewUtilsBase.dpToPx(85.0);
        int spacing = ViewUtilsBase.dpToPx(10.0);
        int totalSpacing = spacing * 2;
        int barWidth = screenWidth - totalSpacing;
        int columnCount = 4;
        if (columnCount * columnWidth > barWidth) {
            columnCount = (int) Math.floor(barWidth / columnWidth);
        } else {
            columnWidth = (int) Math.floor(barWidth / columnCount);
        }

        spacing = screenWidth - columnCount * columnWidth;
        int horizontalSpacing = (int) Math.floor((spacing - totalSpacing) / (columnCount - 1));
        totalSpacing = (spacing - horizontalSpacing * (columnCount - 1)) / 2;
        grid.setPadding(totalSpacing, grid.getPaddingTop(), totalSpacing, grid.getPaddingBottom());
        grid.setColumnWidth(columnWidth);
        grid.setNumColumns(columnCount);
        grid.setHorizontalSpacing(horizontalSpacing);
    }

    @Override
    public final void onResume() {
        super.onResume();
        UDBHomeViewModel vm = (UDBHomeViewModel) getViewModel();
        // While needsRefresh is true this check is skipped and the screen simply reloads.
        if (!vm.needsRefresh) {
            MTOInteger uwc = new MTOInteger();

            // Upload wrong answers still stored only locally before reloading.
            int total = ViewUtilsBase.getExamManager().udbLocalGetUnuploadQuestionWrongsCount(uwc);
            // The sync path runs only when the call returns 0, writes a nonzero value into uwc,
            // and reachability is nonzero. In any other case the code falls through to reload.
            if (total == 0 && uwc.value != 0 && MTOJNICallback.currentReachabilityStatus() != 0) {
                // Set before the task starts, so later resumes go straight to reload.
                vm.needsRefresh = true;
                BaseView v = vm.view;
                if (v != null) {
                    ((UDBHomeView)v).startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.udb_sync_upload_losted_wrong));
                }

                UDBHomeTask task = new UDBHomeTask(vm, 0);
                task.execute();
                // Returning here skips reload on this resume; the reload happens only on the path
                // below.
                return;
            }
        }

        vm.reload();
    }
}
