/*
 * Shows the report for a created homework: score statistics, remark and detail sections, and a
 * question grid, with CreatedHWReportViewModel linked through setModelView. A stale view model
 * finishes the activity before setup. Clicks on the detail, score and empty layouts, the export
 * button and the back button go to CreatedHWReportClickListener with tags 0 to 4. Grid taps go to
 * ItemClickListener with tag 27.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.actions.ItemClickListener;
import app.exam.ui.QuestionGridAdapter;
import popup.PopupMenuBuilder;
import app.view.CreatedHWReportView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreatedHWReportViewModel;

public class CreatedHWReportActivity extends BaseActivity implements CreatedHWReportView {

    public PopupMenuBuilder shareHelper;

    public GridViewForScrollView answerGrid;
    public TextView titleText, subjectText, dueDateText, scoreText, statusText, teacherText, classText;
    public TextView remarkText, scoreValueText, detailText;
    public TextView passRateView, highestScoreView, lowestScoreView, maximumScoreView, passScoreView, handedInView;
    public View remarkLayout, detailLayout, scoreLayout, emptyLayout;

    public Button exportButton;
    public LayoutInflater inflater;
    public QuestionGridAdapter answerAdapter;

    @Override
    public final Class getViewModelClass() {
        return CreatedHWReportViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492995);
        ButterKnife.bind(this);
        // Returning after finish leaves every view field null and no listener attached.
        if (((CreatedHWReportViewModel) getViewModel()).stale) {
            finish();
            return;
        }
        answerGrid = findViewById(R.id.gridView);
        ScrollView scrollView = findViewById(R.id.scrollView);
        titleText = findViewById(R.id.titleText);
        subjectText = findViewById(R.id.subjectText);
        // Several fields are bound to ids with different names: dueDateText to endTimeText,
        // scoreText to creatorText, and remarkText to statusText. Go by the ids when changing the
        // layout.
        dueDateText = findViewById(R.id.endTimeText);
        scoreText = findViewById(R.id.creatorText);
        statusText = findViewById(R.id.reportStatusText);
        teacherText = findViewById(R.id.reportTeacherText);
        classText = findViewById(R.id.reportClassText);
        remarkText = findViewById(R.id.statusText);
        remarkLayout = findViewById(R.id.remarkLayout);
        exportButton = findViewById(R.id.exportButton);
        scoreLayout = findViewById(R.id.scoreLayout);
        scoreValueText = findViewById(R.id.scoreValueText);
        detailLayout = findViewById(R.id.detailLayout);
        detailText = findViewById(R.id.detailText);
        // The empty layout uses its own id, reportEmptyLayout, and is clickable with tag 2.
        emptyLayout = findViewById(R.id.reportEmptyLayout);
        passRateView = findViewById(R.id.passRateView);
        highestScoreView = findViewById(R.id.highestScoreView);
        lowestScoreView = findViewById(R.id.lowestScoreView);
        maximumScoreView = findViewById(R.id.maximumScoreView);
        passScoreView = findViewById(R.id.passScoreView);
        handedInView = findViewById(R.id.handedInView);

        detailLayout.setOnClickListener(new CreatedHWReportClickListener(this, 0));
        scoreLayout.setOnClickListener(new CreatedHWReportClickListener(this, 1));
        emptyLayout.setOnClickListener(new CreatedHWReportClickListener(this, 2));
        exportButton.setOnClickListener(new CreatedHWReportClickListener(this, 3));

        // Unlike the other homework screens, this bar layout also gets a right button id,
        // R.id.navigationRightBarButton, besides the left one.
        createNavigationBar(2131492923, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131820653));
        setNavigationLeftBarButton(new CreatedHWReportClickListener(this, 4));
        inflater = (LayoutInflater) getSystemService(CreatedHWReportActivity.LAYOUT_INFLATER_SERVICE);
        setModelView(this);
        // Grid mode 4; the answer-report and mark screens use 2 and 3.
        answerAdapter = new QuestionGridAdapter(CreatedHWReportActivity.this, 4);
        answerGrid.setAdapter(answerAdapter);
        answerGrid.setOnItemClickListener(new ItemClickListener(CreatedHWReportActivity.this, 27));
    }

}
