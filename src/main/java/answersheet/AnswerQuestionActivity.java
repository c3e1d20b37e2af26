/*
 * Base screen for answering a sheet of items: a view pager shows pages from QuestionPagerAdapter,
 * and all answer state lives in the answer-sheet manager held by MTOAnswerQuestionVM. Buttons,
 * swipes and, when enabled, the volume keys lead to goNextQuestion or goPrevQuestion. These save
 * the current answer through the manager, move its current page, and then call refreshPager to
 * bring the pager and navigation buttons in line with it. A Handler-driven tick task is scheduled
 * by startTimer, and timerHandler being non-null is used throughout as the "timer running" flag.
 * The screen is left through tryExit or submitAnswerSheet, and subclasses supply loadContent plus
 * optional hooks.
 */
package answersheet;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOBoolean;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestmcn.AdController;

import ads.AdLoaderBase;
import app.async.ServerActionTask;
import listener.PendingCallback;
import app.click.FixedSpeedScroller;
import app.dispatch.LayoutUtil;
import app.font.DispatchRunnable;
import app.recycler.QuestionViewPool;
import androidx.appcompat.app.ActionBar;
import app.util3.ViewUtilsBase;
import app.volume.VolumeController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract activity that subclasses fill in with loadContent and the no-op hooks. It registers
 * itself in the app registry's pendingCallbacks list in onCreate and removes itself in onDestroy.
 */
public abstract class AnswerQuestionActivity extends BaseActivity implements AnswerSheetHostListener, PendingCallback {

    /**
     * Tracks whether the previous/next buttons are shown, kept in step by
     * setNavigationButtonsVisible. Volume-key paging only moves when this is true.
     */
    public boolean buttonsVisible;

    public LockableViewPager pager;
    public Button leftButton;
    public Button rightButton;
    public TextView answerTimeText;
    public View previewView;
    public TextView markView;
    public TextView timerText;
    /**
     * Holds the status bar height read in onCreate, not a mode flag.
     */
    public int displayMode;
    public int layoutHeight;
    public boolean layoutChanged;
    public RelativeLayout rootLayout;
    /**
     * Attached to the root layout's ViewTreeObserver in onCreate, so it runs on every global
     * layout pass of that view tree.
     */
    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(0, this);
    public View bottomBar;
    public View resultPanel;
    public View hintLayout;
    public View footerLayout;
    public View footerRight;
    public View practiceFooter;
    public View submitLayout;

    public TextView correctCountText;
    public TextView wrongCountText;
    public TextView totalCountText;
    public TextView unansweredText;

    public Class modelClass;

    /**
     * Non-null only while a tick is scheduled. cancelTimer nulls it, and several methods test it
     * to decide whether a timer is running.
     */
    public Handler timerHandler = null;
    /**
     * Created together with timerHandler in startTimer and reused for each reschedule until
     * cancelTimer drops the handler.
     */
    public QuizTickRunnable timerTask;
    /**
     * Set by checkTimeLimit once remaining time falls under 600. No shown code sets it back to
     * false after onCreate.
     */
    public boolean isTimeLimitNear;
    /**
     * Set when the app goes to the background while the timer runs, so the return to the
     * foreground knows to restart the timer.
     */
    public boolean resumedFromBackground;

    public AdLoaderBase adManager;

    /**
     * Gate for showing a banner. showAd sets it to false before loading, and showAdIfNeeded
     * refuses while it is false.
     */
    public boolean adReady;
    /**
     * Start of the last ad interval for the 60-second throttle in showAdIfNeeded. While it is null
     * the throttle is skipped.
     */
    public Date lastAdTime;

    /**
     * Exists only between onResume and onPause, and only when volume-key paging is on. onKeyDown
     * falls back to default handling whenever it is null.
     */
    public VolumeController volumeController;

    public RecyclerView questionGrid;
    public GridLayoutManager gridLayoutManager;
    public AnswerSheetAdapter gridAdapter;

    public Button reviewButton;

    /**
     * Registered in onCreate, as the activity result API requires registration before the activity
     * starts. openAnswerReport launches through it.
     */
    public ActivityResultLauncher resultLauncher;

    @Override
    public final Class getViewModelClass() {
        return MTOAnswerQuestionVM.class;
    }

    /**
     * Opens the report screen for the current sheet, passing the manager itself as an intent
     * extra. It does nothing when the view model holds no manager.
     */
    public void openAnswerReport() {
        MTOAnswerSheetManager asManager = getAnswerManager();
        if (asManager == null) {
            return;
        }

        asManager.answer().Id();
        asManager.answer().handedIn();

        Intent intent = new Intent();
        intent.setClass(AnswerQuestionActivity.this, MTOAnswerReport2Activity.class);
        intent.putExtra("ARG_ASMANAGER", asManager);

        // Launched through the registered launcher rather than startActivity, so the report's
        // result comes back to the callback given in onCreate.
        resultLauncher.launch(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshCurrentFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        buttonsVisible = true;

        // Runs app-wide initialisation on demand when the utilities report they are not ready yet,
        // for example when the process was started straight into this screen.
        if (!ViewUtilsBase.isInitialized()) BaseApplication.getInstance().appInit();

        // banner
        adManager = AdLoaderBase.create();

        setContentView(R.layout.answersheet);

        // Must be registered before the restore check returns, since registration is only allowed
        // early in the lifecycle.
        resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(0, this));

        // When the view model could not restore its state the screen closes at once. None of the
        // views below are looked up in that case, so nothing else may touch them.
        if (((MTOAnswerQuestionVM) getViewModel()).restoreFailed) {
            finish();
            return;
        }


        adReady = true;
        lastAdTime = null;
        timerHandler = null;
        resumedFromBackground = false;

        rootLayout = findViewById(R.id.bottomBar);
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);

        // Switches off view state saving for the whole tree. The view model and manager stay the
        // source of truth after recreation.
        disableSaveStateForAllViews(rootLayout);


        pager = findViewById(R.id.containerViewPager);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);

        displayMode = ViewUtilsBase.getStatusBarHeight(this);

        bottomBar = findViewById(R.id.bottomBar);
        resultPanel = findViewById(R.id.panel_result);
        hintLayout = findViewById(R.id.hint_layout);
        footerLayout = findViewById(R.id.moreLayout);
        footerRight = findViewById(R.id.footer_right);
        practiceFooter = findViewById(R.id.practice_footer);
        submitLayout = findViewById(R.id.submitLayout);
        correctCountText = findViewById(R.id.correctCountText);
        wrongCountText = findViewById(R.id.wrongCountText);
        totalCountText = findViewById(R.id.totalCountText);
        unansweredText = findViewById(R.id.unansweredCountText);
        reviewButton = findViewById(R.id.review_button);

        questionGrid = findViewById(R.id.questionGrid2);
        // The grid gets its own recycled view pool and a one-column GridLayoutManager.
        // toggleResultPanel later scrolls it through the LinearLayoutManager API, which
        // GridLayoutManager extends.
        questionGrid.setRecycledViewPool(new QuestionViewPool());
        questionGrid.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        questionGrid.setLayoutManager(gridLayoutManager);

        isTimeLimitNear = false;

        ActionBar actionbar = getSupportActionBar();
        actionbar.setElevation(0);

        actionbar.setDisplayShowCustomEnabled(true);

        actionbar.setCustomView(R.layout.actionbar);

        TextView title = actionbar.getCustomView().findViewById(R.id.actionbar_title);
        answerTimeText = actionbar.getCustomView().findViewById(R.id.answertime);
        previewView = actionbar.getCustomView().findViewById(R.id.panel_result);
        markView = actionbar.getCustomView().findViewById(R.id.actionbar_mark);
        timerText = actionbar.getCustomView().findViewById(R.id.answertimer);
        timerText.setVisibility(View.GONE);
        timerText.setOnClickListener(new QuizClickListener(this, 2));
        title.setOnClickListener(new QuizClickListener(this, 3));

        // remove the toolbar's content insets so the custom view fills it
        Toolbar toolbar = (Toolbar) actionbar.getCustomView().getParent();
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setPadding(0, 0, 0, 0);

        setModelView(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        QuestionPagerAdapter adapter2 = new QuestionPagerAdapter(this, fragmentManager);

        pager.setAdapter(adapter2);

        // The activity adds itself only when it is not already present, so a second onCreate on
        // the same instance cannot register it twice.
        ArrayList listeners = AppRegistry.getInstance().pendingCallbacks;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        // Must run after the adapter is set, because setupPageTurn installs the page transformer
        // and scroller on the pager.
        setupPageTurn();
        pager.addOnPageChangeListener(new PageChangeListener(this, 0));
        pager.setSwipeLocked(false);

        // The answer time label is shown and made clickable only when the sheet is not in view
        // mode.
        if (!getAnswerManager().answer().isView()) {
            answerTimeText.setVisibility(View.VISIBLE);
            answerTimeText.setOnClickListener(new QuizClickListener(this, 4));
        }

        previewView.setOnClickListener(new QuizClickListener(this, 5));

        title.setOnClickListener(new QuizClickListener(this, 6));
        markView.setOnClickListener(new QuizClickListener(this, 7));
        rightButton.setOnClickListener(new QuizClickListener(this, 8));
        leftButton.setOnClickListener(new QuizClickListener(this, 9));

        // buttonsVisible was set to true above, so this block always runs here. It labels and
        // colours the previous/next buttons and posts a one-off task to run 4000 ms later.
        if (buttonsVisible) {
            String leftname = getString(R.string.passmocklogin_previous);
            leftButton.setText(leftname);

            leftButton.setBackgroundColor(getAttrColor(R.attr.seprateLine, BaseApplication.sContext.getColor(R.color.nighttheme_separateColor)));

            String lname = getString(R.string.passmocklogin_next);
            rightButton.setText(lname);
            rightButton.setBackgroundColor(getAttrColor(R.attr.seprateLine, BaseApplication.sContext.getColor(R.color.nighttheme_separateColor)));

            Handler handler = new Handler();
            handler.postDelayed(new QuizTickRunnable(this, 0), 4000);

        }

        gridAdapter = new AnswerSheetAdapter(this, gridLayoutManager);
        questionGrid.setAdapter(gridAdapter);


        // Footers are hidden by mode: view mode hides the hint layout, practice hides the practice
        // footer, and any other mode hides both the more layout and the right footer.
        if (getAnswerManager().answer().isView()) {

            hintLayout.setVisibility(View.GONE);

        } else if (getAnswerManager().answer().isPractice()) {

            practiceFooter.setVisibility(View.GONE);
        } else {

            footerLayout.setVisibility(View.GONE);
            footerRight.setVisibility(View.GONE);
        }


        submitLayout.setOnClickListener(new QuizClickListener(this, 0));
        reviewButton.setOnClickListener(new QuizClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ArrayList listeners = AppRegistry.getInstance().pendingCallbacks;
        if (listeners.contains(this)) {
            listeners.remove(this);
        }

        cancelTimer();

        if (adManager != null) {
            // adManager is cast to AdController here, so any loader that AdLoaderBase.create()
            // returns must be that type or this cast throws.
            AdController controller = (AdController) adManager;
            TTNativeExpressAd expressAd = controller.ttExpressAd;
            if (expressAd != null) {
                expressAd.destroy();
                controller.ttExpressAd = null;
            }
            UnifiedBannerView bannerView = controller.bannerView;
            if (bannerView != null) {
                bannerView.destroy();
                controller.bannerView = null;
            }
            controller.releaseAds();
        }
    }

    public abstract void loadContent();

    public void onPreparePage() {


    }

    /**
     * Shows or hides both navigation buttons and locks swiping in the same step. Hidden buttons
     * mean the user also cannot swipe to another page.
     */
    public final void setNavigationButtonsVisible(boolean visible) {
        buttonsVisible = visible;
        if (visible) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            pager.setSwipeLocked(false);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            pager.setSwipeLocked(true);
        }
    }

    /**
     * Swiping is first unlocked and then re-locked by the first matching case. The sheet preview
     * stays hidden in every case except the last branch, which reads the view model flag. For
     * example, a flashcard sheet outside preview mode matches no branch, so swiping stays unlocked
     * and the preview hidden.
     */
    public final void updateBottomBar() {


        pager.setSwipeLocked(false);

        boolean hideSheet = true;

        if (!getAnswerManager().isAnswerStarted()) {


            pager.setSwipeLocked(true);
        } else if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 1 && !LayoutUtil.isPreviewMode(this)) {


            pager.setSwipeLocked(true);
        } else if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 2 && !LayoutUtil.isPreviewMode(this)) {


            pager.setSwipeLocked(true);
        } else if (getAnswerManager().answer() == null || !getAnswerManager().answer().isFlashcard() || LayoutUtil.isPreviewMode(this)) {


            hideSheet = ((MTOAnswerQuestionVM) getViewModel()).isAnswerSheetHidden;
        }

        // hideSheet starts true, so only the branch that reads isAnswerSheetHidden can make the
        // preview visible.
        if (hideSheet)
            previewView.setVisibility(View.GONE);
        else
            previewView.setVisibility(View.VISIBLE);


    }


    /**
     * Can return null when the view model holds no manager. openAnswerReport and
     * onListenerFromBackToFront check for that, while most other callers assume a manager exists.
     */
    public final MTOAnswerSheetManager getAnswerManager() {

        return ((MTOAnswerQuestionVM) getViewModel()).answerSheetManager;
    }

    /**
     * Stores the answer on the current page outside view and preview mode. The page's views are
     * stopped first, then the answer is saved only for items of type 0. The refresh flag the save
     * fills in is ignored here.
     */
    public void saveCurrentAnswer() {


        if (!getAnswerManager().answer().isView() && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {


            refreshPage(getAnswerManager().getCurPageNo());

            MTOBaseASItemIndexPath ip = getAnswerManager().getCurItemIndexPath();
            MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(ip);


            if (baseItem != null && baseItem.type() == 0) {


                MTOBoolean shouldRefresh = new MTOBoolean();
                getAnswerManager().saveQuestionAnswer(ip, shouldRefresh);
            }


        }


    }


    /**
     * Exit flow. Without force, view or preview mode retries with force. A sheet that forbids
     * quitting halfway shows a toast and stays open. A test that needs saving asks for
     * confirmation, and a sheet that does not need saving asks whether to save. For example, a
     * practice sheet with needSave() true skips both dialogs and exits at once.
     */
    public void tryExit(boolean force) {


        if (!force && (getAnswerManager().answer().isView() || LayoutUtil.isPreviewMode(AnswerQuestionActivity.this))) {

            tryExit(true);
            return;
        }

        // Reached only without force, so a forced exit ignores the no-halfway-quit rule.
        if ((!force && getAnswerManager().option().cannotHalfwayQuit())) {

            String msg = getString(R.string.passmocklogin_halfway_quit);
            toastMessage(msg);
            return;
        }

        if (!force && getAnswerManager().answer().isTest() && getAnswerManager().answer().needSave()) {

            String msg = getString(R.string.passmocklogin_true_finish);

            String leftname = getString(R.string.cancel);




            // The confirm handler is FinishDialogListener with case 0 and the cancel handler
            // ChoiceDialogListener with case 0. Their effects live in those classes, and this
            // method returns without exiting.
            alertMessage("", msg, getString(R.string.passmocklogin_lasttest), leftname, new FinishDialogListener(this, 0), new ChoiceDialogListener(0));

            return;
        }

        if (!force && !getAnswerManager().answer().needSave()) {

            String msg = getString(R.string.passmocklogin_save_ornot);

            String leftname = getString(R.string.cancel);
            alertMessage("", msg, getString(R.string.passmocklogin_lasttest), leftname, new FinishDialogListener(this, 1), new ChoiceDialogListener(1));
        } else {
            // Order matters: the answer is saved before duration is paused and the manager exits
            // the answer, and the tick task is removed before the activity finishes so it cannot
            // run after exit.
            saveCurrentAnswer();

            getAnswerManager().pauseDuration();

            getAnswerManager().exitAnswer();

            cancelTimer();

            onBeforeExit();

            AnswerQuestionActivity.this.finish();
        }
    }

    public void onBeforeExit() {


    }

    /** Hook: a screen refreshes its explanation button for the current item. */
    public void updateExplanationButton() {
    }

    /** Hook: runs when the screen pauses. */
    public void onPauseState() {
    }

    @Override
    public final void onBackPressed() {

        tryExit(false);

    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // volume keys turn pages; the stream volume is put back afterwards
        if (volumeController != null) {
            RemoveAdsRunner listener = (RemoveAdsRunner) volumeController.listener;
            if (listener != null) {
                AudioManager audioManager = (AudioManager) volumeController.audioManager;
                AnswerQuestionActivity tmp = listener.owner;
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

                    if (tmp.buttonsVisible) {

                        tmp.goNextQuestion();

                    }

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeController.currentVolume, 0);
                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                    if (tmp.buttonsVisible) {
                        tmp.goPrevQuestion();
                    }

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeController.currentVolume, 0);
                    return true;
                }
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * With page turn animation on, pages are drawn in reverse order with transformer case 1, and
     * the scroll duration is forced to 250 ms. Otherwise transformer case 0 is used with normal
     * drawing order.
     */
    public final void setupPageTurn() {
        if (MTOPrefs.getPracticePageTurnAnimation()) {

            pager.setPageTransformer(true, new ScalePageTransformer(1));
            // swap the pager's private scroller to set the page turn speed
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(),
                        new LinearInterpolator());
                scroller.duration = 250;
                mScroller.set(pager, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {


            pager.setPageTransformer(false, new ScalePageTransformer(0));

        }


    }

    @Override
    public final void onResume() {


        super.onResume();

        if (MTOPrefs.getVolumnTurnPages()) {

            volumeController = new VolumeController(this);
            volumeController.listener = new RemoveAdsRunner(this, 2);
            AudioManager audioManager = (AudioManager) volumeController.audioManager;
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeController.originalVolume = streamVolume;
            volumeController.currentVolume = streamVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);

        }


    }

    @Override
    public final void onRestart() {


        super.onRestart();
    }


    @Override
    public final void onPause() {


        super.onPause();
        onPauseState();

        if (MTOPrefs.getVolumnTurnPages()) {
            if (volumeController != null) {
                ((AudioManager) volumeController.audioManager).setStreamVolume(AudioManager.STREAM_MUSIC, volumeController.originalVolume, 0);
                volumeController.listener = null;
                volumeController = null;
            }
        }


    }


    /**
     * Removes the pending tick and marks the timer as stopped by nulling the handler. The next
     * startTimer then builds a new handler and task.
     */
    public final void cancelTimer() {


        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);

            timerHandler = null;
        }


    }

    /**
     * Schedules the next tick. timeLeft defaults to 18000 and is taken from the sheet limit, then
     * from the per-question limit if one exists. Ticks land on steps of 5 units of duration, or
     * every unit when under 600 remain. For example, duration 12 gives floor(12/5)*5+10 = 20, so
     * nextTick is 8; duration 10 gives 5.
     */
    public final void startTimer() {


        long duration = getAnswerManager().getRealDuration();

        long timeLeft = 18000;

        if (getAnswerManager().option().limitedDuration() > 0) {

            timeLeft = getAnswerManager().option().limitedDuration() - duration;
        }

        if (getAnswerManager().option().questionLimitedDuration() > 0) {

            duration = getAnswerManager().getCurQuestionAnswerRealDuration();
            timeLeft = getAnswerManager().option().questionLimitedDuration() - duration;
        }


        long nextTick = 5;
        if (duration % 5 != 0) {

            // duration / 5 is long division, so the floor only wraps an integer already truncated.
            // For example, 12 / 5 is 2 before Math.floor.
            double timeNeeded = Math.floor(duration / 5) * 5 + 10;

            nextTick = (long) timeNeeded - duration;
        }

        // tick every second when the limit is close
        if (timeLeft < 600) {

            nextTick = 1;
        }

        if (timerHandler == null) {
            timerHandler = new Handler();
            timerTask = new QuizTickRunnable(this, 1);
        }


        // nextTick is multiplied by 1000 for postDelayed, which takes milliseconds. Any earlier
        // pending tick is removed so only one is ever queued.
        long delay = nextTick * 1000;
        timerHandler.removeCallbacks(timerTask);
        timerHandler.postDelayed(timerTask, delay);


    }

    /**
     * Sets isTimeLimitNear when either the whole-sheet limit or the current question's limit has
     * under 600 left. For example, a limit of 3600 with 3100 used leaves 500 and sets it. View
     * mode, preview mode and a missing answer are skipped.
     */
    public final void checkTimeLimit() {


        if (getAnswerManager().answer() == null || getAnswerManager().answer().isView() || LayoutUtil.isPreviewMode(AnswerQuestionActivity.this))
            return;

        if (getAnswerManager().option().limitedDuration() > 0) {
            long duration = getAnswerManager().getRealDuration();


            long leftTime = getAnswerManager().option().limitedDuration() - duration;
            if ((leftTime < 600)) {


                isTimeLimitNear = true;

            }

        }

        if (getAnswerManager().option().questionLimitedDuration() > 0) {
            long duration = getAnswerManager().getCurQuestionAnswerRealDuration();


            long leftTime = getAnswerManager().option().questionLimitedDuration() - duration;
            if ((leftTime < 600)) {

                isTimeLimitNear = true;

            }

        }


    }

    /**
     * Runs the tick as soon as the looper gets to it by reposting with zero delay. Nothing happens
     * when no timer is active.
     */
    public final void triggerTimerNow() {


        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler.postDelayed(timerTask, 0);
        }


    }

    /**
     * Toggles the result panel against the bottom bar. On opening it fills the counters: practice
     * shows correct, wrong = total - unanswered - correct, and unanswered, while other non-view
     * modes show answered and unanswered. For example, 20 total, 5 unanswered and 12 correct shows
     * 3 wrong. It then records whether item 0 has type 2, scrolls the grid to the current item and
     * rebinds it.
     */
    public final void toggleResultPanel() {


        if (this.resultPanel.getVisibility() == View.GONE) {

            this.resultPanel.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);

            int total = getAnswerManager().totalQuestions();

            int unanswered = getAnswerManager().getUnanswers();

            int corrects = getAnswerManager().getCorrects();

            if (!getAnswerManager().answer().isView()) {
                if (getAnswerManager().answer().isPractice()) {
                    correctCountText.setText(String.format(Locale.US, "%d", corrects));
                    wrongCountText.setText(String.format(Locale.US, "%d", total - unanswered - corrects));
                    unansweredText.setText(String.format(Locale.US, "%d", unanswered));
                } else {
                    totalCountText.setText(String.format(Locale.US, "%d", total - unanswered));

                    unansweredText.setText(String.format(Locale.US, "%d", unanswered));
                }
            }


            MTOBaseASItem firstItem = getAnswerManager().getItemAtIndex(0);

            boolean isDataReady = (firstItem != null && firstItem.type() == 2);
            ((MTOAnswerQuestionVM) getViewModel()).isDataReady = isDataReady;


            MTOBaseASItemIndexPath ip = getAnswerManager().getCurItemIndexPath();
            MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(ip);


            if (baseItem != null) {

                int asItemIndex = baseItem.index();


                ((LinearLayoutManager) questionGrid.getLayoutManager()).scrollToPosition(asItemIndex);
            }


            gridAdapter.notifyDataSetChanged();

        } else {

            this.resultPanel.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Redraws the fragment for the manager's current page. The adapter's fragment list can hold
     * null for pages not yet created, and those are skipped.
     */
    public final void refreshCurrentFragment() {


        int curPageNo = getAnswerManager().getCurPageNo();

        BaseAnswerSheetFragment current = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) pager.getAdapter()).fragments.get(curPageNo);

        if (current != null) {

            current.refreshQuestionViews();
        }

    }

    /**
     * Used when the last page is done without auto turn-in: the answer is optionally saved, the
     * page's views are stopped, and the panel is toggled, which opens it when it is hidden.
     */
    public final void finishPage(boolean showState) {


        if (showState) {
            saveCurrentAnswer();
        }

        refreshPage(getAnswerManager().getCurPageNo());


        toggleResultPanel();
    }

    /**
     * Only practice mode 2 can block moving on. When the manager reports pending items, for
     * example 3 undone of 10, an alert with both numbers is shown and false is returned. In every
     * other mode this returns true.
     */
    public final boolean canProceedIntensive() {

        if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 2) {

            MTOInteger undoneCount = new MTOInteger();
            MTOInteger totalCount = new MTOInteger();
            getAnswerManager().getIntensivePracPendingCount(undoneCount, totalCount);
            if (undoneCount.value > 0 && totalCount.value > 0) {
                String msg = String.format(getString(R.string.pageswipe_newpage_msg), undoneCount.value, totalCount.value);


                alertMessage(msg);


                return false;
            }
        }

        return true;
    }

    /**
     * Calls stopViews on the fragment at the given page if it exists. Callers use it before saving
     * or leaving a page.
     */
    public final void refreshPage(final int pageNo) {


        BaseAnswerSheetFragment current = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) pager.getAdapter()).fragments.get(pageNo);

        if (current != null) {

            current.stopViews();
        }

    }

    /**
     * Advance flow. It stops the current page, updates the buttons and stores the page's scroll
     * offset in the view model for refreshPager. Unanswered items of type 0 block in practice
     * modes 1 and 2 and in flashcards, outside preview. The answer is then saved, and either the
     * last-page step runs, or an answered practice/flashcard item is handled with streak checks
     * and a delayed auto turn.
     */
    public final void goNextQuestion() {


        if (!getAnswerManager().isAnswerStarted())
            return;

        MTOBaseASItemIndexPath ip = null;

        ip = getAnswerManager().getCurItemIndexPath();

        MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(ip);

        if (baseItem == null)
            return;

        refreshPage(baseItem.index());

        updateNavigationButtons();

        int curItemPageNo = baseItem.index();

        BaseAnswerSheetFragment current = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) pager.getAdapter()).fragments.get(curItemPageNo);

        if (current != null) {

            ((MTOAnswerQuestionVM) getViewModel()).retryCount = current.getScrollOffset();
        }

        if (getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 1 && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {
            // In practice modes 1 and 2 an item of type 0 cannot be left until it is answered or
            // its answer has been seen. Flashcards below require an answer only.
            if (baseItem.type() == 0 && !baseItem.answer().isAnswered() && !baseItem.answer().isSeenAnswer()) {

                return;
            }


        }

        if (getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 2 && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {
            if (baseItem.type() == 0 && !baseItem.answer().isAnswered() && !baseItem.answer().isSeenAnswer()) {

                return;
            }


        }

        if (getAnswerManager().answer().isFlashcard() && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {
            if (baseItem.type() == 0 && !baseItem.answer().isAnswered()) {

                return;
            }


        }


        //update states
        if (baseItem.answer() != null && !baseItem.answer().answerIsChanged()) {


            MTOBoolean shouldRefresh = new MTOBoolean();
            getAnswerManager().saveQuestionAnswer(ip, shouldRefresh);

            if (getAnswerManager().isCurPageLast()) {

                // On the last page the sheet is handed in when the manager allows auto turn-in.
                // Otherwise the result panel opens unless the answer sheet is hidden, and when it
                // is hidden nothing further happens.
                if (getAnswerManager().canAutoTurnIn()) {


                    if (timerHandler != null) {

                        cancelTimer();
                    }

                    submitAnswerSheet();
                } else {
                    if (!((MTOAnswerQuestionVM) getViewModel()).isAnswerSheetHidden) {
                        finishPage(false);


                    }
                }
            } else {


                if (!canProceedIntensive()) {

                    return;
                }


                // Only advances after canProceedIntensive passes. A banner may be shown on the
                // page change before the pager is brought to the new page.
                getAnswerManager().gotoNextPage();
                showAdIfNeeded();

                refreshPager();
            }
            return;

        }


        // The save fills needAsk. Non-test sheets with needAsk set take the feedback path below
        // and return, and all others fall through to the last-page/next-page step.
        MTOBoolean needAsk = new MTOBoolean();
        getAnswerManager().saveQuestionAnswer(ip, needAsk);

        boolean checkIntensive = !getAnswerManager().answer().isTest() && needAsk.value;

        if (checkIntensive) {


            refreshCurrentFragment();

            MTOBoolean isReached = new MTOBoolean();
            MTOInteger count = new MTOInteger();
            // The manager reports whether the continuous-correct goal is reached and the count.
            // Reaching it stops the timer, shows the count and submits the sheet.
            getAnswerManager().checkAfterQuestionAnswered(isReached, count);


            if (isReached.value) {

                if (timerHandler != null) {

                    cancelTimer();
                }


                String msg = String.format(getString(R.string.continuous_correct), count.value);

                toastLongMessage(msg);
                submitAnswerSheet();


            } else {

                // The auto-turn delay in seconds is 0.5 for flashcards. Otherwise it is the
                // correct or wrong interval from preferences, and auto turn follows its
                // preference. For example, a wrong-answer interval of 1.5 posts the page turn
                // after 1500 ms.
                float delay1;
                boolean autoTurn = true;

                if (getAnswerManager().answer().isFlashcard()) {
                    delay1 = 0.5f;
                } else {

                    float practiceCorrectInterval = MTOPrefs.getPracticeCorrectInterval();
                    delay1 = practiceCorrectInterval;
                    if (MTOPrefs.getSoundEffect() && baseItem.answer().isAnswered()) {
                        boolean correct = baseItem.answer().isCorrect();
                        // The sound effect is chosen by correctness and played only when enabled
                        // and the item counts as answered.
                        new SoundEffectTask(correct).execute();
                    }

                    if (!baseItem.answer().isCorrect()) {

                        float practiceWrongInterval = MTOPrefs.getPracticeWrongInterval();
                        delay1 = practiceWrongInterval;
                    }

                    autoTurn = MTOPrefs.getPracticeAutoPageDown();
                }


                if (autoTurn) {


                    // The delayed turn is handed to DispatchRunnable with the saved index path and
                    // case 4 instead of advancing here, so the user sees feedback during the
                    // delay.
                    new Handler().postDelayed(new DispatchRunnable(this, ip, 4, false), (long) (delay1 * 1000));
                }

            }


            return;


        }

        if (getAnswerManager().isCurPageLast()) {

            if (getAnswerManager().canAutoTurnIn()) {

                cancelTimer();

                submitAnswerSheet();
            }

            else {

                if (!((MTOAnswerQuestionVM) getViewModel()).isAnswerSheetHidden) {
                    finishPage(false);


                }

            }
        } else {


            if (!canProceedIntensive()) {

                return;
            }


            getAnswerManager().gotoNextPage();
            showAdIfNeeded();
            refreshPager();
        }


    }


    /**
     * Goes back one page. It is blocked entirely in practice modes 1 and 2 and in flashcards
     * outside preview, and it does nothing on the first page. Otherwise it stops the page, stores
     * the scroll offset, saves the answer, and moves the manager back before syncing the pager.
     */
    public final void goPrevQuestion() {


        if (!getAnswerManager().isAnswerStarted())
            return;

        MTOBaseASItemIndexPath ip = null;

        ip = getAnswerManager().getCurItemIndexPath();


        MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(ip);

        if (baseItem == null)
            return;

        if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 1 && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {

            return;
        }

        if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 2 && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {

            return;
        }

        if (getAnswerManager().answer() != null && getAnswerManager().answer().isFlashcard() && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {


            return;
        }

        refreshPage(baseItem.index());

        int curItemPageNo = baseItem.index();

        BaseAnswerSheetFragment current = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) pager.getAdapter()).fragments.get(curItemPageNo);

        if (current != null) {

            ((MTOAnswerQuestionVM) getViewModel()).retryCount = current.getScrollOffset();
        }


        // The scroll offset has already been stored before this check, so it is updated even on
        // the first page, where the method stops.
        if (getAnswerManager().isCurPageFirst()) {

            return;

        }

        //update states
        if (baseItem.answer() != null && baseItem.answer().answerIsChanged()) {

            MTOBoolean shouldRefresh = new MTOBoolean();
            getAnswerManager().saveQuestionAnswer(ip, shouldRefresh);


        } else {

            MTOBoolean shouldRefresh = new MTOBoolean();
            getAnswerManager().saveQuestionAnswer(ip, shouldRefresh);
        }


        // The manager moves first and refreshPager then reads its page number, so the pager
        // follows the manager rather than the other way round.
        getAnswerManager().gotoPrevPage();

        refreshPager();


    }


    @Override
    public final void onListenerFromFrontToBack() {

        super.onListenerFromFrontToBack();

        getAnswerManager().pauseDuration();

        if (getAnswerManager().answer() != null && !getAnswerManager().answer().isView() && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this))
            getAnswerManager().startSwitchApp();


        if (timerHandler != null) {

            resumedFromBackground = true;
            cancelTimer();
        }


    }

    @Override
    public final void onListenerFromBackToFront() {
        super.onListenerFromBackToFront();

        // The manager can be missing here, for example when the view model failed to restore. In
        // that case nothing is resumed.
        if (getAnswerManager() == null)
            return;

        getAnswerManager().resumeDuration();


        if (getAnswerManager().answer() != null && !getAnswerManager().answer().isView() && !LayoutUtil.isPreviewMode(AnswerQuestionActivity.this)) {

            getAnswerManager().endSwitchApp();


            int count = getAnswerManager().getSwitchAppTimes();


            if (getAnswerManager().option().maxSwitchAppTimes() > 0 && count > 0) {

                if (count >= getAnswerManager().option().maxSwitchAppTimes()) {

                    if (timerHandler != null) {

                        cancelTimer();
                    }

                    String msg = String.format(getString(R.string.switch_app_high), count);

                    toastLongMessage(msg);

                    submitAnswerSheet();

                    return;

                } else {

                    String msg = String.format(getString(R.string.switch_app_msg), count, getAnswerManager().option().maxSwitchAppTimes());

                    toastMessage(msg);
                }
            }
        }


        // startTimer schedules the regular tick, and triggerTimerNow replaces it with an immediate
        // one so the display catches up with time spent away.
        if (resumedFromBackground) {
            startTimer();

            triggerTimerNow();

            resumedFromBackground = false;
        }


    }

    /**
     * Brings the pager in line with the manager. The adapter is notified, the pager moves to the
     * manager's page (animated when page turn animation is on), the new fragment is scrolled to
     * the offset stored in retryCount, and the navigation buttons are reset.
     */
    public void refreshPager() {

        if (pager.getAdapter() == null)
            return;


        pager.getAdapter().notifyDataSetChanged();

        Boolean smooth = MTOPrefs.getPracticePageTurnAnimation() ? Boolean.TRUE : Boolean.FALSE;

        pager.setCurrentItem(getAnswerManager().getCurPageNo(), smooth);

        pager.destroyDrawingCache();

        int curPageNo = getAnswerManager().getCurPageNo();
        BaseAnswerSheetFragment current = (BaseAnswerSheetFragment) ((QuestionPagerAdapter) pager.getAdapter()).fragments.get(curPageNo);

        if (current != null) {

            current.scrollTo(((MTOAnswerQuestionVM) getViewModel()).retryCount);
        }


        updateNavigationButtons();

    }

    /**
     * Decides button visibility (and with it swipe locking) from the current item. Non-type-0
     * items hide the buttons only for flashcards outside preview. Otherwise flashcards hide them,
     * practice mode 1 hides them while the item is missing or curAnswerResult() is 0, practice
     * mode 2 shows them only once the item is answered or seen, and everything else shows them.
     */
    public final void updateNavigationButtons() {

        MTOBaseASItemIndexPath ip = getAnswerManager().getCurItemIndexPath();
        MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(ip);

        if (baseItem != null && baseItem.type() != 0) {
            if (getAnswerManager().answer().isFlashcard() && !LayoutUtil.isPreviewMode(this)) {
                setNavigationButtonsVisible(false);
            } else {
                setNavigationButtonsVisible(true);
            }
        } else if (getAnswerManager().answer().isFlashcard() && !LayoutUtil.isPreviewMode(this)) {
            setNavigationButtonsVisible(false);
        } else if (getAnswerManager().answer().isPractice() && !LayoutUtil.isPreviewMode(this) && getAnswerManager().option().practiceMode() == 1
                && (baseItem == null || baseItem.curAnswerResult() == 0)) {
            setNavigationButtonsVisible(false);
        } else if (getAnswerManager().answer().isPractice() && getAnswerManager().option().practiceMode() == 2 && !LayoutUtil.isPreviewMode(this)) {
            if (baseItem != null && baseItem.answer() != null
                    && (baseItem.answer().isAnswered() || baseItem.answer().isSeenAnswer())) {
                setNavigationButtonsVisible(true);
            } else {
                setNavigationButtonsVisible(false);
            }
        } else {
            setNavigationButtonsVisible(true);
        }
    }

    /**
     * Gatekeeper before showAd. Paid users and an active free-ad period never see ads, a load
     * already under way blocks another, and at least 60 seconds must pass since lastAdTime. Both
     * branches apply the same checks.
     */
    public final void showAdIfNeeded() {

        if (MTOPrefs.getUserIsPaid()) {

            return;
        }


        if (ViewUtilsBase.isFreeAdActive()) {


            return;
        }

        if (ViewUtilsBase.isMtestmCn()) {

            if (!adReady) {

                return;
            }


            if (this.lastAdTime != null) {


                Date currentTime = new Date();
                Long diff = currentTime.getTime() - lastAdTime.getTime();
                // The millisecond difference is divided by 1000 with integer division, so 59999 ms
                // counts as 59 and is refused, while 60000 ms passes.
                if (diff / 1000 < 60) {


                    return;
                }


            }


            showAd();

        } else {


            if (!adReady) {

                return;
            }


            if (this.lastAdTime != null) {


                Date currentTime = new Date();
                Long diff = currentTime.getTime() - lastAdTime.getTime();
                if (diff / 1000 < 60) {


                    return;
                }


            }


            showAd();


        }

    }

    /**
     * Re-checks the paid and free-ad rules and that a loader exists, then clears adReady before
     * loading so repeated calls cannot start a second load. The banner goes into the adLayout
     * container with RemoveAdsRunner as its callback, using case 0 or 1 by branch.
     */
    public final void showAd() {

        if (ViewUtilsBase.isMtestmCn()) {

            if (adManager == null || MTOPrefs.getUserIsPaid() || ViewUtilsBase.isFreeAdActive()) {


                return;
            }

            adReady = false;
            ViewGroup adLayout = findViewById(R.id.adLayout);


            adManager.loadBanner(this, adLayout, new RemoveAdsRunner(this, 0));

        } else {

            if (adManager == null || MTOPrefs.getUserIsPaid() || ViewUtilsBase.isFreeAdActive()) {


                return;
            }

            adReady = false;
            ViewGroup adLayout = findViewById(R.id.adLayout);

            adManager.loadBanner(this, adLayout, new RemoveAdsRunner(this, 1));
        }

    }


    /**
     * Visibility and colour are set separately. Any positive lessTime paints the timer in the
     * error colour, and zero or less uses the tint colour, each with a night-theme fallback.
     */
    public final void setTimerStyle(int lessTime, boolean needToHide) {

        if (needToHide) {

            timerText.setVisibility(View.GONE);
        } else {


            timerText.setVisibility(View.VISIBLE);

        }


        if (lessTime > 0) {

            timerText.setTextColor(getAttrColor(R.attr.errorColor, BaseApplication.sContext.getColor(R.color.nighttheme_errorColor)));

        } else {

            timerText.setTextColor(getAttrColor(R.attr.appTintColor, BaseApplication.sContext.getColor(R.color.nighttheme_appTintColor)));
        }


    }

    /**
     * Hand-in path. The timer is stopped and the current answer saved before an interstitial is
     * allowed and the progress indicator starts. ServerActionTask with action 2 then runs in the
     * background with this activity passed to it.
     */
    public final void submitAnswerSheet() {

        if (timerHandler != null) {

            triggerTimerNow();

        }

        cancelTimer();

        saveCurrentAnswer();


        MTOPrefs.setCanShowInterstitialWhenAnswer(true);

        startIndicatorWithMessage();


        ServerActionTask task = new ServerActionTask(2, this);

        task.execute();


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ViewUtilsBase.measureBundle(outState);
    }


}
