/*
 * Drives the detail screen for one server exam: it loads the exam, fills the screen and starts its
 * download. onCreate resets every field, reads the server id and download flag from the arguments,
 * and restores screen state from the saved bundle. attachView either starts a ServerExamDetailTask
 * when no ExamCache is held, or calls bindViews at once. bindViews copies serverExam, the
 * statistics fields and the exam's bundle into the ServerExamDetailActivity's widgets, then
 * recomputes the permission flags. onSaveInstanceState marks the exam and homework as saved state,
 * and onDestroy clears that mark again.
 */
package com.quasavo.mtestm.viewmodel;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.feedback.MultiPurposeTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.ServerExamDetailClickListener;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.view.ExamThumbView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import app.data.property.ExamCache;

import app.view.ServerExamDetailBaseView;

import app.dispatch.LayoutUtil;

import app.task2.ServerExamDetailTask;
import app.task2.ServerExamDetailActionTask;

import app.util3.ViewUtilsBase;

import listener.DataUpdateListener;

/**
 * View model for the server exam detail screen. It registers with AppRegistry in onCreate and
 * unregisters in onDestroy, so those two calls must stay paired.
 */
public class ServerExamDetailViewModel extends AbstractViewModel implements DataUpdateListener {

    /**
     * Read from the "ARG_SERVER_ID" argument; stays null when onCreate gets no arguments.
     */
    public String serverId;
    public boolean downloadNow;
    /**
     * Set by startDownload and used there as a re-entry guard; onCreate always starts it as false.
     */
    public boolean downloading;

    public String author;
    public int favoritedCount;
    public int downloadedCount;
    public boolean foundStatistics;
    /**
     * In updatePermissions this turns a granted remove permission into favoriteOnly.
     */
    public boolean isMyFavorited;
    public boolean infoExpanded;
    public boolean descExpanded;
    public boolean keywordsExpanded;
    public boolean lastUpdatesExpanded;
    /**
     * Compared with serverExam.serverId in bindViews; when it is non-empty and differs, the time
     * text becomes a clickable link.
     */
    public String latestServerId;
    public float averageRating;
    public int ratingCount;

    /**
     * Selects the pay button label in bindViews; when true, the extra action view is also hidden.
     */
    public boolean localFound;
    public boolean isLevelExam;

    /**
     * Null means nothing is loaded yet, which makes attachView start a fetch instead of binding.
     */
    public ExamCache serverExam;

    public String lastMessage;
    public String pendingQuery;

    public Boolean isBusy;
    public Boolean initialized;
    public Boolean loading;

    public Boolean wasLoaded;

    /**
     * All four flags are recomputed from scratch by updatePermissions at the end of every
     * bindViews.
     */
    public boolean canEdit = false;
    public boolean canRemove = false;
    public boolean favoriteOnly = false;
    public boolean notAuthor = false;

    /**
     * Feeds the bundle section of bindViews, the author check in updatePermissions and
     * buildServerExam.
     */
    public MTOExam exam;
    public MTOGroupHomework homework;
    public MTOExamStatistics statistics;

    /**
     * Cleared each time startDownload begins a new download.
     */
    public boolean retryNeeded;

    @Override
    public final void onAccountChanged() {
        // With an invalid account nothing is refetched and the loading flag keeps its previous
        // value.
        if(!ViewUtilsBase.getAccount().isValid()) {
            return;
        }

        loading = true;
        new ServerExamDetailTask(this, 0).executeTask(new Void[0]);
    }

    @Override
    public final void attachView(BaseView view) {
        // The view must be a ServerExamDetailBaseView; any other view type fails this cast with a
        // ClassCastException.
        super.attachView((ServerExamDetailBaseView) view);

        // A restored serverExam is bound at once; otherwise the screen waits for the task, with
        // loading set first.
        if(serverExam == null) {
            loading = true;
            new ServerExamDetailTask(this, 0).executeTask(new Void[0]);
        } else {
            loading = false;
            bindViews();
        }
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        // Undoes the saved-state mark that onSaveInstanceState places on the exam and homework.
        if (exam != null) {
            exam.setIsSavedInstanceState(false);
        }
        if (homework != null) {
            homework.setIsSavedInstanceState(false);
        }
    }

    @Override
    public final void onAccountUpdated() { }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        // Every field is reset first, so values missing from both bundles fall back to these
        // defaults; only the info and description sections start expanded.
        serverId = null;
        author = null;
        favoritedCount = 0;
        downloadedCount = 0;
        foundStatistics = false;
        isMyFavorited = false;
        infoExpanded = true;
        descExpanded = true;
        keywordsExpanded = false;
        lastUpdatesExpanded = false;
        averageRating = 0.f;
        ratingCount = 0;
        localFound = false;
        isLevelExam = false;
        downloadNow = false;

        isBusy = false;
        loading = true;
        wasLoaded = false;

        if (args != null) {
            serverId = args.getString("ARG_SERVER_ID");
            downloadNow = args.getBoolean("ARG_DOWNLOAD_NOW", false);
        }

        downloading = false;
        serverExam = null;

        // The keys read here must match those written in onSaveInstanceState, including the
        // spelling "lastest_server_id".
        if (savedInstanceState != null) {
            author = savedInstanceState.getString("author");
            infoExpanded = savedInstanceState.getBoolean("info_expanded");
            descExpanded = savedInstanceState.getBoolean("desc_expanded");
            keywordsExpanded = savedInstanceState.getBoolean("keywords_expanded");
            lastUpdatesExpanded = savedInstanceState.getBoolean("last_updates_expanded");
            foundStatistics = savedInstanceState.getBoolean("found_statistics");
            favoritedCount = savedInstanceState.getInt("favorited");
            downloadedCount = savedInstanceState.getInt("downloaded");
            isMyFavorited = savedInstanceState.getBoolean("is_my_favorited");
            averageRating = savedInstanceState.getFloat("average_rating");
            ratingCount = savedInstanceState.getInt("rating_count");
            latestServerId = savedInstanceState.getString("lastest_server_id");
            localFound = savedInstanceState.getBoolean("local_found");
            isLevelExam = savedInstanceState.getBoolean("is_level_exam");
            // A running download task does not carry over to this instance, so the flag starts false.
            downloading = false;

            // Serialized objects are only restored within the same process
            int pid = android.os.Process.myPid();
            int currentPid = savedInstanceState.getInt("currentPid");
            // After the process is recreated the pid differs, so serverExam stays null and
            // attachView fetches the exam again.
            if (ViewUtilsBase.isInitialized() && pid == currentPid) {
                serverExam = (ExamCache) savedInstanceState.getSerializable("server_exam");
                exam = (MTOExam) savedInstanceState.getSerializable("mExam");
                if (exam != null) {
                    // Each restored object has setWeakReference(false) called on it before use.
                    exam.setWeakReference(false);
                }
                homework = (MTOGroupHomework) savedInstanceState.getSerializable("mHomework");
                if (homework != null) {
                    homework.setWeakReference(false);
                }
            }
        }

        AppRegistry.getInstance().addDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Every key written here is read back in onCreate under the same name.
        outState.putString("author", author);
        outState.putBoolean("info_expanded", infoExpanded);
        outState.putBoolean("desc_expanded", descExpanded);
        outState.putBoolean("keywords_expanded", keywordsExpanded);
        outState.putBoolean("last_updates_expanded", lastUpdatesExpanded);
        outState.putBoolean("found_statistics", foundStatistics);
        outState.putInt("favorited", favoritedCount);
        outState.putInt("downloaded", downloadedCount);
        outState.putBoolean("is_my_favorited", isMyFavorited);
        outState.putFloat("average_rating", averageRating);
        outState.putInt("rating_count", ratingCount);
        outState.putString("lastest_server_id", latestServerId);
        outState.putBoolean("local_found", localFound);
        outState.putBoolean("is_level_exam", isLevelExam);
        outState.putBoolean("downloading", downloading);
        outState.putSerializable("server_exam", serverExam);

        // Marks are set before the objects go into the bundle; onDestroy sets them back to false.
        if (exam != null) {
            exam.setIsSavedInstanceState(true);
        }
        if (homework != null) {
            homework.setIsSavedInstanceState(true);
        }
        outState.putSerializable("mExam", exam);
        outState.putSerializable("mHomework", homework);

        // Stored so that onCreate can tell whether it runs in the same process.
        outState.putInt("currentPid", android.os.Process.myPid());
    }

    public final void bindViews() {
        // With no attached view there is nothing to fill, so all of the state stays as it is.
        if (view == null) {
            return;
        }
        ServerExamDetailActivity activity = (ServerExamDetailActivity) (ServerExamDetailBaseView) view;
        if (serverExam != null) {
            activity.subjectText.setText(serverExam.categoryTitle);
            activity.keywordsText.setText(serverExam.keywords);
            activity.authorText.setText(author);
            activity.titleText.setText(serverExam.title);
            DateFormat dateFormat = DateFormat.getDateInstance();
            Date createdDate = serverExam.modified;
            activity.updateTimeText.setText(dateFormat.format(createdDate));
            StringBuilder builder = new StringBuilder();
            int questionCount = serverExam.questionsCount;
            long storageSize = serverExam.storage;
            // The info text is built from lines joined by "\n": a level exam gets levels,
            // questions and storage; any other exam gets questions, maximum score, duration and
            // storage, which is four lines.
            if (serverExam.isLevelExam) {
                builder.append(LayoutUtil.join(activity.getString(2131821498), ": ").append(serverExam.levelsCount).toString());
                builder.append("\n");
                builder.append(activity.getString(2131821502) + ": " + questionCount);
                builder.append("\n");
                builder.append(activity.getString(2131821804) + ": " + MTODataConverter.localizedStorageFrom(storageSize));
            } else {
                builder.append(activity.getString(2131821502) + ": " + questionCount);
                builder.append("\n");
                builder.append(LayoutUtil.join(activity.getString(2131820933), ": ").append(serverExam.realMaximumScore).toString());
                builder.append("\n");
                builder.append(activity.getString(2131820623) + ": " + MTODataConverter.localizedDuration(serverExam.duration));
                builder.append("\n");
                builder.append(activity.getString(2131821804) + ": " + MTODataConverter.localizedStorageFrom(storageSize));
            }
            String version = serverExam.version;
            // The version line is added only for a non-empty version, so a plain exam with a
            // version shows five lines.
            if (!TextUtils.isEmpty(version)) {
                builder.append("\n");
                builder.append(String.format(Locale.US, activity.getString(2131821611), version));
            }
            activity.infoText.setText(builder.toString());
            String description = serverExam.description;
            activity.descText.setText(description);
            activity.shareDescription = description;
            activity.shareContent.setText(serverExam.lastUpdates);
            ExamThumbView thumbView = activity.examThumbView;
            thumbView.style = serverExam.thumbStyle;
            thumbView.title = serverExam.title;
            thumbView.thirdValue = dateFormat.format(createdDate);
            thumbView.count = questionCount;
            thumbView.invalidate();
            int status = serverExam.status;
            // Only exams that are not local show the localized status text; local exams get an
            // empty count text.
            if (!serverExam.isLocal) {
                activity.countText.setText(MTODataConverter.localizedExamStatus(status, serverExam.isPrivate));
            } else {
                activity.countText.setText("");
            }
            if (((ServerExamDetailViewModel) activity.getViewModel()).localFound) {
                activity.payButton.setText(activity.getString(2131821533));
                activity.extraActionView.setVisibility(View.GONE);
            } else {
                activity.payButton.setText(activity.getString(2131820809));
            }
            // Status 0 clears the expiry text; otherwise an expired exam shows a fixed message in
            // a theme color with a fallback, and a live exam shows the time left until expiry.
            if (status == 0) {
                activity.expiryText.setText("");
            } else if (serverExam.isExpired) {
                activity.expiryText.setText(activity.getString(2131820862));
                activity.expiryText.setTextColor(activity.getAttrColor(2130969499, BaseApplication.sContext.getColor(2131100069)));
            } else {
                activity.expiryText.setText(MTODataConverter.localizedTimeIntervalTo(serverExam.expired));
            }
        }
        ((ServerExamDetailActivity)view).updateLikeView(infoExpanded);
        ((ServerExamDetailActivity)view).updateFlagView(descExpanded);
        ((ServerExamDetailActivity)view).updateShareView(lastUpdatesExpanded);
        ((ServerExamDetailActivity)view).lastUpdatesLayout.setVisibility(!TextUtils.isEmpty(serverExam.lastUpdates) ? View.VISIBLE : View.GONE);
        // The statistics, rating and latest-version widgets are filled only after foundStatistics
        // is set.
        if (foundStatistics) {
            if (view != null) {
                ServerExamDetailActivity statsActivity = (ServerExamDetailActivity) view;
                statsActivity.statisticsLayout.setVisibility(View.VISIBLE);
                statsActivity.downloadCountText.setText(MTODataConverter.localizedCount(downloadedCount));
                statsActivity.favoriteText.setText(MTODataConverter.localizedCount(favoritedCount));
            }
            if (view != null) {
                ServerExamDetailActivity ratingActivity = (ServerExamDetailActivity) view;
                ratingActivity.ratingBar.setRating(averageRating);
                // For example, averageRating 4.5 with ratingCount 12 gives "4.50 / 12"; a count of
                // 0 shows a fixed string instead.
                String ratingText = String.format(Locale.US, "%.2f / %d", averageRating, ratingCount);
                ratingActivity.ratingText.setText(ratingCount == 0 ? ratingActivity.getString(2131821461) : ratingText);
            }
            if (view != null) {
                ServerExamDetailActivity latestActivity = (ServerExamDetailActivity) view;
                String latestId = ((ServerExamDetailViewModel) latestActivity.getViewModel()).latestServerId;
                // The link is shown only when a latest id exists and differs from the current
                // exam's serverId.
                if (TextUtils.isEmpty(latestId)) {
                    latestActivity.timeText.setText("");
                } else if (serverExam.serverId.compareTo(latestId) == 0) {
                    latestActivity.timeText.setText("");
                } else {
                    latestActivity.timeText.setText(latestActivity.getString(2131821068));
                    latestActivity.timeText.setEnabled(true);
                    latestActivity.timeText.setOnClickListener(new ServerExamDetailClickListener(latestActivity, 12));
                }
            }
        }
        // The bundle section is filled only when an exam with a non-null bundle is present.
        if (exam != null) {
            MTOBundle bundle = exam.getBundle();
            if (bundle != null) {
                ServerExamDetailActivity bundleActivity = (ServerExamDetailActivity) view;
                bundleActivity.mainActionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bundle.logoUrl())) {
                    ImageLoader.getInstance().displayImage(bundle.logoUrl(), bundleActivity.coverImage);
                }
                bundleActivity.nameText.setText(bundle.title());
                if (bundle.isPrivate()) {
                    bundleActivity.bundlePrivateView.setVisibility(View.VISIBLE);
                } else {
                    bundleActivity.bundlePrivateView.setVisibility(View.GONE);
                }
                bundleActivity.priceText.setText(bundle.priceTitle());
                // A purchased bundle replaces the price title that was just set.
                if (bundle.purchased()) {
                    bundleActivity.priceText.setText(bundleActivity.getString(2131821614));
                }
                DateFormat dateFormat = DateFormat.getDateInstance();
                bundleActivity.createTimeText.setText(dateFormat.format(bundle.created()));
                // The VIP-free marker needs both a positive price tier and the VIP-free flag.
                if (bundle.priceTierId() > 0 && bundle.isVipFree()) {
                    bundleActivity.bundleVipFreeView.setVisibility(0);
                } else {
                    bundleActivity.bundleVipFreeView.setVisibility(8);
                }
                bundleActivity.bundleDownloadedText.setText(MTODataConverter.localizedCount(bundle.downloaded()));
                bundleActivity.bundleFavoritedText.setText(MTODataConverter.localizedCount(bundle.favorited()));
            }
        }
        // Permissions come last so that they reflect the serverExam and exam bound above.
        updatePermissions();
    }

    public final void startDownload() {
        // A second call returns at once for as long as downloading stays true, which prevents
        // duplicate download tasks.
        if (downloading) {
            return;
        }

        if (view != null) {
            ((ServerExamDetailBaseView)view).keepScreenOn(true);
        }
        downloading = true;
        retryNeeded = false;
        if (view != null) {
            ((ServerExamDetailBaseView)view).startProgressWithMessage(
                    BaseApplication.sContext.getString(2131820813),
                    new DialogClickListener(19, this));
        }
        // The action task starts only after the flags are set and the progress dialog, tied to
        // this view model, is shown.
        new ServerExamDetailActionTask(this, 1).executeTask(new Void[0]);
    }

    public final void onDownloadClicked() {
        // Both serverExam and exam are required. When ViewUtilsBase.isMtestmCn() is true, the download
        // starts directly only with a non-empty company id. Without one, MultiPurposeTask runs
        // instead, behind an indicator.
        if (serverExam == null || exam == null) {
            return;
        }
        if (ViewUtilsBase.isMtestmCn()) {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (companyId.length() > 0) {
                startDownload();
            } else {
                if (view != null) {
                    ((ServerExamDetailBaseView)view).startIndicatorWithMessage("");
                }
                new MultiPurposeTask(this).executeTask(new Void[0]);
            }
        } else {
            startDownload();
        }
    }

    /**
     * Requires serverExam to be non-null, and starts from all permissions granted before narrowing
     * them.
     */
    public final void updatePermissions() {
        canEdit = true;
        canRemove = true;
        favoriteOnly = false;
        notAuthor = false;
        // Local exams can be neither edited nor removed.
        if (serverExam.isLocal) {
            canEdit = false;
            canRemove = false;
        } else if (serverExam.isPrivate || ViewUtilsBase.getAccount().userId().equals(serverExam.authorId)) {
            if (serverExam.isPrivate && !ViewUtilsBase.getAccount().userId().equals(serverExam.authorId)) {
                canEdit = false;
            }
        }
        // Example: a private exam by another user that is in the favorites ends with canEdit
        // false, canRemove false and favoriteOnly true.
        if (canRemove && isMyFavorited) {
            canRemove = false;
            favoriteOnly = true;
        }
        if (exam != null && !exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
            notAuthor = true;
        }
        // Outside isMtestmCn, notAuthor is always false, whoever the author is.
        if (!ViewUtilsBase.isMtestmCn()) {
            notAuthor = false;
        }
    }

    /**
     * Wraps the current exam in a new ExamCache.
     */
    public final ExamCache buildServerExam() {
        return new ExamCache(exam);
    }
}
