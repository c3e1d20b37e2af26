/*
 * Prepares the publish form for a custom test built from question containers whose ids arrive
 * under ARG_CONTAINERS. onCreate first detects a restarted process by comparing the saved pid with
 * the current one and stops early if they differ, leaving the form fields unset. Otherwise it
 * builds the containers, takes the default title and description from the first container's exam
 * or from a fixed string, totals the randomly chosen questions and scores, and sets the pass score
 * to 60% of that total. attachView then copies these values into the form.
 */
package com.quasavo.mtestm.viewmodel.customtest;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;

import java.util.Locale;

import contracts.PublishActivityBase;

public class PublishCustomTestVM extends AbstractViewModel {
    @Override
    public final void attachView(BaseView view) {
        super.attachView((PublishActivityBase) view);
        if (this.view != null) {
            // The widgets are named loosely: sectionLabel shows the question count, countLabel the
            // total score, tagInput the pass score, extraInput the duration, and the three
            // checkboxes show random order, volume B and mode 1.
            PublishCustomTestActivity activity = (PublishCustomTestActivity)(PublishActivityBase) this.view;
            activity.hideKeyboard();
            activity.titleInput.setText((activity.<PublishCustomTestVM>getViewModel()).title);
            activity.descriptionInput.setText((activity.<PublishCustomTestVM>getViewModel()).desc);
            activity.sectionLabel.setText(String.valueOf((activity.<PublishCustomTestVM>getViewModel()).randomQuestionCount));
            // "%.0f" prints the total with no decimals, e.g. 37.6 shows as "38".
            activity.countLabel.setText(String.format(Locale.US, "%.0f", (activity.<PublishCustomTestVM>getViewModel()).randomTotalScore));
            activity.tagInput.setText(String.valueOf((activity.<PublishCustomTestVM>getViewModel()).passScore));
            activity.extraInput.setText(String.valueOf((activity.<PublishCustomTestVM>getViewModel()).duration));
            activity.publicCheck.setChecked((activity.<PublishCustomTestVM>getViewModel()).randomQuestions);
            activity.commentCheck.setChecked((activity.<PublishCustomTestVM>getViewModel()).generateVolumeB);
            activity.shareCheck.setChecked((activity.<PublishCustomTestVM>getViewModel()).mode == 1);
        }
    }

    //logic
    public MTOExamGeneralQuestionContainer[] containers;
    
    //state
    public boolean updating;
    public String title;
    public int duration;
    public int mode;
    public boolean randomQuestions;
    public String desc;
    public float randomTotalScore;
    public int randomQuestionCount;
    public int passScore;
    public boolean generateVolumeB;
    public boolean processRestarted;

    @Override
    public final void onCreate(Bundle localBundle, Bundle savedState) {
        processRestarted = false;
        if (savedState != null) {
            // A saved state from another process carries another pid, and a restart is also
            // assumed if ViewUtilsBase is not initialised; either case returns before localBundle
            // is read.
            int currentPid = android.os.Process.myPid();
            int savedPid = savedState.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || currentPid != savedPid) {
                processRestarted = true;
                return;
            }
        }
        // When the method gets this far localBundle must be non-null, or this line throws
        // NullPointerException.
        long[] ids = localBundle.getLongArray("ARG_CONTAINERS");

        //logic
        updating = false;
        generateVolumeB = false;
        randomQuestions = false;
        mode = 0;

        //state
        if (savedState != null) {
            // Only these fields are restored; mode is not saved and stays 0.
            updating = savedState.getBoolean("updating");
            title = savedState.getString("title");
            duration = savedState.getInt("duration");
            randomQuestions = savedState.getBoolean("random_questions");
            desc = savedState.getString("desc");
            generateVolumeB = savedState.getBoolean("generate_volumnb");
            passScore = savedState.getInt("pass_score");
        }
        //effect
        if (ids != null && ids.length != 0) {
            containers = new MTOExamGeneralQuestionContainer[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // Each container is built from its id and set to use a weak reference.
                containers[i] = new MTOExamGeneralQuestionContainer(ids[i]);
                containers[i].setWeakReference(true);
            }
        } else {
            if (view != null) {
                ((PublishActivityBase) view).finish();
            }
            return;
        }

        if (ids.length == 0) {
            if (view != null) {
                ((PublishActivityBase) view).finish();
            }
            return;
        }

        // The first container alone decides where the default title and description come from.
        if (containers[0].fromUDB()) {
            if (savedState == null) {
                title = BaseApplication.sContext.getString(R.string.TITLE_EXAM_FROM_MT_QUESTIONS_DATABASE);
                desc = "";
            }
        } else {
            // If the first container's exam can't be found, the screen closes.
            MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(containers[0].examId());
            if (exam == null) {
                if (view != null) {
                    ((PublishActivityBase) view).finish();
                }
                return;
            }
            if (savedState == null) {
                title = exam.title();
                desc = exam.desc();
            }
        }
        if (savedState == null) {
            duration = 60;
        }

        // Totals span all containers, e.g. containers with 10 questions worth 20 points and 5
        // worth 15 give 15 questions and 35 points.
        randomTotalScore = containers[0].randomChosenQuestionsTotalScore();
        randomQuestionCount = containers[0].randomChosenQuestionsCount();
        for (int i = 1; i < containers.length; i++) {
            randomTotalScore += containers[i].randomChosenQuestionsTotalScore();
            randomQuestionCount += containers[i].randomChosenQuestionsCount();
        }
        if (savedState == null) {
            // The cast truncates, e.g. 33 points times 0.6 is 19.8 and gives a pass score of 19.
            passScore = (int) (randomTotalScore * 0.6);
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("exam_id", null);
        bundle.putBoolean("updating", updating);
        bundle.putString("title", title);
        bundle.putInt("duration", duration);
        bundle.putBoolean("random_questions", randomQuestions);
        bundle.putString("desc", desc);
        bundle.putBoolean("generate_volumnb", generateVolumeB);
        bundle.putInt("pass_score", passScore);

        int pid = android.os.Process.myPid();
        // onCreate compares this pid with the current one to detect that the process was
        // restarted.
        bundle.putInt("currentPid", pid);
    }
}
