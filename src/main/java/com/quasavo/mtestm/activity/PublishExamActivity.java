/*
 * Fills the publish-exam form from PublishExamViewModel. onCreate shows the exam's name,
 * description, question count, max score, duration and storage, and wires submit and back to
 * PublishExamClickListener codes 0 and 1. OptionListAdapter reports row toggles to onToggled,
 * which stores the choice in the view model's items and writes the new selection count into
 * vm.page.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.viewmodel.PublishExamViewModel;

import adapter.OptionListAdapter;
import adapter.ToggleListener;
import app.data.property.ExamOption;
import app.view.PublishExamView;


public class PublishExamActivity extends BaseActivity implements PublishExamView, ToggleListener {
    public ListView listView;

    public OptionListAdapter adapter;

    public TextView examNameView;
    public TextView examDescriptionView;
    public EditText inputField;
    public TextView questionCountView;
    public TextView dateView;
    public TextView durationView;
    public TextView storageView;
    public Button submitButton;

    @Override
    public final Class getViewModelClass() {
        return PublishExamViewModel.class;
    }

    @Override
    public final void onToggled(int index, boolean selected) {
        PublishExamViewModel vm = (PublishExamViewModel) this.getViewModel();
        ((ExamOption) vm.items.get(index)).selected = selected;

        // Recount the selected items
        int selectedCount = 0;
        for (int itemIndex = 0; itemIndex < vm.items.size(); itemIndex++) {
            ExamOption item = (ExamOption) vm.items.get(itemIndex);
            if (item.selected) {
                selectedCount++;
            }
        }
        vm.page = selectedCount;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493060);
        ButterKnife.bind(this);

        // This activity is passed twice, since it also implements ToggleListener.
        this.adapter = new OptionListAdapter(this, this);

        this.listView = findViewById(R.id.list_view);

        createNavigationBar(2131492897, R.id.navigation_container, R.id.navigation_left, 0,
                getString(2131821607));
        this.examNameView = findViewById(R.id.exam_name_view);
        this.examDescriptionView = findViewById(R.id.exam_description_view);
        this.inputField = findViewById(R.id.input_field);
        this.questionCountView = findViewById(R.id.question_count_view);
        this.dateView = findViewById(R.id.date_view);
        this.durationView = findViewById(R.id.duration_view);
        this.storageView = findViewById(R.id.storage_view);
        this.submitButton = findViewById(R.id.submit_button);

        // Each info line is a label, ": " and a value; a question count of 20 reads "label: 20".
        this.questionCountView.setText(getString(2131821502)
                + ": " + ((PublishExamViewModel) getViewModel()).questionCount);
        com.google.android.material.datepicker.MiscHelpers.setJoinedText(getString(2131820933), ": ",
                ((PublishExamViewModel) getViewModel()).maxScore, this.dateView);
        // Duration and storage are turned into localized text by MTODataConverter before display.
        com.google.android.material.datepicker.MiscHelpers.setJoinedText(getString(2131820623), ": ",
                MTODataConverter.localizedDuration(((PublishExamViewModel) getViewModel()).duration), this.durationView);
        this.storageView.setText(getString(2131821804) + ": "
                + MTODataConverter.localizedStorageFrom(((PublishExamViewModel) getViewModel()).storage));
        this.examNameView.setText(((PublishExamViewModel) getViewModel()).examTitle);
        this.examDescriptionView.setText(((PublishExamViewModel) getViewModel()).description);
        this.submitButton.setOnClickListener(new PublishExamClickListener(this, 0));
        setNavigationLeftBarButton(new PublishExamClickListener(this, 1));

        // The view model is bound last, after every view exists.
        setModelView(this);
    }
}
