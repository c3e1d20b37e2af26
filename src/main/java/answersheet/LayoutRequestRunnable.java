/*
 * Runnable that calls requestLayout() on the report activity's recyclerView when it runs. Every
 * mode value takes the same action, so only the activity passed in affects the outcome.
 */
package answersheet;

import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;

public final class LayoutRequestRunnable implements Runnable {
    public final int mode;
    public final MTOAnswerReport2Activity activity;

    public LayoutRequestRunnable(MTOAnswerReport2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.recyclerView.requestLayout();
                break;
            default:
                this.activity.recyclerView.requestLayout();
                break;
        }
    }
}
