/*
 * Edits the reply to one ExamReview: onCreate takes the review from its arguments and seeds
 * reviewText with the existing reply, and every attachView writes reviewText into the activity's
 * reply input.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.data.property.ExamReview;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.WriteExamReviewReplyActivity;

public class WriteExamReviewReplyViewModel extends AbstractViewModel {
	
	public ExamReview examReview;

	public String reviewText;
	
	public Boolean edited;
	
	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		
		ViewUtilsBase.getAccount();
		// arguments must be non-null and hold an ExamReview under ARG_EXAM_REVIEW, since the next
		// line reads its reply.
		examReview = (ExamReview)arguments.get("ARG_EXAM_REVIEW");
		
		reviewText = examReview.reply;
		
		edited = false;
		
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);
		
		if (view != null) {
			WriteExamReviewReplyActivity vvv = (WriteExamReviewReplyActivity)view;
			vvv.replyInput.setText(reviewText);
		}
	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		
	}

}
