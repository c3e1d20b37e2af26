/*
 * Builds one panel of a question screen in an answer sheet as a LinearLayout, with the kind of
 * panel fixed by viewType: mark bar, answer history, description, explanation, score, main
 * description, remaining count with progress, hint note, short-answer correct answer, or the
 * show/hide correct-answer toolbar. Each constructor decides per viewType whether to call
 * bindContent at once. bindContent clears every child and rebuilds the panel from the answer
 * sheet, the current item and its question, so calling it again refreshes the panel.
 * shouldShowPanel holds the visibility rule that several kinds check both before binding and
 * inside bindContent. For kind 8, onPostBind writes a marked short answer back into the item's
 * answer and disables it.
 */
package app.answersheet.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTONoteHL;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.common.MTOQuestionWrongInfo;
import com.quasavo.mtestm.common.MTOUDBASInterface;

import answersheet.ActionClickListener;
import answersheet.AnswerQuestionActivity;
import app.display.ScreenMetrics;
import app.util3.ViewUtilsBase;
import app.media.LabelView;

import java.util.Locale;

/**
 * The class and bindContent are final, so every panel variant is chosen by viewType inside this
 * class rather than by subclasses.
 */
public final class QuestionDetailView extends QuestionView {
    /**
     * Selects the panel this view builds. Both constructors set it before any bindContent call,
     * because bindContent, shouldShowPanel and onPostBind all switch on it. A value with no case
     * of its own in bindContent gets the correct-answer toolbar.
     */
    public final int viewType;

    /**
     * Constructor for a plain Context. Kind 5 is never bound here, so its owner must call
     * bindContent later to fill it. Kind 8 binds only when shouldShowPanel passes. Every other
     * kind binds whenever a question exists and leaves the finer checks to bindContent, which
     * clears the view and returns early when they fail.
     */
    public QuestionDetailView(Context context, MTOAnswerSheetManager as, MTOBaseASItemIndexPath qIndexPath, QuestionHost host, int viewType) {
        super(context, as, qIndexPath, host);
        // Assigned before the switch because bindContent reads it during construction.
        this.viewType = viewType;
        switch (viewType) {
            case 5:
                break;
            case 8:
                // Kind 8 is gated up front because its bindContent branch reads
                // getQuestion().getAnswer() without a null check of its own.
                if (shouldShowPanel()) {
                    bindContent();
                }
                break;
            default:
                if (getQuestion() != null) {
                    bindContent();
                }
                break;
        }
    }

    /**
     * Constructor used with the answering activity. It differs from the Context constructor only
     * in which gate runs before the first bindContent.
     */
    public QuestionDetailView(AnswerQuestionActivity context, MTOAnswerSheetManager as, MTOBaseASItemIndexPath qIndexPath, QuestionHost host, int viewType) {
        super(context, as, qIndexPath, host);
        this.viewType = viewType;
        // Types 2, 4, 6 and 7 use the same gates their bindContent branches check. Every other
        // type is gated by shouldShowPanel.
        switch (viewType) {
            case 2:
                if (getQuestion() != null) {
                    bindContent();
                }
                break;
            case 4: {
                MTOBaseASItem item = getItem();
                if (item != null && getQuestion() != null && item.type() == 0) {
                    bindContent();
                }
                break;
            }
            case 6:
                // The sheet must not be handed in yet, the same condition the remaining-count
                // panel checks before drawing.
                if (getItem() != null && getItem().type() == 0 && !this.answerSheet.answer().handedIn()) {
                    bindContent();
                }
                break;
            case 7:
                if (shouldShowHint()) {
                    bindContent();
                }
                break;
            // This branch also covers kind 5. Here the main description binds only when the
            // default rule of shouldShowPanel passes, even though bindContent for kind 5 itself
            // only needs main descriptions.
            default:
                if (shouldShowPanel()) {
                    bindContent();
                }
                break;
        }
    }

    /**
     * Rebuilds the panel for viewType from scratch. Each branch starts with removeAllViews, so a
     * repeated call replaces the earlier children instead of stacking a second copy, and a branch
     * whose gate fails leaves the view empty. Dimensions go through ViewUtilsBase.dpToPx, and text
     * sizes are multiplied by fontScale.
     */
    @Override
    public final void bindContent() {
        switch (viewType) {
            // mark bar: notice that the question was added, or a button to add it
            case 0: {
                // Cleared before the gate, so a panel that no longer qualifies disappears on
                // rebind instead of keeping stale children.
                removeAllViews();
                if (!shouldShowPanel()) {
                    return;
                }

                canShowResult();
                setOrientation(HORIZONTAL);
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // A RelativeLayout lets the label and the button share one row: the button is
                // pinned to the right edge and both are centred vertically.
                RelativeLayout markTopBar = new RelativeLayout(getContext());
                markTopBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                markTopBar.setBackgroundColor(getMarkColor());
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.topMargin = ViewUtilsBase.dpToPx(5);
                llp.leftMargin = ViewUtilsBase.dpToPx(10);
                llp.rightMargin = ViewUtilsBase.dpToPx(10);
                addView(markTopBar, llp);
                markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10));

                // Two layouts. If the question is already added to the UDB, a 22 dp badge is
                // followed by the added text. Otherwise a status text and a button to add the
                // question are shown.
                if (this.answerSheet.isQuestionAddedToUDB(this.indexPath)) {
                    ImageView iv = new ImageView(getContext());
                    iv.setImageResource(R.drawable.mark_badge);
                    RelativeLayout.LayoutParams cellPrams = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(22), ViewUtilsBase.dpToPx(22));
                    iv.setPadding(ViewUtilsBase.dpToPx(4), ViewUtilsBase.dpToPx(4), ViewUtilsBase.dpToPx(4), ViewUtilsBase.dpToPx(4));
                    cellPrams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markTopBar.addView(iv, cellPrams);

                    TextView ams = new TextView(getContext());
                    ams.setTextSize((float) (15 * this.fontScale));
                    ams.setTextColor(getHintColor());
                    ams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    ams.setText(BaseApplication.sContext.getString(R.string.added_to_mark));

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The 30 dp left margin clears the 22 dp badge, which sits at the left edge
                    // because it has no horizontal rule.
                    params.leftMargin = ViewUtilsBase.dpToPx(30);

                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markTopBar.addView(ams, params);
                } else {
                    TextView ams = new TextView(getContext());
                    ams.setTextSize((float) (15 * this.fontScale));
                    ams.setTextColor(getHintColor());
                    ams.setText(BaseApplication.sContext.getString(R.string.marked_status));
                    ams.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The 85 dp right margin keeps the status text from running under the
                    // right-aligned button.
                    params.rightMargin = ViewUtilsBase.dpToPx(85);

                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markTopBar.addView(ams, params);

                    Button button = new Button(getContext());
                    button.setText(this.context.getString(R.string.mark_capital));
                    button.setTextColor(getTitleColor());
                    button.setTextSize((float) (15 * this.fontScale));
                    // The context is cast to BaseActivity to resolve a theme attribute into a
                    // drawable. Building this kind with any other context throws
                    // ClassCastException here.
                    button.setBackgroundResource(((BaseActivity) this.context).getAttrResourceId(R.attr.quickActionTapGroundDrawable));
                    button.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));
                    RelativeLayout.LayoutParams cellPrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(34));
                    cellPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cellPrams.addRule(RelativeLayout.CENTER_VERTICAL);
                    cellPrams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    markTopBar.addView(button, cellPrams);
                    // Clicks go to ActionClickListener with action code 1 and this view as target.
                    // A TouchColorListener with argument 0 is attached alongside.
                    button.setOnClickListener(new ActionClickListener(1, this));
                    button.setOnTouchListener(new TouchColorListener(0));
                }
                break;
            }

            // answer history: recent results bar and correct/wrong counts
            case 1: {
                removeAllViews();
                if (!shouldShowPanel()) {
                    return;
                }

                shouldShowSolution();

                MTOQuestionWrongInfo wrongInfo;
                // Reads the wrong-answer record by item key from the first interface present, in
                // the order UDB, single exam, multi exam. shouldShowPanel already requires one of
                // them, so wrongInfo is null only when the chosen interface returns null, and then
                // nothing is added.
                if (this.answerSheet.udbASInterface() != null) {
                    wrongInfo = this.answerSheet.udbASInterface().getQuestionWrongInfo(getItem().key());
                } else if (this.answerSheet.singleExamASInterface() != null) {
                    wrongInfo = this.answerSheet.singleExamASInterface().getQuestionWrongInfo(getItem().key());
                } else if (this.answerSheet.multiExamASInterface() != null) {
                    wrongInfo = this.answerSheet.multiExamASInterface().getQuestionWrongInfo(getItem().key());
                } else {
                    wrongInfo = null;
                }
                if (wrongInfo != null) {
                    setOrientation(VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    LinearLayout markTopBar = new LinearLayout(getContext());
                    markTopBar.setOrientation(VERTICAL);
                    markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    markTopBar.setBackgroundColor(getMarkColor());
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.topMargin = ViewUtilsBase.dpToPx(5);
                    llp.leftMargin = ViewUtilsBase.dpToPx(10);
                    llp.rightMargin = ViewUtilsBase.dpToPx(10);
                    addView(markTopBar, llp);
                    markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                    TextView ams = new TextView(getContext());
                    ams.setTextSize((float) (17 * this.fontScale));
                    ams.setTextColor(QuestionView.getSubtitleColor());
                    ams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    ams.setText(this.context.getString(R.string.btn_show_wrong_info));
                    markTopBar.addView(ams, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // finalAnswerResult becomes a row of coloured cells, one per character: '0'
                    // draws a bad-colour cell and any other character a good-colour cell. An empty
                    // string skips the row and leaves only the counts line.
                    if ((wrongInfo.finalAnswerResult().length() > 0)) {
                        LinearLayout completedLL = new LinearLayout(this.context);
                        completedLL.setOrientation(HORIZONTAL);
                        completedLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llP.topMargin = ViewUtilsBase.dpToPx(5);
                        markTopBar.addView(completedLL, llP);

                        // The cell budget is 20, or 30 once the string is longer than 20, and that
                        // budget divides the screen width below.
                        int itemCount = 20;
                        String finalAnswer = wrongInfo.finalAnswerResult();
                        if (finalAnswer.length() > 20) {
                            itemCount = 30;
                        }
                        // only the last 30 results are shown
                        if (finalAnswer.length() > 30) {
                            finalAnswer = finalAnswer.substring(finalAnswer.length() - 30);
                        }

                        // Cell width in dp is the screen width in dp divided by the budget,
                        // rounded down and capped at 10. For example, a 360 dp screen with 25
                        // results gives 360 / 30 = 12, capped to 10. A 240 dp screen with 40
                        // results keeps the last 30 and gives 240 / 30 = 8.
                        int width = ViewUtilsBase.pxToDp(ScreenMetrics.of(this.context).getWidth()) / itemCount;
                        if (width > 10) {
                            width = 10;
                        }

                        for (int i = 0; i < finalAnswer.toCharArray().length; ++i) {
                            char ch = finalAnswer.toCharArray()[i];
                            // A 0.5 dp spacer goes between neighbouring cells and not before the
                            // first, so n cells use n - 1 spacers.
                            if (i > 0) {
                                LinearLayout space = new LinearLayout(this.context);
                                space.setOrientation(HORIZONTAL);
                                space.setLayoutParams(new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.5), LinearLayout.LayoutParams.MATCH_PARENT));
                                completedLL.addView(space);
                            }

                            if (ch == '0') {
                                TextView tv = new TextView(this.context);
                                // The cell has no text. Its text size only sets the line height
                                // that WRAP_CONTENT gives it, so bad and good cells stay equally
                                // tall.
                                tv.setTextSize((float) (19 * this.fontScale));

                                tv.setBackgroundColor(getResources().getColor(R.color.bar_bk_bad));
                                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(width), LinearLayout.LayoutParams.WRAP_CONTENT));
                                completedLL.addView(tv);
                            } else {
                                TextView tv = new TextView(this.context);
                                tv.setTextSize((float) (19 * this.fontScale));

                                tv.setBackgroundColor(getResources().getColor(R.color.bar_bk_good));
                                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(width), LayoutParams.WRAP_CONTENT));
                                completedLL.addView(tv);
                            }
                        }

                    }

                    // The counts line is added whether or not the result row was drawn. The format
                    // receives the correct times first, then the wrong times.
                    TextView timeLabel = new TextView(getContext());
                    timeLabel.setTextSize((float) (15 * this.fontScale));
                    timeLabel.setTextColor(getHintColor());
                    timeLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    timeLabel.setText(String.format(this.context.getString(R.string.show_wrong_info_msg8), wrongInfo.correctTimes(), wrongInfo.wrongTimes()));

                    LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llP.topMargin = ViewUtilsBase.dpToPx(5);
                    markTopBar.addView(timeLabel, llP);

                }

                break;
            }

            // question description
            case 2: {
                removeAllViews();
                if (getQuestion() != null) {
                    setOrientation(HORIZONTAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The description content is padded 10 dp on each side, the same inset the
                    // main description uses.
                    setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);
                    LinearLayout descLayout = buildDescLayout(getQuestion().descId(), this.question.descs(), true, -1);
                    addView(descLayout);
                }

                break;
            }

            // explanation
            case 3: {
                removeAllViews();
                if (shouldShowPanel()) {
                    shouldShowSolution();
                    getItem().isGivenHint();
                    shouldShowExplanation();
                    setOrientation(VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    MTOQuestion currentQuestion = this.getQuestion();
                    // The framed panel is built only when the question has at least one
                    // explanation desc. With null or empty explanationDescs, the view stays empty
                    // even though shouldShowPanel passed.
                    if (currentQuestion != null && currentQuestion.explanationDescs() != null && currentQuestion.explanationDescs().length != 0) {
                        LinearLayout markTopBar = new LinearLayout(getContext());
                        markTopBar.setOrientation(VERTICAL);
                        markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        markTopBar.setBackgroundColor(getMarkColor());
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.topMargin = ViewUtilsBase.dpToPx(5);
                        llp.leftMargin = ViewUtilsBase.dpToPx(10);
                        llp.rightMargin = ViewUtilsBase.dpToPx(10);
                        addView(markTopBar, llp);
                        markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                        TextView ams = new TextView(getContext());
                        ams.setTextSize((float) (17 * this.fontScale));
                        ams.setTextColor(QuestionView.getSubtitleColor());
                        ams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        ams.setText(BaseApplication.sContext.getString(R.string.title_view_explanation));
                        markTopBar.addView(ams, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        LinearLayout descLayout = buildDescLayout(currentQuestion.explDescId(), this.question.explanationDescs(), true, -1);
                        markTopBar.addView(descLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }

                break;
            }

            // score of the question
            case 4: {
                removeAllViews();
                MTOBaseASItem item = getItem();
                if (item != null && getQuestion() != null && item.type() == 0) {
                    setOrientation(VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    MTOQuestion currentQuestion = getQuestion();
                    getItem().answer();
                    float score = currentQuestion.getScore();
                    float partScore = currentQuestion.getPartScore();
                    // Nothing is drawn unless score is positive. If partScore is positive too, the
                    // two-value text is used; otherwise the one-value text is used.
                    if (score > 0.0f) {
                        LinearLayout markTopBar = new LinearLayout(getContext());
                        markTopBar.setOrientation(VERTICAL);
                        markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        markTopBar.setBackgroundColor(getMarkColor());
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        llp.topMargin = ViewUtilsBase.dpToPx(5);
                        llp.leftMargin = ViewUtilsBase.dpToPx(10);
                        llp.rightMargin = ViewUtilsBase.dpToPx(10);
                        addView(markTopBar, llp);
                        markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                        TextView scoreLabel = new TextView(getContext());
                        scoreLabel.setTextSize((float) (16 * this.fontScale));
                        scoreLabel.setTextColor(getHintColor());
                        scoreLabel.setGravity(Gravity.LEFT);
                        // The same formatted strings are passed to String.format and then searched
                        // for in its result, so the search matches the inserted numbers.
                        String scoreS = android.support.v4.media.session.TextRules.formatScore(score);
                        String partScoreS = android.support.v4.media.session.TextRules.formatScore(partScore);
                        if (score > 0.0f && partScore > 0.0f) {
                            String scoreString = String.format(
                                    Locale.US, BaseApplication.sContext.getString(R.string.your_score1),
                                    scoreS, partScoreS);
                            scoreLabel.setText(scoreString);
                            // Finds each number in the text so it can be enlarged. s1 is the first
                            // occurrence of scoreS. s2 is searched only after the end of scoreS
                            // and then shifted to an absolute index. For example, in a text such
                            // as "Score 5, part 2", s1 = 6; the rest after index 7 is ", part 2",
                            // with "2" at 7, so s2 = 7 + 6 + 1 = 14.
                            int s1 = scoreString.indexOf("" + scoreS);
                            int s2;
                            if (s1 > 0) {
                                s2 = scoreString.substring(s1 + scoreS.length()).indexOf("" + partScoreS);
                                // A result of 0 means partScoreS directly follows scoreS. It stays
                                // unshifted and, like -1, fails the s2 > 0 test below, so no spans
                                // are applied.
                                if (s2 > 0) {
                                    s2 += s1 + scoreS.length();
                                }
                            } else {
                                s2 = -1;
                            }

                            // Spans are applied only when both numbers were found past index 0;
                            // otherwise the plain text set above stays. The int size of
                            // AbsoluteSizeSpan is in pixels, which is why it gets dpToPx(19)
                            // scaled by fontScale.
                            if (s1 > 0 && s2 > 0) {
                                SpannableString style = new SpannableString(scoreString);
                                style.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * this.fontScale)), s1, s1 + scoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), s1, s1 + scoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * this.fontScale)), s2, s2 + partScoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), s2, s2 + partScoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                scoreLabel.setText(style);
                            }
                        } else if (score > 0.0f) {
                            String scoreString = String.format(
                                    Locale.US, BaseApplication.sContext.getString(R.string.your_score2),
                                    scoreS);
                            scoreLabel.setText(scoreString);
                            int s1 = scoreString.indexOf(scoreS);
                            // Same rule for the single value: a match at index 0, or no match,
                            // leaves the plain text.
                            if (s1 > 0) {
                                SpannableString style = new SpannableString(scoreString);
                                style.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(19) * this.fontScale)), s1, s1 + scoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(QuestionView.getDefaultTextColor()), s1, s1 + scoreS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                scoreLabel.setText(style);
                            }
                        }

                        markTopBar.addView(scoreLabel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                break;
            }

            // main description (title)
            case 5: {
                removeAllViews();
                if (getQuestion() != null && getQuestion().mainDescs() != null && getQuestion().mainDescs().length > 0) {
                    setOrientation(HORIZONTAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);
                    LinearLayout titleView = buildDescLayout(this.question.mainDescId(), this.question.mainDescs(), true, -1);
                    addView(titleView);
                }
                break;
            }

            // remaining questions and progress bar
            case 6: {
                removeAllViews();
                MTOBaseASItem item = getItem();
                if (item != null && getItem().type() == 0 && !this.answerSheet.answer().handedIn()) {
                    setOrientation(VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    LinearLayout markTopBar = new LinearLayout(getContext());
                    markTopBar.setOrientation(VERTICAL);
                    markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    ll.topMargin = ViewUtilsBase.dpToPx(5);
                    ll.leftMargin = ViewUtilsBase.dpToPx(10);
                    ll.rightMargin = ViewUtilsBase.dpToPx(10);
                    addView(markTopBar, ll);
                    markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                    TextView ams = new TextView(getContext());
                    ams.setTextSize((float) (13 * this.fontScale));
                    ams.setTextColor(getHintColor());
                    ams.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams llParm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    markTopBar.addView(ams, llParm);
                    // The remaining count is totalQuestions minus getPassedCount, for example 30 -
                    // 7 = 23. The number is also formatted alone with %d so its position in the
                    // full message can be found and enlarged to 20 dp.
                    int unAnsweredCount = this.answerSheet.totalQuestions() - this.answerSheet.getPassedCount();
                    String scoreStringKey = "%d";
                    String scoreString = String.format(scoreStringKey, unAnsweredCount);
                    ams.setText(String.format(this.context.getString(R.string.pvdv_flip_page_msg), unAnsweredCount));
                    // indexOf returns the first match of those digits anywhere in the message. A
                    // match at index 0 leaves the text unstyled.
                    int s1 = ams.getText().toString().indexOf(scoreString);
                    if (s1 > 0) {
                        SpannableString style = new SpannableString(ams.getText());
                        style.setSpan(new AbsoluteSizeSpan((int) (ViewUtilsBase.dpToPx(20) * this.fontScale)), s1, s1 + scoreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ams.setText(style);
                    }

                    // The horizontal style attribute gives a determinate bar instead of the
                    // default spinner, and progress is counted out of 100.
                    ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                    progressBar.setMax(100);
                    int passed = this.answerSheet.getPassedCount();
                    int totalQuestions = this.answerSheet.totalQuestions();
                    // Progress is the percentage of passed questions, truncated by the int cast: 7
                    // of 30 gives 23.33 and shows 23. The totalQuestions > 0 test avoids dividing
                    // by zero on an empty sheet.
                    if (totalQuestions > 0) {
                        progressBar.setProgress((int) ((float) passed / (float) totalQuestions * 100.0F));
                    } else {
                        progressBar.setProgress(0);
                    }

                    progressBar.setProgressTintList(ColorStateList.valueOf(getCorrectColor()));
                    progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(BaseApplication.sContext.getColor(R.color.view_empty)));
                    LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(6));
                    llParam.topMargin = ViewUtilsBase.dpToPx(5);
                    markTopBar.addView(progressBar, llParam);
                }
                break;
            }

            // hint / solution note, with its highlights
            case 7: {
                removeAllViews();
                // Gated by shouldShowHint rather than shouldShowPanel, the same gate the activity
                // constructor uses for kind 7.
                if (shouldShowHint()) {
                    shouldShowSolution();
                    getItem().isGivenHint();
                    shouldShowExplanation();
                    setOrientation(VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    getItem().noted();
                    String noteBody = getItem().noteBody();
                    // Nothing is drawn for a null or empty note body.
                    if (noteBody != null && noteBody.length() != 0) {
                        LinearLayout markTopBar = new LinearLayout(getContext());
                        markTopBar.setOrientation(VERTICAL);
                        markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        markTopBar.setBackgroundColor(getMarkColor());
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.topMargin = ViewUtilsBase.dpToPx(5);
                        llp.leftMargin = ViewUtilsBase.dpToPx(10);
                        llp.rightMargin = ViewUtilsBase.dpToPx(10);
                        addView(markTopBar, llp);
                        markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                        TextView ams = new TextView(getContext());
                        ams.setTextSize((float) (17 * this.fontScale));
                        ams.setTextColor(QuestionView.getSubtitleColor());
                        ams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        ams.setText(this.context.getString(R.string.hint_soln));
                        markTopBar.addView(ams, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        // A note that TextRules.hasHtml accepts is wrapped as a single text desc
                        // and drawn through buildDescLayout with an empty desc id, and the stored
                        // highlights are not applied to it. A plain note goes into a TextView that
                        // can carry highlight spans.
                        if (android.support.v4.media.session.TextRules.hasHtml(noteBody)) {
                            LinearLayout descLayout = buildDescLayout("", new MTOQuestionDesc[]{MTOQuestionDesc.createFromText(noteBody)}, true, -1);
                            markTopBar.addView(descLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            TextView nt = new TextView(getContext());
                            nt.setTextSize((float) (17 * this.fontScale));
                            nt.setTextColor(QuestionView.getSubtitleColor());
                            nt.setText(noteBody);
                            // Highlights come from the item's JSON highlight string. An empty
                            // string, a null parse result or no note highlights leaves the plain
                            // note text.
                            String jsonHLString = getItem().jsonHL();
                            if (jsonHLString != null && jsonHLString.length() > 0) {
                                MTOQuestionHighLight qhl = MTOQuestionHighLight.newWithJsonHL(jsonHLString);
                                if (qhl != null) {
                                    MTONoteHL[] noteHLs = qhl.getNoteHLs();
                                    if (noteHLs != null && noteHLs.length > 0) {
                                        // The builder is made from noteBody itself, so highlight
                                        // offsets measured against noteBody line up with the
                                        // spans.
                                        SpannableStringBuilder style = new SpannableStringBuilder(noteBody);

                                        for (int i = 0; i < noteHLs.length; ++i) {
                                            MTONoteHL nhl = noteHLs[i];
                                            // Each highlight must lie inside the note: start at
                                            // least 0, a positive length, and start + len not past
                                            // the end, since setSpan throws for a range outside
                                            // the text. For example, in a 10-character note, start
                                            // 8 with len 3 would end at 11 and is skipped, while
                                            // start 2 with len 3 covers characters 2 to 4.
                                            if (nhl.start() >= 0 && nhl.len() > 0 && nhl.start() + nhl.len() <= noteBody.length()) {
                                                BackgroundColorSpan riches = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.text_highlight_back_color));
                                                style.setSpan(riches, nhl.start(), nhl.start() + nhl.len(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                        }

                                        nt.setText(style);
                                    }
                                }
                            }

                            // The note text is added below the title whether or not any highlight
                            // was applied.
                            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llp2.topMargin = ViewUtilsBase.dpToPx(5);
                            markTopBar.addView(nt, llp2);
                        }
                    }
                }
                break;
            }

            // correct answer of a short-answer question, shown once
            case 8: {
                removeAllViews();
                if (!shouldShowPanel()) {
                    return;
                }

                shouldShowSolution();
                canShowResult();
                shouldShowExplanation();
                setOrientation(VERTICAL);
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Three outcomes, checked in order. Without solution access, one label fills the
                // row. With access but the answer hidden, a different label is shown. Otherwise,
                // if the question has a non-empty answer, a framed panel shows a title and the
                // answer text. A null or empty answer leaves the view empty.
                boolean acceseSolution = shouldShowSolution();
                if (!acceseSolution) {
                    TextView showLabelTV = new TextView(getContext());
                    showLabelTV.setTextSize((float) (17 * this.fontScale));
                    showLabelTV.setTextColor(getHintColor());
                    showLabelTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    showLabelTV.setText(this.context.getString(2131821310));
                    showLabelTV.setPadding(ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10));
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    p.weight = 1.0f;
                    addView(showLabelTV, p);
                } else if (shouldHideAnswer()) {
                    TextView showLabelTV = new TextView(getContext());
                    showLabelTV.setTextSize((float) (17 * this.fontScale));
                    showLabelTV.setTextColor(getHintColor());
                    showLabelTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    showLabelTV.setText(this.context.getString(2131820752));
                    showLabelTV.setPadding(ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(10));
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    p.weight = 1.0f;
                    addView(showLabelTV, p);
                } else if (!android.text.TextUtils.isEmpty(getQuestion().getAnswer())) {
                    LinearLayout markTopBar = new LinearLayout(getContext());
                    markTopBar.setOrientation(VERTICAL);
                    markTopBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    markTopBar.setBackgroundColor(getMarkColor());
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.topMargin = ViewUtilsBase.dpToPx(5);
                    llp.leftMargin = ViewUtilsBase.dpToPx(10);
                    llp.rightMargin = ViewUtilsBase.dpToPx(10);
                    addView(markTopBar, llp);
                    markTopBar.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                    TextView showLabelTV = new TextView(getContext());
                    showLabelTV.setTextSize((float) (17 * this.fontScale));
                    showLabelTV.setTextColor(QuestionView.getSubtitleColor());
                    showLabelTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    showLabelTV.setText(this.context.getString(2131821663));
                    markTopBar.addView(showLabelTV, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                    TextView inputTV = new TextView(getContext());
                    inputTV.setTextSize((float) (17 * this.fontScale));
                    inputTV.setTextColor(QuestionView.getSubtitleColor());
                    inputTV.setGravity(Gravity.LEFT);
                    inputTV.setText(this.question.getAnswer());
                    markTopBar.addView(inputTV, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                break;
            }

            // toolbar with the show/hide correct answer button
            default: {
                removeAllViews();
                if (!shouldShowPanel()) {
                    return;
                }

                canShowResult();
                shouldHideAnswer();
                setOrientation(HORIZONTAL);
                setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                setPadding(ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(10));

                RelativeLayout markLayout = new RelativeLayout(getContext());
                markLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                addView(markLayout);

                // A 200 dp wide cell centred in the row. Its height passes 44 through
                // toPixelOffset before dpToPx.
                RelativeLayout.LayoutParams cellParms = new RelativeLayout.LayoutParams(ViewUtilsBase.dpToPx(200), ViewUtilsBase.dpToPx(toPixelOffset(44)));
                cellParms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                LabelView rvtb = new LabelView(this.context);
                // The label toggles. When the sheet is in view mode and the item's answer
                // currently shows the correct answer, it offers to hide it; in every other state
                // it offers to view it. Clicks go to ActionClickListener with action code 9, and a
                // TouchColorListener with argument 5 is attached.
                if (this.answerSheet.answer().isView()
                        && getItem().answer().isCorrectAnswerShow()) {
                    rvtb.setText(this.context.getString(R.string.title_hide_correct));
                } else {
                    rvtb.setText(this.context.getString(R.string.title_view_correct));
                }

                rvtb.setTextSize((float) (17 * this.fontScale));
                rvtb.setOnClickListener(new ActionClickListener(9, this));
                rvtb.setOnTouchListener(new TouchColorListener(5));
                markLayout.addView(rvtb, cellParms);
                break;
            }
        }

    }

    /**
     * Only kind 8 acts here, and only when the panel is shown and canShowResult is true. It calls
     * markShortAnswer on the question with an empty string, the item's answer and false, then
     * applies setAnswerDisabled(true) to that answer. Every other kind does nothing.
     */
    @Override
    public void onPostBind() {
        switch (viewType) {
            case 8:
                if (shouldShowPanel() && canShowResult()) {
                    this.getQuestion().markShortAnswer("", getItem().answer(), false);
                    getItem().answer().setAnswerDisabled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Visibility rule per viewType. Kinds 0, 1, 3 and 8 have their own rules, and every other
     * value, including 2, 4, 5, 6 and 7, uses the default rule. Every rule returns false when
     * there is no item, and kinds 0, 1, 3 and 8 also require a question and item type 0.
     */
    public boolean shouldShowPanel() {
        switch (this.viewType) {
            case 0: {
                MTOBaseASItem item = getItem();
                // Kind 0 shows the mark bar only while results cannot be shown and the answer is
                // not hidden.
                return item != null && getQuestion() != null && item.type() == 0 && !canShowResult() && !shouldHideAnswer();
            }
            case 1: {
                MTOAnswerSheetManager ba = this.answerSheet;
                MTOUDBASInterface udb = ba.udbASInterface();
                // Kind 1 needs at least one of the three interfaces that bindContent queries for
                // the wrong-answer record, plus solution access.
                if (udb != null || ba.singleExamASInterface() != null || ba.multiExamASInterface() != null) {
                    MTOBaseASItem item1 = getItem();
                    return item1 != null && getQuestion() != null && item1.type() == 0 && shouldShowSolution();
                }
                return false;
            }
            case 3: {
                MTOBaseASItem i = getItem();
                // Kind 3 needs solution access with the answer not hidden, or a hint already
                // given. Because && binds tighter than ||, a given hint alone is enough even when
                // shouldHideAnswer is true.
                return i != null && getQuestion() != null && i.type() == 0 && (shouldShowSolution() && !shouldHideAnswer() || i.isGivenHint());
            }
            case 8: {
                MTOBaseASItem i2 = getItem();
                if (i2 != null) {
                    // Kind 8 ignores result and solution state here; bindContent and onPostBind
                    // check those themselves.
                    MTOQuestion q = getQuestion();
                    // only question types 7 and 0
                    return q != null && i2.type() == 0 && (q.type() == 7 || q.type() == 0);
                }
                return false;
            }
            default: {
                MTOBaseASItem i3 = getItem();
                // Default rule: hidden when results can be shown, and in test or flashcard answer
                // modes. Otherwise it is shown in view mode or when the answer is hidden. It does
                // not check that a question exists.
                if (i3 != null && !canShowResult()) {
                    MTOAnswerSheetManager a = this.answerSheet;
                    return !a.answer().isTest() && !a.answer().isFlashcard() && (a.answer().isView() || shouldHideAnswer());
                }
                return false;
            }
        }
    }

}
