/*
 * Shows the result of one handed-in level answer: counts, pass or fail, level number, time and the
 * user's avatar and name. onCreate first compares the process id saved by onSaveInstanceState with
 * the current one and sets isStale when they differ or ViewUtilsBase is not initialised. Otherwise
 * it restores the exam, the level and the optional answer from the saved bundle. attachView then
 * fills the activity, which needs exam, level and levelAnswer to be set.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.util3.ViewUtilsBase;
import app.dispatch.LayoutUtil;

import app.mvvm.AbstractViewModel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOString;

import views.LEPassedLevelDetailView;

import java.io.File;

public class LEPassedLevelDetailVM extends AbstractViewModel<LEPassedLevelDetailView> {
    /**
     * Set when the saved state came from another process or the utilities are not initialised; in
     * that case nothing is restored.
     */
    public boolean isStale;
    public MTOExam exam;
    public MTOExamLevel level;
    public MTOExamLevelAnswer levelAnswer;

    @Override
    public void onCreate(Bundle _savedInstance, Bundle _inputData) {
        isStale = false;
        // The do/while(false) block lets the break skip all restoring without nested conditions.
        do {
            if (_inputData != null) {
                int myPid = Process.myPid();
                int pid = _inputData.getInt("currentPid");
                // The pid check applies only when _inputData exists; a differing pid means the
                // saved handles belong to an earlier process.
                if (!ViewUtilsBase.isInitialized() || myPid != pid) {
                    isStale = true;
                    break;
                }
            }

            MTOExamManager examManager = ViewUtilsBase.getExamManager();
            if (_savedInstance != null) {
                exam = examManager.localGetExam(_savedInstance.getString("ARG_EXAM_ID"));

                // The saved long is handed to copyFromHandle and the returned handle is wrapped in
                // a new level object.
                long levelHandle = MTOExamLevel.copyFromHandle(_savedInstance.getLong("ARG_EXAM_LEVEL_HANDLE"));
                level = new MTOExamLevel(levelHandle);

                // The answer handle is optional; without it levelAnswer stays null.
                if (_savedInstance.containsKey("ARG_EXAM_LEVEL_ANSWER_HANDLE")) {
                    long levelAnswerHandle = MTOExamLevelAnswer.copyFromHandle(_savedInstance.getLong("ARG_EXAM_LEVEL_ANSWER_HANDLE"));
                    levelAnswer = new MTOExamLevelAnswer(levelAnswerHandle);
                }
            }
        } while (false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle _inputData) {
        // Only the process id is written here, to be compared in the next onCreate.
        _inputData.putInt("currentPid", Process.myPid());
    }

    @Override
    public void attachView(LEPassedLevelDetailView _view) {
        super.attachView(_view);

        if (view != null) {
            LEPassedLevelDetailActivity activity = (LEPassedLevelDetailActivity) view;
            // scoreText gets the correct count, wrongText the wrong count and rankText the
            // unanswered count.
            LayoutUtil.setNumber(activity.scoreText, levelAnswer.corrects());
            LayoutUtil.setNumber(activity.wrongText, levelAnswer.wrongs());
            LayoutUtil.setNumber(activity.rankText, levelAnswer.unanswers());
            activity.titleText.setText(MTODataConverter.localizedDateTimeShortFrom(levelAnswer.handedIn()));

            MTOAccount account = ViewUtilsBase.getAccount();

            String filePath = null;
            // The thumbnail path is used only when getThumbnail returns 1.
            if (account.hasThumbnail()) {
                MTOString thumbName = new MTOString();
                if (account.getThumbnail(thumbName) == 1) {
                    filePath = thumbName.value;
                }
            }
            if (filePath == null) {
                // The placeholder resource is set in both branches, before the file URI in the
                // second one.
                activity.avatarImage.setImageResource(2131624215);
            } else {
                activity.avatarImage.setImageResource(2131624215);
                activity.avatarImage.setImageURI(Uri.fromFile(new File(filePath)));
            }

            activity.nameText.setText(ViewUtilsBase.getAccount().name());

            activity.examText.setText(exam.title());

            // Level numbers are stored zero-based and shown one-based.
            activity.levelText.setText(String.format(BaseApplication.sContext.getString(R.string.duration_d), level.no() + 1));
            if (levelAnswer.success()) {
                activity.passText.setText(activity.getString(R.string.success));
                activity.passText.setTextColor(activity.getAttrColor(R.attr.cCorrect, BaseApplication.sContext.getColor(R.color.cCorrect)));
            } else {
                activity.passText.setText(activity.getString(R.string.failure));
                activity.passText.setTextColor(activity.getAttrColor(R.attr.cWrong, BaseApplication.sContext.getColor(R.color.cWrong)));
            }
            activity.startView.setVisibility(View.VISIBLE);
            activity.backView.setVisibility(View.GONE);

            // The answer's duration is formatted through MTODataConverter, like the hand-in date
            // above.
            activity.timeText.setText(MTODataConverter.localizedDuration(levelAnswer.duration()));
        }
    }
}
