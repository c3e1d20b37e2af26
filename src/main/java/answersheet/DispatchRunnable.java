/*
 * Runnable whose mode picks the cast of target and payload: it shows explanation errors, handles a
 * failed request, runs an AsyncTaskBase with an argument, or delivers a Typeface to a font
 * callback.
 */
package answersheet;

import android.graphics.Typeface;

import app.async.ViewModelTask;
import app.view.BaseView;
import app.dispatch.CallbackDispatcher;
import app.task.AsyncTaskBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.common.MTOError;

public final class DispatchRunnable implements Runnable {
    public final Object payload;
    public final int mode;
    public final Object target;

    /**
     * The first argument becomes target and the third becomes payload, with the mode in between.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MTOAIQuestionExplVM mTOAIQuestionExplVM = (MTOAIQuestionExplVM) this.target;
                BaseView baseView = mTOAIQuestionExplVM.view;
                // Mode 0 alerts the payload string and resets the chat, only when the view model
                // still has a view.
                if (baseView != null) {
                    baseView.alertMessage((String) this.payload);
                    ((MTOAIQuestionExplActivity) mTOAIQuestionExplVM.view).resetChat();
                    return;
                }
                return;
            case 1:
                CallbackDispatcher callbackdispatcher = (CallbackDispatcher) this.target;
                MTOError error = (MTOError) this.payload;
                MTOAIQuestionExplVM mtoaiquestionexplvm = (MTOAIQuestionExplVM) callbackdispatcher.wrapped;
                // Only a Bad Request with error code 92 takes this path. It shows an indicator
                // message, runs ViewModelTask mode 5, and clears saving after the task is started.
                if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && error.getErrorCode() == 92) {
                    if (mtoaiquestionexplvm.view != null) {
                        mtoaiquestionexplvm.view.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821833));
                    }
                    new ViewModelTask(mtoaiquestionexplvm, 5).execute(new Void[0]);
                    mtoaiquestionexplvm.saving = false;
                    return;
                }
                // In every other case saving is cleared before the alert, so a new request can
                // start even when no view is attached.
                mtoaiquestionexplvm.saving = false;
                if (mtoaiquestionexplvm.view != null) {
                    mtoaiquestionexplvm.view.alertMessage(error);
                    ((MTOAIQuestionExplActivity) mtoaiquestionexplvm.view).resetChat();
                    return;
                }
                return;
            case 2:
                // Left out (see README): ran the runnable, then scheduled the next one on a serial
                // executor of the AppCompat library whose class is not public; no code builds
                // this case.
                return;
            case 3:
                ((AsyncTaskBase) this.target).execute(this.payload);
                return;
            default:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
        }
    }
}
