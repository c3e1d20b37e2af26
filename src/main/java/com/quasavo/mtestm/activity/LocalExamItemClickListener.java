/*
 * Reacts to taps inside a row of the local exam list. The holder's host is the LocalExamActivity,
 * the position indexes the view model's folderItems, and the mode picks the action. Modes 0 and 1
 * toggle the row's expanded state and refresh the adapter, and mode 2 asks the user to confirm
 * deleting a folder or an exam. Mode 3 opens the upload screen for an exam that needs upgrading,
 * and any other mode opens a sharing dialog whose layout depends on the app edition. Modes 2, 3
 * and the default do nothing when the position is past the end of folderItems.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.actions.ListRowAdapter;
import app.dialog.wrapper.DialogBuilderHolder;
import dialog.AppDialog;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ExamThumbView;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;

import java.text.DateFormat;
import java.util.Date;

public final class LocalExamItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ListRowAdapter holder;
    public final int position;
    public LocalExamItemClickListener(ListRowAdapter holder, int position, int mode) {
        super();
        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes the holder's host is a LocalExamActivity; any other host throws
        // ClassCastException.
        LocalExamActivity host = (LocalExamActivity) this.holder.host;
        switch (this.mode){
        // Modes 0 and 1 run the same steps; notifyDataSetChanged makes the list redraw with the
        // toggled row.
        case 0:
        ((LocalExamViewModel) host.getViewModel()).toggleExpandedItem(this.position);
        host.adapter.notifyDataSetChanged();
        break;
        case 1:
        ((LocalExamViewModel) host.getViewModel()).toggleExpandedItem(this.position);
        host.adapter.notifyDataSetChanged();
        break;
        case 2:
        MTOFolderItem item2 = this.position >= ((LocalExamViewModel) host.getViewModel()).folderItems.length ?
        null : ((LocalExamViewModel) host.getViewModel()).folderItems[this.position];
        if (item2 != null) {
        if (item2.getIsFolder()) {
        // examNumber stays 0 unless the second bounds check passes, which it always does here
        // because item2 was already found in range.
        int examNumber = 0;
        if (this.position < ((LocalExamViewModel) host.getViewModel()).folderItems.length) {
        examNumber = ViewUtilsBase.getExamManager().localGetFolderExamCount(
        ((LocalExamViewModel) host.getViewModel()).folderItems[this.position].getExamFolder().Id());
        }
        // The folder message takes the exam count first and the folder name second;
        // LocalExamDeleteListener gets mode 0 for a folder and 1 for a single exam.
        host.alertMessage(String.format(
        host.getString(R.string.msg_exam_folder_delete)
                , examNumber, item2.getExamFolder().name())
        , host.getString(R.string.str_yes)
        , host.getString(R.string.str_no),
        new LocalExamDeleteListener(this, item2, 0));
        }
        else {
        host.alertMessage(String.format(
        host.getString(R.string.msg_exam_delete), item2.getExam().title())
        , host.getString(R.string.str_yes)
        , host.getString(R.string.str_no),
        new LocalExamDeleteListener(this, item2, 1));
        }
        ((LocalExamViewModel) host.getViewModel()).toggleExpandedItem(this.position);
        }
        break;
        case 3:
        MTOFolderItem item = this.position >= ((LocalExamViewModel) host.getViewModel()).folderItems.length ?
        null : ((LocalExamViewModel) host.getViewModel()).folderItems[this.position];
        if (item != null) {
        // Items that don't need upgrading skip straight to the expansion toggle.
        if (((LocalExamViewModel) host.getViewModel()).needsUpgradeAt(this.position)) {
        if (ViewUtilsBase.isMtestmEeCn()) {
            MTOUserCompany uc = ViewUtilsBase.getAccount().getCurrentCompany();
            // In this edition only an admin of the current company may continue; with no company
            // or a non-admin one, the alert is shown and the early return also skips the expansion
            // toggle.
            if (uc == null || !uc.isAdmin()) {
                host.alertMessage("只有管理员才能发布公开试卷");
                return;
            }
        }
        Intent intent = new Intent();
        intent.setClass(host, UploadExamActivity.class);
        // The upload screen gets the exam's Id() under ARG_EXAM_ID.
        intent.putExtra("ARG_EXAM_ID", item.getExam().Id());
        host.startActivity(intent);
        }
        ((LocalExamViewModel) host.getViewModel()).toggleExpandedItem(this.position);
        }
        break;
        default:
        MTOFolderItem item3 = this.position >= ((LocalExamViewModel) host.getViewModel()).folderItems.length ?
        null : ((LocalExamViewModel) host.getViewModel()).folderItems[this.position];
        if (item3 != null) {
        // Items the view model can't open return here, before any dialog is built and without
        // toggling the row.
        if (!((LocalExamViewModel) host.getViewModel()).canOpenItemAt(this.position)) {
            return;
        }

        // Two dialog layouts depending on edition. LocalExamSendClickListener gets mode 1 here and 0
        // below; LocalExamShareListener gets modes 2 to 4 here and 0 to 1 below.
        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            // The inflated view is kept in host.container and read back from there for every
            // lookup below.
            host.container = host.getLayoutInflater()
                    .inflate(R.layout.dlg_exam_more_options, null);

            ImageView sendExam = host.container.findViewById(R.id.exam_menu_send_exam);
            final ImageView shareWithFriend = host.container.findViewById(R.id.exam_menu_share_with_friend);
            ImageView shareInMoments = host.container.findViewById(R.id.exam_menu_share_in_moments);
            ImageView shareMore = host.container.findViewById(R.id.exam_menu_share_more);
            ((TextView) host.container.findViewById(R.id.exam_share_appname)).setText(ViewUtilsBase.getAppName());

            {
                TextView examsNumberView = host.container.findViewById(R.id.exams_number_per_page);
                TextView questionCountView = host.container.findViewById(R.id.question_count_per_page);
                TextView maxPerPageView = host.container.findViewById(R.id.max_per_page);
                DateFormat dateFormat = DateFormat.getDateInstance();
                MTOExam exam = item3.getExam();
                exam.Id();
                exam.title();
                exam.serverId();
                int questionsCount = exam.questionsCount();
                exam.realMaximumScore();
                exam.duration();
                exam.storage();
                exam.isPrivate();
                exam.isLocal();
                exam.authorId();
                String authorName = exam.authorName("");
                exam.categoryTitle();
                String version = exam.version();
                Date modified = exam.modified();
                exam.desc();
                exam.lastUpdates();
                exam.status();
                exam.isExpired();
                exam.expired();
                exam.isLevelExam();
                exam.levelsCount();
                exam.ipRegion();
                // The host's thumbnail gets the author name, the version, the modified date in the
                // default locale's date format and the question count; invalidate asks it to
                // redraw.
                ExamThumbView thumbView = host.thumbView;
                thumbView.firstValue = authorName;
                thumbView.secondValue = version;
                thumbView.thirdValue = dateFormat.format(modified);
                thumbView.count = questionsCount;
                thumbView.invalidate();
            }

            // The dialog is themed through the actionSheetDialogStyle attribute of the host's
            // theme.
            AppDialog dialog = new DialogBuilderHolder(
                    new ContextThemeWrapper(host, host.getAttrResourceId(
                            R.attr.actionSheetDialogStyle))).createDialog();

            final Window window = dialog.getWindow();
            // Both editions show the dialog centered and with the same window animation.
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogAnimation);

            sendExam.setOnClickListener(new LocalExamSendClickListener(host, item3, this.position, 1));
            shareWithFriend.setOnClickListener(new LocalExamShareListener(host, item3, 2));
            shareInMoments.setOnClickListener(new LocalExamShareListener(host, item3, 3));
            shareMore.setOnClickListener(new LocalExamShareListener(host, item3, 4));

            dialog.setDialogView(host.container);
            // The dialog shows host.container, the same view the listeners above were set on.
            dialog.show();
        }
        else {
        // The other editions use a smaller sheet with one send button and two sharing buttons and
        // no thumbnail update.
        View dialogLayout = host.getLayoutInflater().inflate(R.layout.dlg_exam_more_options_ee, (ViewGroup) host.findViewById(R.id.exam_menu_ee_root));

        ImageView sendToFriend = dialogLayout.findViewById(R.id.exam_menu_send_exam);
        final ImageView wechatShareLayout = dialogLayout.findViewById(R.id.new_exam_menu_share_in_wechat);
        ImageView wechatZoneShareLayout = dialogLayout.findViewById(R.id.new_exam_menu_share_in_wechat_zone);
        TextView appName = dialogLayout.findViewById(R.id.exam_share_appname);
        appName.setText(ViewUtilsBase.getAppName());
        TextView shareExamName = dialogLayout.findViewById(R.id.exam_share_name);
        TextView exampreview = dialogLayout.findViewById(R.id.exam_share_preview_content);

        AppDialog dialog2 = new DialogBuilderHolder(
        new ContextThemeWrapper(host, host.getAttrResourceId(
        R.attr.actionSheetDialogStyle))).createDialog();

        Window dialogWindow2 = dialog2.getWindow();
        dialogWindow2.setGravity(Gravity.CENTER);
        dialogWindow2.setWindowAnimations(R.style.DialogAnimation);

        sendToFriend.setOnClickListener(new LocalExamSendClickListener(host, item3, this.position, 0));
        wechatShareLayout.setOnClickListener(new LocalExamShareListener(host, item3, 0));
        wechatZoneShareLayout.setOnClickListener(new LocalExamShareListener(host, item3, 1));

        dialog2.setDialogView(dialogLayout);
        dialog2.show();
        }
        }
        }
    }
}
