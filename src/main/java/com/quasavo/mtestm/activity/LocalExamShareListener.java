/*
 * Shares one exam, taken from the folderItem passed in, in a way picked by action. Action 1 copies
 * a link to the clipboard, actions 2 and 3 send a web page card through the WeChat SDK to a chat
 * or to the timeline, and any value other than 0 to 3 sends a mini program card to a chat. Every
 * link starts with LocalExamActivity.getShareExamUrl() followed by the exam's serverId, so
 * folderItem must hold an exam. Each WeChat case builds a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req with a new transaction id and hands it to the activity's wxApi.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public final class LocalExamShareListener implements View.OnClickListener {
    public final int action;
    public final LocalExamActivity activity;
    public final MTOFolderItem folderItem;

    public LocalExamShareListener(LocalExamActivity activity, MTOFolderItem folderItem, int action) {
        this.action = action;
        this.activity = activity;
        this.folderItem = folderItem;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            // Action 0 has its own case so that it does not fall into the mini program default.
            case 0: {
                // this entry has no share action
                break;
            }
            case 1: {
                // Only the copied link carries the lang parameter; the WeChat cards below send the
                // bare URL. For example, with serverId 123 the copied text ends in 123&lang=
                // followed by the current language.
                String url = LocalExamActivity.getShareExamUrl() + this.folderItem.getExam().serverId()
                        + "&lang=" + MTOError.getCurrentLanguage();
                ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("url", url));
                this.activity.toastMessage(this.activity.getString(R.string.link_copied));
                break;
            }
            case 2: {
                WXWebpageObject webpage = new WXWebpageObject();
                String urlPrefix = LocalExamActivity.getShareExamUrl();
                webpage.webpageUrl = urlPrefix + this.folderItem.getExam().serverId();
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = this.folderItem.getExam().title();
                message.description = this.folderItem.getExam().desc();
                // The thumbnail is the launcher icon, decoded again on every click. The mini
                // program card uses activity.thumbView instead.
                message.thumbData = LocalExamActivity.bitmapToPngBytes(
                        BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A fresh transaction id for each request lets the WeChat response be matched to
                // this send.
                req.transaction = LocalExamActivity.createTransactionId();
                req.message = message;
                // WXSceneSession sends the card to a single chat, while case 3 sends the same card
                // with WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                this.activity.wxApi.sendReq(req);
                break;
            }
            case 3: {
                WXWebpageObject webpage = new WXWebpageObject();
                String urlPrefix = LocalExamActivity.getShareExamUrl();
                webpage.webpageUrl = urlPrefix + this.folderItem.getExam().serverId();
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = this.folderItem.getExam().title();
                message.description = this.folderItem.getExam().desc();
                message.thumbData = LocalExamActivity.bitmapToPngBytes(
                        BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LocalExamActivity.createTransactionId();
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                this.activity.wxApi.sendReq(req);
                break;
            }
            default: {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                MTOExam exam = this.folderItem.getExam();
                String title = exam.title();
                String serverId = exam.serverId();
                // webpageUrl is the page opened by clients that cannot show the mini program,
                // while path carries the examId to the mini program's own page.
                miniProgram.webpageUrl = LocalExamActivity.getShareExamUrl() + serverId;
                miniProgram.miniprogramType = 0; // release version of the mini program
                miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
                miniProgram.path = "/pages/pages/index?examId=" + this.folderItem.getExam().serverId();
                WXMediaMessage message = new WXMediaMessage(miniProgram);
                message.title = title;
                // The description is cleared, so the card shows only the title and the thumbnail.
                message.description = null;
                message.thumbData = LocalExamActivity.bitmapToPngBytes(this.activity.thumbView.toBitmap());
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = LocalExamActivity.createTransactionId();
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                this.activity.wxApi.sendReq(req);
            }
        }
    }
}
