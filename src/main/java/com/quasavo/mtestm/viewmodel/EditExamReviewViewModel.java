/*
 * Shows one exam review and keeps it in step with sync events. onCreate takes the review from the
 * arguments, which must not be null, and registers the view model as an ExamSyncListener.
 * onDestroy unregisters it. When onReviewChanged is called, only the reply and its modified time
 * are copied into the held review, and the screen is redrawn. refreshViews fills the labels and
 * toggles the reply block and the submit/cancel/delete buttons, depending on whether a reply
 * exists.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.view.View;

import app.data.property.ExamReview;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.EditExamReviewActivity;
import com.quasavo.mtestm.common.MTODataConverter;

import listener.ExamSyncListener;

import app.view.EditExamReviewView;

public class EditExamReviewViewModel extends AbstractViewModel implements ExamSyncListener {
    public ExamReview review;
    /**
     * Set to FALSE on create and not changed by any method in this class.
     */
    public Boolean submitted;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((EditExamReviewView) view);
        refreshViews();
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate, so the listener does not outlive the view model.
        AppRegistry.getInstance().removeExamSyncListener(this);
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        // args is dereferenced without a null check, so this screen must be started with
        // arguments.
        this.review = (ExamReview) args.get("ARG_EXAM_REVIEW");
        this.submitted = Boolean.FALSE;
        AppRegistry.getInstance().addExamSyncListener(this);
    }

    @Override
    public final void onReviewChanged(ExamReview info) {
        // The local name refers to the held review itself, so these writes change this.review in
        // place.
        ExamReview copiedList = this.review;
        // Only the reply fields come from the event. The rating, text and other fields stay as
        // loaded.
        copiedList.reply = info.reply;
        copiedList.replyModified = info.replyModified;
        refreshViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
    }

    public final void refreshViews() {
        if (this.view == null) return;
        ExamReview currentReview;
        currentReview = this.review;
        EditExamReviewActivity activity = (EditExamReviewActivity) this.view;
        if (currentReview != null) {
            // The keyboard is hidden on each refresh, including refreshes triggered by sync
            // events.
            activity.hideKeyboard();
            activity.examTitleView.setText(currentReview.examTitle);
            activity.examNameView.setText(MTODataConverter.localizedDateFrom(currentReview.modified));
            activity.ratingBar.setRating(currentReview.rating);
            // Widget names do not match what they show. scoreView shows the version, timeView the
            // review text, and, below, durationView the reply and questionCountView the reply
            // time.
            activity.scoreView.setText(currentReview.version);
            activity.timeView.setText(currentReview.review);
            // A null or empty reply hides both the reply text and its container.
            boolean noReply = activity.<EditExamReviewViewModel>getViewModel().review == null || android.text.TextUtils.isEmpty(activity.<EditExamReviewViewModel>getViewModel().review.reply);
            if (noReply) {
                activity.durationView.setVisibility(View.GONE);
                activity.reviewContainer.setVisibility(View.GONE);
            } else {
                activity.durationView.setVisibility(View.VISIBLE);
                activity.reviewContainer.setVisibility(View.VISIBLE);
                activity.durationView.setText(currentReview.reply);
                activity.questionCountView.setText(MTODataConverter.localizedDateFrom(currentReview.replyModified));
            }

            // The same no-reply test picks the buttons. Without a reply only submit is visible.
            // With one, cancel and delete replace it.
            if (activity.<EditExamReviewViewModel>getViewModel().review == null || android.text.TextUtils.isEmpty(activity.<EditExamReviewViewModel>getViewModel().review.reply)) {
                activity.submitView.setVisibility(View.VISIBLE);
                activity.cancelView.setVisibility(View.GONE);
                activity.deleteView.setVisibility(View.GONE);
            } else {
                activity.submitView.setVisibility(View.GONE);
                activity.cancelView.setVisibility(View.VISIBLE);
                activity.deleteView.setVisibility(View.VISIBLE);
            }
        }
    }
}
