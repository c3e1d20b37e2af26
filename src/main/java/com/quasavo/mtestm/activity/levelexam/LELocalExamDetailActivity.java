/*
 * The local level-exam detail screen: it binds the detail views, sizes a question grid to the
 * screen width, and launches a level's answer sheet, resuming an unfinished answer when one
 * exists. onCreate must run first, since it registers the three result launchers, binds every view
 * field, wires click listeners and attaches the presenter. onResume then starts an ExportExamTask
 * on the view model, at most once per two seconds and only when the model is not already loading.
 * startLevelExam builds the answer and answer-sheet manager from the model's exam and levels and
 * launches MTOLEAnswerQuestionActivity, whose result returns through the take-again launcher.
 * Static helpers supply a share URL prefix, PNG bytes from a bitmap and a time-based page name.
 */
package com.quasavo.mtestm.activity.levelexam;

import app.actions.ActionCallback;
import app.actions.ItemClickListener;

import app.exam.ExportExamTask;
import app.exam.ui.LocalExamClickListener;
import app.exam.ui.LocalExamResultCallback;
import app.exam.ui.QuestionGridAdapter;
import app.picker.MessageDispatcher;
import app.util3.ViewUtilsBase;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.GridViewForScrollView;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOLevelExamASInterface;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.ArcProgressView;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import presenter.AnswerPresenter;

import callbacks.RewardAdCallback;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import app.display.ScreenMetrics;

import popup.PopupMenuBuilder;

import app.widget.LELocalExamDetailView;

// 本地等级考试详细信息界面
public class LELocalExamDetailActivity extends BaseActivity implements LELocalExamDetailView, RewardAdCallback
{
    static public final int DEFAULT_VALUE = 0;

    public View moreView;
    public RatingBar ratingBar;
    public TextView titleText;
    public TextView captionText;
    public TextView percentText;
    public Button startButton;
    public TextView hintText;
    public AnswerPresenter navigationHelper;
    public View progressRowView2;
    public View retakeView2;
    public TextView totalText2;
    public TextView rankText2;
    public ImageView thumbImage;
    public TextView timeText;
    public ExamThumbView thumbView;
    public View takeAgainView;
    public TextView detailText;
    public TextView durationText;
    public ArcProgressView progressArc;
    public View totalRankView;
    public TextView labelOneText;
    public TextView labelTwoText;
    public String shareUrl;
    public GridViewForScrollView gridView;
    public LayoutInflater inflater;
    public ScrollView scrollView;
    public PopupMenuBuilder popupMenu;
    /**
     * Created in onCreate only when isMtestmCn() or isMtestmEeCn() is true; otherwise it stays
     * null.
     */
    public IWXAPI api;
    public int columnCount;
    public TextView examNameText;
    public int rowCount;
    public TextView shareText;
    public int gridSpacing;
    public TextView countText;
    public int pageIndex;
    public TextView scoreText;
    public int spacingIndex;
    public TextView passText;
    public int scrollStateX;
    public TextView statusText;
    /**
     * Time of the last onResume that was not skipped; null until the first one, so that first
     * resume is never throttled.
     */
    public java.util.Date lastResumeTime;
    public View sectionBRowView;
    /**
     * Receives results tagged 0 in LocalExamResultCallback; startLevelExam launches through this
     * one.
     */
    public ActivityResultLauncher title_take_again_ac;
    public View progressRowView;
    public ActivityResultLauncher title_total_rank_ac;
    public View sectionBView;
    public ActivityResultLauncher title_share_ac;
    public TextView sectionBLabelText;
    public TextView sectionBValueText;
    public TextView sectionBText;
    public View sectionAView;
    public View sectionAHeaderView;
    public TextView sectionAText;
    public TextView sectionAText2;
    public View sectionCView;
    public View sectionCHeaderView;
    public TextView sectionCText;
    public TextView sectionCText2;
    public View sectionDView;
    public View sectionDHeaderView;
    public TextView sectionEText;
    public TextView sectionFText;

    /**
     * Picks one of three share-link prefixes, each ending in "exam_id=" so the caller appends the
     * id. In isMtestmCn() builds the company prefix is used only when the current company id is
     * non-null and non-empty, and the personal prefix otherwise; isMtestmEeCn() builds always get
     * the company prefix; all other builds get a third host.
     */
    public static String getShareUrl()
    {
        if (ViewUtilsBase.isMtestmCn())
        {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId != null && companyId.length() > 0)
                return "https://app.quizshare.example/company_share_le_exam?exam_id=";

            return "https://app.quizshare.example/share_le_exam?exam_id=";
        }
        else if (ViewUtilsBase.isMtestmEeCn())
        {
            return "https://app.quizshare.example/company_share_le_exam?exam_id=";
        }

        return "https://examapp.example/share_le_exam?exam_id=";
    }

    /**
     * Encodes the bitmap as PNG and then recycles it, so the caller must not draw or read that
     * bitmap afterwards. PNG is lossless, so the quality of 100 is ignored. A failure while
     * closing the stream is only logged, and the bytes are still returned.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();

        byte[] array = stream.toByteArray();
        try
        {
            stream.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Unique only to the millisecond; two calls within the same millisecond return the same name.
     */
    public static String generateWebpageName()
    {
        return "webpage" + System.currentTimeMillis();
    }

    /**
     * Swaps the left compound drawable of the header text between the open and closed icons and
     * shows the body. GONE also removes the body's space from the layout, so the scroll content
     * shrinks.
     */
    public final void setSectionAExpanded(boolean isOpen)
    {
        if (isOpen) {
            sectionAText2.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionAView.setVisibility(View.VISIBLE);
        } else {
            sectionAText2.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionAView.setVisibility(View.GONE);
        }
    }

    public final void setSectionBExpanded(boolean isOpen)
    {
        if (isOpen) {
            sectionBText.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionBView.setVisibility(View.VISIBLE);
        } else {
            sectionBText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionBView.setVisibility(View.GONE);
        }
    }

    /**
     * Here the arrow is on sectionCText2 and the body shown or hidden is sectionCText.
     */
    public final void setSectionCExpanded(boolean isOpen)
    {
        if (isOpen) {
            sectionCText2.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionCText.setVisibility(View.VISIBLE);
        } else {
            sectionCText2.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionCText.setVisibility(View.GONE);
        }
    }

    /**
     * The arrow is on sectionFText and the body shown or hidden is sectionEText.
     */
    public final void setSectionDExpanded(boolean isOpen)
    {
        if (isOpen) {
            sectionFText.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
            sectionEText.setVisibility(View.VISIBLE);
        } else {
            sectionFText.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
            sectionEText.setVisibility(View.GONE);
        }
    }

    @Override
    public final Class getViewModelClass()
    {
        return LELocalExamDetailViewModel.class;
    }

    @Override
    public final void onRewardAdClosed()
    {

    }
    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        // The launchers must be registered here, before the activity reaches STARTED; AndroidX
        // throws if registerForActivityResult is called later.
        super.onCreate(savedInstanceState);

        title_take_again_ac = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocalExamResultCallback(this, 0));
        title_total_rank_ac = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocalExamResultCallback(this, 1));
        title_share_ac = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocalExamResultCallback(this, 2));
        setContentView(2131493025);
        ButterKnife.bind(this);

        IntentFilter intentFilter;

        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn())
        {
            api = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        }

        // Cleared so that the first onResume after creation always loads.
        lastResumeTime = null;

        scrollView = findViewById(2131297464);
        examNameText = findViewById(2131298138);
        shareText = findViewById(2131298070);
        countText = findViewById(2131298116);
        scoreText = findViewById(2131298146);
        passText = findViewById(2131298102);
        statusText = findViewById(2131298108);
        sectionBRowView = findViewById(2131296970);
        progressRowView = findViewById(2131296896);
        sectionBView = findViewById(2131297049);
        sectionBLabelText = findViewById(2131298117);
        sectionBValueText = findViewById(2131298133);
        sectionBText = findViewById(2131298088);
        sectionAView = findViewById(2131296980);
        sectionAHeaderView = findViewById(2131296889);
        sectionAText = findViewById(2131298079);
        sectionAText2 = findViewById(2131298087);
        sectionCView = findViewById(2131297056);
        sectionCHeaderView = findViewById(2131296897);
        sectionCText = findViewById(2131298101);
        sectionCText2 = findViewById(2131298089);
        sectionDView = findViewById(2131297150);
        sectionDHeaderView = findViewById(2131296911);
        sectionEText = findViewById(2131298143);
        sectionFText = findViewById(2131298090);
        moreView = findViewById(2131297099);
        titleText = findViewById(2131296904);
        ratingBar = findViewById(2131298119);
        captionText = findViewById(2131298093);
        percentText = findViewById(2131298082);
        startButton = findViewById(2131296462);
        hintText = findViewById(2131297922);
        progressRowView2 = findViewById(2131297490);
        retakeView2 = findViewById(2131296941);
        totalText2 = findViewById(2131297736);
        rankText2 = findViewById(2131297732);
        thumbImage = findViewById(2131296847);
        takeAgainView = findViewById(2131297060);
        detailText = findViewById(2131297894);
        durationText = findViewById(2131297898);
        progressArc = findViewById(2131296347);
        totalRankView = findViewById(2131297140);
        labelOneText = findViewById(2131298006);
        labelTwoText = findViewById(2131298007);

        // Each LocalExamClickListener gets this activity and an integer code; the codes used in
        // this method (0–7 and 16–22) are all distinct.
        takeAgainView.setOnClickListener(new LocalExamClickListener(this, 7));
        totalRankView.setOnClickListener(new LocalExamClickListener(this, 16));
        retakeView2.setOnClickListener(new LocalExamClickListener(this, 17));

        timeText = findViewById(2131298131);
        thumbView = findViewById(2131296695);

        Configuration configuration = getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp; //当前屏幕宽度dp值（宽度值会变化）当前屏幕的可用宽度dp值

        gridView = findViewById(2131296746);
        // Item clicks go through ItemClickListener code 6, not through the adapter.
        final QuestionGridAdapter gridAdapter = new QuestionGridAdapter(this, 0);
        gridView.setAdapter(gridAdapter);
        // A transparent selector hides the default highlight on grid items.
        gridView.setSelector(new ColorDrawable(0x0));
        // Columns depend on the current width, so this runs once here and again in
        // onConfigurationChanged.
        adjustGridColumns(gridView);
        gridView.setOnItemClickListener(new ItemClickListener(this, 6));

        inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        shareText.setOnClickListener(new LocalExamClickListener(this, 18));

        createNavigationBar(2131492923, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, getString(2131820787));
        setNavigationLeftBarButton(new LocalExamClickListener(this, 19));
        setModelView(this);
        // INVISIBLE rather than GONE keeps the right button's space in the navigation bar.
        getNavigationRightBar().setVisibility(View.INVISIBLE);

        moreView.setOnClickListener(new LocalExamClickListener(this, 20));

        progressRowView.setOnClickListener(new LocalExamClickListener(this, 21));

        sectionBText.setOnClickListener(new LocalExamClickListener(this, 22));

        // Each collapsible section has two click targets, its header view and its arrow text, each
        // with its own code: 0/1 for A, 2/3 for C and 4/5 for D.
        sectionAHeaderView.setOnClickListener(new LocalExamClickListener(this, 0));
        sectionAText2.setOnClickListener(new LocalExamClickListener(this, 1));
        sectionCHeaderView.setOnClickListener(new LocalExamClickListener(this, 2));
        sectionCText2.setOnClickListener(new LocalExamClickListener(this, 3));
        sectionDHeaderView.setOnClickListener(new LocalExamClickListener(this, 4));
        sectionFText.setOnClickListener(new LocalExamClickListener(this, 5));

        startButton.setOnClickListener(new LocalExamClickListener(this, 6));

        navigationHelper = new AnswerPresenter();
        View contentView = findViewById(android.R.id.content);
        navigationHelper.attach(this, contentView, new ActionCallback(13, this));
        // Starts the screen at the top of the scroll content.
        scrollView.smoothScrollTo(0, 0);

        // 显示提示信息
        LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel)getViewModel();
        MTOLong questionsCount = new MTOLong();
        // Warns only when localGetQuestionsCount returns 0, the model has an exam, and the locally
        // stored question count differs from the exam's questionsCount(). The && order means the
        // count lookup always runs, even when exam is null.
        boolean shouldWarn = (ViewUtilsBase.getExamManager().localGetQuestionsCount(viewModel.examId, questionsCount) == 0 && viewModel.exam != null &&
                questionsCount.value != viewModel.exam.questionsCount());

        if (shouldWarn)
            alertMessage(getString(2131821285));

        // 初始化消息分发单例
        synchronized (MessageDispatcher.lock)
        {
            if (MessageDispatcher.instance == null)
                MessageDispatcher.instance = new MessageDispatcher(getApplicationContext());
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction("Action_Take_Again");
        intentFilter.addAction("Action_Total_Rank");
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        java.util.Date curDate = new Date();
        // Skips reloading when the previous resume was under 2000 ms ago; for example, a resume
        // 1500 ms after the last one returns at once and keeps the old timestamp.
        if (lastResumeTime != null && curDate.getTime() - lastResumeTime.getTime() < 2000)
        {
            return;
        }

        lastResumeTime = curDate;
        LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel)getViewModel();
        // isLoading is set before the task starts, so another resume during the export does not
        // start a second task.
        if (!viewModel.isLoading)
        {
            viewModel.isLoading = true;
            new ExportExamTask(viewModel, 0).execute();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        adjustGridColumns(gridView);
    }

    @Override
    public final void onRewardAdFailed()
    {
        alertMessage(getString(2131821154));
    }

    /**
     * Fits up to four columns of at least 85 dp into the width left after 10 dp of padding on each
     * side, then centers the grid. Example at density 2 on a 600 px screen: columnWidth 170,
     * totalPadding 40, availableWidth 560; 680 > 560, so columnCount = 560/170 = 3; remainingWidth
     * = 600 - 510 = 90, spacing = (90 - 40)/2 = 25, padding = (90 - 50)/2 = 20. On a 1080 px
     * screen at density 3, four 255 px columns fit exactly, leaving spacing 0 and padding 30.
     */
    public final void adjustGridColumns(GridViewForScrollView gridView)
    {
        int screenWidth = ScreenMetrics.of(this).getWidth();
        int columnWidth = ViewUtilsBase.dpToPx(85.0);
        int itemLeftRightPadding = ViewUtilsBase.dpToPx(10.0); // 左右边距
        int columnCount = 4;
        int totalPadding = itemLeftRightPadding * 2;
        int availableWidth = screenWidth - totalPadding;

        if (4 * columnWidth > availableWidth)
        {
            // availableWidth / columnWidth is integer division, so the result is already truncated
            // before Math.floor.
            columnCount = (int)Math.floor(availableWidth / columnWidth);
        }
        else
        {
            // When four columns fit, they widen to share the whole available width, so the
            // horizontal spacing below comes out as 0 or 1 px.
            columnWidth = (int)Math.floor(availableWidth / 4);
        }

        int remainingWidth = screenWidth - columnCount * columnWidth;
        int gapCount = columnCount - 1;
        int horizontalSpacing = (int)Math.floor((remainingWidth - totalPadding) / gapCount);
        // Whatever the integer spacing leaves over is split evenly between the left and right
        // padding.
        int padding = (remainingWidth - gapCount * horizontalSpacing) / 2;

        gridView.setPadding(padding, gridView.getPaddingTop(), padding, gridView.getPaddingBottom());
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(horizontalSpacing);
    }

    public final void startLevelExam(int levelIndex)
    {
        // Indexes at or beyond levelCount are ignored, as are levels that getLevel returns as
        // null.
        if (levelIndex >= ((LELocalExamDetailViewModel)getViewModel()).levelCount)
            return;

        MTOExamLevel level = ((LELocalExamDetailViewModel)getViewModel()).fullLevel.getLevel(levelIndex);
        if (level == null)
            return;

        // Answer mode 1 runs as a non-test (practice) answer; every other mode is a test.
        boolean isTest = (level.answerMode() != 1);
        MTOLong answerId = new MTOLong();
        ViewUtilsBase.getExamManager().localGetUnhandedInExamLevelAnswer(((LELocalExamDetailViewModel)getViewModel()).examId, levelIndex, isTest, answerId);
        MTOExamAnswer examAnswer;
        // A nonzero id means an unfinished answer exists for this exam, level and test flag, so it
        // is reopened. Only the part, batch, score and title fields are reset, and the rest keeps
        // its stored state.
        if (answerId.value != 0L)
        {
            examAnswer = new MTOExamAnswer(answerId.value);
            examAnswer.setIsPartQuestions(false);
            examAnswer.setBatchType(0);
            examAnswer.setFullScore(0.0f);
            // An empty title is used when the model has no exam loaded.
            examAnswer.setTitle((((LELocalExamDetailViewModel)getViewModel()).exam == null)? "": ((LELocalExamDetailViewModel)getViewModel()).exam.title());
        }
        else
        {
            examAnswer = new MTOExamAnswer();

            examAnswer.setExamId(((LELocalExamDetailViewModel)getViewModel()).examId);
            examAnswer.setIsTest(isTest);
            examAnswer.setIsView(false);
            examAnswer.setNeedSave(true);
            examAnswer.setIsPartQuestions(false);
            examAnswer.setBatchType(0);
            examAnswer.setFullScore(0.0f);
            examAnswer.setTitle((((LELocalExamDetailViewModel)getViewModel()).exam == null)? "": ((LELocalExamDetailViewModel)getViewModel()).exam.title());
        }

        MTOLevelExamASInterface answerSheetInterface = new MTOLevelExamASInterface(ViewUtilsBase.getExamManager(), examAnswer, level);
        answerSheetInterface.option().setParamRandomedChoiceOptions(true); // 随机选项顺序
        answerSheetInterface.option().setAutoAddWrongs(true);
        answerSheetInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());

        MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(answerSheetInterface);

        // A level duration of 0 means none was set, so the whole-level limit falls back to 18000.
        asManager.option().setLimitedDuration(level.levelDuration());
        if (asManager.option().limitedDuration() == 0)
            asManager.option().setLimitedDuration(18000);
        // Answer mode 1 also gets a per-question limit, defaulting to 60 * 60 = 3600 when the
        // level gives 0, plus practice mode 1. The wrong-answer limit is the rule maximum plus
        // one; for example, a rule maximum of 2 gives 3.
        if (level.answerMode() == 1)
        {
            asManager.option().setQuestionLimitedDuration(level.questionDuration());
            if (asManager.option().questionLimitedDuration() == 0)
                asManager.option().setQuestionLimitedDuration(60 * 60);
            asManager.option().setPracticeMode(1);
            asManager.option().setPracticeLimitedWrongs(level.getRuleMaxWrongs() + 1);
        }
        asManager.option().setCanGiveHint(false);
        asManager.setWeakReference(true);

        Intent intent;
        intent = new Intent();
        intent.setClass(this, MTOLEAnswerQuestionActivity.class);
        // putExtra accepts only Parcelable or Serializable values, so the manager travels as one
        // of them to the answer activity.
        intent.putExtra("ARG_ASMANAGER", asManager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        // The result returns through LocalExamResultCallback with code 0.
        title_take_again_ac.launch(intent);
    }

    @Override
    public final void recordRewardAdTime()
    {
        // Stores the current time as epoch milliseconds.
        MTOPrefs.setLastRewardAdTime(new Date().getTime());
    }
}
