package tasks;

import android.view.View;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;
import com.quasavo.mtestmcn.BannerExpressAdListener;
import com.quasavo.mtestmcn.BannerExpressAdLoadListener;
import com.quasavo.mtestmcn.GdtExpressAdListener;

import app.answersheet.view.BlankEditorActionListener;
import app.answersheet.view.EditorActionHandler;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.QuestionView;
import editexam.ui.AudioRecorder;

/**
 * Delayed step posted by many screens; kind picks the step and the target's type.
 * 10: the recorder polls its level again. 17: the full-screen photo hides its close button.
 * 25 / 26: the Tencent / Pangle express ad of the slot is loaded again (the 45 s refresh).
 * Kinds 6 to 9 (a single choice, Done in a blank of a correction or a fill-in question, a true or
 * false tapped) tell the answer view's host that the sheet has changed. Any other kind has an activity as target and, like
 * {@link com.quasavo.mtestm.activity.ActivityRunnable}, dismisses its dialogs.
 */
public final class ActivityRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
            case 9:
                ((QuestionView) target).host.onSheetChanged();
                break;
            case 7:
                ((BlankEditorActionListener) target).owner.host.onSheetChanged();
                break;
            case 8:
                ((FillBlankAnswerView) ((EditorActionHandler) target).target).host.onSheetChanged();
                break;
            case 10:
                ((AudioRecorder) target).pollAmplitude();
                break;
            case 17:
                ((FullScreenPhotoViewActivity) target).closeButton.setVisibility(View.GONE);
                break;
            case 25: {
                GdtExpressAdListener listener = (GdtExpressAdListener) target;
                listener.adSlot.loadQqNativeExpress(listener.activity, listener.adType, listener.container, listener.callback);
                break;
            }
            case 26: {
                BannerExpressAdLoadListener holder = ((BannerExpressAdListener) target).holder;
                holder.adSlot.loadBuNativeExpress(holder.activity, holder.adType, holder.container, holder.callback);
                break;
            }
            default:
                BaseActivity.dismissAllDialogs((BaseActivity) target);
                break;
        }
    }
}
