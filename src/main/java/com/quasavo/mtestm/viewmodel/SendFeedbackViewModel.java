/*
 * Sends user feedback text through the account service. The view calls setFeedback as the text
 * changes and sendFeedback to submit. Empty text gets an alert. Otherwise a progress indicator is
 * shown, Globals.account().sendFeedback runs on a pooled background thread, and the main thread
 * then stops the indicator and reports success or the account's error. mLoading prevents a second
 * submit while one is pending.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewinterface.ISendFeedbackView;

import app.mvvm.AbstractViewModel;

public class SendFeedbackViewModel extends AbstractViewModel<ISendFeedbackView> {
    Boolean mLoading;
    String mFeedback;

    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        mLoading = false;
    }

    public void onBindView(@NonNull ISendFeedbackView view) {
        super.attachView(view);
    }

    public void setFeedback(String text) {
        mFeedback = text;
    }

    public void sendFeedback() {
        // mLoading is set before validation, so it must be cleared on the empty-text path as well
        // as in onPostExecute. Otherwise every later submit would be ignored.
        if (mLoading) {
            return;
        }
        mLoading = true;

        if (TextUtils.isEmpty(mFeedback)) {
            if (getView() != null) {
                getView().alertMessage(MTestMApplication.sContext.getString(R.string.feedback_is_empty));
            }
            mLoading = false;
            return;
        }

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;

            @Override
            protected Void doInBackground(Void... voids) {
                // A nonzero return means failure. The error object is read from the account right
                // after the call.
                if (Globals.account().sendFeedback(mFeedback) != 0) {
                    error = Globals.account().getError();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (getView() != null) {
                    getView().stopIndicator();
                }
                // Cleared before the view callbacks run, so the view can submit again from inside
                // them.
                mLoading = false;

                if (error == null) {
                    if (getView() != null) {
                        getView().sendFeedbackSuccess();
                    }
                }
                else {
                    if (getView() != null) {
                        getView().alertMessage(error);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("loading", mLoading);
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
