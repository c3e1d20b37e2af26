/*
 * Holds the state of a detail screen for one stored exam and writes it into the widgets of
 * LELocalExamDetailActivity. onCreate resets every field, restores from the two bundles and
 * registers on AppRegistry, and onDestroy must undo that registration. The first attachView loads
 * the exam from the exam manager and starts a LocalExamDetailTask in mode 0, while fetchExam
 * starts mode 1 unless isLoading is set. refreshView is the main render pass: it fills texts,
 * progress and rank, then calls the statistics updaters, the navigation-bar builder and finally
 * buildAnswerItems. The listener callbacks reload the exam or only set isDataUpdated.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.exam.ui.LocalExamClickListener;
import app.exam.ui.PopupMenuClickListener;
import app.util3.ViewUtilsBase;
import app.exam.LocalExamDetailTask;
import app.dispatch.LayoutUtil;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFullLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.view.ArcProgressView;

import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.LifecycleListener;

import presenter.AnswerPresenter;

import app.widget.LELocalExamDetailView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * View model for the local level-exam detail screen. It is registered on the AppRegistry for
 * lifecycle, data-update and exam events from onCreate until onDestroy.
 */
public class LELocalExamDetailViewModel extends AbstractViewModel<LELocalExamDetailView>
        implements LifecycleListener, DataUpdateListener, ExamEventListener {
    /**
     * Key for every exam-manager lookup here; restored from "ARG_EXAM_ID" and then replaced by
     * "exam_id" whenever _inputData is present.
     */
    public String examId;
    public String latestServerId;

    /**
     * Gates updateCounts, updateRating and updateEditButton in refreshView; while false, those
     * sections keep whatever they last showed.
     */
    public boolean foundStatistics;
    public MTOExamStatistics statistics;

    public String author;
    public boolean infoExpanded;
    public boolean descExpanded;
    public boolean keywordsExpanded;
    public boolean lastUpdatesExpanded;
    public boolean answersExpanded;
    public boolean actionsExpanded;
    /**
     * Drives the rank total in refreshView: 0 shows "---", 1 to 500 shows the number, and more
     * shows "500" plus a "+" marker.
     */
    public int solvedCount;
    public int levelCount;
    /**
     * Zero-based, so it is shown and used for progress as currentIndex + 1; a negative value also
     * hides sharing for a remote exam that is not the user's.
     */
    public int currentIndex;
    public int favoritedCount;
    public boolean isMyFavorited;
    /**
     * Boxed, but set to false in onCreate and only ever to true afterwards, so the unboxing in
     * onSaveInstanceState gets a value.
     */
    public Boolean isDataUpdated;
    public int downloadedCount;
    /**
     * Only compared against 9 and 20 in isEditable and passed to the status text for remote exams.
     */
    public int examStatus;
    /**
     * Set true in attachView when the first load starts; while true, fetchExam returns without
     * starting a task.
     */
    public Boolean isLoading;

    /**
     * Active and recycled answers of the exam, both reloaded on every buildAnswerItems call;
     * isRecycleShowed picks which one is listed.
     */
    public MTOExamLevelAnswer localAnswers[];
    public MTOExamLevelAnswer localRecycleAnswers[];
    public boolean isRecycleShowed;
    public boolean isEditingAnswers;

    public MTOExamFullLevel fullLevel;
    public MTOExam exam;

    public Boolean isSaved;
    public Boolean isAnswerLoaded;
    public float averageRating;
    public int ratingCount;

    public String cachedVersion;
    public String cachedKeywords;


    @Override
    public void onCreate(Bundle _savedInstance, Bundle _inputData) {
        // Every field is reset first, so the values below are the defaults whenever a bundle is
        // absent.
        examId = null;
        author = null;
        favoritedCount = 0;
        downloadedCount = 0;
        foundStatistics = false;
        isMyFavorited = false;
        infoExpanded = true;
        descExpanded = false;
        keywordsExpanded = false;
        lastUpdatesExpanded = false;
        actionsExpanded = false;
        answersExpanded = true;
        averageRating = 0.0f;
        localAnswers = null;
        localRecycleAnswers = null;
        isRecycleShowed = false;
        isEditingAnswers = false;
        ratingCount = 0;
        isDataUpdated = false;
        isSaved = false;
        isLoading = false;
        examStatus = 0;

        // A later "exam_id" from _inputData overrides this; Bundle.getString gives null for a
        // missing key, so examId can end up null.
        if (_savedInstance != null) {
            examId = _savedInstance.getString("ARG_EXAM_ID");
        }

        // _inputData carries the keys written by onSaveInstanceState. Missing boolean keys read as
        // false, so infoExpanded and answersExpanded lose their true defaults if the keys are
        // absent.
        if (_inputData != null) {
            author = _inputData.getString("author");
            infoExpanded = _inputData.getBoolean("info_expanded");
            descExpanded = _inputData.getBoolean("desc_expanded");
            keywordsExpanded = _inputData.getBoolean("keywords_expanded");
            lastUpdatesExpanded = _inputData.getBoolean("last_updates_expanded");
            answersExpanded = _inputData.getBoolean("answers_expanded");
            actionsExpanded = _inputData.getBoolean("actions_expanded");
            foundStatistics = _inputData.getBoolean("found_statistics");
            favoritedCount = _inputData.getInt("favorited");
            downloadedCount = _inputData.getInt("downloaded");
            isMyFavorited = _inputData.getBoolean("is_my_favorited");
            averageRating = _inputData.getFloat("average_rating");
            latestServerId = _inputData.getString("lastest_server_id");
            isDataUpdated = _inputData.getBoolean("data_updated");
            isRecycleShowed = _inputData.getBoolean("is_recycle_showed", false);
            isEditingAnswers = _inputData.getBoolean("is_editing_exam_answers", false);
            examId = _inputData.getString("exam_id");

            // exam is cleared in both branches so the next attachView always reloads it from the
            // exam manager.
            exam = null;
        }
        else {
            exam = null;
        }

        // Registration makes onDataChanged, onExamIdChanged and the account callbacks reach this
        // instance; onDestroy removes all three, and leaving one out would keep this object
        // reachable from AppRegistry.
        AppRegistry.getInstance().addLifecycleListener(this);
        AppRegistry.getInstance().addDataUpdateListener(this);
        AppRegistry.getInstance().addExamEventListener(this);
    }

    @Override
    public void onDestroy() {
        // Removes the same three registrations that onCreate added.
        AppRegistry.getInstance().removeLifecycleListener(this);
        AppRegistry.getInstance().removeDataUpdateListener(this);
        AppRegistry.getInstance().removeExamEventListener(this);
    }
    @Override
    public void onStop() {
    }
    @Override
    public void onSaveInstanceState(Bundle _inputData) {
        // The keys must stay spelled exactly as onCreate reads them, or the value falls back to
        // its Bundle default on restore.
        _inputData.putBoolean("is_recycle_showed", isRecycleShowed);
        _inputData.putBoolean("is_editing_exam_answers", isEditingAnswers);

        _inputData.putString("author", author);
        _inputData.putBoolean("info_expanded", infoExpanded);
        _inputData.putBoolean("desc_expanded", descExpanded);
        _inputData.putBoolean("keywords_expanded", keywordsExpanded);
        _inputData.putBoolean("last_updates_expanded", lastUpdatesExpanded);
        _inputData.putBoolean("answers_expanded", answersExpanded);
        _inputData.putBoolean("actions_expanded", actionsExpanded);
        _inputData.putBoolean("found_statistics", foundStatistics);
        _inputData.putInt("favorited", favoritedCount);
        _inputData.putInt("downloaded", downloadedCount);
        _inputData.putBoolean("is_my_favorited", isMyFavorited);
        _inputData.putFloat("average_rating", averageRating);
        _inputData.putString("lastest_server_id", latestServerId);
        _inputData.putBoolean("data_updated", isDataUpdated);

        _inputData.putBoolean("is_recycle_showed", isRecycleShowed);
        _inputData.putBoolean("is_editing_exam_answers", isEditingAnswers);

        _inputData.putString("exam_id", examId);
    }


    @Override
    public void attachView(LELocalExamDetailView _view) {
        super.attachView(_view);
        // exam is null on the first attach because onCreate clears it. It is loaded synchronously
        // for immediate display, then the background task runs with an empty indicator message.
        if (exam == null) {
            exam = ViewUtilsBase.getExamManager().localGetExam(examId);
            isLoading = true;
            if (view != null) {
                view.startIndicatorWithMessage("");
            }
            // Mode 0 is the initial load, as opposed to mode 1 from fetchExam.
            new LocalExamDetailTask(this, 0).execute(new Void[0]);
        }
    }



    public void loadAnswers() {
        // Both lists are fetched on each call, so a toggle of isRecycleShowed only needs another
        // buildAnswerItems call.
        localAnswers = ViewUtilsBase.getExamManager().localGetExamLevelAnswers(examId);
        localRecycleAnswers = ViewUtilsBase.getExamManager().localGetExamLevelRecycleAnswers(examId);
    }

    public void buildAnswerItems() {
        loadAnswers();

        MTOExamLevelAnswer[] items;
        // The recycled list is shown when isRecycleShowed is set, otherwise the active one.
        if (isRecycleShowed) {
            items = localRecycleAnswers;
        }
        else {
            items = localAnswers;
        }

        // If the chosen array is null the presenter is not called at all, so the previously shown
        // list stays on screen.
        if (items != null) {
            List<Map<String, Object>> itemB = new ArrayList<>();
            for (MTOExamLevelAnswer item: items) {
                // Entries whose answer record is no longer found are skipped, so the row count can
                // be lower than the array length.
                if (ViewUtilsBase.getExamManager().localGetExamAnswer(item.answerId()) != null) {
                    Map<String, Object> data = new HashMap<String, Object>();

                    data.put("id", item.answerId());
                    data.put("date", MTODataConverter.localizedDateTimeShortFrom(item.handedIn()));
                    // "handed_in" records only whether a hand-in time exists; the time itself is
                    // formatted into "date".
                    data.put("handed_in", item.handedIn() != null);

                    // This label is the one-based level number, e.g. levelNo 0 is formatted as
                    // level 1 through the duration_d pattern.
                    data.put("duration", String.format(BaseApplication.sContext.getString(R.string.duration_d), (item.levelNo() + 1)));
                    // Handed-in answers use the cWhite colour and unfinished ones cSubject, each
                    // with a resource fallback when the theme attribute is absent.
                    if (item.handedIn() != null) {
                        data.put("color", BaseApplication.getInstance().getAttrColor(R.attr.cWhite, BaseApplication.sContext.getColor(R.color.cWhite)));
                    }
                    else {
                        data.put("color", BaseApplication.getInstance().getAttrColor(R.attr.cSubject, BaseApplication.sContext.getColor(R.color.cSubject)));
                    }


                    if (item.success()) {
                        data.put("score", BaseApplication.sContext.getString(R.string.success));
                        data.put("score_color", BaseApplication.getInstance().getAttrColor(R.attr.cCorrect, BaseApplication.sContext.getColor(R.color.cCorrect)));
                    } else {
                        data.put("score", BaseApplication.sContext.getString(R.string.failure));
                        data.put("score_color", BaseApplication.getInstance().getAttrColor(R.attr.cWrong, BaseApplication.sContext.getColor(R.color.cWrong)));
                    }

                    itemB.add(data);
                }
            }

            if (view != null) {
                LELocalExamDetailActivity activity = (LELocalExamDetailActivity) view;
                AnswerPresenter presenter = activity.navigationHelper;
                if (presenter != null) {
                    // The counts are the full array lengths, not the filtered row count: three
                    // active answers with one record missing give two rows but a count of 3.
                    presenter.setAnswers(itemB, localAnswers != null ? localAnswers.length : 0, localRecycleAnswers != null ? localRecycleAnswers.length : 0, isRecycleShowed, isEditingAnswers, false);
                }
            }
        }
    }



    /**
     * Returns an empty string rather than null while no exam is loaded.
     */
    public String getServerId() {
        if (exam == null)
            return "";
        else
            return exam.serverId();
    }


    /**
     * Checks run in order: no exam gives false, a local exam or one authored by the current user
     * gives true. Any other exam is editable unless examStatus is 9 or 20, e.g. status 9 for
     * another user's exam gives false.
     */
    public boolean isEditable() {
        if (exam == null) {
            return false;
        }

        if (exam.isLocal()) {
            return true;
        }

        if (exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            return true;
        }
        else {
            return examStatus != 9 && examStatus != 20;
        }
    }


    /**
     * The stored rank duration is in seconds, as the divisions by 60 and 3600 show. Under 60
     * seconds minutes is 0 and the result stays empty; 150 seconds gives minutes 2 and no hours,
     * so the minutes form is used.
     */
    public String formatRankDuration() {
        String durationText = "";
        MTOInteger duration = new MTOInteger();


        ViewUtilsBase.getExamManager().localGetExamRankDuration(examId, duration);
        int minutes = duration.value / 60;
        int hours = duration.value / 3600;

        if (minutes > 0) {
            if (hours > 0) {
                // Example: 5400 seconds gives hours 1 and remaining 30, so 100 * 30 / 60 = 50
                // prints as "1.50"; 3600 seconds leaves 0 and takes the whole-hours form.
                int remainindMinutes = (duration.value - 3600 * hours) / 60;

                if (remainindMinutes > 0) {
                    // remaining minutes shown as two-digit hundredths of an hour
                    durationText = String.format(Locale.US, "%s: %d.%02.0f %s",
                            BaseApplication.sContext.getString(R.string.duration),
                            hours,
                            100.0 * remainindMinutes / 60.0,
                            BaseApplication.sContext.getString(R.string.HOURS)
                    );
                }
                else
                    durationText = String.format(Locale.US, "%s: %d %s", BaseApplication.sContext.getString(R.string.duration), hours, BaseApplication.sContext.getString(R.string.HOURS));
            }
            else {
                durationText = String.format(Locale.US, "%s: %d %s", BaseApplication.sContext.getString(R.string.duration), minutes, BaseApplication.sContext.getString(R.string.MIN));
            }
        }

        return durationText;
    }
    /**
     * Does nothing without a view. Example: averageRating 4.25 with 8 ratings shows "4.25 / 8";
     * with no ratings a fixed string resource is shown instead.
     */
    public void updateRating() {
        if (view == null) {
            return;
        }

        LELocalExamDetailActivity activity = (LELocalExamDetailActivity) view;
        activity.ratingBar.setRating(averageRating);
        String text = String.format(Locale.US, "%.2f / %d", averageRating, ratingCount);
        activity.titleText.setText(ratingCount == 0 ? activity.getString(2131821461) : text);
    }

    /**
     * Shows the statistics row and writes the download count into percentText and the favourite
     * count into captionText, both localised.
     */
    public void updateCounts() {
        if (view == null) {
            return;
        }

        LELocalExamDetailActivity activity = (LELocalExamDetailActivity) view;
        activity.sectionBRowView.setVisibility(View.VISIBLE);
        activity.percentText.setText(MTODataConverter.localizedCount(downloadedCount));
        activity.captionText.setText(MTODataConverter.localizedCount(favoritedCount));
    }

    /**
     * The button is enabled only when a latest server id is known and differs from the exam's own
     * server id; compareTo returning 0 means the two strings are equal.
     */
    public void updateEditButton() {
        if (view == null) {
            return;
        }

        LELocalExamDetailActivity activity = (LELocalExamDetailActivity) view;
        if (TextUtils.isEmpty(latestServerId)) {
            activity.passText.setText("");
            activity.passText.setEnabled(false);
        } else if (exam.serverId().compareTo(latestServerId) == 0) {
            activity.passText.setText("");
            activity.passText.setEnabled(false);
        } else {
            activity.passText.setText(activity.getString(2131821068));
            activity.passText.setEnabled(true);
            // Action code 15 is what LocalExamClickListener receives for this button.
            activity.passText.setOnClickListener(new LocalExamClickListener(activity, 15));
        }
    }

    /**
     * Decides which menu entries appear. A local exam offers share and upload; a public exam by
     * someone else offers favourite, share and report; a private or own exam falls into the last
     * branch.
     */
    public void updateNavigationBar() {
        boolean showUpload;
        boolean showReport;
        boolean showShare;
        boolean showFavorite;

        if (exam.isLocal()) {
            showShare = true;
            showUpload = true;
            showFavorite = false;
            showReport = false;
        } else if (!exam.isPrivate() && !exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            showFavorite = true;
            showShare = true;
            showReport = true;
            showUpload = false;
        } else {
            if (exam.isPrivate() && !exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
                showFavorite = true;
                showShare = false;
            } else {
                showFavorite = true;
                showShare = true;
            }
            // The chained assignment copies showShare into both: a private exam by someone else
            // offers only favourite, the user's own exam offers favourite, share, upload and
            // report.
            showUpload = showShare;
            showReport = showUpload;
        }

        boolean showEdit;
        // A remote exam by someone else is never editable, and sharing is also withdrawn while
        // currentIndex is negative.
        if (!exam.isLocal() && !exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            if (currentIndex < 0) {
                showShare = false;
            }
            showEdit = false;
        } else {
            showEdit = true;
        }

        // an exam already in the favorites offers removal instead of adding
        boolean showUnfavorite;
        if (showFavorite && isMyFavorited) {
            showUnfavorite = true;
            showFavorite = false;
        } else {
            showUnfavorite = false;
        }

        if (view != null) {
            BaseActivity activity = (LELocalExamDetailActivity) view;
            // With all six flags false the bar is made INVISIBLE, which keeps its layout space
            // while hiding it.
            if (!showUpload && !showReport && !showFavorite && !showUnfavorite && !showShare && !showEdit) {
                activity.getNavigationRightBar().setVisibility(View.INVISIBLE);
            } else {
                activity.getNavigationRightBar().setVisibility(View.VISIBLE);
                View navigationRightBar = activity.getNavigationRightBar();
                // The flags are passed positionally as upload, report, favourite, unfavourite,
                // share and edit; swapping two arguments would swap the menu entries.
                activity.setNavigationRightBarButton(new PopupMenuClickListener(activity, showUpload, showReport, showFavorite, showUnfavorite, showShare, showEdit, navigationRightBar, 0));
            }
        }
    }

    /**
     * Everything is written only while a view is attached; the exam fields are filled only when
     * exam is loaded.
     */
    public void refreshView() {
        if (view != null) {
            LELocalExamDetailActivity activity = (LELocalExamDetailActivity) view;
            if (exam != null) {
                activity.examNameText.setText(exam.title());
                activity.shareText.setText(author);
                activity.scoreText.setText(exam.version());

                DateFormat dateFormat = DateFormat.getDateInstance();
                activity.statusText.setText(dateFormat.format(exam.modified()));

                activity.sectionBLabelText.setText(activity.getString(R.string.questions) + ": " + exam.questionsCount());

                com.google.android.material.datepicker.MiscHelpers.setJoinedText(activity.getString(R.string.storage), ": ",
                        MTODataConverter.localizedStorageFrom(exam.storage()), activity.sectionBValueText);

                activity.sectionAText.setText(exam.desc());
                // The description doubles as the text used by the activity's share action.
                activity.shareUrl = exam.desc();

                activity.thumbView.firstValue = exam.authorName("");
                activity.thumbView.secondValue = exam.version();
                activity.thumbView.thirdValue = dateFormat.format(exam.modified());
                activity.thumbView.count = exam.questionsCount();
                activity.thumbView.invalidate();

                activity.sectionCText.setText(exam.keywords());

                activity.sectionEText.setText(exam.lastUpdates());


                // The status text needs examStatus and the private flag, so it is shown only for
                // exams that came from the server.
                if (!exam.isLocal()) {
                    activity.countText.setText(MTODataConverter.localizedExamStatus(examStatus, exam.isPrivate()));
                } else {
                    activity.countText.setText("");
                }

                activity.moreView.setVisibility(exam.isLocal() ? View.GONE : View.VISIBLE);

                LayoutUtil.setNumber(activity.labelOneText, currentIndex + 1);
                activity.labelTwoText.setText("/" + levelCount);
                ArcProgressView progressView = activity.progressArc;
                // Example: currentIndex 2 with levelCount 5 gives 3 / 5 = 0.6; the checks below
                // clamp the value to the range 0 to 1.
                float progress = (float) (currentIndex + 1) / levelCount;
                if (progress < 0.0f) {
                    progressView.progress = 0.0f;
                } else if (progress > 1.0) {
                    progressView.progress = 1.0f;
                } else {
                    progressView.progress = progress;
                }
                progressView.invalidate();

                // On the last level the hint replaces the start button.
                if (currentIndex + 1 == levelCount) {
                    activity.hintText.setVisibility(View.VISIBLE);
                    activity.startButton.setVisibility(View.GONE);
                }
                else {
                    activity.hintText.setVisibility(View.GONE);
                    activity.startButton.setVisibility(View.VISIBLE);
                }

                if (exam.isLocal()) {
                    activity.totalRankView.setVisibility(View.INVISIBLE);
                } else {
                    activity.totalRankView.setVisibility(View.VISIBLE);
                    activity.rankText2.setVisibility(View.GONE);
                    String total;
                    // Counts above 500 are capped at "500" with the separate "+" marker made
                    // visible; otherwise that marker stays hidden.
                    if (solvedCount == 0) {
                        total = "---";
                    } else if (solvedCount <= 500) {
                        total = com.google.android.material.datepicker.MiscHelpers.numberText(solvedCount);
                    } else {
                        activity.rankText2.setVisibility(View.VISIBLE);
                        activity.rankText2.setText("+");
                        total = "500";
                    }
                    activity.totalText2.setText(total);
                }
            }

            // The expansion flags restored in onCreate are applied on every refresh.
            activity.setSectionBExpanded(infoExpanded);

            activity.setSectionAExpanded(descExpanded);

            activity.setSectionCExpanded(keywordsExpanded);

            activity.setSectionDExpanded(lastUpdatesExpanded);

            activity.sectionCView.setVisibility(!TextUtils.isEmpty(exam.keywords()) ? View.VISIBLE : View.GONE);
            activity.sectionDView.setVisibility(!TextUtils.isEmpty(exam.lastUpdates()) ? View.VISIBLE : View.GONE);

            AnswerPresenter presenter = activity.navigationHelper;
            if (presenter != null) {
                presenter.update(answersExpanded, isEditingAnswers);
            }


            // These three read statistics fields, so they only run once statistics have been
            // found.
            if (foundStatistics) {
                updateCounts();
                updateRating();
                updateEditButton();
            }
            activity.timeText.setText(formatRankDuration());

            updateNavigationBar();

            // Runs last, so the answer list is rebuilt from freshly loaded arrays after the rest
            // of the screen.
            buildAnswerItems();
        }
    }

    /**
     * Ignored while isLoading is set; otherwise shows the "updating" indicator and starts the task
     * in mode 1.
     */
    public void fetchExam() {
        if (isLoading) {
            return;
        }

        if (view != null) {
            view.startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.updating_ellipse));
        }
        new LocalExamDetailTask(this, 1).execute(new Void[0]);
    }


    @Override
    public void onAccountChanged() {
        // This only flags the change. Unlike onDataChanged, exam itself is not reloaded here.
        isDataUpdated = true;
    }

    @Override
    public void onAccountUpdated() {
    }

    /**
     * Reloads the exam from local storage and flags the change, so the next refresh shows the new
     * data.
     */
    @Override
    public void onDataChanged() {
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        isDataUpdated = true;
    }

    @Override
    public void onExamIdChanged(String oldExamId, String newExamId) {
        // Only a rename of the exam this screen shows is followed; a null old id never matches.
        if (oldExamId != null && oldExamId.equals(examId)) {
            examId = newExamId;
            exam = ViewUtilsBase.getExamManager().localGetExam(examId);
            isDataUpdated = true;
        }
    }
}
