/*
 * Syncs one exam's detail screen with the server in mode 0 and toggles its favorite state in any
 * other mode. In mode 0 the background step fetches statistics and copies counts into the view
 * model. It writes changed metadata and rank duration back to the local exam, and downloads
 * question logs, questions, levels and best answers that lag behind the server. onStatisticsLoaded
 * then handles errors, starts an ExportExamTask in mode 0 to reload the exam, and fills the
 * screen. error and resultCode carry outcomes from the background step to the post-execute step.
 */
package app.exam;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;

import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;
import app.widget.LELocalExamDetailView;

public final class LocalExamDetailTask extends AsyncTaskBase {
    public final LELocalExamDetailViewModel viewModel;
    /**
     * Set from the manager when statistics are missing or the favorite call fails;
     * onStatisticsLoaded branches on it being non-null.
     */
    public MTOError error;
    /**
     * Latest manager return code: each sync step in loadStatistics overwrites it, and the favorite
     * path compares it with 0.
     */
    public int resultCode;
    public final int mode;

    public LocalExamDetailTask(LELocalExamDetailViewModel viewModel, int mode) {
        super();
        this.error = null;
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                this.loadStatistics(((Void[])params));
                return;
            }
            default: {
                this.toggleFavorite(((Void[])params));
                return;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                this.onStatisticsLoaded(((Void)result));
                return;
            }
            default: {
                this.onFavoriteToggled(((Void)result));
                return;
            }
        }
    }

    private void loadStatistics(Void[] params) {
        MTOExamStatistics statistics;
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOInteger found = new MTOInteger();
        // Cleared first so the error read below reflects this request and not an earlier call.
        manager.clearError();
        // An exam with an empty server id is never queried and goes straight to the error branch.
        if(viewModel.exam.serverId().length() > 0) {
            statistics = manager.getExamStatisticsLoginUser(viewModel.exam.serverId(), found);
        }
        else {
            statistics = null;
        }
        // Statistics count as found only when the query returns an object and sets found to 1.
        if(statistics == null || found.value != 1) {
            this.error = manager.getError();
        }
        else {
            viewModel.statistics = statistics;
            viewModel.solvedCount = statistics.totalLevelRank();
            // currentIndex only moves forward: a server maxLevelNo of 5 raises a local 3 to 5 but
            // leaves a local 8 alone.
            if(viewModel.currentIndex < statistics.maxLevelNo()) {
                viewModel.currentIndex = statistics.maxLevelNo();
            }
            MTOInteger rankDuration = new MTOInteger();
            this.resultCode = manager.localGetExamRankDuration(viewModel.exam.Id(), rankDuration);
            // The local rank duration is overwritten only when it was read successfully and is
            // smaller than the server's.
            if(this.resultCode == 0 && rankDuration.value < statistics.rankDuration()) {
                manager.localSetExamRankDuration(viewModel.exam.Id(), statistics.rankDuration());
            }
            viewModel.latestServerId = statistics.latestServerId();
            boolean updated = false;
            // A revision mismatch pulls the full exam and copies its description, updates,
            // keywords, revision, privacy and modified time before saving; when getExam returns
            // null nothing changes.
            if(viewModel.exam.revision() != statistics.revision()) {
                MTOExam serverExam = manager.getExam(viewModel.exam.serverId());
                if(serverExam != null) {
                    viewModel.exam.setDesc(serverExam.desc());
                    viewModel.exam.setLastUpdates(serverExam.lastUpdates());
                    viewModel.exam.setKeywords(serverExam.keywords());
                    viewModel.exam.setRevision(serverExam.revision());
                    viewModel.exam.setIsPrivate(serverExam.isPrivate());
                    viewModel.exam.setModified(serverExam.modified());
                    manager.localUpdateExam(viewModel.exam);
                    updated = true;
                }
            }
            // Privacy and status are checked separately and saved again even if the revision step
            // already saved.
            if(statistics.isPrivate() != viewModel.exam.isPrivate() || statistics.status() != viewModel.exam.serverStatus()) {
                viewModel.exam.setIsPrivate(statistics.isPrivate());
                viewModel.exam.setServerStatus(statistics.status());
                manager.localUpdateExam(viewModel.exam);
                updated = true;
            }
            viewModel.favoritedCount = statistics.favorited();
            viewModel.downloadedCount = statistics.downloaded();
            viewModel.isMyFavorited = statistics.myFavorited();
            viewModel.averageRating = statistics.averageRating();
            viewModel.ratingCount = statistics.totalReviews();
            viewModel.foundStatistics = true;
            viewModel.examStatus = statistics.status();
            MTOLong wrongModified = new MTOLong();
            MTOLong favoriteModified = new MTOLong();
            MTOLong noteModified = new MTOLong();
            MTOLong masteredModified = new MTOLong();
            MTOLong aiexplModified = new MTOLong();
            this.resultCode = manager.localGetExamQuestionLogModified(viewModel.exam.Id(), wrongModified, favoriteModified, noteModified, masteredModified, aiexplModified);
            // Downloads the question logs when any of them is older on this device than on the server
            if(this.resultCode == 0 && (wrongModified.value < statistics.wrongModifiedSeconds() || wrongModified.value > 0 && statistics.wrongModifiedSeconds() == 0 || favoriteModified.value < statistics.favoriteModifiedSeconds() || noteModified.value < statistics.noteModifiedSeconds() || masteredModified.value < statistics.masteredModifiedSeconds() || aiexplModified.value < statistics.aiexplModifiedSeconds())) {
                // The wrong log also downloads when it has a local time but the server's is 0,
                // e.g. local 500 against server 0.
                this.resultCode = manager.downloadQuestionLogs(viewModel.exam.Id(), viewModel.exam.serverId());
            }
            // Questions download whenever the server revision is newer, whatever resultCode holds.
            // Levels below run only when resultCode is still 0, so a failed log or question
            // download skips them.
            if(statistics.questionRevision() > viewModel.exam.questionRevision()) {
                this.resultCode = manager.downloadExamOneQuestions(viewModel.examId);
            }
            if(this.resultCode == 0 && statistics.levelRevision() > viewModel.exam.levelRevision()) {
                this.resultCode = manager.downloadExamOneLevels(viewModel.examId);
            }
            if(statistics.levelAnswerModifiedSeconds() > 0) {
                // Best answers are requested whenever the server reports a nonzero timestamp; the
                // return value is ignored.
                manager.downloadLevelBestAnswers(viewModel.examId, statistics.levelAnswerModifiedSeconds());
            }
            if(updated) {
                viewModel.isDataUpdated = true;
            }
        }
    }

    private void toggleFavorite(Void[] params) {
        // Chooses delete or add from the current flag; the flag itself flips only in
        // onFavoriteToggled after a 0 result.
        if(viewModel.isMyFavorited) {
            this.resultCode = ViewUtilsBase.getExamManager().deleteFavoritedExam(viewModel.exam.serverId());
        }
        else {
            this.resultCode = ViewUtilsBase.getExamManager().addFavoritedExam(viewModel.exam.serverId());
        }
        if(this.resultCode != 0) {
            this.error = ViewUtilsBase.getExamManager().getError();
        }
    }

    private void onFavoriteToggled(Void result) {
        if(viewModel.view != null) {
            viewModel.view.stopIndicator();
        }
        viewModel.isLoading = false;
        if(this.resultCode != 0) {
            if(viewModel.view != null) {
                viewModel.view.alertMessage(this.error);
            }
        }
        else {
            viewModel.isMyFavorited = !viewModel.isMyFavorited;
            viewModel.updateNavigationBar();
            if(viewModel.view != null) {
                viewModel.view.toastMessage(BaseApplication.sContext.getString(2131821819));
            }
        }
    }

    private void onStatisticsLoaded(Void result) {
        if(viewModel.view != null) {
            viewModel.view.stopIndicator();
        }
        // An invalid account, or any error other than no-internet and the removed-exam case,
        // toasts and closes the screen. No-internet and removed only alert and fall through to the
        // refresh below.
        if(this.error != null) {
            if(!ViewUtilsBase.getAccount().isValid()) {
                if(viewModel.view != null) {
                    viewModel.view.toastMessage(this.error.getLocalizedMessage());
                    viewModel.view.finish();
                }
                return;
            }
            if(this.error.getErrorCode() != MTOError.MTRetCode_No_Internet) {
                // Error 96 on a bad request marks the exam as removed on the server
                if(this.error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && this.error.getErrorCode() == 96) {
                    viewModel.examStatus = 9;
                    // The status is written locally only when it differs, so a repeated load does
                    // not save again.
                    if(viewModel.exam.serverStatus() != 9) {
                        viewModel.exam.setServerStatus(9);
                        ViewUtilsBase.getExamManager().localUpdateExam(viewModel.exam);
                        viewModel.isDataUpdated = true;
                    }
                    if(viewModel.view != null) {
                        viewModel.view.alertMessage(BaseApplication.sContext.getString(2131821467));
                    }
                }
                else {
                    if(viewModel.view != null) {
                        viewModel.view.toastMessage(this.error.getLocalizedMessage());
                        viewModel.view.finish();
                    }
                    return;
                }
            }
            else if(viewModel.view != null) {
                viewModel.view.alertMessage(BaseApplication.sContext.getString(2131821451));
            }
        }
        String durationText = viewModel.formatRankDuration();
        // isLoading is cleared and set again at once, so the check passes and a mode-0
        // ExportExamTask reloads the exam; its onExamLoaded clears the flag.
        viewModel.isLoading = false;
        if(!viewModel.isLoading) {
            viewModel.isLoading = true;
            new ExportExamTask(viewModel, 0).execute(new Void[0]);
        }
        if(viewModel.view != null) {
            ((LELocalExamDetailActivity)viewModel.view).timeText.setText(durationText);
        }
        // Counts, rating, edit button and navigation bar are redrawn only when foundStatistics is
        // set, which loadStatistics does on success.
        if(viewModel.foundStatistics) {
            viewModel.updateCounts();
            viewModel.updateRating();
            viewModel.updateEditButton();
            viewModel.updateNavigationBar();
            // The bundle row appears only for a non-empty bundle id. The logo loads only for a
            // non-empty URL.
            if(viewModel.view != null && viewModel.statistics != null && !TextUtils.isEmpty(viewModel.statistics.bundleId())) {
                LELocalExamDetailActivity activity = (LELocalExamDetailActivity)viewModel.view;
                activity.retakeView2.setVisibility(View.VISIBLE);
                activity.progressRowView2.setVisibility(View.VISIBLE);
                activity.totalText2.setText(((LELocalExamDetailViewModel)activity.getViewModel()).statistics.bundleTitle());
                activity.rankText2.setText(((LELocalExamDetailViewModel)activity.getViewModel()).statistics.bundleDesc());
                if(!TextUtils.isEmpty(((LELocalExamDetailViewModel)activity.getViewModel()).statistics.bundleLogoUrl())) {
                    ImageLoader.getInstance().displayImage(((LELocalExamDetailViewModel)activity.getViewModel()).statistics.bundleLogoUrl(), activity.thumbImage);
                }
            }
        }
    }
}
