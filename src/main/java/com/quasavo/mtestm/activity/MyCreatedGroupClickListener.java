/*
 * Dispatches every click on the group screen by actionId, all reading the same
 * MyCreatedGroupViewModel through the activity. Most actions open another screen with the group's
 * groupName as its id. Some start that screen directly; others go through the activity's
 * nameLauncher, orgLauncher or descriptionLauncher, so the result comes back to a registered
 * callback. Actions 3 and 4 ask for confirmation with a MyCreatedGroupDialogClickListener. Action
 * 14 shows a share dialog whose icons re-enter this class as actions 6 and 7. Action 15 opens a
 * popup whose taps reach ExamPageHolder with action 16.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import dialog.AppDialog;
import app.dialog.wrapper.DialogBuilderHolder;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;
import app.display.ScreenMetrics;

public final class MyCreatedGroupClickListener implements View.OnClickListener {

    public final int actionId;
    public final MyCreatedGroupActivity activity;

    public MyCreatedGroupClickListener(MyCreatedGroupActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                MyCreatedGroupActivity activity2 = this.activity;
                // This screen is opened with plain startActivity, so no result returns here,
                // unlike the launcher-based cases.
                Intent intent2 = new Intent();
                intent2.setClass(activity2, HomeworkHistoryActivity.class);
                // The view model's groupName travels as group_id and groupCode as group_name; the
                // same pairing is used for the other screens below.
                intent2.putExtra("group_id", ((MyCreatedGroupViewModel) activity2.getViewModel()).groupName);
                intent2.putExtra("group_name", ((MyCreatedGroupViewModel) activity2.getViewModel()).groupCode);
                activity2.startActivity(intent2);
                break;
            case 1:
                MyCreatedGroupActivity activity3 = this.activity;
                Intent intent = new Intent();
                intent.setClass(activity3, ShareExamHistoryActivity.class);
                intent.putExtra("group_id", ((MyCreatedGroupViewModel) activity3.getViewModel()).groupName);
                intent.putExtra("group_name", ((MyCreatedGroupViewModel) activity3.getViewModel()).groupCode);
                // nameLauncher is shared with actions 12 and 13, so its one registered callback
                // receives results from all three screens.
                activity3.nameLauncher.launch(intent);
                break;
            case 2:
                MyCreatedGroupActivity activity = this.activity;
                boolean isCN = ViewUtilsBase.isMtestmCn();
                // The company id is read only when isCN is true, because && short-circuits, so
                // outside that mode getCurrentCompanyId is never called.
                boolean hasOrg = isCN && ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0;
                // Only a CN account without a company must pass the mobile checks; every other
                // case goes straight to the folder chooser.
                if (isCN && !hasOrg) {
                    // An unverified mobile is reported before an expired one, and the chooser
                    // opens only when both checks pass.
                    if (!ViewUtilsBase.getAccount().mobileVerified()) {
                        activity.alertMobileVerifyMessage();
                    } else if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                        activity.alertMobileExpiredMessage();
                    } else {
                        Intent intent3 = new Intent();
                        intent3.setClass(activity, ChooseFolderActivity.class);
                        // This is the same intent as in the else branch below; its result comes
                        // back through orgLauncher.
                        intent3.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                        intent3.putExtra("ARG_SERVER_EXAMS", true);
                        intent3.putExtra("ARG_INCLUDE_LEVEL_EXAM", true);
                        activity.orgLauncher.launch(intent3);
                    }
                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(activity, ChooseFolderActivity.class);
                    intent3.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                    intent3.putExtra("ARG_SERVER_EXAMS", true);
                    intent3.putExtra("ARG_INCLUDE_LEVEL_EXAM", true);
                    activity.orgLauncher.launch(intent3);
                }
                break;
            case 3:
                MyCreatedGroupActivity activity4 = this.activity;
                // The confirmation dialog carries MyCreatedGroupDialogClickListener action 0,
                // which starts MyCreatedGroupTask mode 1 unless a load is running.
                activity4.alertMessage(activity4.getString(2131821235), activity4.getString(2131821517), activity4.getString(2131820684), new MyCreatedGroupDialogClickListener(activity4, 0));
                break;
            case 4:
                MyCreatedGroupActivity activity5 = this.activity;
                // This has the same shape as action 3, but the dialog listener's action 1 leads to
                // MyCreatedGroupTask mode 2.
                activity5.alertMessage(activity5.getString(2131821268), activity5.getString(2131821978), activity5.getString(2131821450), new MyCreatedGroupDialogClickListener(activity5, 1));
                break;
            case 5:
                this.activity.finish();
                break;
            case 6:
                MyCreatedGroupActivity activity6 = this.activity;
                ((ClipboardManager) activity6.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ((MyCreatedGroupViewModel) activity6.getViewModel()).description));
                activity6.toastMessage(activity6.getString(2131820749));
                break;
            case 7:
                MyCreatedGroupActivity activity7 = this.activity;
                WXWebpageObject webpageObject = new WXWebpageObject();
                StringBuilder append = new StringBuilder();
                boolean isCN2 = ViewUtilsBase.isMtestmCn();
                // currentCompanyId stays null outside CN mode, so isOrg is false there, and the
                // null check keeps length() from being called on null.
                String currentCompanyId = isCN2 ? ViewUtilsBase.getAccount().getCurrentCompanyId() : null;
                boolean isOrg = currentCompanyId != null && currentCompanyId.length() > 0;
                // The base link is chosen in two steps: in CN mode by whether a company id is set,
                // otherwise by isMtestmEeCn. The company variant is used when either holds, and
                // the view model's description is then appended to it.
                String currentLink = isCN2 ? isOrg ? "https://share.studyapp.example/company_share_group?public_id=" : "https://share.studyapp.example/share_group?public_id=" : ViewUtilsBase.isMtestmEeCn() ? "https://share.studyapp.example/company_share_group?public_id=" : "https://share.studyapp.example/share_group?public_id=";
                webpageObject.webpageUrl = append.append(currentLink).append(((MyCreatedGroupViewModel) activity7.getViewModel()).description).toString();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = "邀请加入我的磨题帮群";
                // The message text puts groupCode after the first label and description after the
                // second.
                msg.description = "[群名]" + ((MyCreatedGroupViewModel) activity7.getViewModel()).groupCode + "[群号]" + ((MyCreatedGroupViewModel) activity7.getViewModel()).description;
                Bitmap bitmap = BitmapFactory.decodeResource(activity7.getResources(), 2131624304);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The thumbnail is the decoded resource image encoded as PNG, where the quality
                // argument has no effect. The bitmap is recycled right after because only the
                // bytes are needed from here on.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bitmap.recycle();
                byte[] result = baos.toByteArray();
                // Closing a ByteArrayOutputStream has no effect, and the bytes were already taken
                // above, so a failure here only prints a stack trace.
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.thumbData = result;
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                // The transaction tag is "webpage" followed by the millisecond clock value, so
                // each request gets its own tag.
                req2.transaction = "webpage" + System.currentTimeMillis();
                req2.message = msg;
                req2.scene = 0;
                activity7.wxApi.sendReq(req2);
                break;
            case 8:
                // Actions 8, 9 and 10 all open the group editor.
                this.activity.editGroup();
                break;
            case 9:
                this.activity.editGroup();
                break;
            case 10:
                this.activity.editGroup();
                break;
            case 11:
                MyCreatedGroupActivity activity8 = this.activity;
                Intent intent4 = new Intent();
                intent4.setClass(activity8, UpdateGroupMemberAliasActivity.class);
                // groupTitle is passed as member_alias, and the result returns through
                // descriptionLauncher.
                intent4.putExtra("group_id", ((MyCreatedGroupViewModel) activity8.getViewModel()).groupName);
                intent4.putExtra("member_alias", ((MyCreatedGroupViewModel) activity8.getViewModel()).groupTitle);
                activity8.descriptionLauncher.launch(intent4);
                break;
            case 12:
                MyCreatedGroupActivity activity9 = this.activity;
                Intent intent5 = new Intent();
                intent5.setClass(activity9, MyCreatedGroupMemberActivity.class);
                intent5.putExtra("group_id", ((MyCreatedGroupViewModel) activity9.getViewModel()).groupName);
                // The member screen receives the group id and the view model's start as
                // group_count.
                intent5.putExtra("group_count", ((MyCreatedGroupViewModel) activity9.getViewModel()).start);
                activity9.nameLauncher.launch(intent5);
                break;
            case 13:
                MyCreatedGroupActivity activity10 = this.activity;
                Intent intent7 = new Intent();
                intent7.setClass(activity10, GroupNoticesActivity.class);
                intent7.putExtra("ARG_GROUP_ID", ((MyCreatedGroupViewModel) activity10.getViewModel()).groupName);
                // This screen uses ARG_ keys rather than group_id, and ARG_CAN_EDIT is always true
                // from here.
                intent7.putExtra("ARG_CAN_EDIT", true);
                activity10.nameLauncher.launch(intent7);
                break;
            case 14:
                MyCreatedGroupActivity activity11 = this.activity;
                View whatsappShareView = activity11.getLayoutInflater().inflate(2131493168, (ViewGroup) activity11.findViewById(R.id.llContent));
                ImageView whatsappImageView = whatsappShareView.findViewById(R.id.iconWhatsApp);
                TextView textView = whatsappShareView.findViewById(R.id.tvDesWhatsApp);
                ImageView wechatImageView = whatsappShareView.findViewById(R.id.iconWechat);
                TextView wechatView = whatsappShareView.findViewById(R.id.tvDesWeChat);
                // The icon with id iconWechat re-enters this listener as action 6 (clipboard copy)
                // and iconWhatsApp as action 7 (WeChat webpage message).
                wechatImageView.setOnClickListener(new MyCreatedGroupClickListener(activity11, 6));
                whatsappImageView.setOnClickListener(new MyCreatedGroupClickListener(activity11, 7));
                // The dialog is themed through a ContextThemeWrapper over the activity's
                // defalertdialog attribute, then centered and given a window animation before it
                // is shown.
                AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(activity11, activity11.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(2131886906);
                dialog.setView(whatsappShareView);
                dialog.show();
                break;
            case 15:
                MyCreatedGroupActivity activity12 = this.activity;
                boolean isCN3 = ViewUtilsBase.isMtestmCn();
                // This is the same gate as action 2: only a CN account without a company must pass
                // the mobile checks before the menu opens.
                boolean isOrg2 = isCN3 && ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0;
                if (isCN3 && !isOrg2) {
                    if (!ViewUtilsBase.getAccount().mobileVerified()) {
                        activity12.alertMobileVerifyMessage();
                    } else if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                        activity12.alertMobileExpiredMessage();
                    } else {
                        PopupMenuBuilder menu = new PopupMenuBuilder(activity12);
                        ArrayList<PopupMenuItem> menuList = new ArrayList<>();
                        menuList.add(new PopupMenuItem(activity12.getString(2131820710)));
                        menuList.add(new PopupMenuItem(activity12.getString(2131820709)));
                        // The width grows with the item count: two items give 2 * 44 + 20 = 108
                        // dp, converted to pixels.
                        int width = ViewUtilsBase.dpToPx(menuList.size() * 44 + 20);
                        ScreenMetrics.of(activity12).refresh();
                        menu.setWidth(width);
                        menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        menu.outsideTouchable = false;
                        menu.focusable = true;
                        menu.clippingEnabled = true;
                        menu.animationStyle = 2131886360;
                        menu.setItems(menuList);
                        // Item taps go to ExamPageHolder with action 16, which holds this
                        // listener.
                        ExamPageHolder callback = new ExamPageHolder(16, this);
                        menu.menu.listener = callback;
                        menu.show(0, activity12.editJoinWayView);
                    }
                } else {
                    // The menu setup is identical to the branch above and is used when the mobile
                    // checks do not apply.
                    PopupMenuBuilder menu = new PopupMenuBuilder(activity12);
                    ArrayList<PopupMenuItem> menuList = new ArrayList<>();
                    menuList.add(new PopupMenuItem(activity12.getString(2131820710)));
                    menuList.add(new PopupMenuItem(activity12.getString(2131820709)));
                    int width = ViewUtilsBase.dpToPx(menuList.size() * 44 + 20);
                    ScreenMetrics.of(activity12).refresh();
                    menu.setWidth(width);
                    menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    menu.outsideTouchable = false;
                    menu.focusable = true;
                    menu.clippingEnabled = true;
                    menu.animationStyle = 2131886360;
                    menu.setItems(menuList);
                    ExamPageHolder callback = new ExamPageHolder(16, this);
                    menu.menu.listener = callback;
                    menu.show(0, activity12.editJoinWayView);
                }
                break;
            default:
                MyCreatedGroupActivity activity13 = this.activity;
                Intent intent6 = new Intent();
                // Any actionId not listed above, not just 16, opens the member answer screen.
                intent6.setClass(activity13, MemberExamAnswerActivity.class);
                intent6.putExtra("group_id", ((MyCreatedGroupViewModel) activity13.getViewModel()).groupName);
                intent6.putExtra("group_name", ((MyCreatedGroupViewModel) activity13.getViewModel()).groupCode);
                activity13.startActivity(intent6);
                break;
        }
    }
}
