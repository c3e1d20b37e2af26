/*
 * Shows one exam's details on a SendExamActivity. The exam comes from the ARG_SERVER_EXAM
 * argument. onCreate reads the argument and resets tags, ownerName and isDownloaded. Nothing is
 * saved to state, so each create rebuilds the fields from the arguments. attachView fills the
 * activity's text views from the exam when it is present.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.ExamCache;
import app.util3.ViewUtilsBase;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.activity.SendExamActivity;
import com.quasavo.mtestm.common.MTODataConverter;

import app.dispatch.LayoutUtil;

public class SendExamViewModel extends AbstractViewModel {

    /**
     * Null when there are no arguments or the key is missing; attachView then leaves the views
     * untouched.
     */
    public ExamCache serverExam;
    public String title;
    public String[] tags;
    public String ownerName;
    public boolean isDownloaded;


    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {

        if (arguments != null) {
            this.serverExam = (ExamCache)arguments.getSerializable("ARG_SERVER_EXAM");
        }
        else {
            serverExam = null;
        }

        this.tags = null;

        this.ownerName = "";
        this.isDownloaded = false;
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView(view);

        // The check runs after super.attachView, so it reads the view that super has just stored.
        if (this.view != null) {
            // cache exam data
            ExamCache serverExam = this.serverExam;

            // ui
            String authorName = ViewUtilsBase.getAccount().name();
            // The view must be a SendExamActivity, or the cast throws. The name shown in countView
            // is the current account's name, read before this cast.
            SendExamActivity delegate = (SendExamActivity)this.view;

            if (serverExam != null) {
                delegate.titleView.setText(serverExam.title);

                // question # from cache
                delegate.subtitleView.setText(LayoutUtil.join(delegate.getString(2131821502), ": ").append(serverExam.questionsCount).toString());

                // max score from cache
                delegate.dateView.setText(LayoutUtil.join(delegate.getString(2131820933), ": ").append(serverExam.realMaximumScore).toString());

                // time from cache
                MiscHelpers.setJoinedText(delegate.getString(2131820623), ": ", MTODataConverter.localizedDuration(serverExam.duration), delegate.timeView);
                MiscHelpers.setJoinedText(delegate.getString(2131821804), ": ", MTODataConverter.localizedStorageFrom(serverExam.storage), delegate.durationView);

                // isPrivate chooses between two string resources for scoreView.
                if (serverExam.isPrivate) {
                    delegate.scoreView.setText(delegate.getString(2131821324));
                }
                else {
                    delegate.scoreView.setText(delegate.getString(2131821325));
                }

                // account name
                delegate.countView.setText(authorName);
                // ownerName is read through the activity's view model; onCreate sets it to an
                // empty string.
                MiscHelpers.setJoinedText(delegate.getString(2131821655), ": ", ((SendExamViewModel)delegate.getViewModel()).ownerName, delegate.statusView);

            }
        }
    }

    @Override
    public final void onDestroy() {
    }
}
