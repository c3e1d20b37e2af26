/*
 * Backs the detail screen for one locally stored exam. It looks the exam up by examId through the
 * exam manager, keeps the section expansion flags and server statistics across Bundle round trips,
 * and writes everything into LocalExamDetailActivity widgets. onCreate resets the fields, reads
 * the ids from both bundles and registers with AppRegistry; onDestroy removes those same three
 * registrations. attachView loads the exam on first attach, while the listener callbacks re-fetch
 * it and set dataUpdated; updateViews then fills the labels, statistics text, menu and answer
 * list. A changed examId is handed to the next onCreate through MTOPrefs under the key
 * "LocalExamDetailVM".
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.async.ViewModelTask;
import app.exam.ui.PopupMenuClickListener;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.LocalExamDetailClickListener;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;

import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.LifecycleListener;

import app.view.LocalExamDetailView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The view model for the local exam detail screen. It listens on AppRegistry for lifecycle, data
 * and exam-id events between register and unregister.
 */
public class LocalExamDetailViewModel extends AbstractViewModel implements LifecycleListener, DataUpdateListener, ExamEventListener {
    /**
     * Key for every exam manager lookup. onCreate takes it from the first bundle, the restore
     * bundle may override it, a pending id in MTOPrefs overrides that, and onExamIdChanged can
     * replace it later.
     */
    public String examId;
    public String author;
    public int favoritedCount;
    public int downloadedCount;
    public boolean statisticsFound;
    public boolean isMyFavorited;
    /**
     * Section expansion flags, each saved and restored through BundleArg; onCreate starts info and
     * answers expanded and the rest collapsed.
     */
    public boolean infoExpanded;
    public boolean descExpanded;
    public boolean keywordsExpanded;
    public boolean lastUpdatesExpanded;
    public boolean answersExpanded;
    public boolean actionsExpanded;

    public float averageRating;
    public String titleText;
    public String versionText;

    /**
     * These counters are reset to 0 in onCreate but are not written by onSaveInstanceState, so
     * after a restore they read 0 until something sets them again.
     */
    public int examStatus;
    public int redoCount;
    public int commentsCount;
    public int hasNoQuestions;
    public int refreshAnswers;
    public boolean answersEnabled;
    /**
     * Compared with exam.serverId() in updateReplaceButton; a non-empty, different value enables
     * the replace action.
     */
    public String latestServerId;

    public MTOExam exam;
    /**
     * Both lists are re-read from the exam manager in reloadAnswers and updateViews; showRecycled
     * picks which one refreshAnswerList shows.
     */
    public MTOExamAnswer[] answers;
    public MTOExamAnswer[] recycledAnswers;

    public MTOExamStatistics examStatistics;
    /**
     * Boxed Booleans. onCreate gives these three false, and loadExamDetail and onSaveInstanceState
     * unbox them, so a null there would throw NullPointerException.
     */
    public Boolean dataUpdated;
    public Boolean loaded;
    public Boolean loadRequested;

    public int ratingCount;
    public Boolean rewardAdShown;
    public boolean showRecycled;

    /**
     * Looks up the exam only while the field is null, which onCreate guarantees on the first
     * attach. With no exam for the id, it toasts an error and finishes the view. Otherwise it sets
     * loadRequested, shows an indicator with an empty message and starts a BackgroundTask with
     * code 19 and this view model.
     */
    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((LocalExamDetailView) baseView);
        if (exam == null) {
            exam = ViewUtilsBase.getExamManager().localGetExam(examId);
            if (exam == null) {
                if (view != null) {
                    ((LocalExamDetailView) view).toastMessage(BaseApplication.sContext.getString(R.string.error_missing_data));
                    ((LocalExamDetailView) view).finish();
                }
            } else {
                // Set before the task starts, so a loadExamDetail call during it returns early
                // instead of starting a second load.
                loadRequested = true;
                if (view != null) ((LocalExamDetailView) view).startIndicatorWithMessage("");
                BackgroundTask task = new BackgroundTask(19, this);
                task.executeTask(new Void[0]);
            }
        }
    }

    /**
     * Resets most fields to their defaults, then reads the bundles in order: the first only for
     * ARG_EXAM_ID, the second for every key that onSaveInstanceState writes. ratingCount is not
     * among the saved keys, so after a restore it stays 0 while averageRating comes back.
     * Registration happens last and is undone in onDestroy.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle savedInstanceToRestore) {
        examId = null; author = null; favoritedCount = 0; downloadedCount = 0;
        statisticsFound = false; isMyFavorited = false; infoExpanded = true;
        descExpanded = false; keywordsExpanded = false; lastUpdatesExpanded = false; actionsExpanded = false;
        answersExpanded = true; averageRating = 0.0f; ratingCount = 0;
        dataUpdated = false; loaded = false; loadRequested = false;

        examStatus = 0; redoCount = 0; commentsCount = 0; hasNoQuestions = 0; refreshAnswers = 0;
        answersEnabled = false;

        answers = null; recycledAnswers = null; showRecycled = false;

        if (savedInstanceState != null) {
            examId = savedInstanceState.getString(BundleArg.ARG_EXAM_ID);
        }

        if (savedInstanceToRestore != null) {
            author = savedInstanceToRestore.getString(BundleArg.ARG_EXAM_AUTHOR);
            infoExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_INFO_EXPANDED);
            descExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_DESC_EXPANDED);
            keywordsExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_KEYWORDS_EXPANDED);
            lastUpdatesExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_LAST_UPDATES_EXPANDED);
            answersExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_ANSWERS_EXPANDED);
            actionsExpanded = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_ACTIONS_EXPANDED);

            statisticsFound = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_STATISTICS_FOUND);
            favoritedCount = savedInstanceToRestore.getInt(BundleArg.ARG_EXAM_FAVORITED);
            downloadedCount = savedInstanceToRestore.getInt(BundleArg.ARG_EXAM_DOWNLOADED);
            isMyFavorited = savedInstanceToRestore.getBoolean(BundleArg.ARG_EXAM_MY_FAVORITED);

            averageRating = savedInstanceToRestore.getFloat(BundleArg.ARG_EXAM_AVERAGE_RATING);
            latestServerId = savedInstanceToRestore.getString(BundleArg.ARG_EXAM_LATEST_SERVER_ID);
            dataUpdated = savedInstanceToRestore.getBoolean(BundleArg.ARG_DATA_UPDATED);
            examId = savedInstanceToRestore.getString(BundleArg.ARG_SAVED_EXAM_ID);
            // An id stored by onExamIdChanged wins over the saved one; an empty or null pref keeps
            // the saved id.
            String updateExamId = MTOPrefs.getUpdatedExamId("LocalExamDetailVM");
            if (!TextUtils.isEmpty(updateExamId)) {
                examId = updateExamId;
            }
        }

        // Cleared so that attachView does its lookup with the final examId chosen above.
        exam = null;

        // The pending id is cleared even when no restore bundle was given, so a stale id can't be
        // applied by a later onCreate.
        MTOPrefs.setUpdatedExamId("LocalExamDetailVM", "");
        AppRegistry.getInstance().addLifecycleListener(this);
        AppRegistry.getInstance().addDataUpdateListener(this);
        AppRegistry.getInstance().addExamEventListener(this);
    }

    /**
     * Removes the same three listeners onCreate added; without this AppRegistry would keep calling
     * a dead view model.
     */
    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeLifecycleListener(this);
        AppRegistry.getInstance().removeDataUpdateListener(this);
        AppRegistry.getInstance().removeExamEventListener(this);

    }

    /**
     * Writes exactly the keys the restore branch of onCreate reads; a new persisted field needs an
     * entry in both places and in BundleArg.
     */
    @Override
    public final void onSaveInstanceState(Bundle saveInstanceToSave) {
        saveInstanceToSave.putString(BundleArg.ARG_EXAM_AUTHOR, author);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_INFO_EXPANDED, infoExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_DESC_EXPANDED, descExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_KEYWORDS_EXPANDED, keywordsExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_LAST_UPDATES_EXPANDED, lastUpdatesExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_ANSWERS_EXPANDED, answersExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_ACTIONS_EXPANDED, actionsExpanded);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_STATISTICS_FOUND, statisticsFound);
        saveInstanceToSave.putInt(BundleArg.ARG_EXAM_FAVORITED, favoritedCount);
        saveInstanceToSave.putInt(BundleArg.ARG_EXAM_DOWNLOADED, downloadedCount);
        saveInstanceToSave.putBoolean(BundleArg.ARG_EXAM_MY_FAVORITED, isMyFavorited);
        saveInstanceToSave.putFloat(BundleArg.ARG_EXAM_AVERAGE_RATING, averageRating);
        saveInstanceToSave.putString(BundleArg.ARG_EXAM_LATEST_SERVER_ID, latestServerId);
        saveInstanceToSave.putBoolean(BundleArg.ARG_DATA_UPDATED, dataUpdated);
        saveInstanceToSave.putString(BundleArg.ARG_SAVED_EXAM_ID, examId);
    }

    @Override
    public final void onAccountChanged() {
    }

    /**
     * Re-reads the exam, which can become null if the id no longer resolves, and only marks
     * dataUpdated; nothing is redrawn here.
     */
    @Override
    public final void onDataChanged() {
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        dataUpdated = true;
    }

    @Override
    public final void onAccountUpdated() {
        dataUpdated = true;
    }

    /**
     * Reacts only when the renamed exam is the one shown; a null oldId is ignored. newId goes to
     * MTOPrefs so that a restore after this point uses it instead of the saved old id.
     */
    @Override
    public final void onExamIdChanged(String oldId, String newId) {
        if (oldId != null && oldId.equals(examId)) {
            examId = newId;
            MTOPrefs.setUpdatedExamId("LocalExamDetailVM", newId);
            exam = ViewUtilsBase.getExamManager().localGetExam(examId);
            dataUpdated = true;
        }
    }

    /**
     * Does nothing while loadRequested is true. Otherwise it shows the loading message and starts
     * a ViewModelTask with code 15; loadRequested is not set here.
     */
    public final void loadExamDetail() {
        if (loadRequested) return;
        if (view != null) ((LocalExamDetailView) view).startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.homework_loading));
        new ViewModelTask(this, 15, '\0').executeTask(new Void[0]);
    }

    /**
     * Checks in order: no exam gives false, a local exam or one by the signed-in user gives true,
     * and any other exam is available unless examStatus is 9 or 20. For example, another author's
     * server exam with status 9 gives false, and with status 0 gives true.
     */
    public final boolean isExamAvailable() {
        if (exam == null) {
            return false;
        }
        if (exam.isLocal()) {
            return true;
        }
        if (exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            return true;
        }
        return !(examStatus == 9 || examStatus == 20);
    }

    /**
     * True only when the count call returns 0 and the count is 0; a non-zero return counts as not
     * empty, whatever the holder contains.
     */
    public final Boolean isQuestionsEmpty() {
        MTOLong localQuestions = new MTOLong();
        int ret = ViewUtilsBase.getExamManager().localGetQuestionsCount(examId, localQuestions);
        if (ret == 0 && localQuestions.value == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for an exam that is on the server too, so it has rankings; false for a local-only one.
     */
    public final boolean isServerExam() {
        return exam != null && !exam.isLocal();
    }

    /** True while a detail load started through loadRequested is still running. */
    public final boolean isBusy() { return Boolean.TRUE.equals(loadRequested); }

    /**
     * Rereads both answer lists after an answer was deleted or recovered, then shows them.
     */
    public final void reloadAnswers() {
        answers = ViewUtilsBase.getExamManager().localGetExamAnswers(examId);
        recycledAnswers = ViewUtilsBase.getExamManager().localGetExamRecycleAnswers(examId);
        refreshAnswerList();
    }

    /**
     * Returns an empty string, not null, when no exam is loaded.
     */
    public final String getServerId() {
        if (exam == null) return "";
        return exam.serverId();
    }

    /**
     * Builds two lines of statistics. The first holds the abilities ratio and, when at least one
     * answer counts, the accuracy ratio. The second holds the average duration, which is empty
     * below one minute.
     */
    public final String getStatisticsText() {
        MTOInteger a = new MTOInteger();
        ViewUtilsBase.getExamManager().localGetExamRankDuration(examId, a);
        int avg2 = a.value;
        // Whole minutes; 59 seconds gives 0, and the duration text then stays empty.
        int avg = avg2 / 60;
        String durationString = "";
        if (avg > 0) {
            int hour = avg2 / 3600;
            if (hour > 0) {
                // Minutes left over after whole hours, for example 3900 seconds gives hour 1 and
                // min 5.
                int min = (avg2 - 3600 * hour) / 60;
                if (min > 0) {
                    // Turns minutes into hundredths of an hour for the "%d.%02.0f" pattern: 30 min
                    // gives 50 and prints 1.50, 5 min gives 8.33 and prints 1.08.
                    double minRatio = ((double) min * 100) / (double) 60;
                    durationString = String.format(Locale.US, "%s: %d.%02.0f %s", BaseApplication.sContext.getString(R.string.rank_duration_avg), hour, minRatio, BaseApplication.sContext.getString(R.string.duration_hour));
                } else {
                    // Whole hours with no leftover minutes, for example 7200 seconds prints 2 and
                    // the hour label.
                    durationString = BaseApplication.sContext.getString(R.string.rank_duration_avg) + ": " + hour + " " + BaseApplication.sContext.getString(R.string.duration_hour);
                }
            } else {
                // Under one hour the value is printed in minutes, for example 1800 seconds prints
                // 30 and the minute label.
                durationString = BaseApplication.sContext.getString(R.string.rank_duration_avg) + ": " + avg + " " + BaseApplication.sContext.getString(R.string.duration_min);
            }
        }

        // aa is filled by localGetExamAnswersCount and bb by localGetExamWrongAnswersCount.
        MTOInteger aa = new MTOInteger();
        MTOInteger bb = new MTOInteger();
        String statisticsString = null;
        ViewUtilsBase.getExamManager().localGetExamAnswersCount(examId, aa);
        ViewUtilsBase.getExamManager().localGetExamWrongAnswersCount(examId, bb);
        // The accuracy part divides by aa.value, so it is only built when that is positive.
        // Example with 40 questions, aa 30 and bb 6: 75.0% (30/40) and 80.0%(24/30).
        if (aa.value > 0) {
            statisticsString = String.format(Locale.US, "%s:%.1f%% (%d/%d) %s:%.1f%%(%d/%d)\n%s",
                    BaseApplication.sContext.getString(R.string.statistics_abilities),
                    ((double) aa.value) * 100 / exam.questionsCount(),
                    aa.value,
            exam.questionsCount(),
                    BaseApplication.sContext.getString(R.string.statistics_accuracy),
                    ((double) (aa.value - bb.value)) * 100 / aa.value,
            aa.value - bb.value,
            aa.value,
                    durationString);
        } else {
            statisticsString = String.format(Locale.US, "%s:%.1f%% (%d/%d)\n%s",
                    BaseApplication.sContext.getString(R.string.statistics_abilities),
                    ((double) aa.value) * 100 / exam.questionsCount(),
                    aa.value,
                    exam.questionsCount(),
                    durationString);
        }

        return statisticsString;
    }

    /**
     * Chooses menu items by case. A local exam gets edit and duplicate. A private exam by someone
     * else gets publish only, while a private or own server exam gets edit, delete, publish and
     * duplicate. Any other server exam gets publish and delete. exam must be non-null here, since
     * it is dereferenced with no check.
     */
    public final void updateNavigationMenu() {
        boolean edit = false, delete = false, publish = false, unpublish = false, duplicate = false, report = true;

        if (exam.isLocal()) {
            edit = duplicate = true;
        } else if (exam.isPrivate() || exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            if (exam.isPrivate() && !exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
                publish = true;
            } else {
                edit = delete = publish = duplicate = true;
            }
        } else {
            publish = delete = true;
        }
        // a favorited exam offers unpublish in place of publish
        if (publish && isMyFavorited) {
            unpublish = true;
            publish = false;
        }

        // Report starts true but is cleared for local or own exams, and then also needs
        // isMtestmCn.
        if (exam.isLocal() || exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            report = false;
        }

        report = report && ViewUtilsBase.isMtestmCn();
        if (view != null) {
            final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
            // With no item enabled the right bar is made invisible rather than showing an empty
            // menu.
            if (!edit && !delete && !publish && !unpublish && !duplicate && !report) {
                av.getNavigationRightBar().setVisibility(View.INVISIBLE);
            } else {
                av.getNavigationRightBar().setVisibility(View.VISIBLE);
                View navigationRightBar = av.getNavigationRightBar();
                // The listener gets every flag and the bar as its anchor, and it is rebuilt on
                // each call so it reflects the current exam.
                av.setNavigationRightBarButton(new PopupMenuClickListener(av,
                        edit,
                        delete,
                        publish,
                        unpublish,
                        duplicate,
                        report,
                        navigationRightBar,
                        1));
            }
        }
    }

    /**
     * Turns the selected list into maps with keys id, date, handed_in, duration, color and score,
     * and hands them to the share dialog only when one exists. A null list leaves the dialog as it
     * was. The view must be attached when the list is non-null, since it is cast and dereferenced
     * with no check.
     */
    public final void refreshAnswerList() {
        MTOExamAnswer[] target = showRecycled ? recycledAnswers : answers;
        if (target != null) {
            int color;
            final ArrayList<HashMap<String, Object>> answerArray = new ArrayList<>();
            for (MTOExamAnswer answer : target) {
                HashMap<String, Object> one = new HashMap<>();
                one.put("id", answer.Id());
                one.put("date", MTODataConverter.localizedDateTimeShortFrom(answer.started()));
                one.put("handed_in", answer.handedIn());
                one.put("duration", answer.localizedType());
                // Handed in takes priority over test, so a handed-in test answer gets the hand-in
                // color.
                if (answer.handedIn()) {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorAnswerHandIn, BaseApplication.sContext.getColor(R.color.colorBgBlue2));
                } else if (answer.isTest()) {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorAnswerTest, BaseApplication.sContext.getColor(R.color.colorOrange));
                } else {
                    color = BaseApplication.getInstance().getAttrColor(R.attr.colorAnswerNotHandIn, BaseApplication.sContext.getColor(R.color.colorDarkGray2));
                }
                one.put("color", color);
                // Unsubmitted answers show answered over total, for example 20 questions with 5
                // unanswered gives "15/20". Percent scores use corrects, for example 18 of 20
                // gives 90. Other scores show the raw score.
                if (!answer.handedIn()) {
                    one.put("score", String.format(Locale.US, "%d/%d", answer.questions() - answer.unanswers(), answer.questions()));
                } else if (answer.isPercentScore()) {
                    one.put("score", MTODataConverter.localizedScore(answer.corrects() * 100.0f / answer.questions(), true));
                } else {
                    one.put("score", MTODataConverter.localizedScore(answer.score(), false));
                }
                answerArray.add(one);
            }
            final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
            if (av.shareDialog != null) {
                // The counts, the flags and the homework state are read from the view model the
                // activity returns, not from this instance's fields.
                av.shareDialog.setAnswers(answerArray, (((LocalExamDetailViewModel) av.getViewModel()).answers != null ? ((LocalExamDetailViewModel) av.getViewModel()).answers.length : 0),
                        (((LocalExamDetailViewModel) av.getViewModel()).recycledAnswers != null ? ((LocalExamDetailViewModel) av.getViewModel()).recycledAnswers.length : 0),
                        ((LocalExamDetailViewModel) av.getViewModel()).showRecycled,
                        ((LocalExamDetailViewModel) av.getViewModel()).answersEnabled,
                        ((LocalExamDetailViewModel) av.getViewModel()).exam == null ? false : ((LocalExamDetailViewModel) av.getViewModel()).exam.isHomework());
            }
        }
    }

    /**
     * Returns at once without a view. Fields that depend on the exam are filled only for a
     * non-null exam, and the counter labels turn gray at 0 and take an accent color otherwise. It
     * then sets the section arrows, the optional rows, the statistics widgets, the menu, and
     * re-reads both answer lists.
     */
    public final void updateViews() {
        // A local copy that shadows the field for the null-checked block below.
        MTOExam exam = this.exam;
        String action = this.author;
        if (view == null) return;

        if (exam != null) {
            LocalExamDetailActivity av = (LocalExamDetailActivity) view;
            av.titleView.setText(exam.title());
            av.actionView.setText(action);
            av.scoreView.setText(exam.version());
            // Uses the default locale's date style; the same formatter fills the thumbnail date,
            // so both dates match.
            DateFormat df = DateFormat.getDateInstance();
            av.dateView.setText(df.format(exam.modified()));
            av.descriptionView.setText(av.getString(R.string.question_amount) + ": " + exam.questionsCount());
            av.countView.setText(av.getString(R.string.mark) + ": " + exam.realMaximumScore());
            av.passView.setText(av.getString(R.string.exam_config) + ": " + MTODataConverter.localizedDuration(exam.duration()));
            av.durationView.setText(av.getString(R.string.storage) + ": " + MTODataConverter.localizedStorageFrom(exam.storage()));
            // TextUtils.isEmpty treats null and "" alike, so both hide the region label.
            if (TextUtils.isEmpty(exam.ipRegion())) {
                av.levelView.setVisibility(View.GONE);
            } else {
                av.levelView.setVisibility(View.VISIBLE);
                av.levelView.setText(String.format(Locale.US, av.getString(R.string.local), exam.ipRegion()));
            }
            av.lastTimeView.setText(exam.desc());
            av.pageTag = exam.desc();
            av.redoLabel.setText(redoCount + "");
            if (redoCount == 0) {
                av.redoLabel.setTextColor(av.getAttrColor(R.attr.colorConfigText, BaseApplication.sContext.getColor(R.color.colorGray)));
            } else {
                av.redoLabel.setTextColor(av.getAttrColor(R.attr.colorDivider, BaseApplication.sContext.getColor(R.color.colorAccent)));
            }
            av.reportLabel.setText(commentsCount + "");
            if (commentsCount == 0) {
                av.reportLabel.setTextColor(av.getAttrColor(R.attr.colorConfigText, BaseApplication.sContext.getColor(R.color.colorGray)));
            } else {
                av.reportLabel.setTextColor(av.getAttrColor(R.attr.colorBorder, BaseApplication.sContext.getColor(R.color.colorBgBlue)));
            }
            av.examActionLabel.setText(hasNoQuestions + "");
            if (hasNoQuestions == 0) {
                av.examActionLabel.setTextColor(av.getAttrColor(R.attr.colorConfigText, BaseApplication.sContext.getColor(R.color.colorGray)));
            } else {
                av.examActionLabel.setTextColor(av.getAttrColor(R.attr.colorBorder, BaseApplication.sContext.getColor(R.color.colorBgBlue)));
            }
            av.practiceLabel.setText(refreshAnswers + "");
            if (refreshAnswers == 0) {
                av.practiceLabel.setTextColor(av.getAttrColor(R.attr.colorConfigText, BaseApplication.sContext.getColor(R.color.colorGray)));
            } else {
                av.practiceLabel.setTextColor(av.getAttrColor(R.attr.colorBorder, BaseApplication.sContext.getColor(R.color.colorBgBlue)));
            }

            av.thumbView.firstValue = exam.authorName("");
            av.thumbView.setTitle(exam.title());
            av.thumbView.secondValue = exam.version();
            av.thumbView.thirdValue = df.format(exam.modified());
            av.thumbView.count = exam.questionsCount();
            av.thumbView.setDescription(exam.desc());
            av.thumbView.invalidate();
            av.noteLabel.setText(exam.keywords());
            av.commentLabel.setText(exam.lastUpdates());

            String subtitle;
            // Only server exams get a status subtitle, built from examStatus and the private flag.
            if (!exam.isLocal()) {
                subtitle = MTODataConverter.localizedExamStatus(examStatus, exam.isPrivate());
            } else {
                subtitle = "";
            }
            av.subtitleView.setText(subtitle);
            if(exam.isLocal()) {
                av.ratingRow.setVisibility(View.GONE);
            } else {
                av.ratingRow.setVisibility(View.VISIBLE);
            }
        }

        final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
        av.setFavoriteArrow(infoExpanded);
        av.setHistoryArrow(descExpanded);
        av.setNoteArrow(keywordsExpanded);
        av.setCommentArrow(lastUpdatesExpanded);

        // rankRow visibility follows lastUpdates and commentRow follows keywords; each row is
        // hidden when its text is null or empty.
        av.rankRow.setVisibility(!TextUtils.isEmpty(exam.lastUpdates()) ? View.VISIBLE : View.GONE);
        av.commentRow.setVisibility(!TextUtils.isEmpty(exam.keywords()) ? View.VISIBLE : View.GONE);
        if (av.shareDialog != null) {
            av.shareDialog.update(answersExpanded, ((LocalExamDetailViewModel) av.getViewModel()).answersEnabled);
        }

        // These widgets depend on fetched statistics, so they are left alone until statisticsFound
        // is true.
        if (statisticsFound) {
            updateStatisticsView();
            updateRatingView();
            updateReplaceButton();
        }
        final String desc = getStatisticsText();
        av.thumbLabel.setText(desc);

        updateNavigationMenu();

        // Same re-read as reloadAnswers, so every redraw shows the current answer lists.
        answers = ViewUtilsBase.getExamManager().localGetExamAnswers(examId);
        recycledAnswers = ViewUtilsBase.getExamManager().localGetExamRecycleAnswers(examId);
        refreshAnswerList();
    }

    /**
     * With averageRating 4.25 and ratingCount 12 the label reads "4.25 / 12". With ratingCount 0
     * the rating_new string is shown, although the bar still gets averageRating.
     */
    public final void updateRatingView() {
        if (view == null) return;
        final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
        final float avg = averageRating;
        final String text = String.format(Locale.US, "%.2f / %d", averageRating, ratingCount);
        final String ratingText = ratingCount == 0 ? av.getString(R.string.rating_new) : text;
        av.ratingBar.setRating(avg);
        av.ratingLabel.setText(ratingText);
    }

    /**
     * Makes the row visible and puts the downloaded count in progressView and the favorited count
     * in difficultyView.
     */
    public final void updateStatisticsView() {
        if (view == null) return;
        final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
        final int f = favoritedCount;
        final int d = downloadedCount;
        av.practiceRow.setVisibility(View.VISIBLE);
        av.progressView.setText(MTODataConverter.localizedCount(d));
        av.difficultyView.setText(MTODataConverter.localizedCount(f));
    }

    /**
     * Enables replace only when latestServerId is non-empty and differs from exam.serverId();
     * otherwise the label is cleared and disabled. exam must be non-null whenever latestServerId
     * is set.
     */
    public final void updateReplaceButton() {
        if (view == null) return;
        final LocalExamDetailActivity av = (LocalExamDetailActivity) view;
        final MTOExam exam = this.exam;
        final String serverId = ((LocalExamDetailViewModel) av.getViewModel()).latestServerId;
        if (TextUtils.isEmpty(serverId)) {
            av.timeView.setText("");
            av.timeView.setEnabled(false);
        } else if (exam.serverId().compareTo(serverId) == 0) {
            av.timeView.setText("");
            av.timeView.setEnabled(false);
        } else {
            av.timeView.setText(av.getString(R.string.exam_replace));
            av.timeView.setEnabled(true);
            // The click listener is attached only in this branch, and a disabled view gets no new
            // one.
            av.timeView.setOnClickListener(new LocalExamDetailClickListener(av, 17));
        }
    }

    /**
     * Paid users always pass. For others it compares whole seconds since the stored last reward
     * time in milliseconds: 15 minutes ago gives 900 and returns true, and 25 minutes ago gives
     * 1500 and returns false.
     */
    public final boolean isRewardPeriodActive() {
        if (MTOPrefs.getUserIsPaid()) return true;
        final Date date = new Date(System.currentTimeMillis());
        final long timeDiff = (date.getTime() - MTOPrefs.getLastRewardAdTime())/1000;
        // within 20 minutes of the last reward ad
        return timeDiff < 20*60;
    }

    /**
     * Bundle keys shared by onCreate and onSaveInstanceState. ARG_EXAM_ID and ARG_SAVED_EXAM_ID
     * are different keys, so the id passed in at launch and the saved id are read from separate
     * bundles.
     */
    private static class BundleArg {
        private static final String ARG_EXAM_ID = "ARG_EXAM_ID";
        private static final String ARG_SAVED_EXAM_ID = "exam_id";
        private static final String ARG_EXAM_AUTHOR = "author";
        private static final String ARG_EXAM_INFO_EXPANDED = "info_expanded";
        private static final String ARG_EXAM_DESC_EXPANDED = "desc_expanded";
        private static final String ARG_EXAM_KEYWORDS_EXPANDED = "keywords_expanded";
        private static final String ARG_EXAM_LAST_UPDATES_EXPANDED = "last_updates_expanded";
        private static final String ARG_EXAM_ANSWERS_EXPANDED = "answers_expanded";
        private static final String ARG_EXAM_ACTIONS_EXPANDED = "actions_expanded";
        private static final String ARG_EXAM_STATISTICS_FOUND = "found_statistics";
        private static final String ARG_EXAM_FAVORITED = "favorited";
        private static final String ARG_EXAM_DOWNLOADED = "downloaded";
        private static final String ARG_EXAM_MY_FAVORITED = "is_my_favorited";
        private static final String ARG_EXAM_AVERAGE_RATING = "average_rating";
        private static final String ARG_EXAM_LATEST_SERVER_ID = "lastest_server_id";
        private static final String ARG_DATA_UPDATED = "data_updated";
    }
}
