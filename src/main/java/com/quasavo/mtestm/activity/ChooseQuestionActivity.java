/*
 * Lets the user pick questions from an exam's sections before a practice or test starts, with
 * filter check boxes, per-question random counts and three tabs for all, random and custom
 * selection. The view model holds the question container and a flat sectionItems list; row
 * callbacks change the container and then call refreshItems to rebuild the list. onCreate binds
 * every view, shows option rows from view-model flags, seeds the check boxes, attaches listeners
 * carrying action codes and finally clicks the tab matching chooseMode. submitSelection hands the
 * choice to a PracticeLaunchTask, and hasValidAccess gates use on a paid flag or a recent rewarded
 * ad.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import app.actions.ItemClickListener;
import app.answersheet.view.EditorActionHandler;
import app.data.property.QuestionItem;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import app.udb.ChooseQuestionView;

import adapter.MultiTypeAdapter2;
import adapter.NumberSettingRow;
import adapter.QuestionRangeView;
import adapter.QuestionSelectionCallback;
import adapter.RowEventListener;
import adapter.VipPurchaseCallback;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.PracticeLaunchTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;

import java.util.ArrayList;
import java.util.Date;

public class ChooseQuestionActivity extends BaseActivity
        implements ChooseQuestionView, RowEventListener, QuestionSelectionCallback, VipPurchaseCallback {
  public static final int DEFAULT_VALUE = 0;

  /**
   * Handed unchanged to PracticeLaunchTask by submitSelection.
   */
  public int[] selectedIds;
  /**
   * Number rows and range views whose edit focus is cleared before a whole section is selected or
   * unselected; null entries and a null list are skipped.
   */
  public ArrayList sectionListeners;
  public ArrayList questionListeners;
  public Bundle extras;

  /**
   * Both launchers are registered in onCreate; results come back to ChooseQuestionResultCallback
   * with code 0 for rewardAdLauncher and 1 for vipLauncher.
   */
  public ActivityResultLauncher rewardAdLauncher;
  public ActivityResultLauncher vipLauncher;

  public ListViewForScrollView sectionList;
  public TextView infoText;
  public Button startButton;
  public TextView titleText;
  public Button tabAllButton;
  public Button tabRandomButton;
  public View optionRowOne;
  public View optionRowTwo;
  public View optionRowThree;
  public View optionRowFour;
  public View optionRowFive;
  public View optionRowSix;
  public View optionRowSeven;
  public View optionRowEight;
  /**
   * hiddenRow is always hidden in onCreate, whatever the flags say.
   */
  public View hiddenRow;
  public CheckBox checkBoxOne;
  public CheckBox checkBoxTwo;
  public CheckBox checkBoxThree;
  public CheckBox checkBoxFour;
  public CheckBox checkBoxFive;
  public CheckBox checkBoxSix;
  public CheckBox checkBoxSeven;
  public LinearLayout firstPanel;
  public LinearLayout secondPanel;
  public Button selectAllButton;
  public Button clearAllButton;
  public Button resetButton;
  public Button randomButton;
  public View headerView;
  public TextView countText;
  public ClearEditText searchEditText;
  public View clearSearchView;
  public Button tabCustomButton;
  public LinearLayout topBar;
  public View vipBanner;

  /**
   * Adapter for sectionList, set up in onCreate with this activity as its host.
   */
  public MultiTypeAdapter2 sectionAdapter;

  @Override
  public final void onRandomCountChanged(int rowIndex, int randomCount) {
    ChooseQuestionViewModel viewModel = (ChooseQuestionViewModel) getViewModel();
    if (viewModel.questionContainer != null) {
      ArrayList questionItems = viewModel.sectionItems;
      // A missing list or a row past its end is ignored without error.
      if (questionItems != null && rowIndex < questionItems.size()) {
        int sectionIndex = ((QuestionItem) viewModel.sectionItems.get(rowIndex)).sectionIndex;
        int questionIndex = ((QuestionItem) viewModel.sectionItems.get(rowIndex)).index;
        MTOGeneralQuestion question;
        // A negative section index means the question is not inside a section
        if (sectionIndex >= 0) {
          question = viewModel.questionContainer.getSectionGeneralQuestion(sectionIndex, questionIndex);
        } else {
          question = viewModel.questionContainer.getGeneralQuestion(questionIndex);
        }
        // An unchanged count or a missing question skips both the write and the refresh.
        if (question != null && randomCount != question.randomCount()) {
          question.setRandomCount(randomCount);
          viewModel.refreshItems(false);
        }
      }
    }
  }

  /**
   * Writes the chosen count into infoText through the already_selected_title format.
   */
  public final void updateTitle() {
    LayoutUtil.setFormattedText(((ChooseQuestionViewModel) getViewModel()).getChosenCount(),
        getString(R.string.already_selected_title), infoText);
  }

  @Override
  public final void onRowSelected(final int rowIndex) {
    // Editors lose focus first, even when there is no container and nothing else changes.
    if (sectionListeners != null) {
      for (int i = 0; i < sectionListeners.size(); i++) {
        NumberSettingRow entry = (NumberSettingRow) sectionListeners.get(i);
        if (entry != null) {
          entry.clearFocusIfNeeded();
        }
      }
    }

    if (questionListeners != null) {
      for (int i = 0; i < questionListeners.size(); i++) {
        QuestionRangeView entry = (QuestionRangeView) questionListeners.get(i);
        if (entry != null) {
          entry.clearEditFocus();
        }
      }
    }

    final ChooseQuestionViewModel m_variantSetViewModel =
            (ChooseQuestionViewModel) getViewModel();
    MTOExamGeneralQuestionContainer container = m_variantSetViewModel.questionContainer;
    if (container != null) {
      container.selectAllQuestionsInSection(rowIndex);
      m_variantSetViewModel.refreshItems(true);
    }
  }

  @Override
  public final void onRowRemoved(int rowIndex) {
    if (sectionListeners != null) {
      for (int i = 0; i < sectionListeners.size(); i++) {
        NumberSettingRow entry = (NumberSettingRow) sectionListeners.get(i);
        if (entry != null) {
          entry.clearFocusIfNeeded();
        }
      }
    }

    if (questionListeners != null) {
      for (int i = 0; i < questionListeners.size(); i++) {
        QuestionRangeView entry = (QuestionRangeView) questionListeners.get(i);
        if (entry != null) {
          entry.clearEditFocus();
        }
      }
    }

    final ChooseQuestionViewModel m_variantSetViewModel =
            (ChooseQuestionViewModel) getViewModel();
    MTOExamGeneralQuestionContainer container = m_variantSetViewModel.questionContainer;
    if (container != null) {
      container.unselectAllQuestionsInSection(rowIndex);
      m_variantSetViewModel.refreshItems(true);
    }
  }

  /**
   * Posts the launch to AppRegistry.handler and closes at once, so the task runs later with the
   * three flags and selectedIds captured here.
   */
  public final void submitSelection() {
    AppRegistry adEventBus = AppRegistry.getInstance();
    boolean hasSearchText = ((ChooseQuestionViewModel) getViewModel()).hasSearchText;
    boolean hasSavedSetting = ((ChooseQuestionViewModel) getViewModel()).hasSavedSetting;
    boolean hasCustomSetting = ((ChooseQuestionViewModel) getViewModel()).hasCustomSetting;
    AppRegistry.handler.post(new PracticeLaunchTask(adEventBus, hasSearchText, hasSavedSetting,
            hasCustomSetting, selectedIds));

    finish();
  }

  /**
   * Paid users always pass; others pass only within the reward window after their last rewarded
   * ad.
   */
  public final boolean hasValidAccess() {
    if (MTOPrefs.getUserIsPaid()) {
      return true;
    }

    // A rewarded ad unlocks access for 20 minutes
    long time_now = (new Date(System.currentTimeMillis())).getTime();
    // Milliseconds are turned into whole seconds before the 1200-second compare: 1,150,000 ms
    // gives 1150 and passes, while 1,200,999 ms truncates to 1200 and fails.
    if ((time_now - MTOPrefs.getLastRewardAdTime()) / 1000 < 20 * 60) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final Class getViewModelClass() {
    return ChooseQuestionViewModel.class;
  }

  /**
   * Picks a label for the current filter; nothing happens when countText is null.
   */
  public final void updateFilterLabel() {
    if (countText != null) {
      // A missing container counts as 0 for both values, which matches none of the six pairs and
      // keeps combined_filter.
      int minWrong = ((ChooseQuestionViewModel) getViewModel()).questionContainer == null ?
            0 : ((ChooseQuestionViewModel) getViewModel()).questionContainer.filterMinContWrongTimes();
      int maxCorrect = ((ChooseQuestionViewModel) getViewModel()).questionContainer == null ?
            0 : ((ChooseQuestionViewModel) getViewModel()).questionContainer.filterMaxContCorrectTimes();

      // Only the six exact pairs get their own label; for example minWrong 3 with maxCorrect 0
      // gives wrong_three_filter, while minWrong 2 with maxCorrect 2 falls back to
      // combined_filter.
      int stringRes = R.string.combined_filter;
      if (minWrong == 2 && maxCorrect == 0) {
        stringRes = R.string.wrong_two_filter;
      } else if (minWrong == 3 && maxCorrect == 0) {
        stringRes = R.string.wrong_three_filter;
      } else if (minWrong == 4 && maxCorrect == 0) {
        stringRes = R.string.wrong_four_filter;
      } else if (minWrong == 5 && maxCorrect == 0) {
        stringRes = R.string.wrong_five_filter;
      } else if (minWrong == 0 && maxCorrect == 2) {
        stringRes = R.string.wrong_zero_filter;
      } else if (minWrong == 0 && maxCorrect == 3) {
        stringRes = R.string.wrong_zero_filter_three;
      }

      countText.setText(stringRes);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    setContentView(R.layout.activity_choose_question);

    extras = getIntent().getExtras();

    // registerForActivityResult has to be called before the activity reaches the started state,
    // which is why both launchers are made here in onCreate.
    rewardAdLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new ChooseQuestionResultCallback(this, 0));

    vipLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new ChooseQuestionResultCallback(this, 1));

    topBar = findViewById(R.id.topBar);
    tabAllButton = findViewById(R.id.tabAllButton);
    tabRandomButton = findViewById(R.id.tabRandomButton);
    tabCustomButton = findViewById(R.id.tabCustomButton);
    // Outside isMtestmCn builds the top bar is shrunk to 40dp high.
    if (!ViewUtilsBase.isMtestmCn()) {
      ViewGroup.LayoutParams navigationBarLayoutParams = topBar.getLayoutParams();
      navigationBarLayoutParams.height = ViewUtilsBase.dpToPx(40.0);
      topBar.setLayoutParams(navigationBarLayoutParams);
    }

    firstPanel = findViewById(R.id.firstPanel);
    secondPanel = findViewById(R.id.secondPanel);
    sectionList = findViewById(R.id.sectionList);
    titleText = findViewById(R.id.titleText);
    infoText = findViewById(R.id.infoText);
    startButton = findViewById(R.id.startButton);
    optionRowOne = findViewById(R.id.optionRowOne);
    optionRowTwo = findViewById(R.id.optionRowTwo);
    optionRowThree = findViewById(R.id.optionRowThree);
    optionRowFour = findViewById(R.id.optionRowFour);
    optionRowFive = findViewById(R.id.optionRowFive);
    optionRowSix = findViewById(R.id.optionRowSix);
    optionRowSeven = findViewById(R.id.optionRowSeven);
    countText = findViewById(R.id.countText);
    optionRowEight = findViewById(R.id.optionRowEight);
    hiddenRow = findViewById(R.id.hiddenRow);
    checkBoxOne = findViewById(R.id.checkBoxOne);
    checkBoxTwo = findViewById(R.id.checkBoxTwo);
    checkBoxThree = findViewById(R.id.checkBoxThree);
    checkBoxFour = findViewById(R.id.checkBoxFour);
    checkBoxFive = findViewById(R.id.checkBoxFive);
    checkBoxSix = findViewById(R.id.checkBoxSix);
    checkBoxSeven = findViewById(R.id.checkBoxSeven);
    headerView = findViewById(R.id.headerView);
    searchEditText = findViewById(R.id.searchEditText);
    clearSearchView = findViewById(R.id.clearSearchView);
    vipBanner = findViewById(R.id.vipBanner);
    selectAllButton = findViewById(R.id.selectAllButton);
    clearAllButton = findViewById(R.id.clearAllButton);
    resetButton = findViewById(R.id.resetButton);
    randomButton = findViewById(R.id.randomButton);

    // Custom practice-and-test mode hides the start button and shows the VIP banner instead.
    if (((ChooseQuestionViewModel)getViewModel()).isCustomPracticeAndTest) {
      startButton.setVisibility(View.GONE);
      vipBanner.setVisibility(View.VISIBLE);
    }

    if (((ChooseQuestionViewModel)getViewModel()).isSearchEnabled) {
      tabCustomButton.setVisibility(View.VISIBLE);
    }

    // Each include flag shows its option row when set and removes it with GONE otherwise, so
    // hidden rows take no space.
    if (((ChooseQuestionViewModel)getViewModel()).includeUnmasteredOnly) {
      optionRowTwo.setVisibility(View.VISIBLE);
    } else {
      optionRowTwo.setVisibility(View.GONE);
    }

    // The wrong-answer flag governs three rows at once: three, six and seven.
    if (((ChooseQuestionViewModel)getViewModel()).includeWrongsOnly) {
      optionRowThree.setVisibility(View.VISIBLE);
      optionRowSix.setVisibility(View.VISIBLE);
      optionRowSeven.setVisibility(View.VISIBLE);
    } else {
      optionRowThree.setVisibility(View.GONE);
      optionRowSix.setVisibility(View.GONE);
      optionRowSeven.setVisibility(View.GONE);
    }

    if (((ChooseQuestionViewModel)getViewModel()).includeFavoritesOnly) {
      optionRowFour.setVisibility(View.VISIBLE);
    } else {
      optionRowFour.setVisibility(View.GONE);
    }

    if (((ChooseQuestionViewModel)getViewModel()).includeNotedOnly) {
      optionRowFive.setVisibility(View.VISIBLE);
    } else {
      optionRowFive.setVisibility(View.GONE);
    }

    // optionRowSix was already set by includeWrongsOnly above; this block runs later, so
    // includeSpecialOnly decides its final visibility.
    if (((ChooseQuestionViewModel)getViewModel()).includeSpecialOnly) {
      optionRowSix.setVisibility(View.VISIBLE);
    } else {
      optionRowSix.setVisibility(View.GONE);
    }

    // Called once countText has been found, since the label needs it.
    updateFilterLabel();

    if (((ChooseQuestionViewModel)getViewModel()).unanswerWrongFirst) {
      optionRowEight.setVisibility(View.VISIBLE);
    } else {
      optionRowEight.setVisibility(View.GONE);
    }
    hiddenRow.setVisibility(View.GONE);

    // Boxes are seeded before any listener is attached, so setting the saved state does not fire
    // the filter handlers.
    checkBoxOne.setChecked(((ChooseQuestionViewModel)getViewModel()).filterMastered);
    checkBoxTwo.setChecked(((ChooseQuestionViewModel)getViewModel()).filterWronged);
    checkBoxThree.setChecked(((ChooseQuestionViewModel)getViewModel()).filterFavorited);
    checkBoxFour.setChecked(((ChooseQuestionViewModel)getViewModel()).filterNoted);
    checkBoxFive.setChecked(((ChooseQuestionViewModel)getViewModel()).filterSpecial);
    checkBoxSix.setChecked(((ChooseQuestionViewModel)getViewModel()).unanswerWrongFirstSetting);
    checkBoxSeven.setChecked(((ChooseQuestionViewModel)getViewModel()).shuffleWhenSeq);

    // Filter listener codes run 0 to 6 for check boxes one to seven; the optionRowSeven row also
    // takes a click with code 9.
    checkBoxOne.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 0));
    checkBoxTwo.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 1));
    checkBoxThree.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 2));
    checkBoxFour.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 3));
    checkBoxFive.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 4));
    optionRowSeven.setOnClickListener(
        new ChooseQuestionClickListener(this, 9));
    checkBoxSix.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 5));
    checkBoxSeven.setOnCheckedChangeListener(
        new ChooseQuestionFilterListener(this, 6));
    tabAllButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 10));
    tabRandomButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 0));
    tabCustomButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 1));

    MultiTypeAdapter2 adapter = new MultiTypeAdapter2(8);
    // The adapter reports row events back to this activity through host.
    adapter.host = this;
    adapter.extra = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    sectionAdapter = adapter;
    sectionList.setAdapter(adapter);
    // Row taps on the section list go through the shared item listener with code 24.
    sectionList.setOnItemClickListener(
            new ItemClickListener(this, 24));

    // The navigation bar uses the start_test string as its title, with left, middle and right
    // buttons.
    createNavigationBar(R.layout.navigationbar_choose_question, R.id.rightBarMidButton,
        R.id.leftBarButton, R.id.rightBarButton, getString(R.string.start_test));

    setNavigationLeftBarButton(
        new ChooseQuestionClickListener(this, 2));

    setModelView(this);

    titleText.setText(((ChooseQuestionViewModel) getViewModel()).examTitle);

    // Click codes 3 to 8 go to the start, select-all, clear-all, reset, random and clear-search
    // controls; codes 10, 0 and 1 go to the tabs and 2 to the left bar button.
    startButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 3));
    selectAllButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 4));
    clearAllButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 5));
    resetButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 6));
    randomButton.setOnClickListener(
        new ChooseQuestionClickListener(this, 7));
    clearSearchView.setOnClickListener(
        new ChooseQuestionClickListener(this, 8));
    searchEditText.setOnEditorActionListener(
        new EditorActionHandler(this, 4));

    // callOnClick runs the tab's own listener as a tap would, so the starting tab takes the same
    // path as a user tap; it only works because the listeners were attached above. chooseMode 0
    // picks all, 1 random and any other value custom.
    if (((ChooseQuestionViewModel) getViewModel()).chooseMode == 0) {
      tabAllButton.callOnClick();
    } else if (((ChooseQuestionViewModel) getViewModel()).chooseMode == 1) {
      tabRandomButton.callOnClick();
    } else {
      tabCustomButton.callOnClick();
    }
  }

  @Override
  public final void purchaseVIP(String reason) {
    Intent intent = new Intent();
    intent.setClass(ChooseQuestionActivity.this, PayVIPUserActivity.class);
    intent.putExtra("ARG_REASON", reason);
    vipLauncher.launch(intent);
  }
}
