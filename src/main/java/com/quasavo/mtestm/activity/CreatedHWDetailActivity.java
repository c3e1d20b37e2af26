/*
 * Shows the details of a created homework as many labels for times, scores and settings, grouped
 * into two collapsible sections. If the view model is stale, the activity finishes before anything
 * is bound. Otherwise all views are looked up, the navigation bar is built and setModelView links
 * CreatedHWDetailViewModel. Only then are click listeners attached, using
 * CreatedHWDetailClickListener tags: 0 for back, 1 for viewing answers, 2 and 3 for the two
 * section headers, and 4 for the details row.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.view.CreatedHWDetailView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreatedHWDetailViewModel;

public class CreatedHWDetailActivity extends BaseActivity implements CreatedHWDetailView {

    public TextView titleText, subjectText, classText;
    public TextView startTimeText, endTimeText;
    public TextView creatorText, statusText, countText;

    /**
     * Body of section one, shown or hidden together with the icon on sectionOneHeader.
     */
    public View sectionOneContent;
    public TextView scoreText, sectionOneHeader;

    public View detailsRow;
    /**
     * Body of section two, toggled the same way through sectionTwoHeader.
     */
    public View sectionTwoContent;
    public TextView sectionTwoHeader;
    public TextView viewAnswerText;
    public TextView deadlineText;
    public TextView remarkText, gradeText, reviewText, maxScoreText;

    public TextView attachmentText, noteText, contentText, tipText;
    public TextView timeText, dateText;
    public View footerView;
    public TextView passRateView;
    public TextView handedInView;
    public TextView redoModeView;
    public TextView seeResultView;
    public TextView hideAnswerView;
    public TextView randomQuestionsView;
    public TextView rankExcludedView;
    public TextView redoHintView;
    public TextView cannotQuitView;
    public TextView maxSwitchTimesView;
    public View switchDurationLayout;
    public TextView switchDurationView;

    /**
     * When expanded, the header gets the first drawable as its left icon and the body is made
     * VISIBLE. When collapsed, it gets the second drawable and the body is set to GONE, which also
     * frees the body's layout space. Header and body always change together, so the icon matches
     * the visibility.
     */
    public final void setSectionOneExpanded(boolean expanded) {
        if (expanded) {
            // The three zero arguments leave the top, right and bottom drawables empty.
            sectionOneHeader.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionOneContent.setVisibility(View.VISIBLE);
        } else {
            sectionOneHeader.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionOneContent.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as section one, applied to the section-two header and body; the two sections
     * switch independently.
     */
    public final void setSectionTwoExpanded(boolean expanded) {
        if (expanded) {
            sectionTwoHeader.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionTwoContent.setVisibility(View.VISIBLE);
        } else {
            sectionTwoHeader.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionTwoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public final Class getViewModelClass() {
        return CreatedHWDetailViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492993);
        ButterKnife.bind(this);
        // Stops setup for a stale view model. No view field is assigned, so reading one after this
        // point gives null.
        if (((CreatedHWDetailViewModel) getViewModel()).stale) {
            finish();
            return;
        }
        ScrollView scrollView = findViewById(R.id.scrollView);

        titleText = findViewById(R.id.titleText);
        subjectText = findViewById(R.id.subjectText);
        classText = findViewById(R.id.classText);

        startTimeText = findViewById(R.id.startTimeText);
        endTimeText = findViewById(R.id.endTimeText);

        creatorText = findViewById(R.id.creatorText);
        statusText = findViewById(R.id.statusText);
        countText = findViewById(R.id.countText);
        sectionOneContent = findViewById(R.id.sectionOneContent);
        scoreText = findViewById(R.id.detailScoreText);
        sectionOneHeader = findViewById(R.id.sectionOneHeader);

        detailsRow = findViewById(R.id.detailsRow);
        sectionTwoContent = findViewById(R.id.sectionTwoContent);
        sectionTwoHeader = findViewById(R.id.sectionTwoHeader);
        viewAnswerText = findViewById(R.id.viewAnswerText);
        deadlineText = findViewById(R.id.deadlineText);
        remarkText = findViewById(R.id.remarkText);
        gradeText = findViewById(R.id.gradeText);
        reviewText = findViewById(R.id.reviewText);

        maxScoreText = findViewById(R.id.maxScoreText);
        attachmentText = findViewById(R.id.attachmentText);
        noteText = findViewById(R.id.noteText);
        contentText = findViewById(R.id.contentText);
        tipText = findViewById(R.id.tipText);
        timeText = findViewById(R.id.timeText);
        dateText = findViewById(R.id.dateText);
        footerView = findViewById(R.id.footerView);
        passRateView = findViewById(R.id.passRateView);
        handedInView = findViewById(R.id.handedInView);
        redoModeView = findViewById(R.id.redoModeView);
        seeResultView = findViewById(R.id.seeResultView);
        hideAnswerView = findViewById(R.id.hideAnswerView);
        randomQuestionsView = findViewById(R.id.randomQuestionsView);
        rankExcludedView = findViewById(R.id.rankExcludedView);
        redoHintView = findViewById(R.id.redoHintView);
        cannotQuitView = findViewById(R.id.cannotQuitView);
        maxSwitchTimesView = findViewById(R.id.maxSwitchTimesView);
        switchDurationLayout = findViewById(R.id.switchDurationLayout);
        switchDurationView = findViewById(R.id.switchDurationView);

        // The layout 2131492897 is also used by the answer-report and mark-answer screens; only
        // the title string differs.
        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820649));
        setNavigationLeftBarButton(new CreatedHWDetailClickListener(this, 0));

        LayoutInflater inflaterCompat = (LayoutInflater) getSystemService(CreatedHWDetailActivity.LAYOUT_INFLATER_SERVICE);

        // setModelView runs before the listeners are attached, so no tap reaches a handler until
        // the view model is linked.
        setModelView(this);

        viewAnswerText.setOnClickListener(new CreatedHWDetailClickListener(this, 1));
        sectionTwoHeader.setOnClickListener(new CreatedHWDetailClickListener(this, 2));
        sectionOneHeader.setOnClickListener(new CreatedHWDetailClickListener(this, 3));
        detailsRow.setOnClickListener(new CreatedHWDetailClickListener(this, 4));
    }

}
