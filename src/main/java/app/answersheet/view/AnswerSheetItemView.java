/*
 * Builds the header rows of an answer sheet as one view whose content depends on a mode fixed at
 * construction. bindContent clears the view and rebuilds it in one of four ways: a level
 * instruction page with rules and a start button, an exam title bar for a question drawn from
 * several exams, a public-question title bar for rankings, or a compact row showing the question
 * category and its position. Data comes from the answer sheet manager and from the item and
 * question at the current index path, reached through inherited getters. The first constructor
 * binds at once; the second leaves binding to the caller.
 */
package app.answersheet.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.view.ExamThumbView;

import answersheet.ActionClickListener;
import app.util3.ViewUtilsBase;
import util.StringUtils;

import java.util.Locale;

/**
 * Every branch of bindContent starts with removeAllViews, so calling it again replaces the
 * children rather than adding to them. A branch that finds missing data leaves the view empty.
 */
public final class AnswerSheetItemView extends QuestionView {
    /**
     * Holds one of the AST_ constants below and selects the bindContent branch; it never changes
     * after construction. Any value other than 0, 1 or 2 falls into the category-and-position row.
     */
    public final int mode;
    /**
     * Recreated by every bindContent branch that gets past its checks, so a reference held
     * elsewhere goes stale after a rebind. It stays null until some branch has laid out content.
     */
    public TextView titleView;
    public TextView subtitleView;

    /**
     * Fixes the mode to the category row and binds at once, but only for items of type 0, the only
     * type that branch renders.
     */
    public AnswerSheetItemView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost questionHost) {
        super(context, answerSheet, indexPath, questionHost);

        mode = AST_QUESTION;

        MTOBaseASItem item = getItem();
        if (item!=null && item.type()==0) {
            bindContent();
        }
    }

    /**
     * Does not call bindContent, so the view stays empty until the caller binds it.
     */
    public AnswerSheetItemView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost questionHost, int mode) {
        super(context, answerSheet, indexPath, questionHost);
        this.mode = mode;
    }

    @Override
    public final void bindContent() {
        Context context;
        switch (mode) {
            // Renders only for items of type 2 whose sheet exposes both an exam level and an exam.
            // If any piece is missing, the branch stops and the view stays empty after
            // removeAllViews.
            case AST_LEVEL_INSTRUCTION: {
                removeAllViews();
                MTOBaseASItem item = getItem();
                if (item==null || item.type()!=2) {
                    break;
                }

                MTOAnswerSheetManager answerSheet = this.answerSheet;
                MTOExamLevel level = answerSheet.levelExamASInterface()!=null ? answerSheet.levelExamASInterface().examLevel(): null;
                if (level==null) {
                    break;
                }

                MTOExam exam = answerSheet.levelExamASInterface()!=null ? answerSheet.levelExamASInterface().exam(): null;
                if (exam==null) {
                    break;
                }

                setOrientation(LinearLayout.VERTICAL);
                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);

                titleView = new TextView(getContext());
                titleView.setTextSize((float)(28*fontScale));
                titleView.setTextColor(getSubtitleColor());
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(20));
                addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                subtitleView = new TextView(getContext());
                subtitleView.setTextSize((float)(20*fontScale));
                subtitleView.setTextColor(getSubtitleColor());
                subtitleView.setGravity(Gravity.CENTER);
                subtitleView.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(0),ViewUtilsBase.dpToPx(10));
                addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Section heading above the level description, styled smaller and in the hint
                // color to set it apart from the centered title and subtitle.
                TextView titleView2 = new TextView(getContext());
                titleView2.setTextSize((float)(17*fontScale));
                titleView2.setTextColor(getHintColor());
                titleView2.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                titleView2.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(0),ViewUtilsBase.dpToPx(5));
                titleView2.setText(BaseApplication.sContext.getString(R.string.level_desc));
                addView(titleView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The level's own descriptions go through the shared description builder with an
                // empty id.
                addView(buildDescLayout("", level.descs(), true, -1));

                TextView titleView3 = new TextView(getContext());
                titleView3.setTextSize((float)(17*fontScale));
                titleView3.setTextColor(getHintColor());
                titleView3.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                titleView3.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(0),ViewUtilsBase.dpToPx(5));
                titleView3.setText(BaseApplication.sContext.getString(R.string.level_rule));
                addView(titleView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                String durString;
                String maxWrongsString;
                String rankString;
                int dur;
                // Answer mode 0 reports one total duration: levelDuration divided by 60 with
                // integer division, so 1800 becomes 30 and 59 becomes 0. Any other mode reports
                // the per-question duration unscaled. A duration of 0 or below picks the unlimited
                // wording in either case.
                if (level.answerMode() == 0) {
                    dur = level.levelDuration();
                    durString = dur>0? String.format(BaseApplication.sContext.getString(R.string.level_rule_total_duration_format), dur/60): BaseApplication.sContext.getString(R.string.level_rule_unlimited_duration_format);
                } else {
                    dur = level.questionDuration();
                    durString = dur>0? String.format(BaseApplication.sContext.getString(R.string.level_rule_partition_duration_format), dur): BaseApplication.sContext.getString(R.string.level_rule_partition_unlimited_duration_format);
                }

                // A limit of 0 wrong answers chooses the unbounded wording, which takes only the
                // question count and the selected count. Otherwise the limit is passed as a third
                // format argument.
                maxWrongsString = level.getRuleMaxWrongs()==0? String.format(BaseApplication.sContext.getString(R.string.level_rule_mistakes_format_infinity), level.questionsCount(), level.selectedQuestionsCount()): String.format(BaseApplication.sContext.getString(R.string.level_rule_mistakes_format), level.questionsCount(), level.selectedQuestionsCount(), level.getRuleMaxWrongs());
                rankString = level.rankMode()==0? BaseApplication.sContext.getString(R.string.level_rule_score): BaseApplication.sContext.getString(R.string.level_rule_instant_score);
                // The three rules are joined into one numbered text block, "1. …\n2. …\n3. …", and
                // shown through the same description builder as the level text.
                MTOQuestionDesc[] descs = new MTOQuestionDesc[]{MTOQuestionDesc.createFromText("1. "+durString+"\n2. "+maxWrongsString+"\n3. "+rankString)};
                addView(buildDescLayout("", descs, true, -1));

                // The start button appears only when the sheet is not view-only and answering has
                // not started, so a rebind after starting leaves it out.
                if (!answerSheet.answer().isView() && !answerSheet.isAnswerStarted()) {
                    Button b = new Button(context=this.context);
                    b.setText(context.getString(R.string.start));
                    b.setPadding(ExamThumbView.dpToPx(BaseApplication.sContext, 8), 0, ExamThumbView.dpToPx(BaseApplication.sContext, 8), 0);
                    // The button border follows the theme preference: "night" and "eyecare" each
                    // have their own drawable, and any other value uses the default border.
                    String themeMode = MTOPrefs.getThemeMode();
                    if (themeMode.compareTo("night") == 0) {
                        b.setBackgroundResource(R.drawable.night_button_border);
                    } else if (themeMode.compareTo("eyecare") == 0) {
                        b.setBackgroundResource(R.drawable.eyecare_button_border);
                    } else {
                        b.setBackgroundResource(R.drawable.button_border);
                    }
                    // The text color comes from the theme's normalColor attribute, with main_green
                    // passed as the fallback.
                    b.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.normalColor, BaseApplication.sContext.getColor(R.color.main_green)));
                    b.setTextSize((float)(17 * fontScale));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ExamThumbView.dpToPx(BaseApplication.sContext, 40));
                    lp.setMargins(0, ExamThumbView.dpToPx(BaseApplication.sContext, 40), 0, ExamThumbView.dpToPx(BaseApplication.sContext, 40));
                    addView(b, lp);
                    // Action code 5 hands the tap to ActionClickListener with this view as its
                    // source.
                    b.setOnClickListener(new ActionClickListener(5, this));
                }

                // The texts are set only after all children exist. The level number is shown
                // one-based, so level.no() of 0 displays as 1. Locale.US fixes the number
                // formatting whatever the device locale is, and the level title is joined after a
                // space.
                titleView.setText(exam.title());
                com.google.android.material.datepicker.MiscHelpers.setJoinedText(String.format(Locale.US, BaseApplication.sContext.getString(R.string.level_no_format), level.no()+1), " ", level.levelTitle(), subtitleView);
                break;
            }
            // Needs a multi-exam interface, an item of type 0, a question, and a true
            // shouldShowSolution, all checked by hasQuestionInfo. Otherwise it returns with no
            // children.
            case AST_EXAM_TITLE: {
                removeAllViews();
                if (!hasQuestionInfo()) {
                    return;
                }

                shouldShowSolution();

                setOrientation(LinearLayout.VERTICAL);
                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // A tinted box with margins that holds a caption line and a row where the exam
                // title sits on the left and the question number on the right.
                LinearLayout titleLayout = new LinearLayout(getContext());
                titleLayout.setOrientation(LinearLayout.VERTICAL);
                titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleLayout.setBackgroundColor(getMarkColor());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = ViewUtilsBase.dpToPx(5);
                lp.leftMargin = ViewUtilsBase.dpToPx(10);
                lp.rightMargin = ViewUtilsBase.dpToPx(10);
                addView(titleLayout, lp);

                titleLayout.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                TextView descView = new TextView(getContext());
                descView.setTextSize((float)(17*fontScale));
                descView.setTextColor(getHintColor());
                descView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                descView.setText(BaseApplication.sContext.getString(R.string.exam_question_desc));
                titleLayout.addView(descView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                RelativeLayout titleLayout2 = new RelativeLayout(getContext());
                titleLayout2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleLayout.addView(titleLayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                subtitleView = new TextView(getContext());
                // The generated id lets the title's LEFT_OF rule point at this view, so the title
                // stretches only up to the number.
                subtitleView.setId(View.generateViewId());
                subtitleView.setTextSize((float)(16*fontScale));
                subtitleView.setTextColor(getHintColor());
                subtitleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                subtitleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                titleLayout2.addView(subtitleView, lp3);

                titleView = new TextView(getContext());
                titleView.setTextSize((float)(16*fontScale));
                titleView.setTextColor(getTitleColor());
                titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                // One line with a middle ellipsis keeps a long exam title from pushing the
                // question number out of the row.
                titleView.setLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.rightMargin = ViewUtilsBase.dpToPx(5);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp2.addRule(RelativeLayout.LEFT_OF, subtitleView.getId());
                titleLayout2.addView(titleView, lp2);
                titleView.setOnClickListener(new ActionClickListener(6, this));

                MTOAnswerSheetManager answerSheet = this.answerSheet;
                MTOBaseASItem item = getItem();
                // item.key() maps to an exam id and a question number. If that lookup or the exam
                // is missing, the texts stay empty while the layout remains.
                MTOExamQuestionNo eqNo = answerSheet.multiExamASInterface().getQuestionNoFromKey(item.key());

                if (eqNo!=null) {
                    MTOExam exam = answerSheet.multiExamASInterface().getExam(eqNo.examId());
                    if (exam!=null) {
                        String examTitleString = exam.title();
                        // A non-empty version is appended, so title "Algebra" with version "2"
                        // gives "Algebra V2". A null or empty version leaves the bare title.
                        if (exam.version()!=null && exam.version().length()>0) {
                            examTitleString = exam.title()+" V"+exam.version();
                        }
                        // The question number is shown one-based from getQuestion().no().
                        String questionNoString = String.format(this.context.getString(R.string.exam_question_no_format), getQuestion().no()+1);
                        titleView.setText(examTitleString);
                        subtitleView.setText(questionNoString);
                    }
                }
                break;
            }
            case AST_RANKING_ITEM: {
                removeAllViews();

                // Renders only when the public-question interface, the item and the question all
                // exist. A public question with an empty title also leaves the view empty.
                if (!(this.answerSheet.publicQuestionASInterface()==null || getItem()==null || getQuestion()==null)) {
                    MTOPublicQuestion publicQuestion = this.answerSheet.publicQuestionASInterface().getPublicQuestion(getItem().key());
                    if (publicQuestion.title().length()==0) {
                        break;
                    }

                    setOrientation(LinearLayout.VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    LinearLayout titleLayout = new LinearLayout(getContext());
                    titleLayout.setOrientation(LinearLayout.VERTICAL);
                    titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    titleLayout.setBackgroundColor(getMarkColor());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = ViewUtilsBase.dpToPx(5);
                    lp.leftMargin = ViewUtilsBase.dpToPx(10);
                    lp.rightMargin = ViewUtilsBase.dpToPx(10);
                    addView(titleLayout, lp);

                    titleLayout.setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(5));

                    TextView descView2 = new TextView(getContext());
                    descView2.setTextSize((float)(17*fontScale));
                    descView2.setTextColor(getHintColor());
                    descView2.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    descView2.setText(BaseApplication.sContext.getString(R.string.exam_question_desc));
                    titleLayout.addView(descView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    RelativeLayout titleLayout3 = new RelativeLayout(getContext());
                    titleLayout3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    titleLayout.addView(titleLayout3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    subtitleView = new TextView(getContext());
                    subtitleView.setId(View.generateViewId());
                    subtitleView.setTextSize((float)(16*fontScale));
                    subtitleView.setTextColor(getHintColor());
                    subtitleView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                    subtitleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    titleLayout3.addView(subtitleView, lp3);

                    titleView = new TextView(getContext());
                    titleView.setTextSize((float)(16*fontScale));
                    titleView.setTextColor(getTitleColor());
                    titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    titleView.setLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp2.addRule(RelativeLayout.LEFT_OF, subtitleView.getId());
                    titleLayout3.addView(titleView, lp2);
                    // The title bar here passes action code 7, where the exam title branch passes
                    // 6.
                    titleView.setOnClickListener(new ActionClickListener(7, this));

                    // The title is the public question's title, " V" and its version joined
                    // together. The number is shown one-based from questionNo().
                    String titleString = StringUtils.concat(publicQuestion.title(), " V", publicQuestion.version());
                    titleView.setText(titleString);
                    String noString = String.format(this.context.getString(R.string.exam_question_no_format), publicQuestion.questionNo()+1);
                    subtitleView.setText(noString);
                }
                break;
            }
            default: {
                removeAllViews();
                MTOBaseASItem item = getItem();
                // Only items of type 0 get this row. This is also the branch reached in
                // AST_QUESTION mode, which has no case of its own.
                if (item==null || item.type()!=0) {
                    break;
                }

                setOrientation(LinearLayout.HORIZONTAL);
                // Horizontal row of fixed height on the surface color.
                setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(toPixelOffset(40))));
                setBackgroundColor(getSurfaceColor());
                setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);

                titleView = new TextView(getContext());
                titleView.setTextSize((float)(19*fontScale));
                titleView.setTextColor(getHintColor());
                titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                titleView.setLines(1);
                subtitleView = new TextView(getContext());
                subtitleView.setTextSize((float)(19*fontScale));
                subtitleView.setTextColor(getHintColor());
                subtitleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

                // Weight 1 makes the title take all width the subtitle leaves. The subtitle wraps
                // its content at the right end.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp2.weight = 1.0f;
                addView(titleView, lp2);
                lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(subtitleView, lp2);
                // The label comes from the question's type through ViewUtilsBase.getCategoryLabel.
                titleView.setText(ViewUtilsBase.getCategoryLabel(getContext(), getQuestion().type()));

                // The position is the item's answer number made one-based, or 1 when the item has
                // no answer. For example, answer no 4 with 20 total questions gives "5/20".
                int count = getItem().answer()!=null? getItem().answer().no()+1: 1;
                subtitleView.setText(count + "/" + this.answerSheet.totalQuestions());
                // The text before the slash ("5" in "5/20") is enlarged to 23dp scaled by
                // fontScale and colored cyan, while the total keeps the view's normal style. The
                // idx>0 check skips styling when no text comes before a slash.
                int idx = subtitleView.getText().toString().indexOf("/");
                if (idx>0) {
                    SpannableString spanString = new SpannableString(subtitleView.getText());
                    AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int)(ViewUtilsBase.dpToPx(23)* fontScale));
                    spanString.setSpan(span1, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(BaseApplication.sContext.getColor(R.color.cyan)), 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleView.setText(spanString);
                }
                break;
            }
        }
    }

    /**
     * Gate for the exam-title branch. It returns false when there is no multi-exam interface, no
     * item, no question, or the item is not type 0. Otherwise the result is whatever
     * shouldShowSolution returns.
     */
    public boolean hasQuestionInfo() {
        if (answerSheet.multiExamASInterface()==null) {
            return false;
        }

        MTOBaseASItem item = getItem();
        if (item==null) {
            return false;
        }

        if (getQuestion()==null) {
            return false;
        }

        if (item.type()!=0) {
            return false;
        }

        return shouldShowSolution();
    }


    /**
     * Values for the mode field. AST_QUESTION has no case in bindContent and is handled by the
     * default branch.
     */
    final static int AST_LEVEL_INSTRUCTION = 0;
    final static int AST_EXAM_TITLE = 1;
    final static int AST_RANKING_ITEM = 2;
    final static int AST_QUESTION = 3;
}
