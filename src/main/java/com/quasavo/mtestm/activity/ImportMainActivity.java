/*
 * Shows a file picked for import, with its name and size, and after the import the results for
 * each sheet. onCreate binds the views, hides the navigation bar's right button, wires the clicks
 * and reads the file from the view model's importedFile. showResults later swaps the content
 * layout for the import layout and fills the result adapter with the results and the saved exam
 * ids. It also reveals the feedback layout and the right button when their conditions hold.
 * openAttachmentFeedback opens the feedback screen with that file attached.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.common.MTOImportSheetResult;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;

import java.util.Locale;

import adapter.MultiTypeAdapter2;
import app.data.property.FileHolder;
import androidx.appcompat.app.ActionBar;
import app.view.ImportMainView;

public class ImportMainActivity extends BaseActivity implements ImportMainView {

    public RelativeLayout contentLayout;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView subtitleView;
    public TextView fileNameView;
    public TextView fileSizeView;
    public LinearLayout importLayout;
    public Button importButton;
    public LinearLayout feedbackLayout;
    public ListView resultList;
    public TextView emptyView;
    public MultiTypeAdapter2 resultAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493021);
        ButterKnife.bind(this);
        contentLayout = findViewById(R.id.idImpMainActContentLayout);
        progressBar = findViewById(R.id.idImpMainActProgressBar);
        titleView = findViewById(R.id.idImpMainActTitle);
        subtitleView = findViewById(R.id.idImpMainActSubtitle);
        RelativeLayout fileLayout = findViewById(R.id.idImpMainActFileLayout);
        fileNameView = findViewById(R.id.idImpMainActNameLbView);
        fileSizeView = findViewById(R.id.idImpMainActSizeLbView);
        importLayout = findViewById(R.id.idImpMainActImportLayout);
        feedbackLayout = findViewById(R.id.idImpMainActFeedbackLayout);
        importButton = findViewById(R.id.idImpMainActImportBtn);
        ActionBar actionBar = actionBar();
        createNavigationBar(2131492898, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.idImpMainActNBarRightBtn, getString(2131821004));
        // The right button is looked up in the action bar's custom view after createNavigationBar,
        // which is given this same id. It starts hidden, and only showResults reveals it.
        emptyView = actionBar.getCustomView().findViewById(R.id.idImpMainActNBarRightBtn);
        emptyView.setText(getString(2131820893));
        // The click listener class is told apart by code: 0 for this right button, 1 for the back
        // button and 2 for import.
        emptyView.setOnClickListener(new ImportMainClickListener(this, 0));
        emptyView.setVisibility(View.GONE);
        setNavigationLeftBarButton(new ImportMainClickListener(this, 1));
        resultList = findViewById(R.id.idImpMainActResultList);
        View footer = getLayoutInflater().inflate(2131493138, null);
        resultList.addFooterView(footer);
        resultAdapter = new MultiTypeAdapter2(5);
        resultAdapter.extra = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ItemClickListener(this, 9));
        importButton.setOnClickListener(new ImportMainClickListener(this, 2));
        setModelView(this);
        // importedFile and its file are used without a null check, so the view model must have set
        // them by this point.
        FileHolder fileHolder = ((ImportMainViewModel) getViewModel()).importedFile;
        fileNameView.setText(fileHolder.file.getName());
        // Human-readable file size in B, KB, MB or GB
        long length = fileHolder.file.length();
        String sizeText;
        // Each unit steps up by a factor of 1024. For example, 1536 bytes shows as 1 KB because
        // integer division truncates, and 5242880 bytes is 5120 KB, which shows as 5.00 MB.
        if (length < 1024L) {
            sizeText = length + " B";
        } else {
            long kilobytes = length / 1024L;
            if (kilobytes < 1024L) {
                sizeText = kilobytes + " KB";
            } else {
                // Locale.US keeps a dot as the decimal separator. The GB branch divides kilobytes
                // by 1048576, which is 1024 squared, so 2097152 KB prints as 2.00 GB.
                sizeText = kilobytes < 1048576L ? String.format(Locale.US, "%.2f MB", Double.valueOf(kilobytes / 1024.0))
                        : String.format(Locale.US, "%.2f GB", Double.valueOf(kilobytes / 1.048576E06));
            }
        }
        fileSizeView.setText(sizeText);
    }

    /**
     * results is handed to the adapter as it is, even when null. host is set from
     * successSaveExamIds before the second notify, so the list is redrawn with the saved ids.
     */
    public final void showResults(MTOImportSheetResult[] results) {
        contentLayout.setVisibility(View.GONE);
        importLayout.setVisibility(View.VISIBLE);
        resultAdapter.data = (results);
        resultAdapter.notifyDataSetChanged();
        resultAdapter.host = (((ImportMainViewModel) getViewModel()).successSaveExamIds);
        resultAdapter.notifyDataSetChanged();
        if (((ImportMainViewModel) getViewModel()).canCombineSheets) {
            feedbackLayout.setVisibility(View.VISIBLE);
        }
        // Nothing imported: show the navigation bar's right button
        boolean v = (results == null || results.length == 0) || (((ImportMainViewModel) getViewModel()).importTask == null ? 0 : ((ImportMainViewModel) getViewModel()).importTask.getTotalQuestionsCount()) == 0;
        if (v) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Class getViewModelClass() {
        return ImportMainViewModel.class;
    }

    public static void openAttachmentFeedback(ImportMainActivity activity) {
        FileHolder importedFile = ((ImportMainViewModel) activity.getViewModel()).importedFile;
        // Returns without doing anything when no file is held or the file no longer exists on
        // disk.
        if (importedFile == null || !importedFile.file.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, AddFeedbackSessionActivity.class);
        // The extras set ARG_SHOW_MY_FEEDBACKS to true and ARG_FEEDBACK_TYPE to 1, and pass the
        // attachment by its absolute path.
        intent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        intent.putExtra("ARG_FEEDBACK_TYPE", 1);
        intent.putExtra("ARG_ATTACHMENT_FILE_PATH", importedFile.file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
