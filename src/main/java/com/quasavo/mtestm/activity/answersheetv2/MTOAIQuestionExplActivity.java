/*
 * Shows one answer-sheet question with its stored AI explanations, plus controls to ask for
 * another explanation and to choose a style level. onCreate takes the current item from the view
 * model's MTOAnswerSheetManager and stacks the matching question views into contentContainer. It
 * keeps them in questionViews so the host callbacks can reload or rebind them all, then
 * appendExplanations adds one ExplanationItemView per stored explanation to chatContainer. The
 * view model's saving, hasAnswer, explStyle and aiExpls fields drive refreshControls,
 * updateLevelButtons and the scroll helpers. The manager's view-original mode is switched on in
 * onCreate and off again in handleBack.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.async.DialogActionListener;

import answersheet.ExplanationHost;
import answersheet.ExplanationItemView;
import answersheet.AIExplanationClickListener;
import answersheet.TouchDispatcher;
import answersheet.ScrollChangeListener;
import answersheet.ScrollRunnable;
import answersheet.AnswerTaskCallback;

import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.ChoiceItemView;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.FillBlankAnswerView;
import app.answersheet.view.FillInBlankView;
import app.answersheet.view.MatchingQuestionView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionHost;
import app.answersheet.view.QuestionView;
import app.answersheet.view.TrueFalseView;

import app.font.CallbackRunnable;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAIExpl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import pdf.PdfExportListener;

public class MTOAIQuestionExplActivity extends BaseActivity
        implements AnswerTaskCallback,
        QuestionHost,
        ExplanationHost,
        PdfExportListener {
    public static final int REQUEST_CODE;
    public ScrollView scrollView;
    public LinearLayout contentContainer;
    public LinearLayout chatContainer;
    public LinearLayout footerLayout;
    public Button askButton;
    public TextView quotaText;
    public TextView hintText;
    public LinearLayout bottomBar;
    public Button levelButtonOne;
    public Button levelButtonTwo;
    public Button levelButtonThree;

    /**
     * Maps an explStyle value to a saved scroll Y; scrollToSavedPosition reads it to return to
     * that position.
     */
    public SparseIntArray scrollOffsets;
    /**
     * Set to null in onCreate; resetChat removes its container from chatContainer when it is set.
     */
    public ExplanationItemView chatLineView;
    public ArrayList questionViews;

    /**
     * Together with hintShown, decides whether the hint shows. The defaults, restored by
     * resetChat, keep it hidden.
     */
    public boolean firstPass = true;
    public boolean hintShown = false;
    public boolean loading = false;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Counts as at the bottom when nothing is left to scroll or scrollY is within the dpToPx(40.0)
     * margin of the maximum. Example: remaining 1000 and a margin of 80 make any scrollY of 920 or
     * more count.
     */
    public static boolean isAtBottom(MTOAIQuestionExplActivity activity) {
        int bottomPadding = ViewUtilsBase.dpToPx(40.0);
        int remainingScroll = activity.getRemainingScrollHeight();
        return remainingScroll <= 0 || activity.scrollView.getScrollY() >= remainingScroll - bottomPadding;
    }

    /**
     * Reloads every question view. The list stays null when onCreate finished early or found no
     * question, and then nothing happens.
     */
    @Override
    public final void refreshView() {
        if (this.questionViews != null) {
            Iterator viewIterator = this.questionViews.iterator();
            while (viewIterator.hasNext()) {
                QuestionView questionView = (QuestionView)viewIterator.next();
                questionView.reload();
            }
        }
    }

    @Override
    public final BaseActivity getActivity2() {
        return this;
    }

    @Override
    public final void onContentReset() {
    }

    /**
     * Calls onPostBind on every question view, the same as onAnswerRevealStart.
     */
    @Override
    public final void dismissHost() {
        if (this.questionViews != null) {
            Iterator viewIterator = this.questionViews.iterator();
            while (viewIterator.hasNext()) {
                QuestionView questionView = (QuestionView)viewIterator.next();
                questionView.onPostBind();
            }
        }
    }

    @Override
    public final void onHostReady() {
    }

    @Override
    public final void onAnswerRevealStart() {
        if (this.questionViews != null) {
            Iterator viewIterator = this.questionViews.iterator();
            while (viewIterator.hasNext()) {
                QuestionView questionView = (QuestionView)viewIterator.next();
                questionView.onPostBind();
            }
        }
    }

    @Override
    public final void onAnswerRevealed() {
    }

    /**
     * The authority is the package name plus ".provider" and must match the FileProvider declared
     * for the app, otherwise getUriForFile throws IllegalArgumentException.
     */
    @Override
    public final void shareFile(File file) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        Uri fileUri = FileProvider.getUriForFile(this.getApplicationContext(), this.getApplicationContext().getPackageName() + ".provider", file);
        shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
        shareIntent.setType("application/pdf");
        this.startActivity(shareIntent);
    }

    /**
     * Uses the requesting view's own indexPath, so each view resolves files against its own item.
     */
    @Override
    public final String resolveMediaPath(String filename, QuestionView questionView) {
        MTOAnswerSheetManager manager = this.getAnswerSheetManager();
        return manager.getAttachedFilePath(questionView.indexPath, filename);
    }

    /**
     * Reads the manager from the view model on each call rather than caching it.
     */
    public final MTOAnswerSheetManager getAnswerSheetManager() {
        return ((MTOAIQuestionExplVM) this.getViewModel()).answerSheetManager;
    }

    @Override
    public final Class getViewModelClass() {
        return MTOAIQuestionExplVM.class;
    }

    @Override
    public final void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        this.setContentView(R.layout.layout_mto_ai_question_expl);
        // A failed view model finishes the activity straight after setContentView. No views are
        // bound and questionViews stays null, which the null checks in the host callbacks allow
        // for.
        if (((MTOAIQuestionExplVM) this.getViewModel()).failed) {
            this.finish();
        } else {
            this.scrollView = this.findViewById(R.id.scroll_view);
            this.contentContainer = this.findViewById(R.id.content_container);
            this.chatContainer = this.findViewById(R.id.chat_container);
            this.footerLayout = this.findViewById(R.id.layout_footer);
            this.askButton = this.findViewById(R.id.ask_button);
            this.quotaText = this.findViewById(R.id.text_quota);
            this.hintText = this.findViewById(R.id.text_hint);
            this.bottomBar = this.findViewById(R.id.bottom_bar);
            this.levelButtonOne = this.findViewById(R.id.button_level1);
            this.levelButtonTwo = this.findViewById(R.id.button_level2);
            this.levelButtonThree = this.findViewById(R.id.button_level3);
            this.scrollOffsets = new SparseIntArray();

            // Only levelButtonOne is checked; the other two level buttons are assumed present
            // whenever it is. All three share one listener with mode 3.
            if (this.levelButtonOne != null) {
                View.OnClickListener levelClickListener = new AIExplanationClickListener(this, 3);
                this.levelButtonOne.setOnClickListener(levelClickListener);
                this.levelButtonTwo.setOnClickListener(levelClickListener);
                this.levelButtonThree.setOnClickListener(levelClickListener);
            }

            this.scrollView.setOnTouchListener(new TouchDispatcher(0, this));
            this.scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
            this.hintText.setOnClickListener(new AIExplanationClickListener(this, 2));
            this.createNavigationBar(R.layout.layout_navigation_bar, R.id.navigation_back_button, R.id.navigation_title_text, 0, this.getString(R.string.review_ai_expl));
            this.setNavigationLeftBarButton(new AIExplanationClickListener(this, 0));
            this.askButton.setOnClickListener(new AIExplanationClickListener(this, 1));

            // The activity registers itself as the model's view and enables view-original mode
            // before any question view is built.
            this.setModelView(this);
            this.getAnswerSheetManager().setIsViewOriginalMode(true);

            MTOBaseASItemIndexPath indexPath = this.getAnswerSheetManager().getCurItemIndexPath();
            MTOQuestion question = this.getAnswerSheetManager().getQuestion(indexPath);
            // With no question for the current index path, no question views are added and
            // questionViews stays null.
            if (question != null) {
                this.questionViews = new ArrayList();
                AnswerSheetItemView itemView = new AnswerSheetItemView(this, this.getAnswerSheetManager(), indexPath, this);
                this.contentContainer.addView(itemView);
                this.questionViews.add(itemView);

                // The detail view with mode 5 is added only when the question has main
                // descriptions. bindContent runs only if the view's own question also reports a
                // non-empty list.
                if (question.mainDescs().length > 0) {
                    QuestionDetailView detailView = new QuestionDetailView(this, this.getAnswerSheetManager(), indexPath, this, 5);
                    if (detailView.getQuestion() != null && detailView.getQuestion().mainDescs() != null && detailView.getQuestion().mainDescs().length > 0) {
                        detailView.bindContent();
                    }
                    this.contentContainer.addView(detailView);
                    this.questionViews.add(detailView);
                }

                // The mode 2 detail view is always added. The order of addView calls is the order
                // shown on screen.
                QuestionDetailView descView = new QuestionDetailView(this, this.getAnswerSheetManager(), indexPath, this, 2);
                this.contentContainer.addView(descView);
                this.questionViews.add(descView);

                if (question.isChoiceQuestion()) {
                    ChoiceQuestionView choiceView = new ChoiceQuestionView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(choiceView);
                    this.questionViews.add(choiceView);
                }

                // Type codes and the is*Question checks are tested independently, so one question
                // can receive several of these views.
                if (question.type() == 15) {
                    ChoiceItemView chooseView = new ChoiceItemView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(chooseView);
                    this.questionViews.add(chooseView);
                }

                if (question.isFillBlankQuestion()) {
                    FillBlankAnswerView answerView = new FillBlankAnswerView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(answerView);
                    this.questionViews.add(answerView);
                }

                if (question.isTrueFalseQuestion()) {
                    TrueFalseView trueFalseView = new TrueFalseView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(trueFalseView);
                    this.questionViews.add(trueFalseView);
                }

                if (question.type() == 14) {
                    FillInBlankView fillInView = new FillInBlankView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(fillInView);
                    this.questionViews.add(fillInView);
                }

                if (question.type() == 5) {
                    MatchingQuestionView matchingView = new MatchingQuestionView(this, this.getAnswerSheetManager(), indexPath, this);
                    this.contentContainer.addView(matchingView);
                    this.questionViews.add(matchingView);
                }

                if (question.type() == 0 || question.type() == 7) {
                    QuestionDetailView solutionView = new QuestionDetailView(this, this.getAnswerSheetManager(), indexPath, this, 8);
                    this.contentContainer.addView(solutionView);
                    this.questionViews.add(solutionView);
                }
            }

            // With an answer, the bar is shown and the level buttons are enabled unless a save is
            // running. Without one, the bar is hidden and the buttons disabled.
            if (this.bottomBar != null) {
                if (((MTOAIQuestionExplVM) this.getViewModel()).hasAnswer) {
                    this.bottomBar.setVisibility(View.VISIBLE);
                    this.updateLevelButtons();

                    if (this.bottomBar != null && ((MTOAIQuestionExplVM) this.getViewModel()).hasAnswer) {
                        boolean enabled = !((MTOAIQuestionExplVM) this.getViewModel()).saving;
                        if (this.levelButtonOne != null) this.levelButtonOne.setEnabled(enabled);
                        if (this.levelButtonTwo != null) this.levelButtonTwo.setEnabled(enabled);
                        if (this.levelButtonThree != null) this.levelButtonThree.setEnabled(enabled);
                    }
                } else {
                    this.bottomBar.setVisibility(View.GONE);
                    if (this.levelButtonOne != null) this.levelButtonOne.setEnabled(false);
                    if (this.levelButtonTwo != null) this.levelButtonTwo.setEnabled(false);
                    if (this.levelButtonThree != null) this.levelButtonThree.setEnabled(false);
                }
            }

            // Passing false makes appendExplanations scroll to the end rather than to a saved
            // offset.
            this.appendExplanations(false);
            this.chatLineView = null;
        }
    }

    @Override
    public final void startIntent(Intent intent) {
    }

    @Override
    public final void startIntentForResult(Intent intent) {
    }

    @Override
    public final void onBackPressed() {
        this.handleBack();
    }

    /**
     * While a save runs, a dialog is shown and the activity stays open. Otherwise view-original
     * mode is switched off and the activity finishes, with RESULT_OK only when ready is set;
     * otherwise the default cancelled result stays.
     */
    public final void handleBack() {
        if (((MTOAIQuestionExplVM) this.getViewModel()).saving) {
            this.alertMessage(this.getString(R.string.review_saving_expl_wait), this.getString(R.string.delete_confirm), this.getString(R.string.wait), new DialogActionListener(1, this));
        } else {
            this.getAnswerSheetManager().setIsViewOriginalMode(false);
            if (((MTOAIQuestionExplVM) this.getViewModel()).ready) {
                this.setResult(Activity.RESULT_OK);
            }
            this.finish();
        }
    }

    /**
     * explStyle values 1, 2 and 3 select buttons one, two and three. Any other value, such as 0,
     * leaves all three in the normal style.
     */
    public final void updateLevelButtons() {
        if (this.levelButtonOne != null) {
            int currentStyle = ((MTOAIQuestionExplVM) this.getViewModel()).explStyle;
            int selectedColor = this.getAttrColor(R.attr.staticButtonSelectedTextColor, BaseApplication.sContext.getColor(R.color.white));
            int normalColor = this.getAttrColor(R.attr.staticButtonTextColor, BaseApplication.sContext.getColor(R.color.blue18));

            if (currentStyle == 1) {
                this.levelButtonOne.setBackgroundResource(R.drawable.static_button_bg_selected);
                this.levelButtonOne.setTextColor(selectedColor);
            } else {
                this.levelButtonOne.setBackgroundResource(this.getAttrResourceId(2130969525));
                this.levelButtonOne.setTextColor(normalColor);
            }

            if (currentStyle == 2) {
                this.levelButtonTwo.setBackgroundResource(R.drawable.static_button_bg3_selected);
                this.levelButtonTwo.setTextColor(selectedColor);
            } else {
                this.levelButtonTwo.setBackgroundResource(this.getAttrResourceId(2130969524));
                this.levelButtonTwo.setTextColor(normalColor);
            }

            if (currentStyle == 3) {
                this.levelButtonThree.setBackgroundResource(R.drawable.static_button_bg2_selected);
                this.levelButtonThree.setTextColor(selectedColor);
            } else {
                this.levelButtonThree.setBackgroundResource(this.getAttrResourceId(2130969526));
                this.levelButtonThree.setTextColor(normalColor);
            }
        }
    }

    /**
     * indexOfKey returns a negative value when no offset is stored for the current style. In that
     * case it scrolls to the end, but only if explanations exist. Example: offsets {2: 350} with
     * style 2 give index 0 and post a scroll to 350.
     */
    public final void scrollToSavedPosition() {
        int currentStyle = ((MTOAIQuestionExplVM) this.getViewModel()).explStyle;
        int index = this.scrollOffsets.indexOfKey(currentStyle);
        if (index < 0) {
            MTOQuestionAIExpl[] explanations = ((MTOAIQuestionExplVM) this.getViewModel()).aiExpls;
            if (explanations != null && explanations.length > 0) {
                this.scrollToEnd(true);
            }
        } else {
            final int scrollY = this.scrollOffsets.valueAt(index);
            this.scrollView.post(new CallbackRunnable(scrollY, 1, this));
        }
    }

    /**
     * Posting defers the scroll until after the current call returns, so views just added have a
     * chance to be laid out first.
     */
    public final void scrollToEnd(boolean bottomPadding) {
        this.scrollView.post(new ScrollRunnable(this, bottomPadding));
    }

    /**
     * Each call appends views without removing existing children, so calling it twice shows every
     * explanation twice. A null array skips the loop but still refreshes the controls.
     */
    public final void appendExplanations(boolean restoreScroll) {
        MTOQuestionAIExpl[] explanations = ((MTOAIQuestionExplVM) this.getViewModel()).aiExpls;
        if (explanations == null) {
            refreshControls();
            if (restoreScroll) {
                this.scrollToSavedPosition();
            }
        } else {
            int i = 0;

            while (true) {
                // An empty array exits at once and, when restoreScroll is false, still scrolls to
                // the end.
                if (i >= explanations.length) {
                    this.refreshControls();
                    if (restoreScroll) {
                        this.scrollToSavedPosition();
                    } else {
                        this.scrollToEnd(true);
                    }
                    break;
                }

                MTOQuestionAIExpl explanation = explanations[i];
                ExplanationItemView explView = new ExplanationItemView(this, ((MTOAIQuestionExplVM) this.getViewModel()).fontSizeRatio, this);
                this.chatContainer.addView(explView.getContainerView());
                explView.setChatLineId(explanation.chatLineId());
                explView.setLiked(explanation.isLiked());
                // The creation time is turned into localized relative text and placed in the
                // item's name view.
                String timeText = MTODataConverter.localizedTimeIntervalFrom(explanation.created());
                ((TextView) explView.viewHolder.nameView).setText(timeText);
                explView.loadContent(explanation.content());
                i++;
            }
        }
    }

    /**
     * Only the pending chat line is removed; stored explanations stay. Resetting the flags hides
     * the hint before the controls refresh.
     */
    public final void resetChat() {
        if (this.chatLineView != null) {
            this.chatContainer.removeView(this.chatLineView.getContainerView());
            this.chatLineView = null;
        }

        this.firstPass = true;
        this.hintShown = false;
        this.updateHintVisibility();
        this.refreshControls();
    }

    public final void updateHintVisibility() {
        if (this.hintText != null) {
            boolean shouldShow = this.hintShown && !this.firstPass;
            this.hintText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            if (shouldShow) {
                // The hint text depends on whether a save is running.
                int hintResId = ((MTOAIQuestionExplVM) this.getViewModel()).saving ? 2131821436 : R.string.save_expl_hint;
                this.hintText.setText(hintResId);
            }
        }
    }

    /**
     * While saving, the ask button is disabled and shows the saving label. Otherwise its label and
     * the footer depend on whether chatContainer has any children.
     */
    public final void refreshControls() {
        if (((MTOAIQuestionExplVM) this.getViewModel()).saving) {
            this.askButton.setText(this.getString(R.string.save_to_review_saving));
            this.askButton.setEnabled(false);
        } else {
            this.askButton.setEnabled(true);
            if (this.chatContainer.getChildCount() > 0) {
                this.askButton.setText(this.getString(R.string.save_expl_start_over));
                this.footerLayout.setVisibility(View.VISIBLE);
            } else {
                this.askButton.setText(this.getString(R.string.show_explanation));
                this.footerLayout.setVisibility(View.GONE);
            }
        }

        if (this.bottomBar != null && ((MTOAIQuestionExplVM) this.getViewModel()).hasAnswer) {
            boolean enabled = !((MTOAIQuestionExplVM) this.getViewModel()).saving;
            if (this.levelButtonOne != null) this.levelButtonOne.setEnabled(enabled);
            if (this.levelButtonTwo != null) this.levelButtonTwo.setEnabled(enabled);
            if (this.levelButtonThree != null) this.levelButtonThree.setEnabled(enabled);
        }

        // Paid users leave the quota text untouched. For unpaid users, a quota of 0 hides it;
        // otherwise used 3 and quota 10 are passed to the format in that order. Locale.US keeps
        // the digits ASCII.
        if (!MTOPrefs.getUserIsPaid()) {
            if (MTOPrefs.getAIExplFreeMonthQuotaRequests() == 0) {
                this.quotaText.setVisibility(View.GONE);
            } else {
                this.quotaText.setVisibility(View.VISIBLE);
                String quotaFormat = this.getString(R.string.ai_expl_quota_format);
                int usedRequests = MTOPrefs.getAIExplFreeMonthUsedRequests();
                int quotaRequests = MTOPrefs.getAIExplFreeMonthQuotaRequests();
                String quotaText = String.format(Locale.US, quotaFormat, usedRequests, quotaRequests);
                this.quotaText.setText(quotaText);
            }
        }
    }

    /**
     * The content bottom minus the viewport height plus the bottom padding, clamped at 0. Example:
     * bottom 2400, height 1600 and padding 40 give 840; bottom 1000 gives -560, clamped to 0.
     */
    public final int getRemainingScrollHeight() {
        View contentView = this.scrollView.getChildAt(0);
        if (contentView == null) {
            return 0;
        } else {
            int remainingHeight = contentView.getBottom() - this.scrollView.getHeight();
            return Math.max(0, remainingHeight + this.scrollView.getPaddingBottom());
        }
    }
}
