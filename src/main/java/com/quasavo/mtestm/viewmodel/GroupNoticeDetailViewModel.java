/*
 * Shows one group notice passed in the launch extras, along with a flag saying whether it may be
 * deleted. Nothing is saved, so each onCreate rereads both values from the extras, and attachView
 * fills four text views from the notice.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.ExamNotice;
import app.view.GroupNoticeDetailActivityView;

import com.bumptech.glide.DateTimeLabels;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.GroupNoticeDetailActivity;

import java.util.Locale;

public class GroupNoticeDetailViewModel extends AbstractViewModel {

    public ExamNotice notice;
    public boolean canDelete = true;
    public boolean loaded = false;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GroupNoticeDetailActivityView) view);
        if (this.view != null) {
            ExamNotice notice = this.notice;
            GroupNoticeDetailActivity detailActivity = (GroupNoticeDetailActivity) this.view;

            // notice must be set here; the title view shows the notice content and the content
            // view shows its url.
            detailActivity.titleView.setText(notice.content);

            String date = DateTimeLabels.formatNoticeDate(notice.created);
            detailActivity.authorView.setText(notice.author + " " + date);
            // The date view gets the priority formatted through a string resource with Locale.US,
            // whatever the device locale.
            date = String.format(Locale.US, BaseApplication.sContext.getString(2131821648), notice.priority);
            detailActivity.dateView.setText(date);
            detailActivity.contentView.setText(notice.url);
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        // extras must be non-null; a missing ARG_CAN_DELETE reads as false, which overrides the
        // field's default of true.
        notice = (ExamNotice)extras.getSerializable("ARG_GROUP_NOTICE");
        canDelete = extras.getBoolean("ARG_CAN_DELETE");
    }
}
