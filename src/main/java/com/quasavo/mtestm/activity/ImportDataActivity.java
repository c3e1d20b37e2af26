/*
 * Shows a backup file whose path arrives in the ARG_BACKUP_FILE_PATH extra, and lets the user give
 * it a name and import or cancel. onCreate checks the path, reads the file's name and size, binds
 * the views and wires the click listeners and the name-field text watcher. It also registers a
 * global-layout listener on the content view, which onDestroy removes again. The activity finishes
 * at once when the path is missing or empty, or when no file exists there.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.viewmodel.ImportDataViewModel;

import java.io.File;

import app.view.ImportDataView;
import app.answersheet.view.TextChangeWatcher;

public class ImportDataActivity extends BaseActivity implements ImportDataView {

    /**
     * keyboardHeight and keyboardVisible start at 0 and false; statusBarHeight is filled from
     * getStatusBarHeight in onCreate.
     */
    public int keyboardHeight = 0;
    public int statusBarHeight = 0;
    public boolean keyboardVisible = false;

    public String backupFilePath;
    public String fileName;
    public String fileSizeText;
    public static final int defaultValue = 0;

    public ScrollView scrollView;
    public TextView fileNameView;
    public TextView fileSizeView;
    public EditText nameEdit;
    public TextView statusView;
    public Button importButton;
    public Button cancelButton;

    public GlobalLayoutListener layoutListener;

    @Override
    public final void hideKeyboard() {
        // The focused view is taken before focus is cleared, because in touch mode no other view
        // takes focus afterwards. Its window token hides the keyboard; with no focused view nothing
        // is hidden.
        View currentFocus = this.getCurrentFocus();
        // Only the name field's focus is cleared. If another view holds focus it keeps it, but the
        // keyboard is still hidden through that view's window token.
        if (nameEdit.hasFocus()) {
            nameEdit.clearFocus();
        }
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493018);
        Intent intent = getIntent();
        if (intent != null) {
            backupFilePath = intent.getStringExtra("ARG_BACKUP_FILE_PATH");
        }
        // Finishing and returning here skips all view setup, so layoutListener stays null when
        // onDestroy runs.
        if (backupFilePath == null || backupFilePath.isEmpty()) {
            finish();
            return;
        }
        File file = new File(backupFilePath);
        if (!file.exists()) {
            finish();
            return;
        }
        fileName = file.getName();
        // File.length() gives the size in bytes, or 0 if it cannot be read. MTODataConverter turns
        // that number into display text.
        fileSizeText = MTODataConverter.localizedStorageFrom(file.length());
        scrollView = findViewById(R.id.idImportDataActScrollView);
        fileNameView = findViewById(R.id.idImportDataActNameView);
        fileSizeView = findViewById(R.id.idImportDataActSizeView);
        TextView nameLabel = findViewById(R.id.idImportDataActNameLb);
        nameEdit = findViewById(R.id.idImportDataActNameEdt);
        statusView = findViewById(R.id.idImportDataActStatusView);
        TextView noteView = findViewById(R.id.idImportDataActNoteView);
        LinearLayout container = findViewById(R.id.idImportDataActContainer);
        importButton = findViewById(R.id.idImportDataActImportBtn);
        cancelButton = findViewById(R.id.idImportDataActCancelBtn);
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, getString(2131821003));
        setModelView(this);
        // One click listener class serves three buttons, told apart by the second argument: 0 for
        // the navigation bar, 1 for import and 2 for cancel.
        setNavigationLeftBarButton(new ImportDataClickListener(this, 0));
        fileNameView.setText(fileName);
        fileSizeView.setText(fileSizeText);
        nameEdit.setHint(getString(2131821013));
        nameEdit.addTextChangedListener(new TextChangeWatcher(4, this));
        importButton.setOnClickListener(new ImportDataClickListener(this, 1));
        cancelButton.setOnClickListener(new ImportDataClickListener(this, 2));
        // The status-bar height is recorded before the layout listener is registered, so it is
        // already set when that listener first runs.
        statusBarHeight = getStatusBarHeight();
        View content = this.findViewById(android.R.id.content);
        // The listener is kept in a field because removal in onDestroy needs this same instance.
        this.layoutListener = new GlobalLayoutListener(this, content, 2);
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        View content = this.findViewById(android.R.id.content);
        // The null check on layoutListener covers an early finish in onCreate, when no listener
        // was ever created or registered.
        if (content != null && layoutListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public final Class getViewModelClass() {
        return ImportDataViewModel.class;
    }
}
