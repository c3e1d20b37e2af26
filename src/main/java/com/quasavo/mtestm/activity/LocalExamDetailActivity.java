/*
 * Shows the details of one locally stored exam and starts answer sessions for it. onCreate binds
 * the layout's views and gives each tappable row and button its own LocalExamDetailClickListener,
 * set apart by an integer. It also registers two result launchers and attaches an AnswerPresenter;
 * data comes through LocalExamDetailViewModel, whose LocalExamDetailTask onResume starts.
 * openAnswerSheet builds an MTOAnswerSheetManager from the answer and the user's preferences, then
 * opens the report screen or the question screen. When the answer must wait, it is parked in
 * pendingAnswer with pendingAction 2, and onRewardAdClosed reopens it once a reward period is
 * active.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import listener.ExamDetailListener;
import callbacks.RewardAdCallback;
import dialog.AppDialog;
import app.dialog.wrapper.DialogBuilderHolder;
import answersheet.ChoiceDialogListener;
import adapter.ExamListAdapter;
import app.exam.ui.QuestionGridAdapter;
import ads.AdLoaderBase;
import app.display.ScreenMetrics;
import app.view.LocalExamDetailView;
import presenter.AnswerPresenter;
import app.task2.LocalExamDetailTask;
import text.StringUtil;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Detail screen for one locally stored exam. It stays in the AppRegistry listener list from
 * onCreate until onDestroy.
 */
public class LocalExamDetailActivity extends BaseActivity implements LocalExamDetailView, RewardAdCallback, ExamDetailListener {
   public TextView titleView;
   public TextView actionView;
   public View examAction;
   public TextView examActionLabel;
   public TextView subtitleView;
   public TextView scoreView;
   public TextView timeView;
   public TextView dateView;
   public View reportButton;
   public View practiceButton;
   public View redoButton;
   public TextView reportLabel;
   public TextView practiceLabel;
   public TextView redoLabel;
   public ImageView coverImage;
   public ViewGroup containerView;
   public ScrollView scrollView;
   public View practiceRow;
   public View favoriteRow;
   public TextView favoriteLabel;
   public View favoritePanel;
   public TextView descriptionView;
   public TextView countView;
   public TextView passView;
   public TextView durationView;
   public TextView levelView;
   public View reviewRow;
   public TextView lastTimeView;
   public View resetRow;
   public View historyPanel;
   public TextView historyLabel;
   public View rankRow;
   public TextView noteLabel;
   public TextView noteView;
   public View commentRow;
   public TextView commentLabel;
   public View shareRow;
   public TextView shareLabel;
   public View ratingRow;
   public TextView ratingLabel;
   public RatingBar ratingBar;
   public TextView difficultyView;
   public TextView progressView;
   public View questionRow;
   public View startButton;
   public TextView startLabel;
   public TextView resumeLabel;
   public GridViewForScrollView gridView;
   /**
    * Created only when isMtestmCn() or isMtestmEeCn() is true in onCreate; null in every other
    * build.
    */
   public IWXAPI wxApi;
   public String pageTag;
   /**
    * Shared AdLoaderBase instance taken in onCreate; onDestroy calls releaseAds on it.
    */
   public AdLoaderBase timer;
   public long startTime = 0L;
   public long loadStartTime = 0L;
   public long loadEndTime = 0L;
   /**
    * Answer parked by openAnswerSheet while its choice dialog is shown; onRewardAdClosed reopens
    * it only while pendingAction is 2.
    */
   public MTOExamAnswer pendingAnswer;
   public int pendingAction = 0;
   /**
    * Time of the last reload that onResume let through, used for its two-second throttle.
    */
   public Date lastResumeDate;
   public LayoutInflater inflater;
   public ExamListAdapter listAdapter;
   public TextView thumbLabel;
   public ExamThumbView thumbView;
   public static final int INITIAL_VALUE = 0;
   // Times of the last accepted taps on the practice entries and on the test entry; taps less
   // than 1.5 s after them are dropped.
   public long lastUpdateTime;
   public long lastPauseTime;
   public int pendingOffset;
   public int pendingCount;
   public int pendingLimit;
   public int pendingMode;
   public int pendingState;
   public int pendingIndex;
   public int pendingFlags;
   public AnswerPresenter shareDialog;
   /**
    * Hidden together with lockedPanel in onCreate when the view model has no server id; its click
    * listener (integer 8) is set in both cases.
    */
   public View lockedOverlay;
   public View lockedPanel;
   /**
    * Opens MTOAnswerReport2Activity for handed-in answers; results go to ExamResultCallback built
    * with 0.
    */
   public ActivityResultLauncher<Intent> answerLauncher;
   /**
    * Opens MTOSEAnswerQuestionActivity for new sessions and redos; results go to
    * ExamResultCallback built with 1.
    */
   public ActivityResultLauncher<Intent> reportLauncher;

   @Override
   public final Class getViewModelClass() {
      return LocalExamDetailViewModel.class;
   }

   @Override
   public final void onCreate(Bundle onCreateParam) {
      super.onCreate(onCreateParam);
      setContentView(2131493029);
      ButterKnife.bind(this);
      if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
         this.wxApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
      }

      ViewUtilsBase.getExamManager();
      this.timer = AdLoaderBase.getInstance();
      // Both launchers are registered during onCreate because the Activity Result API refuses
      // registration once the activity is started.
      this.answerLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ExamResultCallback(this, 0));
      this.reportLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ExamResultCallback(this, 1));
      // A null date lets the first onResume pass the two-second check.
      this.lastResumeDate = null;
      this.scrollView = this.findViewById(2131297464);
      this.titleView = this.findViewById(2131298138);
      this.actionView = this.findViewById(2131298070);
      this.subtitleView = this.findViewById(2131298116);
      this.scoreView = this.findViewById(2131298146);
      this.timeView = this.findViewById(2131298102);
      this.dateView = this.findViewById(2131298108);
      this.practiceRow = this.findViewById(2131296970);
      this.favoriteRow = this.findViewById(2131296896);
      this.favoritePanel = this.findViewById(2131297049);
      this.descriptionView = this.findViewById(2131298117);
      this.countView = this.findViewById(2131298106);
      this.passView = this.findViewById(2131298083);
      this.durationView = this.findViewById(2131298133);
      this.levelView = this.findViewById(2131298099);
      this.favoriteLabel = this.findViewById(2131298088);
      this.historyPanel = this.findViewById(2131296980);
      this.resetRow = this.findViewById(2131296889);
      this.lastTimeView = this.findViewById(2131298079);
      this.historyLabel = this.findViewById(2131298087);
      this.rankRow = this.findViewById(2131297056);
      this.reviewRow = this.findViewById(2131296897);
      this.noteLabel = this.findViewById(2131298101);
      this.noteView = this.findViewById(2131298089);
      this.commentRow = this.findViewById(2131297150);
      this.shareRow = this.findViewById(2131296911);
      this.commentLabel = this.findViewById(2131298143);
      this.shareLabel = this.findViewById(2131298090);
      this.ratingRow = this.findViewById(2131297099);
      this.ratingLabel = this.findViewById(2131296904);
      this.ratingBar = this.findViewById(2131298119);
      this.difficultyView = this.findViewById(2131298093);
      this.progressView = this.findViewById(2131298082);
      this.questionRow = this.findViewById(2131297490);
      this.startButton = this.findViewById(2131296941);
      this.startLabel = this.findViewById(2131297736);
      this.resumeLabel = this.findViewById(2131297732);
      this.coverImage = this.findViewById(2131296847);
      this.examAction = this.findViewById(2131297163);
      this.examActionLabel = this.findViewById(2131298049);
      this.reportButton = this.findViewById(2131297011);
      this.reportLabel = this.findViewById(2131297824);
      this.practiceButton = this.findViewById(2131297079);
      this.practiceLabel = this.findViewById(2131297912);
      this.redoButton = this.findViewById(2131297070);
      this.redoLabel = this.findViewById(2131297902);
      this.gridView = this.findViewById(2131296328);
      // setupGridLayout below sets the column count, widths and padding for the current screen.
      QuestionGridAdapter gridAdapter = new QuestionGridAdapter(this, 5);
      this.gridView.setAdapter(gridAdapter);
      // A transparent selector removes the pressed highlight from grid cells.
      this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
      this.setupGridLayout(this.gridView);
      this.gridView.setOnItemClickListener(new ItemClickListener(this, 12));
      // LocalExamDetailClickListener instances here are built with 0 to 8, 15 and 18 to 24; a new
      // listener should take an unused integer.
      this.startButton.setOnClickListener(new LocalExamDetailClickListener(this, 15));
      this.thumbLabel = this.findViewById(2131298131);
      this.thumbView = this.findViewById(2131296695);
      this.examAction.setOnClickListener(new LocalExamDetailClickListener(this, 18));
      this.reportButton.setOnClickListener(new LocalExamDetailClickListener(this, 19));
      this.practiceButton.setOnClickListener(new LocalExamDetailClickListener(this, 20));
      this.redoButton.setOnClickListener(new LocalExamDetailClickListener(this, 21));
      this.inflater = (LayoutInflater) this.getSystemService("layout_inflater");
      this.actionView.setOnClickListener(new LocalExamDetailClickListener(this, 22));
      this.createNavigationBar(2131492923, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131820787));
      this.setNavigationLeftBarButton(new LocalExamDetailClickListener(this, 23));
      this.setModelView(this);
      // INVISIBLE rather than GONE, so the hidden right button still takes its place in the bar.
      this.getNavigationRightBar().setVisibility(View.INVISIBLE);
      this.ratingRow.setOnClickListener(new LocalExamDetailClickListener(this, 24));
      this.favoriteRow.setOnClickListener(new LocalExamDetailClickListener(this, 0));
      this.favoriteLabel.setOnClickListener(new LocalExamDetailClickListener(this, 1));
      this.resetRow.setOnClickListener(new LocalExamDetailClickListener(this, 2));
      this.historyLabel.setOnClickListener(new LocalExamDetailClickListener(this, 3));
      this.reviewRow.setOnClickListener(new LocalExamDetailClickListener(this, 4));
      this.noteView.setOnClickListener(new LocalExamDetailClickListener(this, 5));
      this.shareRow.setOnClickListener(new LocalExamDetailClickListener(this, 6));
      this.shareLabel.setOnClickListener(new LocalExamDetailClickListener(this, 7));
      this.shareDialog = new AnswerPresenter();
      View view = this.findViewById(android.R.id.content);
      LocalExamDetailCallbacks localExamDetailCallbacks = new LocalExamDetailCallbacks(this, 0);
      this.shareDialog.attach(this, view, localExamDetailCallbacks);
      this.lockedOverlay = this.findViewById(2131297097);
      this.lockedPanel = this.findViewById(2131297098);
      // Without a server id, the locked overlay and panel are removed from layout.
      if (StringUtil.isEmpty(((LocalExamDetailViewModel) this.getViewModel()).getServerId())) {
         this.lockedOverlay.setVisibility(View.GONE);
         this.lockedPanel.setVisibility(View.GONE);
      }

      this.lockedOverlay.setOnClickListener(new LocalExamDetailClickListener(this, 8));
      // Warn when the stored question count differs from the exam's declared count
      LocalExamDetailViewModel viewModel = (LocalExamDetailViewModel) this.getViewModel();
      MTOLong questionsCount = new MTOLong();
      Boolean countMismatch = Boolean.FALSE;
      // A non-zero return from localGetQuestionsCount, or a null exam, skips the check. Example:
      // 48 stored against 50 declared sets the flag and shows the alert.
      if (ViewUtilsBase.getExamManager().localGetQuestionsCount(viewModel.examId, questionsCount) == 0) {
         MTOExam exam = viewModel.exam;
         if (exam != null && questionsCount.value != exam.questionsCount()) {
            countMismatch = Boolean.TRUE;
         }
      }

      if (countMismatch) {
         this.alertMessage(this.getString(2131821285));
      }

      this.containerView = this.findViewById(2131297009);
      MTOExam currentExam = ((LocalExamDetailViewModel) this.getViewModel()).exam;
      ArrayList listeners = AppRegistry.getInstance().examDetailListeners;
      // The contains check keeps the same activity from being listed twice.
      if (!listeners.contains(this)) {
         listeners.add(this);
      }
      this.scrollView.smoothScrollTo(0, 0);
   }

   @Override
   public final void onConfigurationChanged(Configuration cnf) {
      super.onConfigurationChanged(cnf);
      // Column count and spacing depend on screen width, so the grid is sized again for the new
      // configuration.
      this.setupGridLayout(this.gridView);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ArrayList listeners = AppRegistry.getInstance().examDetailListeners;
      // Removing the entry stops AppRegistry from keeping and calling a destroyed activity.
      if (listeners.contains(this)) {
         listeners.remove(this);
      }
      AdLoaderBase adLoader = this.timer;
      if (adLoader != null) {
         adLoader.releaseAds();
      }
   }

   @Override
   public final void recordRewardAdTime() {
      // Stores the current time in milliseconds since the epoch.
      MTOPrefs.setLastRewardAdTime(new Date().getTime());
   }

   @Override
   public final void onResume() {
      super.onResume();
      Date date = new Date();
      // Reload at most once every two seconds
      if (this.lastResumeDate == null || date.getTime() - this.lastResumeDate.getTime() >= 2000L) {
         this.lastResumeDate = date;
         LocalExamDetailViewModel examDetailVM = (LocalExamDetailViewModel) this.getViewModel();
         // loadRequested is set before execute, so later resumes start no further task while it
         // stays true.
         if (!examDetailVM.loadRequested) {
            examDetailVM.loadRequested = Boolean.TRUE;
            LocalExamDetailTask task = new LocalExamDetailTask(examDetailVM, 0);
            Void[] voids = {};
            task.execute(voids);
         }

      }
   }

   public static String createPageTag() {
      // "webpage" followed by the current epoch milliseconds; two calls within the same
      // millisecond return the same tag.
      return "webpage" + System.currentTimeMillis();
   }

   /**
    * Returns a share URL prefix ending in "exam_id=" with no value. With isMtestmCn(), the company
    * form is used only when the account has a non-empty current company id. With isMtestmEeCn(),
    * the company form is always used. Other builds get a third prefix.
    */
   public static String getShareExamUrl() {
      if (ViewUtilsBase.isMtestmCn()) {
         String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
         if (currentCompanyId != null && currentCompanyId.length() > 0) {
            return "https://app.sharehost.example/company_share_exam?exam_id=";
         }
         return "https://app.sharehost.example/share_exam?exam_id=";
      }
      if (ViewUtilsBase.isMtestmEeCn()) {
         return "https://app.sharehost.example/company_share_exam?exam_id=";
      }
      return "https://quizhost.example/share_exam?exam_id=";
   }

   public static byte[] bitmapToPng(Bitmap bitmap) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
      // The bitmap is recycled here, so callers must not draw or reuse it after this call.
      bitmap.recycle();
      byte[] array = byteArrayOutputStream.toByteArray();

      try {
         // Closing a ByteArrayOutputStream has no effect; the catch only covers the declared
         // exception.
         byteArrayOutputStream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return array;
   }

   public final void openAnswerSheet(MTOExamAnswer answer) {
      // A null answer returns without any message.
      if (answer == null) {
         return;
      }

      // With test protection on, view-only answers, every non-test answer and handed-in tests are
      // refused with an alert; only a test not yet handed in gets past this point.
      if ((answer.isView() || !answer.isTest() || answer.isTest() && answer.handedIn()) && MTOPrefs.getTestProtected()) {
         String message = this.getString(2131821307);
         this.alertMessage(message);
         return;
      }

      // The sheet is deferred only when all four hold: not handed in, part questions, batch type 0
      // and no active reward period; otherwise it opens at once.
      if (!answer.handedIn() && answer.isPartQuestions() && answer.batchType() == 0 && !((LocalExamDetailViewModel) this.getViewModel()).isRewardPeriodActive()) {
         // Questions are still being fetched: remember the answer and ask the user how to continue
         this.pendingAnswer = answer;
         // 2 is the value onRewardAdClosed checks before reopening pendingAnswer.
         this.pendingAction = 2;
         String title = this.getString(2131821156);
         ChoiceDialogListener dialogListener = new ChoiceDialogListener(21);
         LocalExamDialogClickListener negativeClickListener = new LocalExamDialogClickListener(this, 0);
         LocalExamDialogClickListener positiveClickListener = new LocalExamDialogClickListener(this, 1);
         // The dialog takes its theme from the defalertdialog attribute. The positive and negative
         // buttons go to LocalExamDialogClickListener built with 1 and 0; the neutral button goes
         // to a ChoiceDialogListener.
         DialogBuilderHolder builder = new DialogBuilderHolder(new ContextThemeWrapper(this, this.getAttrResourceId(R.attr.defalertdialog)));
         AppDialog dialog = builder.createDialog();
         dialog.setTitle(title);
         dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(2131821959), positiveClickListener);
         dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(2131821613), negativeClickListener);
         dialog.setButton(DialogInterface.BUTTON_NEUTRAL, this.getString(2131820684), dialogListener);
         dialog.show();
      } else {
         // n carries the status codes of the load chain below, where zero means success; for
         // intensive practice it first holds the cool-down in seconds.
         int n = 0;
         MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null);
         boolean practiceChoiceRandomization = MTOPrefs.getPracticeChoiceRandomization();
         // Choice shuffling, automatic adding of wrong questions and the consecutive-correct count
         // (narrowed to short) all come from MTOPrefs.
         asInterface.option().setParamRandomedChoiceOptions(practiceChoiceRandomization);
         asInterface.option().setAutoAddWrongs(true);
         asInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
         MTOAnswerSheetManager manager = new MTOAnswerSheetManager(asInterface);
         // Hints are offered only for practice over the whole question set.
         if (answer.isPractice() && !answer.isPartQuestions()) {
            manager.option().setCanGiveHint(true);
         }

         // Only full tests get the exam's duration as a limit here; part-question tests get none
         // set by this code.
         if (answer.isTest() && !answer.isPartQuestions()) {
            manager.option().setLimitedDuration(((LocalExamDetailViewModel) this.getViewModel()).exam.duration());
         }

         // Correct answers stay hidden when the preference equals "m" in any case, and only for
         // practice not yet handed in.
         if (answer.isPractice() && !answer.handedIn() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
            manager.option().setIsCorrectAnswerHidden(true);
         }

         // This step runs after the hint step, so it turns hints off even for whole-exam practice.
         // The cool-down preference is in minutes and is stored in seconds: 5 minutes gives 300.
         // For a handed-in session, both the threshold and the cool-down are replaced by the
         // values stored on the answer.
         if (answer.isIntensivePrac()) {
            manager.option().setPracticeMode(2);
            manager.option().setCanGiveHint(false);
            manager.option().setPracticeStreakThreshold(MTOPrefs.getPracticeStreakThreshold());
            n = MTOPrefs.getPracticeRetryCoolDownMinutes() * 60;
            manager.option().setPracticeRetryCoolDown(n);
            if (answer.handedIn()) {
               manager.option().setPracticeStreakThreshold(answer.paramPracticeStreakThreshold());
               manager.option().setPracticeRetryCoolDown(answer.paramPracticeRetryCoolDown());
            }
         }

         // loadStruct, initPages and startAnswer run in order, each only if the previous returned
         // 0. Example: loadStruct gives 0 and initPages gives 3, so startAnswer is skipped and the
         // manager's error text is shown.
         if (!answer.isView() && answer.handedIn()) {
            n = manager.loadStruct();
            int n2 = n;
            if (n == 0) {
               n2 = manager.initPages();
            }

            n = n2;
            if (n2 == 0) {
               n = manager.startAnswer();
            }

            if (n != 0) {
               this.alertMessage(manager.getError());
               return;
            }

            manager.setWeakReference(true);
            Intent intent = new Intent();
            intent.setClass(this, MTOAnswerReport2Activity.class);
            intent.putExtra("ARG_ASMANAGER", manager);
            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
            this.answerLauncher.launch(intent);
         } else {
            manager.setWeakReference(true);
            Intent intent = new Intent();
            intent.setClass(this, MTOSEAnswerQuestionActivity.class);
            intent.putExtra("ARG_ASMANAGER", manager);
            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
            this.reportLauncher.launch(intent);
         }
      }
   }

   public final void redoAnswerSheet(MTOAnswerSheetManager anAnswer) {
      // initForRedo resets the given manager before it opens on the question screen, with the same
      // extras that openAnswerSheet uses for a new session.
      anAnswer.initForRedo();
      anAnswer.setWeakReference(true);
      Intent intent = new Intent();
      intent.setClass(this, MTOSEAnswerQuestionActivity.class);
      intent.putExtra("ARG_ASMANAGER", anAnswer);
      intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
      this.reportLauncher.launch(intent);
   }

   public final void setHistoryArrow(boolean toExpand) {
      // Drawable 2131624171 marks the expanded state and 2131624172 the collapsed one; the panel
      // is GONE when collapsed, so it takes no space.
      if(toExpand)
      {
         this.historyLabel.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
         this.historyPanel.setVisibility(View.VISIBLE);
      } else {
         this.historyLabel.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
         this.historyPanel.setVisibility(View.GONE);
      }
   }

   public final void setFavoriteArrow(boolean toExpand) {
      if (toExpand) {
         this.favoriteLabel.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
         this.favoritePanel.setVisibility(View.VISIBLE);
      } else {
         this.favoriteLabel.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
         this.favoritePanel.setVisibility(View.GONE);
      }
   }

   public final void setNoteArrow(boolean toExpand) {
      // Here the arrow is drawn on noteView, and noteLabel is the view shown or hidden.
      if (toExpand) {
         this.noteView.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
         this.noteLabel.setVisibility(View.VISIBLE);
      } else {
         this.noteView.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
         this.noteLabel.setVisibility(View.GONE);
      }
   }

   public final void setCommentArrow(boolean toExpand) {
      // Here the arrow is drawn on shareLabel, and commentLabel is the view shown or hidden.
      if (toExpand) {
         this.shareLabel.setCompoundDrawablesWithIntrinsicBounds(2131624171, 0, 0, 0);
         this.commentLabel.setVisibility(View.VISIBLE);
      } else {
         this.shareLabel.setCompoundDrawablesWithIntrinsicBounds(2131624172, 0, 0, 0);
         this.commentLabel.setVisibility(View.GONE);
      }
   }

   // Fits up to seven columns of at least 85dp into the screen width and centres them
   public final void setupGridLayout(GridViewForScrollView gridview) {
      ScreenMetrics metrics = ScreenMetrics.of(this);
      int width = metrics.getWidth();
      int minCell = ViewUtilsBase.dpToPx(85.0);
      int gap = ViewUtilsBase.dpToPx(10.0);
      int desiredCols = 7;
      int available = width - gap * 2;
      // If seven minimum cells do not fit, the count drops to as many as fit; otherwise seven
      // columns widen to share the space. Example at 3 px per dp on 1080 px: the cell is 255, the
      // gap 30 and 1020 is available, so 4 columns.
      if (7 * minCell > available) {
         desiredCols = (int) Math.floor(available / minCell);
      } else {
         minCell = (int) Math.floor(available / 7);
      }

      // usedWidth holds the width left over after the cells. Spacing splits it, less both gaps,
      // over the inner gaps, and the rest becomes equal side padding: 60 left over gives spacing 0
      // and padding 30 per side.
      int usedWidth = width - desiredCols * minCell;
      int spacing = (int) Math.floor((usedWidth - gap * 2) / (desiredCols - 1));
      int remaining = usedWidth - (desiredCols - 1) * spacing;
      int padding = remaining / 2;
      gridview.setPadding(padding, gridview.getPaddingTop(), padding, gridview.getPaddingBottom());
      gridview.setColumnWidth(minCell);
      gridview.setNumColumns(desiredCols);
      gridview.setHorizontalSpacing(spacing);
   }

   @Override
   public final void onRewardAdFailed() {
      this.alertMessage(this.getString(2131821154));
   }

   @Override
   public final void onRewardAdClosed() {
      // With a reward period now active, openAnswerSheet no longer defers, so the parked answer
      // opens instead of the dialog; test protection can still refuse it.
      if (((LocalExamDetailViewModel) this.getViewModel()).isRewardPeriodActive()) {
         if (this.pendingAction == 2) {
            if(this.pendingAnswer != null) {
               this.openAnswerSheet(this.pendingAnswer);
            }

         }
      }

   }

}
