/*
 * Shows the result report for a finished level exam. The view model supplies the answer sheet
 * manager and the level answer. onCreate binds the header views, the counts, the pass or fail
 * state and a one-column answer grid, and it may request an interstitial ad through the shared ad
 * controller. The view model has to be checked before any view work, because when it reports a
 * process change the screen finishes at once. Leaving goes through tryFinish, which either shows a
 * save prompt or returns RESULT_OK with the launching intent, and onDestroy releases the
 * interstitial held by the shared controller.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.LayoutUtil;

import app.async.DialogActionListener;

import answersheet.AnswerSheetAdapter;
import answersheet.LevelExamReportClickListener;
import answersheet.AnswerReportAdListener;
import answersheet.MarkerListener;
import answersheet.ChoiceDialogListener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestmcn.AdController;

import java.io.File;
import java.util.Date;

import app.util3.ViewUtilsBase;

public class MTOLEAnswerReportActivity extends BaseActivity implements MarkerListener {

    public TextView correctCountView;
    public TextView wrongCountView;
    public TextView unansweredCountView;

    public TextView examTitleView;
    public TextView levelNoView;
    public CircleImageView avatarView;
    public TextView userNameView;
    public TextView resultView;
    public TextView durationView;
    public TextView endedTimeView;

    public View successActionView;
    public View failureActionView;
    public RecyclerView recyclerView;
    public AnswerSheetAdapter answerAdapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * Set to false right before each interstitial request; this class itself never sets it to
     * true.
     */
    public boolean adLoaded;
    public long timestamp = 0;

    /**
     * Reads the manager from the view model on every call, so it is null when the view model
     * returned early after a process change.
     */
    public final MTOAnswerSheetManager getAnswerSheetManager() { return ((MTOLEAnswerReportVM)getViewModel()).answerSheetManager; }

    @Override
    public final Class getViewModelClass() {
        return MTOLEAnswerReportVM.class;
    }

    @Override
    public final void onBackPressed() {
        tryFinish(false);
    }

    /**
     * With force false and needSave() returning false, a save/cancel prompt is shown and the
     * activity stays open, and the two listeners handle the dialog's choices. In every other case
     * the launching intent is handed back as the RESULT_OK data and the screen closes.
     */
    public final void tryFinish(boolean force) {
        if (!force && !getAnswerSheetManager().answer().needSave()) {
            alertMessage("", getString(R.string.save_first_msg), getString(R.string.save), getString(R.string.cancel), new DialogActionListener(6, this), new ChoiceDialogListener(3));
            return;
        }

        Intent data = getIntent();
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_report);

        // The view model skips loading the manager when the saved state came from another process,
        // so the screen finishes here, before any view binding reads that null manager.
        if (((MTOLEAnswerReportVM)getViewModel()).processChanged) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.rv_table);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setHasFixedSize(true);

        // Uses a single span column; the later scroll casts this manager to LinearLayoutManager,
        // which GridLayoutManager extends.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        correctCountView = findViewById(R.id.tv_correct);
        wrongCountView = findViewById(R.id.tv_wrong);
        unansweredCountView = findViewById(R.id.tv_unanswered);

        // The integer tells the shared click listener class which action to run; this screen uses
        // 0 to 3.
        wrongCountView.setOnClickListener(new LevelExamReportClickListener(this, 0));
        unansweredCountView.setOnClickListener(new LevelExamReportClickListener(this, 1));

        examTitleView = findViewById(R.id.tv_exam_title);
        levelNoView = findViewById(R.id.tv_level_no);
        avatarView = findViewById(R.id.iv_avatar);
        userNameView = findViewById(R.id.tv_username);
        resultView = findViewById(R.id.tv_result);
        endedTimeView = findViewById(R.id.tv_ended_time);
        findViewById(2131297990);
        durationView = findViewById(R.id.tv_duration);

        failureActionView = findViewById(R.id.gl_cl_failure);
        successActionView = findViewById(R.id.ib_passed);

        createNavigationBar(R.layout.navbar_title_button, R.id.cb_close, R.id.cb_menu, 0, getString(R.string.check_answers));

        setNavigationLeftBarButton(new LevelExamReportClickListener(this, 2));

        failureActionView.setOnClickListener(new LevelExamReportClickListener(this, 3));

        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setModelView(this);

        answerAdapter = new AnswerSheetAdapter(this, gridLayoutManager);
        recyclerView.setAdapter(answerAdapter);

        Date date = new Date();
        if (ViewUtilsBase.isMtestmCn()) {
            // China builds request an ad only for free users with no active free-ad period, and
            // only right after a hand-in. Integer division truncates, so an answer that ended
            // 9,800 ms ago counts as 9 s and passes the under-10 check, while 10,200 ms gives 10
            // and fails.
            if (ViewUtilsBase.appRepository != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive() && getAnswerSheetManager().answer().handedIn() && ((date.getTime() - getAnswerSheetManager().answer().ended().getTime())/1000) < 10) {
                date = new Date();
                long curTimestamp = date.getTime();
                // Both gaps are counted in whole seconds: with the last ad 299 s ago nothing
                // loads, while at 300 s, with at least 60 s since answering began, the ad is
                // requested.
                long lastTimestamp = MTOPrefs.getLastTableAdTime();
                /*at least 5 minutes since the last ad and at least a minute spent answering questions*/
                if ((curTimestamp-lastTimestamp)/1000L >= 300
                        && (curTimestamp-MTOPrefs.getStartAnswerQuestionTime())/1000L >= 60) {
                    adLoaded = false;

                    ViewUtilsBase.appRepository.loadInterstitial(this, new AnswerReportAdListener(this, 0));
                }
            }
        }
        else {
            // Other builds request an ad when the sheet is not handed in, or when it ended at most
            // 60 whole seconds ago, so after truncation up to 60,999 ms still qualifies.
            if (ViewUtilsBase.appRepository != null && !MTOPrefs.getUserIsPaid() && !ViewUtilsBase.isFreeAdActive() && (!getAnswerSheetManager().answer().handedIn() || ((date.getTime() - getAnswerSheetManager().answer().ended().getTime())/1000 <= 60))) {
                adLoaded = false;
                // Listener index 1 separates this path from the China path's index 0.
                ViewUtilsBase.appRepository.loadInterstitial(this, new AnswerReportAdListener(this, 1));
            }
        }

        int corrects = getAnswerSheetManager().answer().corrects();
        int wrongs = getAnswerSheetManager().answer().wrongs();
        int unanswered = getAnswerSheetManager().answer().unanswers();
        LayoutUtil.setIntText(correctCountView,corrects);
        LayoutUtil.setIntText(wrongCountView,wrongs);
        LayoutUtil.setIntText(unansweredCountView,unanswered);

        endedTimeView.setText(MTODataConverter.localizedDateTimeShortFrom(getAnswerSheetManager().answer().ended()));

        MTOAccount account = ViewUtilsBase.getAccount();
        String thumb = null;
        // getThumbnail fills the MTOString out-parameter, and its value is used only when the call
        // returns 1; otherwise the default avatar stays.
        if (account.hasThumbnail()) {
            MTOString personalID = new MTOString();
            if (account.getThumbnail(personalID) == 1) {
                thumb = personalID.value;
            }
        }

        if (thumb == null)
            avatarView.setImageResource(R.drawable.user_avatar);
        else {
            // The default image is set first and is then replaced by the thumbnail file's URI.
            avatarView.setImageResource(R.drawable.user_avatar);
            avatarView.setImageURI(Uri.fromFile(new File(thumb)));
        }
        userNameView.setText(ViewUtilsBase.getAccount().name());

        String examTitle = "";
        // Either the level-exam interface or its exam may be null, and in that case the title
        // stays empty.
        if (getAnswerSheetManager().levelExamASInterface() != null && getAnswerSheetManager().levelExamASInterface().exam() != null)
            examTitle = getAnswerSheetManager().levelExamASInterface().exam().titleAndVersion();
        examTitleView.setText(examTitle);

        // The launch arguments must carry the level answer handle, because examLevelAnswer is only
        // set from it and is used below without a check.
        MTOExamLevelAnswer answer = ((MTOLEAnswerReportVM)getViewModel()).examLevelAnswer;
        // levelNo() is zero-based, so level 0 is formatted as 1.
        String levelNo = String.format(BaseApplication.sContext.getString(R.string.i_dot),answer.levelNo() + 1);
        levelNoView.setText(levelNo);

        if (answer.success()) {
            resultView.setText(getString(R.string.passed));
            resultView.setTextColor(getAttrColor(R.attr.colorTextPositive,BaseApplication.sContext.getColor(R.color.colorAppGreen)));
        }
        else {
            resultView.setText(getString(R.string.failed));
            resultView.setTextColor(getAttrColor(R.attr.colorTextNegative,BaseApplication.sContext.getColor(R.color.colorAppRed)));
        }

        // The success action appears only for a passed level with at least one question; a pass on
        // a sheet with zero questions still shows the failure action.
        if (!answer.success() || getAnswerSheetManager().answer().questions() <= 0) {
            failureActionView.setVisibility(View.VISIBLE);
            successActionView.setVisibility(View.GONE);
        }
        else {
            failureActionView.setVisibility(View.GONE);
            successActionView.setVisibility(View.VISIBLE);
        }

        String duration = MTODataConverter.localizedDuration(answer.duration());
        durationView.setText(duration);


        // Scrolls the grid to the manager's current item; when no item exists at that path, no
        // scroll happens.
        MTOBaseASItemIndexPath indexPath = getAnswerSheetManager().getCurItemIndexPath();
        MTOBaseASItem item = getAnswerSheetManager().getItemAtIndexPath(indexPath);
        if (item != null) {
            int index = item.index();
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPosition(index);
        }

        // The adapter is refreshed after all state has been read, so the grid binds against the
        // loaded manager.
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // appRepository is a static, shared controller, so clearing its fields here affects every
        // screen that uses it. The interstitial is destroyed before its reference is dropped, and
        // the video and native fields are cleared even when no interstitial exists.
        AdController adController = ViewUtilsBase.appRepository;
        if (adController != null) {
            UnifiedInterstitialAD interstitialAd = adController.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
                adController.interstitialAd = null;
            }
            adController.fullScreenVideoAd = null;
            adController.adNative = null;
        }
    }
}
