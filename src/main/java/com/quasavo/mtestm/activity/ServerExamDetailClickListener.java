/*
 * Handles the clicks on the server exam detail screen through one listener class. The actionId,
 * fixed at construction, picks the branch in onClick. Each branch reads or changes state on the
 * ServerExamDetailViewModel held by the activity, or on the activity itself. The branches toggle
 * three expandable sections and refresh them, gate downloads on login and verification, and open
 * related activities with ids passed as intent extras. Others copy a share link, send WeChat share
 * requests through the activity's wxApi, and build the more menu while recording each item's
 * position in the activity's index fields.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.view.ServerExamDetailView;
import app.data.property.ExamCache;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.task2.LoadBundleTask;
import app.util3.ViewUtilsBase;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;

public final class ServerExamDetailClickListener implements View.OnClickListener {

    /**
     * Id 0, and any id that no case below matches (negatives included), toggles the recent-updates
     * section.
     */
    public final int actionId;
    public final ServerExamDetailActivity activity;

    public ServerExamDetailClickListener(ServerExamDetailActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ServerExamDetailActivity b1 = activity;

        switch (actionId) {
            // changeUpdateArrow
            case 0: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                // The flag flips even when no view is attached, so the model keeps the new state.
                // The view refresh runs only when a view is set.
                viewModel.lastUpdatesExpanded = !viewModel.lastUpdatesExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateShareView(viewModel.lastUpdatesExpanded);
                }
                return;
            }
            // onDownloadClick
            case 1:
                // Clicks during a load are ignored. When a local copy exists, its local detail
                // page opens instead of a new download.
                if (((ServerExamDetailViewModel) b1.getViewModel()).loading) {
                    return;
                }
                if (((ServerExamDetailViewModel) b1.getViewModel()).localFound) {
                    b1.gotoLocalExamDetail(((ServerExamDetailViewModel) b1.getViewModel()).serverExam.id);
                } else {
                    // These checks apply only on the CN build. First, the user must be logged in.
                    // Then, for an account with no current company id, a user who is not the
                    // exam's author must have a verified mobile number. A null serverExam counts
                    // as author id "", which never equals a non-empty user id, so the mobile check
                    // applies.
                    if (ViewUtilsBase.isMtestmCn()) {
                        if (!ViewUtilsBase.getAccount().isValid()) {
                            b1.alertNotLoginMessage();
                            return;
                        }
                        if (ViewUtilsBase.getAccount().getCurrentCompanyId().length() <= 0) {
                            final ExamCache serverExam = ((ServerExamDetailViewModel) b1
                                    .getViewModel()).serverExam;
                            if ((serverExam == null ? "" : serverExam.authorId).compareTo(ViewUtilsBase
                                    .getAccount().userId()) != 0) {
                                if (!ViewUtilsBase.getAccount().mobileVerified()) {
                                    b1.alertMobileVerifyMessage();
                                    return;
                                }
                            }
                        }
                    }
                    ((ServerExamDetailViewModel) b1.getViewModel()).onDownloadClicked();
                }
                return;
            // onShowCommentsClick
            case 2:
                final Intent intent = new Intent();
                intent.setClass(b1, ExamReviewActivity.class);
                // The review page gets the server id and the author id, and the author id is ""
                // when serverExam is null.
                intent.putExtra("ARG_SERVER_ID",
                        ((ServerExamDetailViewModel) b1.getViewModel()).serverId);
                final ExamCache serverExam = ((ServerExamDetailViewModel) b1.getViewModel())
                        .serverExam;
                intent.putExtra("ARG_AUTHOR_ID",
                        serverExam == null ? "" : serverExam.authorId);
                b1.startActivity(intent);
                return;
            // onPracticeClick
            case 3: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                // When the exam has no bundle, the bundle id falls back to "" and editing to
                // false. The indicator starts with an empty message before the task loads the
                // bundle.
                MTOBundle bundle = ((ServerExamDetailViewModel) b1.getViewModel()).exam.getBundle();
                String bundleId = bundle == null ? "" : bundle.Id();
                MTOBundle bundle1 = ((ServerExamDetailViewModel) b1.getViewModel()).exam.getBundle();
                boolean editing = bundle1 == null ? false : bundle1.isEditing();
                if (viewModel.view != null) {
                    ((ServerExamDetailView) viewModel.view).startIndicatorWithMessage("");
                }
                new LoadBundleTask(viewModel, bundleId, editing).execute(new Void[0]);
                return;
            }
            // onSendExamClick
            case 4:
                // Same as case 8: both open SendExamActivity with a server exam newly built by the
                // view model's buildServerExam.
                final Intent intentx = new Intent();
                intentx.setClass(b1, SendExamActivity.class);
                intentx.putExtra("ARG_SERVER_EXAM",
                        ((ServerExamDetailViewModel) b1.getViewModel()).buildServerExam());
                b1.startActivity(intentx);
                return;
            // onPreviewClick
            case 5:
                final Intent intenty = new Intent();
                intenty.setClass(b1, PreviewServerQuestionsActivity.class);
                intenty.putExtra("ARG_SERVER_ID",
                        ((ServerExamDetailViewModel) b1.getViewModel()).serverId);
                b1.startActivity(intenty);
                return;
            // nothing to do
            case 6:
                return;
            // onCopyLinkToClipboard
            case 7:
                // The link is the share prefix, then serverId, then "&lang=" and the current
                // language. With serverId 42 and language en, the text after the prefix is
                // 42&lang=en.
                final String shareUrl = ServerExamDetailActivity.getShareUrlPrefix()
                        + ((ServerExamDetailViewModel) b1.getViewModel()).serverId
                        + "&lang=" + MTOError.getCurrentLanguage();
                ClipboardManager clipboard = (ClipboardManager) b1.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", shareUrl);
                clipboard.setPrimaryClip(clip);
                b1.toastMessage(b1.getString(2131821819));
                return;
            // onSendExamClick
            case 8:
                final Intent intentw = new Intent();
                intentw.setClass(b1, SendExamActivity.class);
                intentw.putExtra("ARG_SERVER_EXAM",
                        ((ServerExamDetailViewModel) b1.getViewModel()).buildServerExam());
                b1.startActivity(intentw);
                return;
            // shareExamToWeChat
            case 9:
                // Cases 9 and 10 differ only in scene: case 9 posts to a chat session and case 10
                // to the timeline. Both link to the share prefix plus buildServerExam().serverId,
                // and both use a thumbnail decoded from an app resource.
                WXWebpageObject webpageX = new WXWebpageObject();
                webpageX.webpageUrl = ServerExamDetailActivity.getShareUrlPrefix() + ((ServerExamDetailViewModel) b1
                        .getViewModel())
                        .buildServerExam()
                        .serverId;

                WXMediaMessage msgX = new WXMediaMessage(webpageX);
                // buildServerExam is called again for the title; this is a separate call from the
                // one that built the URL.
                msgX.title = ((ServerExamDetailViewModel) b1.getViewModel()).buildServerExam().title;
                msgX.description = b1.shareDescription;
                Bitmap thumbX = BitmapFactory.decodeResource(b1.getResources(), 2131624304);
                // WeChat takes the thumbnail as bytes, so the bitmap goes through the activity's
                // bitmapToPngBytes helper.
                msgX.thumbData = ServerExamDetailActivity.bitmapToPngBytes(thumbX);

                SendMessageToWX.Req reqX = new SendMessageToWX.Req();
                reqX.transaction = ServerExamDetailActivity.makeWebpageName();
                reqX.message = msgX;
                reqX.scene = SendMessageToWX.Req.WXSceneSession;
                b1.wxApi.sendReq(reqX);
                return;
            // shareExamToMoments
            case 10:
                WXWebpageObject webpageXx = new WXWebpageObject();
                webpageXx.webpageUrl = ServerExamDetailActivity.getShareUrlPrefix() + ((ServerExamDetailViewModel) b1
                        .getViewModel())
                        .buildServerExam()
                        .serverId;

                WXMediaMessage msgXx = new WXMediaMessage(webpageXx);
                msgXx.title = ((ServerExamDetailViewModel) b1.getViewModel()).buildServerExam().title;
                msgXx.description = b1.shareDescription;
                Bitmap thumbXx = BitmapFactory.decodeResource(b1.getResources(), 2131624304);
                msgXx.thumbData = ServerExamDetailActivity.bitmapToPngBytes(thumbXx);

                SendMessageToWX.Req reqXx = new SendMessageToWX.Req();
                reqXx.transaction = ServerExamDetailActivity.makeWebpageName();
                reqXx.message = msgXx;
                reqXx.scene = SendMessageToWX.Req.WXSceneTimeline;
                b1.wxApi.sendReq(reqXx);
                return;
            // shareExamToMiniProgram
            case 11:
                // Unlike cases 9 and 10, this link uses the view model serverId, not
                // buildServerExam().serverId, and the mini program page gets the id as examId.
                WXMiniProgramObject webpage = new WXMiniProgramObject();

                webpage.webpageUrl = ServerExamDetailActivity.getShareUrlPrefix() + ((ServerExamDetailViewModel) b1
                        .getViewModel())
                        .serverId;
                // The release type points the card at the published mini program rather than a
                // development or trial build.
                webpage.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                webpage.userName = "YOUR_MINIPROGRAM_USERNAME";
                webpage.path = "/pages/pages/index?examId=" + ((ServerExamDetailViewModel) b1.getViewModel())
                        .serverId;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = ((ServerExamDetailViewModel) b1.getViewModel()).buildServerExam().title;
                msg.description = b1.shareDescription;
                // The thumbnail comes from rendering the exam thumbnail view, not from the app
                // resource that cases 9 and 10 use.
                Bitmap thumb = b1.examThumbView.toBitmap();
                msg.thumbData = ServerExamDetailActivity.bitmapToPngBytes(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ServerExamDetailActivity.makeWebpageName();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                b1.wxApi.sendReq(req);
                return;
            // gotoLatestExamDetail
            case 12:
                final Intent intentq = new Intent();
                intentq.setClass(b1, ServerExamDetailActivity.class);
                intentq.putExtra("ARG_SERVER_ID",
                        ((ServerExamDetailViewModel) b1.getViewModel()).latestServerId);
                b1.startActivity(intentq);
                return;
            // gotoAuthorHomePage
            case 13:
                final Intent intent1 = new Intent();
                intent1.setClass(b1, UserHomeActivity.class);
                final ExamCache serverExam1 = ((ServerExamDetailViewModel) b1.getViewModel()).serverExam;
                // The user home page gets "" as the user id when serverExam is null.
                intent1.putExtra("ARG_USER_ID", serverExam1 == null ? "" : serverExam1.authorId);
                b1.startActivity(intent1);
                return;
            // finish
            case 14:
                b1.finish();
                return;
            // createMoreMenu
            case 15:
                final int navigationHeight = ViewUtilsBase.dpToPx(30.f + 15.f);
                final View navBar = b1.getNavigationRightBar();

                b1.popupMenu = new PopupMenuBuilder(b1);
                int n = 0;
                ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

                // Every index field is reset to -1 first, so no position from a previously built
                // menu carries over. -1 marks an item that is absent from this menu.
                b1.editIndex = -1;
                b1.removeIndex = -1;
                b1.favoriteIndex = -1;
                // likeIndex is only reset here; this branch adds no item for it, so it stays -1.
                b1.likeIndex = -1;
                b1.shareIndex = -1;
                b1.reportIndex = -1;

                // n counts the items added so far, so each index field records its item's position
                // in the list. With canEdit false, canRemove true, favoriteOnly false and
                // notAuthor true, removeIndex is 0, reportIndex is 1 and the rest stay -1. The
                // canEdit item's position is stored in shareIndex, and editIndex stays -1.
                if (((ServerExamDetailViewModel) b1.getViewModel()).canEdit) {
                    items.add(new PopupMenuItem(2131624043, b1.getString(2131821767)));
                    b1.shareIndex = n;
                    ++n;
                }

                if (((ServerExamDetailViewModel) b1.getViewModel()).canRemove) {
                    items.add(new PopupMenuItem(2131624034, b1.getString(2131820588)));
                    b1.removeIndex = n;
                    ++n;
                }

                if (((ServerExamDetailViewModel) b1.getViewModel()).favoriteOnly) {
                    items.add(new PopupMenuItem(2131624044, b1.getString(2131821675)));
                    b1.favoriteIndex = n;
                    ++n;
                }

                if (((ServerExamDetailViewModel) b1.getViewModel()).notAuthor) {
                    items.add(new PopupMenuItem(2131624038, b1.getString(2131820733)));
                    b1.reportIndex = n;
                    ++n;
                }

                final int menuWidth = ViewUtilsBase.dpToPx(180.0);
                // The height comes from MiscHelpers.popupMenuSizeDp applied to the item list with
                // 44 and 20, then converted to pixels. The width is fixed at 180 dp.
                final int popupHeight = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(items, 44, 20));

                b1.popupMenu.setHeight(popupHeight);
                b1.popupMenu.setWidth(menuWidth);
                b1.popupMenu.dismissOnOutsideTouch = true;
                b1.popupMenu.focusable = true;
                b1.popupMenu.showIcons = true;
                b1.popupMenu.animationStyle = 2131886360;
                b1.popupMenu.setItems(items);
                // Menu selections go to an ExamPageHolder built with 24 and the activity.
                b1.popupMenu.menuView.eventHandler = new ExamPageHolder(24, b1);

                // The x offset is the 45 dp from navigationHeight minus the 180 dp menu width. At
                // a scale of one pixel per dp, that is 45 − 180 = −135.
                b1.popupMenu.show(navigationHeight + menuWidth * -1, navBar);
                return;
            // changeAppRelatedArrow
            case 16: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                // Cases 16 and 17 behave the same: each flips infoExpanded and passes the new
                // value to updateLikeView when a view is attached.
                viewModel.infoExpanded = !viewModel.infoExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateLikeView(viewModel.infoExpanded);
                }
                return;
            }
            // changeAppRelatedArrow
            case 17: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                viewModel.infoExpanded = !viewModel.infoExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateLikeView(viewModel.infoExpanded);
                }
                return;
            }
            // changeMoreInfoArrow
            case 18: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                // Cases 18 and 19 behave the same: each flips descExpanded and passes the new
                // value to updateFlagView when a view is attached.
                viewModel.descExpanded = !viewModel.descExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateFlagView(viewModel.descExpanded);
                }
                return;
            }
            // changeMoreInfoArrow
            case 19: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                viewModel.descExpanded = !viewModel.descExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateFlagView(viewModel.descExpanded);
                }
                return;
            }
            // changeUpdateArrow
            default: {
                ServerExamDetailViewModel viewModel = (ServerExamDetailViewModel) b1.getViewModel();
                // Matches case 0, so any id not handled above toggles the recent-updates section
                // and refreshes it through updateShareView.
                viewModel.lastUpdatesExpanded = !viewModel.lastUpdatesExpanded;
                if (viewModel.view != null) {
                    ((ServerExamDetailActivity) viewModel.view).updateShareView(viewModel.lastUpdatesExpanded);
                }
                return;
            }
        }
    }
}
