/*
 * Screen for exporting data or making a backup, with a file name input and a password input.
 * onCreate prefills the file name, formats the password hint with 8, attaches text watchers and
 * buttons through the ExportDataTextWatcher and ExportDataClickListener modes, and registers a
 * GlobalLayoutListener on the content view. onDestroy removes that listener. hideKeyboard clears
 * focus from both inputs and hides the soft keyboard.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.view.ExportDataActivityView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ExportDataViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExportDataActivity extends BaseActivity implements ExportDataActivityView {

    public static final int DEFAULT_STATE = 0;

    /**
     * Keyboard-tracking state; statusBarHeight is filled in onCreate before the layout listener is
     * registered.
     */
    public int keyboardHeight = 0;
    public int statusBarHeight = 0;
    public boolean keyboardVisible = false;
    public GlobalLayoutListener keyboardListener;
    public final Handler handler = new Handler();

    public EditText passwordInput;
    public ScrollView scrollView;
    public EditText fileNameInput;
    public TextView passwordLabel;
    public TextView fileNameLabel;
    public Button exportButton;
    public Button backupButton;

    @Override
    public final Class getViewModelClass() {
        return ExportDataViewModel.class;
    }

    @Override
    public final void hideKeyboard() {
        // The focused view is taken before focus is cleared, because in touch mode no other view
        // takes focus afterwards.
        View currentFocus = getCurrentFocus();
        if (fileNameInput.hasFocus()) {
            fileNameInput.clearFocus();
        }
        if (passwordInput.hasFocus()) {
            passwordInput.clearFocus();
        }
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_data);

        scrollView = findViewById(R.id.main_scroll_view);
        TextView titleLabel = findViewById(R.id.export_title_label);
        TextView fileNameLabel1 = findViewById(R.id.file_name_label);
        fileNameInput = findViewById(R.id.file_name_input);
        TextView fileNameStaticLabel = findViewById(R.id.file_name_static_label);
        fileNameLabel = findViewById(R.id.file_name_ext_label);
        TextView passwordLabel1 = findViewById(R.id.password_label);
        passwordInput = findViewById(R.id.password_input);
        passwordLabel = findViewById(R.id.password_error_label);
        TextView additionalInfoLabel = findViewById(R.id.more_info_label);
        LinearLayout buttonsLayout = findViewById(R.id.buttons_layout);
        exportButton = findViewById(R.id.export_button);
        backupButton = findViewById(R.id.backup_button);

        createNavigationBar(R.layout.view_custom_nav_bar_v6, R.id.title_label,
                R.id.left_button, 0, getString(R.string.export_data_label));

        setModelView(this);

        setNavigationLeftBarButton(new ExportDataClickListener(this, 0));

        // The default name is "backup-" followed by the current date as eight digits (year, month,
        // day), formatted in the default locale.
        String backupFileName = "backup-" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        fileNameInput.setText(backupFileName);

        // The placeholder is filled in the default locale, unlike the Locale.US formatting used
        // for the note hint.
        String fmt = String.format(getString(R.string.exam_exp_pw_hint_label), 8);
        passwordInput.setHint(fmt);

        fileNameInput.addTextChangedListener(new ExportDataTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new ExportDataTextWatcher(this, 1));
        exportButton.setOnClickListener(new ExportDataClickListener(this, 1));
        backupButton.setOnClickListener(new ExportDataClickListener(this, 2));

        statusBarHeight = getStatusBarHeight();
        View contentView = findViewById(android.R.id.content);
        // The listener gets the content view, and the removal in onDestroy must use the same view
        // and instance.
        keyboardListener = new GlobalLayoutListener(this, contentView, 1);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        View contentView = findViewById(android.R.id.content);
        // Skips removal when the content view or the listener is absent, for example if onCreate
        // did not reach the registration step.
        if (contentView == null || keyboardListener == null) {
            return;
        }
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }
}
