/*
 * Sets up the PDF export screen. Each of the six include-option checkboxes gets a
 * BuildPDFCheckedListener with its own index from 0 to 5, and the export button, the back button
 * and the export view get BuildPDFClickListener with codes 0, 1 and 2. It also registers a result
 * launcher routed through ActivityResultDispatcher with code 12, and empties the pdf output folder
 * at startup. shareFile hands a finished file to other apps through a FileProvider content URI.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import answersheet.ActivityResultDispatcher;
import listeners.FileResultListener;
import app.util3.ViewUtilsBase;
import contract.BuildPDFView;
import pdf.PdfExportListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.BuildPDFViewModel;

import java.io.File;

public class BulidPDFActivity extends BaseActivity implements BuildPDFView, PdfExportListener, FileResultListener {
    public static final int DEFAULT_FLAG = 0;

    public Button exportButton;
    public TextView pathText;
    public CheckBox includeAnswerCheck;
    public CheckBox includeScoreCheck;
    public CheckBox includeCommentCheck;
    public CheckBox includeImageCheck;
    public CheckBox includeTitleCheck;
    public CheckBox includeDateCheck;
    public View optionsView;
    public View exportView;

    public ActivityResultLauncher shareLauncher;

    @Override
    public final Class getViewModelClass() {
        return BuildPDFViewModel.class;
    }

    /**
     * Sends the file with ACTION_SEND as application/pdf. The file is passed as a content URI
     * rather than a file path, because file URIs exposed to other apps fail on newer Android
     * versions.
     */
    @Override
    public final void shareFile(File file){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app, and the file must lie under a path that provider shares, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_build_pdf);

        ButterKnife.bind(this);

        // Activity result launchers must be registered before the activity reaches the started
        // state, which is why this call sits in onCreate.
        shareLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(12, this));

        exportButton = findViewById(R.id.exportButton);
        pathText = findViewById(R.id.pathText);
        includeAnswerCheck = findViewById(R.id.includeAnswerCheck);
        includeScoreCheck = findViewById(R.id.includeScoreCheck);
        optionsView = findViewById(R.id.optionsView);
        includeCommentCheck = findViewById(R.id.includeCommentCheck);
        includeImageCheck = findViewById(R.id.includeImageCheck);
        includeTitleCheck = findViewById(R.id.includeTitleCheck);
        includeDateCheck = findViewById(R.id.includeDateCheck);
        exportView = findViewById(R.id.exportView);

        exportButton.setOnClickListener(new BuildPDFClickListener(this, 0));

        createNavigationBar(R.layout.actionbar_back_title, R.id.leftNavigationBarButton, R.id.titleNavigationBarButton, R.id.rightNavigationBarImage, getString(R.string.app_buildPDF_page_5));
        setNavigationLeftBarButton(new BuildPDFClickListener(this, 1));

        exportView.setOnClickListener(new BuildPDFClickListener(this, 2));
        includeAnswerCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 0));
        includeScoreCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 1));
        includeCommentCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 2));
        includeImageCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 3));
        includeTitleCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 4));
        includeDateCheck.setOnCheckedChangeListener(new BuildPDFCheckedListener(this, 5));

        // Start from an empty pdf output folder
        String dirName = ViewUtilsBase.getFilesDirPath(false) + "pdf/";
        File dir = new File(dirName);
        if (!dir.exists()) {
            // mkdir creates only the last folder in the path, so it depends on the files directory
            // already existing.
            dir.mkdir();
        }
        else {
            // An existing folder is deleted together with its contents and then created again, so
            // earlier exports never remain alongside new ones.
            ViewUtilsBase.getExamManager().deleteFolder(dir.getAbsolutePath());
            dir.mkdir();
        }

        // Called after every view and listener is in place, so the view model is attached only to
        // a fully set-up screen.
        setModelView(this);
    }
}
