/*
 * Shows the details of one custom test and lets the user start it, mark it as favourite or open
 * the action menu. onCreate binds the text and panel views, registers two result launchers that
 * hand results to CustomTestResultListener under tags 0 and 1, wires click listeners by tag and
 * registers itself with setModelView. startAnswerRedo prepares an answer-sheet manager and opens
 * the answer screen through answerLauncher, and every onResume asks the view model to
 * refreshDetail.
 */
package com.quasavo.mtestm.activity.customtest;

import app.actions.ActionCallback;

import app.customtest.listeners.CustomTestResultListener;
import app.customtest.listeners.CustomTestClickListener;

import app.answersheet.view.ActionMenuClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;

import presenter.AnswerPresenter;

import popup.PopupMenuBuilder;

import contracts.CustomTestDetailListener;

public class CustomTestDetailActivity extends BaseActivity implements CustomTestDetailListener {
    public TextView authorText, titleText, dateText, countText, scoreText, descriptionText, statusText;

    public Button startButton;

    public ScrollView contentScroll;

    public View favoritePanel, startPanel;
    public TextView favoriteText;

    public View favoriteIconPanel;
    public TextView tagText;
    public TextView favoriteIconText;

    public PopupMenuBuilder answerSheetHelper;

    public AnswerPresenter keyboardWatcher;

    public static final int REQUEST_NONE = 0;

    public ActivityResultLauncher redoLauncher;
    public ActivityResultLauncher answerLauncher;

    @Override
    public final Class getViewModelClass() {
        return CustomTestDetailVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_test_detail_activity);

        ButterKnife.bind(this);

        // Both launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        redoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CustomTestResultListener(this, 0));

        answerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CustomTestResultListener(this, 1));

        contentScroll = this.findViewById(R.id.scrollViewContent);

        titleText = this.findViewById(R.id.textViewTitle);
        authorText = this.findViewById(R.id.textViewAuthor);
        dateText = this.findViewById(R.id.textViewDate);

        countText = this.findViewById(R.id.textViewQuestionCount);
        scoreText = this.findViewById(R.id.textViewScore);
        descriptionText = this.findViewById(R.id.textViewDescription);

        statusText = this.findViewById(R.id.textViewStatus);

        startPanel = this.findViewById(R.id.viewStartButtonTouch);
        startButton = this.findViewById(R.id.buttonStart);

        favoritePanel = this.findViewById(R.id.viewFavoriteButtonTouch);
        favoriteText = this.findViewById(R.id.textViewFavorite);

        favoriteIconPanel = this.findViewById(R.id.favoriteIconPanel);
        tagText = this.findViewById(R.id.textViewTag);
        favoriteIconText = this.findViewById(R.id.redFavouriteIcon);

        this.createNavigationBar(
                R.layout.navigation_bar_custom_test_detail,
                R.id.buttonNavigationLeft,
                R.id.textViewNavigationTitle,
                R.id.buttonNavigationRight,
                this.getString(R.string.custom_pageTitle_customTestDetail)
        );

        // CustomTestClickListener tags used below: 0 navigation back, 1 favourite icon, 2 start
        // button, 3 favourite panel.
        this.setNavigationLeftBarButton(new CustomTestClickListener(this, 0));

        View rightPanel = this.getNavigationRightBar();
        // The action menu is anchored to the navigation bar's right view and uses menu tag 5.
        this.setNavigationRightBarButton(new ActionMenuClickListener(
                this, rightPanel, 5));

        this.setModelView(this);

        this.favoriteIconText.setOnClickListener(new CustomTestClickListener(this, 1));

        keyboardWatcher = new AnswerPresenter();

        View rootView = this.findViewById(android.R.id.content);
        // The presenter is attached to the whole content view, found through android.R.id.content,
        // and is given an ActionCallback tagged 3.
        keyboardWatcher.attach(this,
                rootView, new ActionCallback(3, this));

        this.startButton.setOnClickListener(new CustomTestClickListener(this, 2));

        this.favoritePanel.setOnClickListener(new CustomTestClickListener(this, 3));

        // Starts with the content scrolled to the top.
        this.contentScroll.smoothScrollTo(0, 0);
    }

    /**
     * Calls initForRedo on the manager before it is sent, then passes the manager itself as the
     * ARG_ASMANAGER extra, so it must be a type Intent.putExtra accepts; ARG_Hidden_WrFaNoMa is
     * set to true. Launching through answerLauncher routes the answer screen's result to
     * CustomTestResultListener tag 1.
     */
    public final void startAnswerRedo(MTOAnswerSheetManager manager) {
        manager.initForRedo();
        manager.setWeakReference(true);

        Intent intent = new Intent();
        intent.setClass(this, MTOSEAnswerQuestionActivity.class);
        intent.putExtra("ARG_ASMANAGER", manager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        intent.putExtra("ARG_Hidden_WrFaNoMa", true);
        this.answerLauncher.launch(intent);
    }

    /**
     * show picks one of two fixed left drawables for the icon text; hiding uses GONE, so the panel
     * also stops taking layout space.
     */
    public final void updateFavoriteIcon(boolean show) {
        if (show) {
            this.favoriteIconText.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            this.favoriteIconPanel.setVisibility(View.VISIBLE);
        } else {
            this.favoriteIconText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            this.favoriteIconPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes the activity with finish directly instead of going through the superclass
     * handling.
     */
    @Override
    public final void onBackPressed() {
        this.finish();
    }

    /**
     * Runs on first display and again after returning from any launched screen, so refreshDetail
     * reloads the detail each time the page comes back into view.
     */
    @Override
    public final void onResume() {
        super.onResume();

        ((CustomTestDetailVM) getViewModel()).refreshDetail();
    }
}
