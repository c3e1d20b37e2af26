/*
 * Holds the state for a detail screen that lists exam submissions and a table of their answers.
 * onCreate fills allExams from the stored submission list, keeping an entry only when the exam
 * manager finds its exam, and adds to myExams the entries whose exam is local or belongs to the
 * signed-in account. A saved state bundle then overrides these lists. loadExams starts an ExamTask
 * behind the isLoading guard. refreshExamList pushes myExams into the activity's adapter and then
 * calls refreshAnswerTable, which turns the chosen answer array into row maps for the activity's
 * answer presenter.
 */
package com.quasavo.mtestm.viewmodel.alvanix;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.ExamListAdapter;

import android.os.Bundle;

import exam.task.ExamTask;

import app.util3.ViewUtilsBase;

import app.data.property.ExamSubmission;

import ui.AlvaNixDetailView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import presenter.AnswerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AlvaNixDetailViewModel extends AbstractViewModel {
    /**
     * Subset of the entries in allExams: those whose exam is local or owned by the current
     * account.
     */
    public ArrayList myExams;
    public ArrayList allExams;
    public String groupId;
    public boolean isSetScore;
    public boolean isDirty;
    public boolean isLoading;
    public boolean showMyAnswers;
    public boolean isScoreVisible;
    /**
     * Rows shown when showMyAnswers is false; myExamAnswers is shown when it is true.
     */
    public MTOExamAnswer[] examAnswers;
    public MTOExamAnswer[] myExamAnswers;
    @Override
    public final void attachView(final BaseView view) {
        // The cast throws unless the view implements AlvaNixDetailView.
        super.attachView((AlvaNixDetailView)view);
    }
    @Override
    public final void onCreate(final Bundle bundle, final Bundle bundle2) {
        this.allExams = null;
        this.myExams = null;
        this.isSetScore = false;
        // The key is checked first so a missing flag keeps the false set just above.
        if (bundle != null && bundle.get("ARG_IS_SETSCORE") != null) {
            this.isSetScore = bundle.getBoolean("ARG_IS_SETSCORE");
        }
        if (bundle != null && bundle.get("ARG_GROUP_ID") != null) {
            this.groupId = bundle.getString("ARG_GROUP_ID");
        }
        // In score mode both lists start empty and the stored submission list is not read.
        if (this.isSetScore) {
            this.allExams = new ArrayList();
            this.myExams = new ArrayList();
        }
        else if (this.allExams == null || this.myExams == null) {
            this.allExams = new ArrayList();
            this.myExams = new ArrayList();
            final ArrayList<ExamSubmission> alvaNixCountArray = MTOPrefs.getAlvaNixCountArray();
            if (alvaNixCountArray != null) {
                for (int i = 0; i < alvaNixCountArray.size(); ++i) {
                    final MTOString mtoString = new MTOString();
                    // mtoString goes into the lookup and its value is compared with the user id
                    // below, so it acts as an extra output of the call.
                    final MTOExam exam = ViewUtilsBase.getExamManager().localGetExamAndAccountId(alvaNixCountArray.get(i).title, mtoString);
                    if (exam != null) {
                        this.allExams.add(alvaNixCountArray.get(i));
                        if (exam.isLocal()) {
                            this.myExams.add(alvaNixCountArray.get(i));
                        }
                        else if (ViewUtilsBase.getAccount().isValid() && ViewUtilsBase.getAccount().userId().compareTo(mtoString.value) == 0) {
                            this.myExams.add(alvaNixCountArray.get(i));
                        }
                    }
                }
            }
        }
        // Saved state wins over the arguments and the work above, so the lists restored from it
        // replace the ones just built.
        if (bundle2 != null) {
            this.groupId = bundle2.getString("group_id");
            this.isSetScore = bundle2.getBoolean("is_set_score");
            this.allExams = (ArrayList)bundle2.getSerializable("exams");
            this.myExams = (ArrayList)bundle2.getSerializable("myexams");
        }
    }
    @Override
    public final void onDestroy() {
    }
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        // These keys must match the ones read back from bundle2 in onCreate.
        bundle.putBoolean("is_set_score", this.isSetScore);
        bundle.putString("group_id", this.groupId);
        bundle.putSerializable("exams", this.allExams);
        bundle.putSerializable("myexams", this.myExams);
    }
    public final void loadExams() {
        // While isLoading is set, calls return at once, so a second ExamTask is not started on top
        // of a running one.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        if (this.view != null) {
            ((AlvaNixDetailView)this.view).startIndicatorWithMessage();
        }
        new ExamTask(this).start(new Void[0]);
    }
    public final boolean canViewAllExams() {
        if (this.isSetScore) {
            return true;
        }
        if (MTOPrefs.getUserIsPaid()) {
            return true;
        }
        // A rewarded ad unlocks access for 1200 seconds
        return (new Date(System.currentTimeMillis()).getTime() - MTOPrefs.getLastRewardAdTime()) / 1000L < 1200L;
    }
    public final void refreshAnswerTable() {
        MTOExamAnswer[] array;
        if (this.showMyAnswers) {
            array = this.myExamAnswers;
        }
        else {
            array = this.examAnswers;
        }
        final ArrayList list = new ArrayList();
        // A null or empty array yields an empty list, which is still handed to the presenter.
        if (array != null && array.length > 0) {
            for (final MTOExamAnswer mtoExamAnswer : array) {
                final HashMap map = new HashMap();
                map.put("id", mtoExamAnswer.Id());
                map.put("date", MTODataConverter.localizedDateTimeShortFrom(mtoExamAnswer.started()));
                map.put("handed_in", mtoExamAnswer.handedIn());
                map.put("duration", mtoExamAnswer.localizedType());
                int color;
                // Colour precedence: handed-in answers are green, unfinished tests orange, all
                // others the alternate colour. Each lookup also passes a resource colour.
                if (mtoExamAnswer.handedIn()) {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorGreen, BaseApplication.sContext.getColor(R.color.greenColor));
                }
                else if (mtoExamAnswer.isTest()) {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorOrange, BaseApplication.sContext.getColor(R.color.orangeColor));
                }
                else {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorAlt, BaseApplication.sContext.getColor(R.color.colorPrimary));
                }
                map.put("color", color);
                String s;
                // Unfinished answers show answered over total: 20 questions with 5 unanswered
                // gives "15/20". Handed-in percent answers show corrects as a percentage: 15 of 20
                // gives 75.
                if (!mtoExamAnswer.handedIn()) {
                    s = mtoExamAnswer.questions() - mtoExamAnswer.unanswers() + "/" + mtoExamAnswer.questions();
                }
                else if (mtoExamAnswer.isPercentScore()) {
                    s = MTODataConverter.localizedScore(mtoExamAnswer.corrects() * 100.0f / mtoExamAnswer.questions(), true);
                }
                else {
                    s = MTODataConverter.localizedScore(mtoExamAnswer.score(), false);
                }
                map.put("score", s);
                list.add(map);
            }
        }
        if (this.view != null) {
            // The view must be the activity itself for this cast and for reading its presenter.
            final AlvaNixDetailActivity alvaNixDetailActivity = (AlvaNixDetailActivity)(AlvaNixDetailView)this.view;
            final AnswerPresenter tutorialHelper = alvaNixDetailActivity.tutorialHelper;
            if (tutorialHelper != null) {
                int length;
                if (((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).examAnswers != null) {
                    length = ((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).examAnswers.length;
                }
                else {
                    length = 0;
                }
                int length2;
                if (((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).myExamAnswers != null) {
                    length2 = ((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).myExamAnswers.length;
                }
                else {
                    length2 = 0;
                }
                // Both array lengths are passed whichever array is shown, along with the current
                // toggle and score visibility.
                tutorialHelper.setAnswers(list, length, length2, ((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).showMyAnswers, ((AlvaNixDetailViewModel)alvaNixDetailActivity.getViewModel()).isScoreVisible, false);
            }
        }
    }
    public final void refreshExamList() {
        int i = 0;
        while (i < this.myExams.size()) {
            final int total = ((ExamSubmission)this.myExams.get(i)).total;
            ++i;
        }
        if (this.view != null) {
            final AlvaNixDetailActivity alvaNixDetailActivity = (AlvaNixDetailActivity)(AlvaNixDetailView)this.view;
            final ArrayList myExams = this.myExams;
            // Stops the pull-to-refresh indicator before the list is replaced.
            alvaNixDetailActivity.refreshLayout.setRefreshing(false);
            final ExamListAdapter examAdapter = alvaNixDetailActivity.examAdapter;
            // The adapter is given the myExams list itself, not a copy.
            examAdapter.items = myExams;
            examAdapter.notifyDataSetChanged();
        }
        // The answer table is refreshed after the list, even when no view is attached.
        this.refreshAnswerTable();
    }
}
