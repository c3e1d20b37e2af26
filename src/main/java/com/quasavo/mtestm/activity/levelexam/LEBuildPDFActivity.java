/*
 * Screen that gathers the options for building a PDF and then shares the file that results.
 * onCreate looks up its views and attaches listeners by code: BuildPdfClickListener codes 0 to 3
 * for the back button, two click areas and the third button, RangeTextWatcher 0 and 1 for the two
 * edit fields, and BuildPdfCheckedListener 0 to 3 for the four check boxes. It then empties a
 * "pdf/" folder under the app's files directory and attaches to LEBuildPDFViewModel. shareFile
 * hands a finished PDF to a send intent.
 */
package com.quasavo.mtestm.activity.levelexam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.exam.ui.BuildPdfCheckedListener;
import app.exam.ui.BuildPdfClickListener;
import app.exam.ui.RangeTextWatcher;
import app.util3.ViewUtilsBase;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel;

import java.io.File;

import pdf.PdfExportListener;

import views.LEBuildPDFView;

public class LEBuildPDFActivity
extends BaseActivity
implements LEBuildPDFView,
PdfExportListener {
    /**
     * All of these view fields are assigned in onCreate and stay null until it runs.
     */
    public Button firstButton;
    public EditText firstEditText;
    public View firstClickArea;
    public CheckBox firstCheckBox;
    public Button secondButton;
    public EditText secondEditText;
    public View secondClickArea;
    public CheckBox secondCheckBox;
    public Button thirdButton;
    public View thirdClickArea;
    public CheckBox thirdCheckBox;
    public CheckBox fourthCheckBox;
    public View panelView;
    public TextView titleView;
    public TextView summaryView;
    public TextView hintView;

    @Override
    public final Class getViewModelClass() {
        return LEBuildPDFViewModel.class;
    }

    @Override
    public final void shareFile(final File file) {
        final Intent intent = new Intent("android.intent.action.SEND");
        // FileProvider builds a content URI under the authority package name plus ".provider".
        // That authority must match a provider in the manifest, and the file must sit under a path
        // that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.getApplicationContext(), this.getApplicationContext().getPackageName() + ".provider", file));
        // The MIME type limits the share chooser to apps that accept PDFs.
        intent.setType("application/pdf");
        this.startActivity(intent);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131493024);
        ButterKnife.bind(this);
        this.titleView = this.findViewById(2131297816);
        this.summaryView = this.findViewById(2131297712);
        this.hintView = this.findViewById(2131297942);
        this.firstButton = this.findViewById(2131296377);
        this.secondButton = this.findViewById(2131296402);
        this.thirdButton = this.findViewById(2131296390);
        this.firstClickArea = this.findViewById(2131297119);
        this.secondClickArea = this.findViewById(2131297120);
        this.thirdClickArea = this.findViewById(2131297096);
        this.firstEditText = this.findViewById(2131296662);
        this.secondEditText = this.findViewById(2131296663);
        this.firstCheckBox = this.findViewById(2131296479);
        this.secondCheckBox = this.findViewById(2131296478);
        this.panelView = this.findViewById(2131296929);
        this.thirdCheckBox = this.findViewById(2131296480);
        this.fourthCheckBox = this.findViewById(2131296487);
        this.firstClickArea.setOnClickListener(new BuildPdfClickListener(this, 1));
        this.secondClickArea.setOnClickListener(new BuildPdfClickListener(this, 2));
        this.thirdButton.setOnClickListener(new BuildPdfClickListener(this, 3));
        // The index passed to each RangeTextWatcher tells it which of the two edit fields changed.
        this.firstEditText.addTextChangedListener(new RangeTextWatcher(this, 0));
        this.secondEditText.addTextChangedListener(new RangeTextWatcher(this, 1));
        // Each check box gets its own index, 0 to 3, so one listener class can tell the four
        // apart.
        this.firstCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 0));
        this.secondCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 1));
        this.thirdCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 2));
        this.fourthCheckBox.setOnCheckedChangeListener(new BuildPdfCheckedListener(this, 3));
        this.createNavigationBar(2131492899, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 2131297350, this.getString(2131820876));
        this.setNavigationLeftBarButton(new BuildPdfClickListener(this, 0));
        // The base path is joined to "pdf/" with no separator added, so it must already end with
        // one.
        final File file = new File(ViewUtilsBase.getFilesDirPath(false) + "pdf/");
        // mkdir creates only the last folder, so the files directory must already exist.
        if (!file.exists()) {
            file.mkdir();
        } else {
            // An existing folder is deleted and then made again, so each visit starts with an
            // empty folder and PDFs from earlier runs are removed.
            ViewUtilsBase.getExamManager().deleteFolder(file.getAbsolutePath());
            file.mkdir();
        }
        // The view model is attached last, once the listeners are wired and the output folder is
        // ready.
        this.setModelView(this);
    }

}
