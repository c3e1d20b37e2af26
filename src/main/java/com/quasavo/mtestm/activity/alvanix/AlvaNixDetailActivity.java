/*
 * Shows an exam list backed by AlvaNixDetailViewModel and lets the user refresh it, remove rows,
 * open a question chooser or an answer sheet, and buy VIP access. Refreshing always goes through
 * the view model's refreshExamList, which onResume also calls after reloading the exam answers.
 * Five result launchers are registered in onCreate, each with an ExamPickerResultCallback carrying
 * its own code. A guide popup is posted 500 ms after onStart and rebuilt after configuration
 * changes. Leaving with Back writes allExams to preferences unless the view model is in set-score
 * mode.
 */
package com.quasavo.mtestm.activity.alvanix;

import popup.PopupHolder;

import answersheet.ChoiceDialogListener;

import app.actions.ListScrollListener;

import app.alvanix.results.ExamPickerResultCallback;
import app.alvanix.results.AlvaNixClickListener;
import multiexamsui.AlvaNixDialogClickListener;
import multiexamsui.AlvaNixDismissListener;
import app.alvanix.results.AlvaNixGuideRunnable;

import adapter.ExamListAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.wrapper.DialogBuilderHolder;

import dialog.AppDialog;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

import app.data.property.ExamSubmission;

import app.util3.ViewUtilsBase;



import adapter.ExamListCallback;

import presenter.AnswerPresenter;

import ui.AlvaNixDetailView;

/**
 * Acts as the view for its view model and as the callback for ExamListAdapter; the view model is
 * always reached through getViewModel() cast to AlvaNixDetailViewModel.
 */
public class AlvaNixDetailActivity extends BaseActivity implements AlvaNixDetailView, SwipeRefreshLayout.OnRefreshListener, ExamListCallback {
    /**
     * Passed as code 0 to the click, dialog and guide listeners, which use the code to choose
     * their action.
     */
    public static final int DEFAULT_VALUE = 0;

    public ListViewForScrollView examList;
    public SwipeRefreshLayout refreshLayout;
    public ExamListAdapter examAdapter;
    /**
     * Assigned when the guide popup is shown; onConfigurationChanged treats a non-null value as an
     * open popup.
     */
    public PopupHolder popupMenu;

    public boolean isReadOnly;

    public boolean hintShown;
    public boolean isFirstLoad;
    /**
     * Created in onCreate only when the view model is not in set-score mode, so it stays null in
     * that mode.
     */
    public AnswerPresenter tutorialHelper;

    /**
     * Each launcher gets an ExamPickerResultCallback with its own code, from 0 here up to 4 for
     * answerSheetLauncher, so results from the different screens can be told apart.
     */
    public ActivityResultLauncher chooseQuestionLauncher;
    public ActivityResultLauncher resultLauncherB;
    public ActivityResultLauncher resultLauncherC;
    public ActivityResultLauncher resultLauncherD;
    public ActivityResultLauncher answerSheetLauncher;

    @Override
    public void onRefresh() {
        // The swipe-to-refresh gesture takes the same path as a programmatic reload.
        reloadExams();
    }

    @Override
    public void reloadExams() {
        ((AlvaNixDetailViewModel) getViewModel()).refreshExamList();
    }

    @Override
    public void removeExamAt(int index) {
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) getViewModel();
        // Only an index below the size of myExams is handled; anything past the end does nothing.
        if (index < vm.myExams.size()) {
            // The title read here is the key used to find the same exam in allExams.
            String examId = ((ExamSubmission) vm.myExams.get(index)).title;
            for (int i = 0; i < vm.allExams.size(); i ++) {
                if (((ExamSubmission) vm.allExams.get(i)).title.compareTo(examId) == 0) {
                    vm.allExams.remove(i);
                    // The loop stops after the first title match, so only one entry is removed
                    // from allExams even when titles repeat.
                    break;
                }
            }

            // The row is removed from myExams only after its title was read, and the list is then
            // rebuilt from the view model.
            vm.myExams.remove(index);
            vm.refreshExamList();
        }
    }

    public void openAnswerSheet(MTOAnswerSheetManager manager) {
        // Resets the manager for a redo before it is sent to the answer screen; that screen's
        // result comes back through callback code 4.
        manager.initForRedo();
        manager.setWeakReference(true);

        Intent intent = new Intent();
        intent.setClass(this, MTOMEAnswerQuestionActivity.class);
        // This putExtra overload only accepts a Serializable or Parcelable value, so the manager
        // must be one of these.
        intent.putExtra("ARG_ASMANAGER", manager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        answerSheetLauncher.launch(intent);
    }

    @Override
    public void openChooseQuestion(int index) {
        ExamSubmission item = null;
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) getViewModel();
        if (index < vm.myExams.size()) {
            item = (ExamSubmission) vm.myExams.get(index);
        }
        // An out-of-range index leaves item null, and nothing is launched.
        if (item == null) {return;}

        final Intent intent = new Intent();
        intent.setClass(this, ChooseQuestionActivity.class);
        // The exam title identifies the exam, every include flag is set, and the item's comment is
        // passed as the container setting. The result returns through callback code 0.
        intent.putExtra("ARG_EXAMID", item.title);
        intent.putExtra("ARG_INCLUDE_UNMASTERED_ONLY", true);
        intent.putExtra("ARG_INCLUDE_WRONGS_ONLY", true);
        intent.putExtra("ARG_INCLUDE_FAVORITES_ONLY", true);
        intent.putExtra("ARG_INCLUDE_NOTED_ONLY", true);
        intent.putExtra("ARG_INCLUDE_SPECIAL_ONLY", true);
        intent.putExtra("ARG_INCLUDE_UNANSWER_WRONG_FIRST", true);
        intent.putExtra("ARG_NEED_COUNT_ARRAY", true);
        intent.putExtra("ARG_CONTAINER_SETTING", item.comment);
        chooseQuestionLauncher.launch(intent);
    }


    @Override
    public void onBackPressed() {
        // In set-score mode the count array is not saved. finish() is called directly, so the base
        // class's back handling is skipped.
        if (!((AlvaNixDetailViewModel) getViewModel()).isSetScore) {
            MTOPrefs.setAlvaNixCountArray(((AlvaNixDetailViewModel) getViewModel()).allExams);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-null popup means the guide was showing. It is dismissed and the adapter's guide is
        // stopped, and the guide is posted again with code 1 after 500 ms so it is rebuilt in the
        // new configuration.
        if (this.popupMenu != null) {
            ((PopupWindow)this.popupMenu.popupWindow).dismiss();
            this.examAdapter.stopGuide();
            this.popupMenu = null;
            Handler handler = new Handler();
            handler.postDelayed(new AlvaNixGuideRunnable(this, 1), 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launchers must be registered before the activity reaches STARTED, so these calls run
        // first in onCreate.
        chooseQuestionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExamPickerResultCallback(this, 0));
        resultLauncherB = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExamPickerResultCallback(this, 1));
        resultLauncherC = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExamPickerResultCallback(this, 2));
        resultLauncherD = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExamPickerResultCallback(this, 3));
        answerSheetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExamPickerResultCallback(this, 4));

        // The layout must be set before any findViewById call below, and ButterKnife binds against
        // it.
        setContentView(R.layout.fgagtv2_alvanix_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        examList = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.fgagtv2_transactions_refresh);
        Button addMeBtn = findViewById(R.id.fgag_transactions_addme);
        Button flashcardByRegionBtn = findViewById(R.id.fgag_transactions_flashcardUR);
        Button flashcardUnlimitedTimeBtn = findViewById(R.id.fgag_transactions_flashcardUT);
        Button locateBtn = findViewById(R.id.fgag_transactions_locate);

        // The back button sends code 0 and the option button sends code 1 to the same listener
        // class.
        createNavigationBar(R.layout.navigationbar_back_title_option, R.id.navbar_titlelabel, R.id.navbar_back, R.id.navbar_ok, getString(R.string.exam_detail));
        setNavigationLeftBarButton(new AlvaNixClickListener(this, DEFAULT_VALUE));
        setNavigationRightBarButton(new AlvaNixClickListener(this, 1));

        examAdapter = new ExamListAdapter(this, this);
        examList.setAdapter(examAdapter);
        refreshLayout.setOnRefreshListener(this);
        examList.setOnScrollListener(new ListScrollListener(7,this));

        // The four action buttons send codes 2 to 5.
        addMeBtn.setOnClickListener(new AlvaNixClickListener(this, 2));
        flashcardByRegionBtn.setOnClickListener(new AlvaNixClickListener(this, 3));
        flashcardUnlimitedTimeBtn.setOnClickListener(new AlvaNixClickListener(this, 4));
        locateBtn.setOnClickListener(new AlvaNixClickListener(this, 5));

        setModelView(this);

        // In set-score mode the add button is relabeled, the other three buttons are hidden, and
        // no tutorial helper is attached.
        if (((AlvaNixDetailViewModel) getViewModel()).isSetScore) {
            addMeBtn.setText(getString(R.string.setrightscore));
            locateBtn.setVisibility(View.GONE);
            flashcardByRegionBtn.setVisibility(View.GONE);
            flashcardUnlimitedTimeBtn.setVisibility(View.GONE);
        } else {
            tutorialHelper = new AnswerPresenter();
            tutorialHelper.attach(this, findViewById(android.R.id.content), new AlvaNixDismissListener(this));
        }
    }

    @Override
    public Class getViewModelClass() {
        return AlvaNixDetailViewModel.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        AlvaNixDetailViewModel vm = (AlvaNixDetailViewModel) getViewModel();
        // Both answer lists are reloaded on every resume, so data changed by screens opened from
        // here shows when the user comes back. The list is then refreshed.
        vm.examAnswers = ViewUtilsBase.getExamManager().localGetExamAnswers("-1");
        vm.myExamAnswers = ViewUtilsBase.getExamManager().localGetExamRecycleAnswers("-1");
        ((AlvaNixDetailViewModel) getViewModel()).refreshExamList();
    }

    @Override
    public void onStart() {
        super.onStart();
        Handler handler = new Handler();
        // The guide is started with code 0 after a 500 ms delay, not straight away.
        handler.postDelayed(new AlvaNixGuideRunnable(this, DEFAULT_VALUE), 500);
    }

    @Override
    public void purchaseVIP(String key) {
        Intent intent = new Intent();
        intent.setClass(this, PayVIPUserActivity.class);
        // The key is forwarded unchanged as the reason. The purchase screen is started without a
        // result launcher, so nothing reports back here.
        intent.putExtra("ARG_REASON", key);
        startActivity(intent);
    }

    public void showOptionsMenu() {
        String message = getString(R.string.alert_alvanix_option);
        // Positive sends code 1, negative sends code 0, and the neutral button uses a separate
        // ChoiceDialogListener with 5.
        ChoiceDialogListener neutralListener = new ChoiceDialogListener(5);
        AlvaNixDialogClickListener negativeListener = new AlvaNixDialogClickListener(this, DEFAULT_VALUE);
        AlvaNixDialogClickListener positiveListener = new AlvaNixDialogClickListener(this, 1);

        // Wrapping the context with the theme's alertDialogStyle attribute styles the dialog to
        // match the current theme.
        Context dialogContext = new ContextThemeWrapper(this, getAttrResourceId(R.attr.alertDialogStyle));
        AppDialog dialog = new DialogBuilderHolder(dialogContext).createDialog();
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.exam), positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), negativeListener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.close), neutralListener);
        dialog.show();
    }

    // Highlights the first list row with a popup placed over it.
    public void showPopupAnchoredToList() {
        // The adapter's guide is started first. Row 0 is then built off-screen with no convertView
        // purely to measure its height, and measure(0, 0) uses UNSPECIFIED for both dimensions.
        this.examAdapter.startGuide();
        View itemView = this.examAdapter.getView(0, null, examList);
        itemView.measure(0, 0);
        int itemHeight = itemView.getMeasuredHeight();

        int[] location = new int[2];
        examList.getLocationOnScreen(location);

        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        // The popup rectangle is in window coordinates without the status bar. For example, with
        // the list at screen y 300, a 60 px status bar and a 120 px row, the rect spans y 240 to
        // 360 across the list's width.
        int offsetY = location[1] - statusBarHeight;

        Rect rect = new Rect(0, offsetY, examList.getWidth(), offsetY + itemHeight);
        PopupHolder facFactoryParams = new PopupHolder(this, rect);
        // Kept so that onConfigurationChanged can dismiss this popup later.
        this.popupMenu = facFactoryParams;
        facFactoryParams.onDismissListener = new AlvaNixDismissListener(this);
        facFactoryParams.showAt(examList);
    }
}
