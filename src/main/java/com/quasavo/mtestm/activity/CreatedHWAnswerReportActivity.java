/*
 * Shows a report of answers to a created homework as a grid of questions, with
 * CreatedHWAnswerReportVM linked through setModelView. If the view model reports needsRestore, the
 * activity closes at once. Grid taps go to ItemClickListener with tag 25, and the back button goes
 * to ClickDispatcher with tag 7.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.actions.ItemClickListener;
import app.exam.ui.QuestionGridAdapter;
import app.swipe.ClickDispatcher;
import app.view.CreatedHWAnswerReportView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreatedHWAnswerReportVM;

public class CreatedHWAnswerReportActivity extends BaseActivity implements CreatedHWAnswerReportView {

    public GridView answerGrid;
    public TextView titleText, subjectText, dueDateText, scoreText, statusText, teacherText;
    public LinearLayout emptyLayout;
    public View summaryView;
    public TextView correctsView, wrongsView, unanswersView, durationView;
    public LayoutInflater inflater;
    public QuestionGridAdapter answerAdapter;

    @Override
    public final Class getViewModelClass() {
        return CreatedHWAnswerReportVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492992);
        ButterKnife.bind(this);
        // Returning right after finish skips every view lookup and setModelView, so no view field
        // is assigned in that case.
        if (((CreatedHWAnswerReportVM) getViewModel()).needsRestore) {
            finish();
            return;
        }
        answerGrid = findViewById(R.id.gridView);
        titleText = findViewById(R.id.answerReportTitleText);
        subjectText = findViewById(R.id.answerReportSubjectText);
        dueDateText = findViewById(R.id.dueDateText);
        scoreText = findViewById(R.id.scoreText);
        statusText = findViewById(R.id.answerReportStatusText);
        teacherText = findViewById(R.id.teacherText);
        emptyLayout = findViewById(R.id.emptyLayout);
        summaryView = findViewById(R.id.summaryView);
        correctsView = findViewById(R.id.correctsView);
        wrongsView = findViewById(R.id.wrongsView);
        unanswersView = findViewById(R.id.unanswersView);
        durationView = findViewById(R.id.durationView);
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820633));
        setNavigationLeftBarButton(new ClickDispatcher(7, this));
        // The inflater is stored in a field; onCreate itself does not use it.
        inflater = (LayoutInflater) getSystemService(CreatedHWAnswerReportActivity.LAYOUT_INFLATER_SERVICE);
        setModelView(this);
        // The adapter is created after setModelView. The 2 is the grid mode passed to
        // QuestionGridAdapter; the mark and report screens pass 3 and 4.
        answerAdapter = new QuestionGridAdapter(CreatedHWAnswerReportActivity.this, 2);
        answerGrid.setAdapter(answerAdapter);
        answerGrid.setOnItemClickListener(new ItemClickListener(CreatedHWAnswerReportActivity.this, 25));
    }

}
