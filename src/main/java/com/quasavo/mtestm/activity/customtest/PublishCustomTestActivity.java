/*
 * Form for publishing a custom test, with title, description, tag and extra text fields, three
 * checkboxes and a confirm button. onCreate binds them, builds a navigation bar, wires the back
 * and publish buttons to PublishCustomTestClickListener tags 0 and 1, and registers with the view
 * model.
 */
package com.quasavo.mtestm.activity.customtest;

import app.customtest.listeners.PublishCustomTestClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.customtest.PublishCustomTestVM;

import contracts.PublishActivityBase;

public class PublishCustomTestActivity extends BaseActivity implements PublishActivityBase {
    public TextView sectionLabel, countLabel;

    public EditText titleInput, descriptionInput, tagInput, extraInput;

    public CheckBox publicCheck, commentCheck, shareCheck;

    public Button publishButton;

    @Override
    public final Class getViewModelClass() {
        return PublishCustomTestVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_custom_test_activity);
        ButterKnife.bind(this);

        // When the view model reports processRestarted, the screen closes at once and returns
        // before any view lookup or setModelView, so none of the fields here get bound.
        if(((PublishCustomTestVM) this.getViewModel()).processRestarted){
            this.finish();
            return;
        }

        titleInput = this.findViewById(R.id.edit_titleText);
        descriptionInput = this.findViewById(R.id.editText_contentText);
        sectionLabel = this.findViewById(R.id.textViewAuthor);
        countLabel = this.findViewById(R.id.questionNumberLabel);
        tagInput = this.findViewById(R.id.tagTextBox);
        extraInput = this.findViewById(R.id.extraTextBox);

        this.publicCheck = this.findViewById(R.id.checkBoxShare);
        this.commentCheck = this.findViewById(R.id.checkBoxSharePersonalNote);
        this.shareCheck = this.findViewById(R.id.checkBoxAnonymous);

        this.publishButton = this.findViewById(R.id.buttonConfirm);

        // 0 is passed in place of a right-button id, so only the left button and the title ids are
        // supplied.
        this.createNavigationBar(
                R.layout.navigation_bar_publish_test,
                R.id.buttonNavigationLeft,
                R.id.textViewNavigationTitle,
                0,
                this.getString(R.string.customTest_postTitle)
        );

        this.setNavigationLeftBarButton(new PublishCustomTestClickListener(this, 0));
        this.publishButton.setOnClickListener(new PublishCustomTestClickListener(this, 1));

        this.setModelView(this);
    }
}
