/*
 * Builds the page for one numbered answer-sheet item in the homework answer screen and serves the
 * callbacks its views make. onCreateView resolves questionNo to an index path and item, then
 * stacks question views in a scrolling card above a bottom toolbar area, recording them in
 * questionViews. onQuestionHeightChanged saves description panel heights per exam, description and
 * orientation, and they are read back when the panel is built. Ordering views ask for an image
 * through accept, which remembers the view and starts a picker on the launcher that onCreate
 * registers.
 */
package answersheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;

import app.font.CallbackRunnable;
import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.MarkingItemView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.OrderingView;
import app.answersheet.view.QuestionActionBar;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionHost;
import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.SelectionCallback;
import app.answersheet.view.TrueFalseView;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import java.util.ArrayList;

public class HomeworkAnswerFragment
        extends BaseAnswerSheetFragment<MTOHWAnswerQuestionActivity>
        implements SelectionCallback {

    /**
     * Null until onCreateView builds the page, which is why the scroll methods check it.
     */
    public ScrollView scrollView;
    /**
     * The ordering view that last asked for an image; accept sets it before the picker opens.
     */
    public OrderingView selectedView;
    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered before
     * the fragment is started.
     */
    public ActivityResultLauncher<Intent> imageLauncher2;

    /** Saves the description panel heights per exam, description and screen orientation. */
    @Override
    public final void onQuestionHeightChanged(DescriptionPanelView dpv, int h_, int minH) {
        // Orientation is part of the key, so portrait and landscape heights are stored apart.
        int configOr = BaseApplication.sContext.getResources().getConfiguration().orientation;

        MTOQuestion question = this.getManager().getQuestion(dpv.indexPath);
        // If the panel's index path no longer maps to a question, nothing is saved.
        if (question == null) {
            return;
        }

        MTOExamManager em = ViewUtilsBase.getExamManager();
        String examId = this.getManager().answer().examId();
        String questionId = question.mainDescId();
        em.localSetPreferenceMainDescHeight(examId, questionId, configOr, h_, minH);
    }

    @Override
    public final int getScrollOffset() {
        View v = this.scrollView;
        // Before the view exists this reports offset 0, the top.
        if (v != null) {
            return v.getScrollY();
        }
        return 0;
    }

    @Override
    public final void scrollTo(int offset) {
        View v = this.scrollView;
        // Offsets of 0 or less are skipped, because a fresh scroll view already sits at the top.
        // Any other offset is queued on the view's message queue instead of being applied at once.
        if (v != null && offset > 0) {
            v.post(new CallbackRunnable(offset, 4, this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // Results of the image picker are routed through this dispatcher, with code 2 and this
        // fragment.
        ActivityResultDispatcher dispatcher = new ActivityResultDispatcher(2, this);
        this.imageLauncher2 = this.registerForActivityResult(contract, dispatcher);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rl = new RelativeLayout(this.getContext());
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lp);
        BaseActivity act = (BaseActivity) this.getActivity();
        int defaultColor = BaseApplication.sContext.getColor(R.color.colorBrightBackground);
        // Uses the theme's normal background colour, falling back to the bright background colour
        // when the attribute is missing.
        int backgroundColor = act.getAttrColor(R.attr.colorNormalBackground, defaultColor);
        rl.setBackgroundColor(backgroundColor);

        // Recreated on each view creation, so it holds only the views of the current layout.
        this.questionViews = new ArrayList<>();
        MTOBaseASItemIndexPath ip2 = this.getManager().getItemIndexPathAtNo(this.questionNo);
        // If questionNo or its index path does not resolve, an empty but themed page is returned.
        if (ip2 == null) {
            return rl;
        }
        MTOBaseASItem item = this.getManager().getItemAtIndexPath(ip2);

        if (item == null) {
            return rl;
        }

        LinearLayout toolbarContainer = new LinearLayout(this.getContext());
        // A generated id is needed so the scroll view can be placed above this container with a
        // layout rule.
        int toolbarContainerId = View.generateViewId();
        toolbarContainer.setId(toolbarContainerId);
        toolbarContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp_6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        toolbarContainer.setLayoutParams(lp_6);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The container is pinned to the bottom and stays put while the card scrolls.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(toolbarContainer, lp2);

        ScrollView sv = new ScrollView(this.getContext());
        this.scrollView = sv;
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The scroll view fills the space left above the bottom container.
        lp3.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp4);
        sv.setVerticalScrollBarEnabled(false);
        rl.addView(sv, lp3);

        LinearLayout card = new LinearLayout(this.getContext());
        // The card is the scroll view's single child; every question view is stacked in it top to
        // bottom in the order added.
        LayoutUtil.setupLinearLayout(card, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sv.addView(card);

        int itemType = item.type();
        // Items of type 1 get a marking-only page: one marking view in mode 1 plus a 90 dp bottom
        // spacer.
        if (itemType == 1) {
            MarkingItemView miv = new MarkingItemView(this.getAnswerActivity(), this.getManager(), ip2, this, 1);
            card.addView(miv);
            this.questionViews.add(miv);

            LinearLayout ll = new LinearLayout(this.getContext());
            LayoutUtil.setupLinearLayout(ll, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int px = ViewUtilsBase.dpToPx(90.0);
            ll.setPadding(0, 0, 0, px);
            card.addView(ll);
            return rl;
        } else {
            MTOQuestion q = this.getManager().getQuestion(ip2);
            if (q == null) {
                return rl;
            }
            QuestionActionBar qab = new QuestionActionBar(this.getAnswerActivity(), this.getManager(), ip2, this);
            card.addView(qab);
            this.questionViews.add(qab);

            // The description panel is built only when the question has main descriptions.
            if (q.mainDescs().length > 0) {
                float defaultH = ViewUtilsBase.dpToPx(200.0);
                MTOFloat mf = new MTOFloat();
                MTOFloat mf_2 = new MTOFloat();

                int configOr = BaseApplication.sContext.getResources().getConfiguration().orientation;

                MTOExamManager em = ViewUtilsBase.getExamManager();
                String examId = this.getManager().answer().examId();
                String questionId = q.mainDescId();
                // Values come back in the order they were saved, so mf_2 receives the saved height
                // and mf the minimum height. For example, a saved 350 px with a minimum of 200
                // gives savedH 350 and defaultH 200. Any state other than 1 keeps savedH at 0 and
                // defaultH at 200 dp in pixels.
                int state = em.localGetPreferenceMainDescHeight(examId, questionId, configOr, mf_2, mf);

                float savedH;
                if (state == 1) {
                    savedH = mf_2.value;
                    defaultH = mf.value;
                } else {
                    savedH = 0.0F;
                }
                DescriptionPanelView dv = new DescriptionPanelView(this.getAnswerActivity(), this.getManager(), ip2, this,
                        Math.round(savedH), Math.round(defaultH), ViewUtilsBase.dpToPx(120.0), sv, this);
                card.addView(dv);
                this.questionViews.add(dv);
            }

            AnswerSheetItemView aiv = new AnswerSheetItemView(this.getAnswerActivity(), this.getManager(), ip2, this);
            card.addView(aiv);
            this.questionViews.add(aiv);

            QuestionDetailView qdv = new QuestionDetailView((Context) this.getAnswerActivity(), this.getManager(), ip2, (QuestionHost) this, 2);
            card.addView(qdv);
            this.questionViews.add(qdv);

            // Each type check below is independent, so a question adds a view for every check it
            // passes. Types 0 and 7 share the ordering view.
            if (q.isChoiceQuestion()) {
                ChoiceQuestionView cv = new ChoiceQuestionView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(cv);
                this.questionViews.add(cv);
            }

            if (q.type() == 15) {
                ChoiceItemView civ = new ChoiceItemView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(civ);
                this.questionViews.add(civ);
            }

            if (q.isFillBlankQuestion()) {
                FillBlankAnswerView fbqv = new FillBlankAnswerView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(fbqv);
                this.questionViews.add(fbqv);
            }

            if (q.isTrueFalseQuestion()) {
                TrueFalseView tfv = new TrueFalseView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(tfv);
                this.questionViews.add(tfv);
            }

            if (q.type() == 14) {
                FillInBlankView fibv = new FillInBlankView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(fibv);
                this.questionViews.add(fibv);
            }

            if (q.type() == 5) {
                MatchingQuestionView mqv = new MatchingQuestionView(this.getAnswerActivity(), this.getManager(), ip2, this);
                card.addView(mqv);
                this.questionViews.add(mqv);
            }

            if (q.type() == 0 || q.type() == 7) {
                OrderingView ov = new OrderingView(this.getAnswerActivity(), this.getManager(), ip2, this, this);
                card.addView(ov);
                this.questionViews.add(ov);
            }

            QuestionDetailView qdv2 = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), ip2, this, 4);
            card.addView(qdv2);
            this.questionViews.add(qdv2);

            MarkingItemView miv2 = new MarkingItemView(this.getAnswerActivity(), this.getManager(), ip2, this, 2);
            card.addView(miv2);
            this.questionViews.add(miv2);

            QuestionToolbar qtb = new QuestionToolbar(this.getAnswerActivity(), this.getManager(), ip2, this);

            // The toolbar sits in the scrolling card unless the answer button is set to show at the bottom
            String practiceShowAnswerButton = MTOPrefs.getPracticeShowAnswerButton();
            // A preference of "top" puts the toolbar in the card. An empty or null preference, or
            // "bottom" in any letter case, puts it in the bottom container. Only in the card is it
            // recorded in questionViews.
            if (!TextUtils.isEmpty(practiceShowAnswerButton) && !practiceShowAnswerButton.equalsIgnoreCase("bottom")) {
                card.addView(qtb);
                this.questionViews.add(qtb);
            } else {
                toolbarContainer.addView(qtb);
            }

            QuestionDetailView qdv3 = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), ip2, this, 3);
            card.addView(qdv3);
            this.questionViews.add(qdv3);

            QuestionDetailView qdv4 = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), ip2, this, 7);
            card.addView(qdv4);
            this.questionViews.add(qdv4);

            MarkingItemView miv3 = new MarkingItemView(this.getAnswerActivity(), this.getManager(), ip2, this, 0);
            card.addView(miv3);
            this.questionViews.add(miv3);

            QuestionDetailView qdv5 = new QuestionDetailView(this.getAnswerActivity(), this.getManager(), ip2, this, 0);
            card.addView(qdv5);
            this.questionViews.add(qdv5);

            LinearLayout ll2 = new LinearLayout(this.getContext());
            LayoutUtil.setupLinearLayout(ll2, LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 600 dp bottom spacer lets the card scroll far past its last view.
            int px2 = ViewUtilsBase.dpToPx(600.0);
            ll2.setPadding(0, 0, 0, px2);
            card.addView(ll2);

            return rl;
        }
    }

    @Override
    public final void accept(OrderingView view) {
        // The view is stored before launching, so the picker's result can be applied to the view
        // that asked for it.
        this.selectedView = view;
        BaseApplication.getInstance().refreshLastSplashAdTime();

        Intent intent = new Intent();
        // Asks the system for any image content through a get-content picker.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        this.imageLauncher2.launch(intent);
    }
}
