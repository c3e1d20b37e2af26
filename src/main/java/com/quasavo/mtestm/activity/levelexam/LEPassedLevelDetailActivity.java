/*
 * The detail screen for a level that has already been passed; it can start a fresh answer sheet
 * for that level. onCreate registers a result launcher, closes at once when the view model is
 * stale, and otherwise binds the views and wires the back and start buttons. startAnswerSheet
 * reads the exam, level and level answer from the view model and needs all three to be set. It
 * always builds a new answer, never reopening an unfinished one, applies the same timing and
 * practice rules as other level exams, and launches MTOLEAnswerQuestionActivity with results going
 * to ActivityResultDispatcher code 7.
 */
package com.quasavo.mtestm.activity.levelexam;

import answersheet.ActivityResultDispatcher;

import app.exam.ui.PassedLevelClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOLevelExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.levelexam.LEPassedLevelDetailVM;

import views.LEPassedLevelDetailView;

// 等级考试-详细信息页面
public class LEPassedLevelDetailActivity extends BaseActivity implements LEPassedLevelDetailView
{
    static public final int DEFAULT_VALUE = 0;

    public TextView titleText;
    public TextView nameText;
    public TextView examText;
    public TextView levelText;
    public TextView scoreText;
    public TextView passText;
    public CircleImageView avatarImage;
    public TextView rankText;
    public TextView wrongText;
    public TextView timeText;
    public View startView;
    public View backView;
    public ActivityResultLauncher resultLauncher;

    @Override
    public final Class getViewModelClass()
    {
        return LEPassedLevelDetailVM.class;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered before the staleness check, so the call still happens during onCreate as
        // AndroidX requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(7, this));
        setContentView(2131493023);
        ButterKnife.bind(this);

        // A stale model means there is nothing valid to show; the activity finishes and skips view
        // binding and listener setup.
        if (((LEPassedLevelDetailVM)getViewModel()).isStale)
        {
            finish();
            return;
        }

        titleText = findViewById(2131298075);
        nameText = findViewById(2131298149);
        examText = findViewById(2131298142);
        scoreText = findViewById(2131297816);
        passText = findViewById(2131297897);
        avatarImage = findViewById(2131296869);
        rankText = findViewById(2131298024);
        wrongText = findViewById(2131297988);

        levelText = findViewById(2131297842);
        TextView versionText = findViewById(2131297990);
        timeText = findViewById(2131297804);
        startView = findViewById(2131297132);
        backView = findViewById(2131296989);

        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, getString(2131820633));
        // Code 0 handles the navigation back button and code 1 handles the start view.
        setNavigationLeftBarButton(new PassedLevelClickListener(this, 0));
        startView.setOnClickListener(new PassedLevelClickListener(this, 1));

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setModelView(this);
    }

    public final void startAnswerSheet()
    {
        MTOExam exam = ((LEPassedLevelDetailVM)getViewModel()).exam;
        MTOExamLevel level = ((LEPassedLevelDetailVM)getViewModel()).level;
        MTOExamLevelAnswer levelAnswer = ((LEPassedLevelDetailVM)getViewModel()).levelAnswer;

        // The level answer itself is not used below, but without it no sheet is started.
        if (exam == null || level == null || levelAnswer == null)
            return;

        MTOExamAnswer examAnswer = new MTOExamAnswer();

        examAnswer.setExamId(exam.Id());
        // Defaults to a test; the check below switches answer mode 1 to a non-test answer.
        examAnswer.setIsTest(true); // 普通考试
        examAnswer.setIsView(false);
        examAnswer.setNeedSave(true);
        examAnswer.setIsPartQuestions(false);
        examAnswer.setBatchType(0);
        examAnswer.setFullScore(0.0f);
        // Uses the exam title with its version, unlike the local detail screen, which uses title()
        // alone.
        examAnswer.setTitle(exam.titleAndVersion());
        examAnswer.setIsTest(true);

        MTOExamLevel examLevel = level;

        if (examLevel.answerMode() == 1)
        {
            examAnswer.setIsTest(false);
        }

        MTOLevelExamASInterface answerSheetInterface = new MTOLevelExamASInterface(ViewUtilsBase.getExamManager(), examAnswer, examLevel);
        answerSheetInterface.option().setParamRandomedChoiceOptions(true); // 随机选项顺序
        answerSheetInterface.option().setAutoAddWrongs(true);
        answerSheetInterface.option().setARWContTimes((short)MTOPrefs.getARWContCorrectTimes());

        MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(answerSheetInterface);

        // A level duration of 0 falls back to 18000; in answer mode 1 the per-question limit falls
        // back to 3600, and the wrong-answer limit is the rule maximum plus one.
        asManager.option().setLimitedDuration(examLevel.levelDuration());
        if (asManager.option().limitedDuration() == 0)
            asManager.option().setLimitedDuration(18000);
        if (examLevel.answerMode() == 1)
        {
            asManager.option().setQuestionLimitedDuration(examLevel.questionDuration());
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
        intent.putExtra("ARG_ASMANAGER", asManager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        // The result arrives at ActivityResultDispatcher code 7, registered in onCreate.
        resultLauncher.launch(intent);
    }

    @Override
    public final void onBackPressed()
    {
        // Back always closes this screen directly.
        finish();
    }

}
