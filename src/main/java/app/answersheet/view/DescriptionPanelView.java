/*
 * Shows a question's main descriptions in a panel that the user resizes by dragging a handle at
 * its bottom edge. bindContent places the description layout in a NestedScrollView inside a
 * fixed-height RelativeLayout, restores the given scroll offset, and attaches a DragResizeListener
 * to the handle button. That listener keeps the panel height within bounds and, on release,
 * reports the scroll offset and height to clickListener.onQuestionHeightChanged. The constructor's
 * scrollY and height are the values applied when the panel is built.
 */
package app.answersheet.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import app.util3.ViewUtilsBase;

public final class DescriptionPanelView extends QuestionView {

    /**
     * Binds at once only when the question has at least one main description. bindContent repeats
     * that check and leaves the view empty otherwise.
     */
    public DescriptionPanelView(AnswerQuestionActivity context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost questionHost, int scrollY, int height, int minHeight, ScrollView scrollView, BaseAnswerSheetFragment clickListener) {
        super(context, answerSheet, indexPath, questionHost);

        this.scrollY = scrollY;
        descHeight = height;
        this.minHeight = minHeight;
        this.clickListener = clickListener;
        this.scrollView = scrollView;

        if (getQuestion()!=null && getQuestion().mainDescs()!=null && getQuestion().mainDescs().length>0) {
            bindContent();
        }
    }

    @Override
    public final void bindContent() {
        removeAllViews();

        if (getQuestion()==null || getQuestion().mainDescs()==null || getQuestion().mainDescs().length<=0) {
            return;
        }

        // The given height never drops below the minimum: a height of 100 with a minimum of 150
        // gives 150.
        final int defaultMin = minHeight;
        int height = descHeight;
        height = height<defaultMin? defaultMin: height;

        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);

        NestedScrollView scrollView = new NestedScrollView(getContext(), null);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(buildDescLayout(getQuestion().mainDescId(), question.mainDescs(), true, -1));
        scrollView.setVerticalScrollBarEnabled(false);

        Context context;
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.addView(scrollView);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layout.setLayoutParams(rlp);
        layout.setMinimumHeight(defaultMin);

        // The handle is a small button pinned to the bottom center of the panel.
        Button b = new Button(context = this.context);
        b.setBackgroundResource(R.mipmap.drag_button);
        rlp = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(36), ViewUtilsBase.dpToPx(22));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height less 88dp becomes the largest height a drag may reach.
        int displayHeight = displayMetrics.heightPixels-ViewUtilsBase.dpToPx(88);

        layout.addView(b, rlp);
        //reset scroll y offset once laid out, as the scroll view clamps it to its child's height
        scrollView.post(() -> scrollView.scrollTo(0, this.scrollY));
        scrollView.setOnScrollChangeListener(new NoOpScrollListener());
        //add drag listener
        DragResizeListener dragListener = new DragResizeListener(this, layout, scrollView, displayHeight, defaultMin);
        b.setOnTouchListener(dragListener);
        addView(layout);
    }

    public final int scrollY;
    public final int descHeight;
    public final int minHeight;
    public final BaseAnswerSheetFragment clickListener;
    /**
     * The outer scroll view. The drag listener asks it not to intercept touches, so a drag on the
     * handle resizes the panel instead of scrolling the page.
     */
    public final ScrollView scrollView;
}
