/*
 * Collects a group notice's title, content and published flag and hands them to
 * CreateGroupNoticeViewModel. Before leaving the screen it asks for confirmation if either text
 * field has input. The back key goes through saveNoticeOrExit, while the navigation and submit
 * buttons are handled by CreateGroupNoticeClickListener with tags 0 and 1.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import app.feedback.DialogActionListener;
import app.view.CreateGroupNoticeView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreateGroupNoticeViewModel;

import java.util.Locale;

//公告
public class CreateGroupNoticeActivity extends BaseActivity implements CreateGroupNoticeView {

    public EditText noticeTitleInput, noticeContentInput;
    public CheckBox noticeCheckBox;
    public Button submitButton;

    /**
     * Copies all three inputs into the view model on every call. It finishes only when title and
     * content are both empty, so the published checkbox alone never brings up the dialog.
     */
    public final void saveNoticeOrExit() {
        ((CreateGroupNoticeViewModel) getViewModel()).noticeTitle = noticeTitleInput.getText().toString();
        ((CreateGroupNoticeViewModel) getViewModel()).noticeContent = noticeContentInput.getText().toString();
        ((CreateGroupNoticeViewModel) getViewModel()).isPublished = noticeCheckBox.isChecked();

        CreateGroupNoticeViewModel viewModel = (CreateGroupNoticeViewModel) getViewModel();
        if (!TextUtils.isEmpty(viewModel.noticeTitle) || !TextUtils.isEmpty(viewModel.noticeContent)) {
            // unsaved input: ask before leaving
            alertMessage(getString(2131821265), getString(2131821978),
                    getString(2131821450), new DialogActionListener(14, this));
            return;
        }
        finish();
    }

    @Override
    public final Class getViewModelClass(){
        return CreateGroupNoticeViewModel.class;
    }

    @Override
    public final void onBackPressed() {
       saveNoticeOrExit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492991);
        ButterKnife.bind(this);

        getIntent();
        noticeTitleInput = findViewById(R.id.Title);
        // The hints give a length range of 4 to 40 characters for the title and a limit of 400 for
        // the content.
        noticeTitleInput.setHint(String.format(Locale.US, getString(2131821687), 4, 40));

        noticeContentInput = findViewById(R.id.content);
        noticeContentInput.setHint(String.format(Locale.US, getString(2131821686), 400));

        noticeCheckBox = findViewById(R.id.checkBox);
        submitButton = findViewById(R.id.submitButton);

        createNavigationBar(2131492908, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131821442));
        setNavigationLeftBarButton(new CreateGroupNoticeClickListener(this, 0));

        submitButton.setOnClickListener(new CreateGroupNoticeClickListener(this, 1));

        setModelView(this);
    }

}
