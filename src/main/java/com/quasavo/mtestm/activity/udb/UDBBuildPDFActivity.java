/*
 * PDF building screen: checkboxes and summary texts mirror the fields of UDBBuildPDFViewModel, and
 * an action button emails the result. onCreate registers two result launchers sharing
 * BuildPdfResultCallback, binds the views and attaches click and checked-change listeners keyed by
 * small integers. It sets up a one-row list adapter, empties the pdf output folder and binds
 * itself to the view model. refreshViews copies view-model state back into the widgets and decides
 * whether the action is allowed. shareFile hands a finished file to other apps through a
 * FileProvider content URI.
 */
package com.quasavo.mtestm.activity.udb;

import app.udb.listeners.BuildPdfClickListener;

import adapter.AdapterHost;
import adapter.MultiTypeAdapter2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import app.data.property.ExamResult;

import pdf.PdfExportListener;

import com.quasavo.mtestm.view.udb.UDBBuildPDFView;

import app.udb.listeners.BuildPdfResultCallback;
import app.udb.listeners.BuildPdfCheckedListener;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import java.io.File;
import java.util.ArrayList;

public class UDBBuildPDFActivity extends BaseActivity implements UDBBuildPDFView, AdapterHost, PdfExportListener {

    private static final int RESULT_NONE = Activity.RESULT_CANCELED;

    public View headerView;
    public TextView titleText, descriptionText;
    public View folderView;
    public CheckBox randomizeCheckBox;
    public CheckBox includeMasteredCheckBox,  includeAnswersCheckBox;
    public ListView fileList;
    public Button actionButton;

    public CheckBox singleSectionCheckBox, practiceCheckBox, flashcardCheckBox, reviewCheckBox;
    public View sectionLayout;

    public MultiTypeAdapter2 fileAdapter;

    public ActivityResultLauncher<Intent> exportLauncher, saveLauncher;

    /**
     * Reads every value straight from the view model on each call, so it can be called again after
     * any model change to redraw the whole screen.
     */
    public final void refreshViews() {
        titleText.setText(((UDBBuildPDFViewModel)getViewModel()).categorySummary);
        descriptionText.setText(((UDBBuildPDFViewModel)getViewModel()).difficultySummary);
        includeAnswersCheckBox.setChecked(((UDBBuildPDFViewModel)getViewModel()).includeMastered);

        ArrayList<Object> filterList = new ArrayList<>();

        // The list always holds exactly one row. An ExamResult carries questionCount and
        // questionLimit to the adapter, with skipped fixed at 1.
        ExamResult result = new ExamResult();
        result.title = "";
        result.correct = ((UDBBuildPDFViewModel)getViewModel()).questionCount;
        result.wrong = ((UDBBuildPDFViewModel)getViewModel()).questionLimit;
        result.skipped = 1;
        // total mirrors correct. For example, 40 available questions and a limit of 25
        // give correct 40, total 40 and wrong 25.
        result.total = result.correct;

        filterList.add(result);

        // One flag both checks the single-section box and toggles sectionLayout, so the section
        // options are visible only while it is set.
        singleSectionCheckBox.setChecked(((UDBBuildPDFViewModel)getViewModel()).isBusy);
        sectionLayout.setVisibility(((UDBBuildPDFViewModel)getViewModel()).isBusy ? View.VISIBLE : View.GONE);

        practiceCheckBox.setChecked(((UDBBuildPDFViewModel)getViewModel()).showCategories);
        flashcardCheckBox.setChecked(((UDBBuildPDFViewModel)getViewModel()).showAnswers);
        reviewCheckBox.setChecked(((UDBBuildPDFViewModel)getViewModel()).isPrinting);

        // The adapter's list is replaced with a fresh one-item list on each refresh rather than
        // edited in place, and notifyDataSetChanged redraws the row.
        fileAdapter.data = filterList;
        fileAdapter.notifyDataSetChanged();

        UDBBuildPDFViewModel model = (UDBBuildPDFViewModel)getViewModel();
        // Enabled only when 0 < questionLimit <= questionCount: with 40 questions, a limit of 25
        // or 40 enables it, while 0 or 41 disables it.
        if (model.questionLimit > 0 && model.questionLimit <= model.questionCount) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both launchers share one callback class, with 0 for the export result and 1 for the save
        // result, and both are registered before setContentView while still inside onCreate.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BuildPdfResultCallback(this, 0));
        saveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BuildPdfResultCallback(this, 1));

        setContentView(R.layout.activity_udb_build_pdf);
        ButterKnife.bind(this);

        // Set up shared app state if it is not ready yet
        if (!ViewUtilsBase.isInitialized()) {
            ViewUtilsBase.getExamManager();
        }

        headerView = findViewById(R.id.headerView);
        titleText = findViewById(R.id.categoryText);
        folderView = findViewById(R.id.infoView);
        descriptionText = findViewById(R.id.descriptionText);
        randomizeCheckBox = findViewById(R.id.randomizeCheckBox);
        includeMasteredCheckBox = findViewById(R.id.includeMasteredCheckBox);
        includeAnswersCheckBox = findViewById(R.id.includeAnswersCheckBox);
        fileList = findViewById(R.id.fileList);
        actionButton = findViewById(R.id.actionButton);
        singleSectionCheckBox = findViewById(R.id.singleSectionCheckBox);
        practiceCheckBox = findViewById(R.id.practiceCheckBox);
        flashcardCheckBox = findViewById(R.id.flashcardCheckBox);
        reviewCheckBox = findViewById(R.id.reviewCheckBox);
        sectionLayout = findViewById(R.id.sectionLayout);

        createNavigationBar(R.layout.complex_nav_bar, R.id.titleTextView, R.id.menuTextView, 0, getString(R.string.pdf_maker));

        // Click codes used on this screen: 0 for the action button, 1 for the navigation bar's
        // left button, 2 for the header and 3 for the folder view.
        setNavigationLeftBarButton(new BuildPdfClickListener(this, 1));

        // Checked-change codes: 1 randomize, 2 include mastered, 3 include answers, 4 single
        // section, 5 practice, 6 flashcard and 0 review.
        randomizeCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 1));
        includeMasteredCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 2));
        includeAnswersCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 3));

        // The adapter starts with an empty list and gets this activity both as extra and as its
        // AdapterHost; it is kept in fileAdapter so refreshViews can swap its data.
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(3);
        adapter.data = new ArrayList<>();
        adapter.extra = this;
        adapter.host = this;
        fileAdapter = adapter;
        fileList.setAdapter(adapter);

        headerView.setOnClickListener(new BuildPdfClickListener(this, 2));
        folderView.setOnClickListener(new BuildPdfClickListener(this, 3));

        singleSectionCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 4));
        practiceCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 5));
        flashcardCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 6));
        reviewCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 0));
        actionButton.setText(getString(R.string.button_text_email_pdf));
        actionButton.setOnClickListener(new BuildPdfClickListener(this, 0));

        // Start with an empty PDF output folder
        File storeDir = new File(ViewUtilsBase.getFilesDirPath(false) + "pdf/");
        // A missing folder is simply created; an existing one is deleted with its contents and
        // recreated, so no PDFs from an earlier visit remain. File.mkdir makes only the last path
        // segment, and its boolean result is not checked.
        if (!storeDir.exists()) {
            storeDir.mkdir();
        } else {
            ViewUtilsBase.getExamManager().deleteFolder(storeDir.getAbsolutePath());
            storeDir.mkdir();
        }

        // Bound only after the output folder is ready and all listeners are attached.
        setModelView(this);
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_NONE);
        finish();
    }

    @Override
    public final Class getViewModelClass() {
        return UDBBuildPDFViewModel.class;
    }
    @Override
    public final void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        startActivity(intent);
    }
}
