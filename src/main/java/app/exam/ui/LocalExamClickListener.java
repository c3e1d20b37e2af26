/*
 * Handles every clickable element on the local level-exam detail screen. The type given at
 * construction picks the action. Several types do the same thing: 0 and 1, 2 and 3, 4 and 5, 8 and
 * 11, and 21 with every unlisted value. Section toggles flip a boolean on
 * LELocalExamDetailViewModel and push the new state to the activity only while a view is attached.
 * Other types open screens through explicit Intents carrying ids from the view model, copy or send
 * a share link built from getShareUrl() plus the server id, or start LoadBundleTask behind a
 * loading indicator. The edit, passed-levels and rank actions first require isEditable().
 */
package app.exam.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import app.data.property.ExamCache;
import app.task2.LoadBundleTask;
import app.widget.LELocalExamDetailView;
import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ExamReviewActivity;
import com.quasavo.mtestm.activity.SendExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.levelexam.LEExamRankActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelsActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public final class LocalExamClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 21 are handled explicitly, and any other value
     * behaves like 21.
     */
    public final int type;
    public final LELocalExamDetailActivity activity;

    public LocalExamClickListener(LELocalExamDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Types 0 and 1 flip the same descExpanded flag, so a tap on either reverses the
            // other's last tap, and two taps in a row leave section A as it was.
            case 0: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.descExpanded = !viewModel.descExpanded;
                BaseView detailView = viewModel.view;
                // With no view attached, only the flag changes and nothing on screen is updated.
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionAExpanded(viewModel.descExpanded);
                }
                return;
            }
            case 1: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.descExpanded = !viewModel.descExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionAExpanded(viewModel.descExpanded);
                }
                return;
            }
            // Types 2 and 3 share the keywordsExpanded flag and section C, with the same null-view
            // rule as above.
            case 2: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.keywordsExpanded = !viewModel.keywordsExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionCExpanded(viewModel.keywordsExpanded);
                }
                return;
            }
            case 3: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.keywordsExpanded = !viewModel.keywordsExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionCExpanded(viewModel.keywordsExpanded);
                }
                return;
            }
            // Types 4 and 5 share the lastUpdatesExpanded flag and section D.
            case 4: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.lastUpdatesExpanded = !viewModel.lastUpdatesExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionDExpanded(viewModel.lastUpdatesExpanded);
                }
                return;
            }
            case 5: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.lastUpdatesExpanded = !viewModel.lastUpdatesExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionDExpanded(viewModel.lastUpdatesExpanded);
                }
                return;
            }
            // Starts the level after currentIndex: with currentIndex 2, startLevelExam receives 3.
            case 6: {
                LELocalExamDetailActivity activity = this.activity;
                // Guard shared by types 6, 7 and 16. When isEditable() is false, only the
                // can't-edit alert is shown and no screen is opened.
                if (!((LELocalExamDetailViewModel) activity.getViewModel()).isEditable()) {
                    activity.alertMessage(activity.getString(R.string.message_can1t_edit));
                    return;
                } else {
                    activity.startLevelExam(((LELocalExamDetailViewModel) activity.getViewModel()).currentIndex + 1);
                    return;
                }
            }
            case 7: {
                LELocalExamDetailActivity activity = this.activity;
                if (!((LELocalExamDetailViewModel) activity.getViewModel()).isEditable()) {
                    activity.alertMessage(activity.getString(R.string.message_can1t_edit));
                    return;
                }
                // LEPassedLevelsActivity gets the local examId under ARG_EXAM_ID. The rank and
                // review screens get getServerId() instead.
                Intent intent = new Intent();
                intent.setClass(activity, LEPassedLevelsActivity.class);
                intent.putExtra("ARG_EXAM_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).examId);
                activity.startActivity(intent);
                return;
            }
            // Types 8 and 11 both open SendExamActivity with the current exam wrapped in an
            // ExamCache under ARG_SERVER_EXAM.
            case 8: {
                Intent intent = new Intent();
                LELocalExamDetailActivity activity = this.activity;
                intent.setClass(activity, SendExamActivity.class);
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) activity.getViewModel();
                intent.putExtra("ARG_SERVER_EXAM", new ExamCache(viewModel.exam));
                activity.startActivity(intent);
                return;
            }
            // Type 9 performs no action.
            case 9:
                this.activity.getClass();
                return;
            // Copies the share link to the clipboard and confirms with a toast. The server id is
            // appended directly after getShareUrl(), then "&lang=" and the current language.
            // Example: server id 42 and language code L give getShareUrl() + "42&lang=L".
            case 10: {
                LELocalExamDetailActivity activity = this.activity;
                String url = LELocalExamDetailActivity.getShareUrl() + ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId()
                        + "&lang=" + MTOError.getCurrentLanguage();
                ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("url", url));
                activity.toastMessage(activity.getString(R.string.message_share_url_copied));
                return;
            }
            case 11: {
                Intent intent = new Intent();
                LELocalExamDetailActivity activity = this.activity;
                intent.setClass(activity, SendExamActivity.class);
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) activity.getViewModel();
                intent.putExtra("ARG_SERVER_EXAM", new ExamCache(viewModel.exam));
                activity.startActivity(intent);
                return;
            }
            // Types 12 and 13 build the same webpage card and differ only in req.scene. Unlike
            // type 10, this link has no lang parameter.
            case 12: {
                LELocalExamDetailActivity activity = this.activity;
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = LELocalExamDetailActivity.getShareUrl()
                        + ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId();
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                MTOExam exam = ((LELocalExamDetailViewModel) activity.getViewModel()).exam;
                exam.Id();
                String title = exam.title();
                exam.serverId();
                exam.questionsCount();
                exam.realMaximumScore();
                exam.duration();
                exam.storage();
                exam.isPrivate();
                exam.isLocal();
                exam.authorId();
                exam.authorName("");
                exam.categoryTitle();
                exam.version();
                exam.modified();
                exam.desc();
                exam.lastUpdates();
                exam.status();
                exam.isExpired();
                exam.expired();
                exam.isLevelExam();
                exam.levelsCount();
                exam.ipRegion();
                // The card title comes from the exam, and the description comes from
                // activity.shareUrl.
                message.title = title;
                message.description = activity.shareUrl;
                // The thumbnail is the app_icon mipmap, decoded to a bitmap and turned into PNG
                // bytes by bitmapToPngBytes.
                message.thumbData = LELocalExamDetailActivity.bitmapToPngBytes(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Each request gets a fresh transaction name from generateWebpageName.
                req.transaction = LELocalExamDetailActivity.generateWebpageName();
                req.message = message;
                // share to a chat
                req.scene = 0;
                // The request goes out through the activity's api instance. Nothing here checks
                // whether sending succeeded.
                activity.api.sendReq(req);
                return;
            }
            case 13: {
                LELocalExamDetailActivity activity = this.activity;
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = LELocalExamDetailActivity.getShareUrl()
                        + ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId();
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                MTOExam exam = ((LELocalExamDetailViewModel) activity.getViewModel()).exam;
                exam.Id();
                String title = exam.title();
                exam.serverId();
                exam.questionsCount();
                exam.realMaximumScore();
                exam.duration();
                exam.storage();
                exam.isPrivate();
                exam.isLocal();
                exam.authorId();
                exam.authorName("");
                exam.categoryTitle();
                exam.version();
                exam.modified();
                exam.desc();
                exam.lastUpdates();
                exam.status();
                exam.isExpired();
                exam.expired();
                exam.isLevelExam();
                exam.levelsCount();
                exam.ipRegion();
                message.title = title;
                message.description = activity.shareUrl;
                message.thumbData = LELocalExamDetailActivity.bitmapToPngBytes(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LELocalExamDetailActivity.generateWebpageName();
                req.message = message;
                // share to the timeline
                req.scene = 1;
                activity.api.sendReq(req);
                return;
            }
            // Type 14 shares a mini program card instead of a webpage. Its webpageUrl is the same
            // link as in types 12 and 13, and its path passes the server id as the examId query
            // value.
            case 14: {
                LELocalExamDetailActivity activity = this.activity;
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = LELocalExamDetailActivity.getShareUrl()
                        + ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId();
                miniProgramObject.miniprogramType = 0;
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                miniProgramObject.path = "/pages/pages/index?examId=" + ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId();
                WXMediaMessage message = new WXMediaMessage(miniProgramObject);
                MTOExam exam = ((LELocalExamDetailViewModel) activity.getViewModel()).exam;
                exam.Id();
                String title = exam.title();
                exam.serverId();
                exam.questionsCount();
                exam.realMaximumScore();
                exam.duration();
                exam.storage();
                exam.isPrivate();
                exam.isLocal();
                exam.authorId();
                exam.authorName("");
                exam.categoryTitle();
                exam.version();
                exam.modified();
                exam.desc();
                exam.lastUpdates();
                exam.status();
                exam.isExpired();
                exam.expired();
                exam.isLevelExam();
                exam.levelsCount();
                exam.ipRegion();
                message.title = title;
                message.description = activity.shareUrl;
                // Unlike types 12 and 13, the thumbnail comes from thumbView turned into a bitmap,
                // so the card shows the exam's own thumbnail and not the app icon.
                message.thumbData = LELocalExamDetailActivity.bitmapToPngBytes(activity.thumbView.toBitmap());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LELocalExamDetailActivity.generateWebpageName();
                req.message = message;
                // Same scene value as type 12.
                req.scene = 0;
                activity.api.sendReq(req);
                return;
            }
            // Opens the server detail screen for latestServerId, a separate field from the
            // getServerId() value the other actions use.
            case 15: {
                Intent intent = new Intent();
                LELocalExamDetailActivity activity = this.activity;
                intent.setClass(activity, ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).latestServerId);
                activity.startActivity(intent);
                return;
            }
            case 16: {
                LELocalExamDetailActivity activity = this.activity;
                if (!((LELocalExamDetailViewModel) activity.getViewModel()).isEditable()) {
                    activity.alertMessage(activity.getString(R.string.message_can1t_edit));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, LEExamRankActivity.class);
                intent.putExtra("ARG_SERVER_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId());
                activity.startActivity(intent);
                return;
            }
            // Loads the bundle named by statistics.bundleId() in a LoadBundleTask built from the
            // view model, that id and 2.
            case 17: {
                BaseActivity baseActivity = this.activity;
                AbstractViewModel viewModel = (LELocalExamDetailViewModel) baseActivity.getViewModel();
                String bundleId = ((LELocalExamDetailViewModel) baseActivity.getViewModel()).statistics.bundleId();
                ((LELocalExamDetailViewModel) baseActivity.getViewModel()).getClass();
                BaseView detailView = viewModel.view;
                // As with the section toggles, the indicator starts only when a view is attached.
                // The task is executed either way.
                if (detailView != null) {
                    ((LELocalExamDetailView) detailView).startIndicatorWithMessage("");
                }
                new LoadBundleTask(viewModel, bundleId, 2).execute(new Void[0]);
                return;
            }
            // Opens the author's home screen, keyed by exam.authorId() under ARG_USER_ID.
            case 18: {
                Intent intent = new Intent();
                LELocalExamDetailActivity activity = this.activity;
                intent.setClass(activity, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).exam.authorId());
                activity.startActivity(intent);
                return;
            }
            // Closes the detail screen.
            case 19:
                this.activity.finish();
                return;
            // The review screen receives both the server id and the author id.
            case 20: {
                Intent intent = new Intent();
                LELocalExamDetailActivity activity = this.activity;
                intent.setClass(activity, ExamReviewActivity.class);
                intent.putExtra("ARG_SERVER_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).getServerId());
                intent.putExtra("ARG_AUTHOR_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).exam.authorId());
                activity.startActivity(intent);
                return;
            }
            // Type 21 and every unlisted type toggle infoExpanded and section B, so all of them
            // share one state.
            case 21: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.infoExpanded = !viewModel.infoExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionBExpanded(viewModel.infoExpanded);
                }
                return;
            }
            default: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) this.activity.getViewModel();
                viewModel.infoExpanded = !viewModel.infoExpanded;
                BaseView detailView = viewModel.view;
                if (detailView != null) {
                    ((LELocalExamDetailActivity) ((LELocalExamDetailView) detailView)).setSectionBExpanded(viewModel.infoExpanded);
                }
                return;
            }
        }
    }
}
