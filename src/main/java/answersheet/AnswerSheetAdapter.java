/*
 * Feeds a RecyclerView grid that shows an answer sheet as numbered question cells and section
 * header rows. It serves one of three screens, fixed by the constructor: AnswerQuestionActivity
 * (type 0), MTOAnswerReport2Activity (type 1) or MTOLEAnswerReportActivity (type 2). Every
 * callback switches on type and casts activity to the matching class. Types 0 and 2 read items
 * from a manager; when the view model's flag is set, they hide manager index 0 by subtracting one
 * from the count and adding one to each adapter position. Type 1 reads report data with no offset.
 * Binding a question cell fills a ButtonProgressView with the 1-based question number, a fill
 * fraction and colors chosen from the answer's state, then attaches a DispatchClickListener.
 */
package answersheet;

import android.graphics.Color;
import android.support.v4.media.session.TextRules;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.click.DispatchClickListener;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReportVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportVM;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.view.ButtonProgressView;

import java.util.Locale;

public final class AnswerSheetAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Selects the branch in every callback. Any value other than 1 or 2 falls into the default
     * branch, which serves AnswerQuestionActivity.
     */
    public final int type;
    /**
     * Held as BaseActivity but cast back, in each method, to the screen class that matches type.
     * It also supplies getAttrColor, which each color lookup calls with a theme attribute and an
     * R.color value.
     */
    public final BaseActivity activity;
    /**
     * Set to 4 by each constructor; per-item span sizes come from the TextButtonHandler lookup
     * installed on the layout manager.
     */
    public final int spanCount;

    /**
     * The constructors differ only in the screen they accept and the type code they store. Each
     * also replaces the span-size lookup of the GridLayoutManager passed in, so that must be the
     * layout manager the grid actually uses.
     */
    public AnswerSheetAdapter(MTOLEAnswerReportActivity activity, GridLayoutManager layoutManager)
    {
        super();
        type = 2;
        this.activity = activity;
        spanCount = 4;
        // The adapter is still being constructed here, so the lookup is in place before the grid
        // can lay out any item from it.
        layoutManager.setSpanSizeLookup(new TextButtonHandler(2, this));
    }

    /**
     * Type 1: the report screen, whose count comes straight from its itemCount field with no
     * offset.
     */
    public AnswerSheetAdapter(MTOAnswerReport2Activity reportActivity, GridLayoutManager layoutManager)
    {
        super();
        type = 1;
        activity = reportActivity;
        spanCount = 4;
        layoutManager.setSpanSizeLookup(new TextButtonHandler(1, this));
    }

    /**
     * Type 0: the question screen, handled by the default branch of every switch.
     */
    public AnswerSheetAdapter(AnswerQuestionActivity questionActivity, GridLayoutManager layoutManager)
    {
        super();
        type = 0;
        activity = questionActivity;
        spanCount = 4;
        layoutManager.setSpanSizeLookup(new TextButtonHandler(0, this));
    }

    @Override
    public final int getItemCount()
    {
        // Example for type 0: a manager holding 21 items with isDataReady set gives 20 rows, and
        // row 0 then shows manager index 1. The same offset appears in isSectionAtPosition and
        // onBindViewHolder, so all three must change together.
        switch (type)
        {
            default:
                AnswerQuestionActivity questionActivity = (AnswerQuestionActivity) activity;
                int itemsCount = questionActivity.getAnswerManager().getItemsCount();
                // The flag is read on every call, so the count changes as soon as the view model
                // changes.
                MTOAnswerQuestionVM vm = (MTOAnswerQuestionVM) questionActivity.getViewModel();
                // the leading item is skipped when the flag is set
                if (vm.isDataReady) return itemsCount - 1;
                else return itemsCount;

            case 1:
                // The activity's itemCount must agree with the indexes getReportData can resolve.
                return ((MTOAnswerReport2Activity) activity).itemCount;

            case 2:
                MTOLEAnswerReportActivity leActivity = (MTOLEAnswerReportActivity) activity;
                int leItemsCount = leActivity.getAnswerSheetManager().getItemsCount();
                MTOLEAnswerReportVM leVm = (MTOLEAnswerReportVM) leActivity.getViewModel();
                // Same offset rule as type 0, with firstItemIsSpecial as the flag.
                if (leVm.firstItemIsSpecial) return leItemsCount - 1;
                else return leItemsCount;
        }
    }

    // Returns the view type: 0 for a question cell, 1 for a section header.
    @Override
    public final int getItemViewType(int position)
    {
        boolean bool;

        // Each helper applies its own screen's index offset, so the view type always describes the
        // item that onBindViewHolder will bind at that position.
        switch (type)
        {
            default:
                bool = isSectionAtPosition(position);
                break;

            case 1:
                bool = isSectionAtPositionReport(position);
                break;

            case 2:
                bool = isSectionAtPositionLeReport(position);
                break;
        }

        // An item missing at this position is not a section, so it yields 0 like a question cell.
        return bool ? 1 : 0;

    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
    {
        // Holders are recycled, so every branch sets the text, fill fraction, stroke and colors
        // again on each bind rather than relying on what the view showed before.
        switch (type)
        {
            default:
                // The cast holds because onCreateViewHolder builds ItemViewHolder for types 0 and
                // 1.
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                boolean isSection = isSectionAtPosition(position);
                View item = viewHolder.itemView;
                AnswerQuestionActivity questionActivity = (AnswerQuestionActivity) activity;
                if (isSection)
                {
                    MTOAnswerQuestionVM question = (MTOAnswerQuestionVM) questionActivity.getViewModel();
                    TextView tv_Head;
                    // Shift to the manager index before the section lookup, matching
                    // isSectionAtPosition.
                    if (question.isDataReady) position = position + 1;
                    tv_Head = item.findViewById(R.id.tv_Head);
                    // A layout without tv_Head, or an index with no section, makes the bind return
                    // without setting a title.
                    if (tv_Head == null) return;
                    MTOQuestionSection questionSection = questionActivity.getAnswerManager().getQuestionSectionWithItemIndex(position);
                    if (questionSection == null) return;
                    tv_Head.setText(questionSection.sectionTitle());
                }
                else
                {
                    ButtonProgressView view = item.findViewById(R.id.tvItemIndex);
                    MTOAnswerQuestionVM vm = (MTOAnswerQuestionVM) questionActivity.getViewModel();
                    // From here on, position is the manager index; it is also the value the click
                    // listener below receives.
                    if (vm.isDataReady) position = position + 1;
                    MTOBaseASItem itemAtIndex = questionActivity.getAnswerManager().getItemAtIndex(position);
                    if (null == itemAtIndex) return;
                    // Only items whose type() is 0 are question cells; any other item leaves the
                    // view as it was.
                    if (itemAtIndex.type() != 0) return;
                    // no() is zero-based, so an answer with no() 4 shows "5". Locale.US keeps the
                    // digits ASCII whatever the device locale.
                    String is = String.format(Locale.US, "%d", new Object[]{itemAtIndex.answer().no() + 1});
                    view.setText(is);
                    // answerProgress drives both branches. In practice mode only whether it is
                    // above 0 matters; otherwise it is read as a percentage.
                    float val = itemAtIndex.answer().answerProgress();
                    boolean bool = questionActivity.getAnswerManager().answer().isPractice();
                    // Practice mode: the base look is a 1dp stroke with the practice wrong and
                    // correct colors, and the answer state then overrides it.
                    if (bool)
                    {
                        boolean support = true;
                        view.setSupport(support);
                        int strokeWidth = ViewUtilsBase.dpToPx(1.0);
                        view.setStrokeWidth(strokeWidth);
                        BaseApplication app = BaseApplication.getInstance();
                        int color = app.getColor(R.color.sn_question_sheet_number_strokeColor);
                        int _color = questionActivity.getAttrColor(R.attr.col_Question_sheet_number_strokeColor, color);
                        view.setStrokeColor(_color);
                        BaseApplication b1 = BaseApplication.getInstance();
                        int colorW = b1.getColor(R.color.sn_inactive_label_color);
                        int wrongColor = questionActivity.getAttrColor(R.attr.col_practice_InactiveLabelColor, colorW);
                        view.setWrongColor(wrongColor);
                        BaseApplication b3 = BaseApplication.getInstance();
                        int colorC = b3.getColor(R.color.sn_correct_color);
                        int correctColor = questionActivity.getAttrColor(R.attr.col_correct_color, colorC);
                        view.setCorrectColor(correctColor);
                        // Any positive progress counts as answered. Correctness alone then picks a
                        // full fill (1.0) or an empty one (0.0), both drawn without a stroke.
                        if (val > 0.0F)
                        {
                            boolean isCorrect = itemAtIndex.answer().isCorrect();
                            if (isCorrect)
                            {
                                view.setStrokeWidth(0);
                                view.setCorrectPercent(1.0F);
                                BaseApplication b4 = BaseApplication.getInstance();
                                int colorIOT = b4.getColor(R.color.sn_inactive_on_text_color);
                                int inactiveOnTextColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorIOT);
                                view.setTextColor(inactiveOnTextColor);
                            } else
                            {
                                view.setStrokeWidth(0);
                                view.setCorrectPercent(0.0F);
                                BaseApplication b5 = BaseApplication.getInstance();
                                int colorIOT1 = b5.getColor(R.color.sn_inactive_on_text_color);
                                int inactiveOnTextColor1 = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorIOT1);
                                view.setTextColor(inactiveOnTextColor1);
                            }
                        } else
                        {
                            // Unanswered keeps the 1dp stroke and swaps in the inactive-off wrong
                            // color.
                            view.setCorrectPercent(0.0F);
                            BaseApplication b2 = BaseApplication.getInstance();
                            int colorT = b2.getColor(R.color.sn_inactive_text_color);
                            int textColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_text_color, colorT);
                            view.setTextColor(textColor);
                            BaseApplication b4 = BaseApplication.getInstance();
                            int colorIO1 = b4.getColor(R.color.sn_inactive_off_color);
                            int wrongColor1 = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_off_color, colorIO1);
                            view.setWrongColor(wrongColor1);
                        }
                    } else
                    {
                        // Non-practice: the same base stroke, but the correct color comes from the
                        // pdm attributes and the fill follows the progress value.
                        boolean support = true;
                        view.setSupport(support);
                        int strokeWidth = ViewUtilsBase.dpToPx(1.0);
                        view.setStrokeWidth(strokeWidth);
                        BaseApplication b5 = BaseApplication.getInstance();
                        int colorSN = b5.getColor(R.color.sn_question_sheet_number_strokeColor);
                        int strokeColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_number_strokeColor, colorSN);
                        view.setStrokeColor(strokeColor);
                        BaseApplication b7 = BaseApplication.getInstance();
                        int colorIO = b7.getColor(R.color.sn_inactive_off_color);
                        int wrongColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_off_color, colorIO);
                        view.setWrongColor(wrongColor);
                        BaseApplication app = BaseApplication.getInstance();
                        int defColor = app.getColor(R.color.pdm_correct_color);
                        int correctColor = questionActivity.getAttrColor(R.attr.col_pdm_correct_color, defColor);
                        view.setCorrectColor(correctColor);
                        // Example traces: 100 or more fills fully with no stroke; 85 fills 0.85
                        // with the on-text color; 50 fills 0.5 with the inactive text color; a
                        // negative value fills nothing and uses the NOT-correct text color. Only
                        // the 100-or-more case drops the stroke.
                        if (val >= 100.0F)
                        {
                            view.setStrokeWidth(0);
                            view.setCorrectPercent(1.0F);
                            BaseApplication b10 = BaseApplication.getInstance();
                            int colorTxt = b10.getColor(R.color.sn_inactive_on_text_color);
                            int onTextColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorTxt);
                            view.setTextColor(onTextColor);
                        } else if (val >= 80.0F)
                        {
                            BaseApplication b8 = BaseApplication.getInstance();
                            int colorTxt = b8.getColor(R.color.sn_inactive_on_text_color);
                            int onTextColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorTxt);
                            view.setTextColor(onTextColor);
                            view.setCorrectPercent(val / 100.0F);
                        } else if (val >= 0.0F)
                        {
                            BaseApplication b9 = BaseApplication.getInstance();
                            int colorTxt = b9.getColor(R.color.sn_inactive_text_color);
                            int inactiveTextColor = questionActivity.getAttrColor(R.attr.col_Question_sheet_inactive_text_color, colorTxt);
                            view.setTextColor(inactiveTextColor);
                            view.setCorrectPercent(val / 100.0F);
                        } else
                        {
                            view.setCorrectPercent(0.0F);
                            BaseApplication b8 = BaseApplication.getInstance();
                            int colorCV = b8.getColor(R.color.sn_NOT_correct_value_color);
                            int pdmNOT_CorrectValColor1 = questionActivity.getAttrColor(R.attr.col_pdm_NOT_correct_value_color, colorCV);
                            view.setTextColor(pdmNOT_CorrectValColor1);
                        }
                    }
                    // Schedules a redraw once all the property setters have run.
                    view.postInvalidate();
                    // Built with the manager index and code 1; the report screens use codes 2 and
                    // 3.
                    View.OnClickListener listener = new DispatchClickListener(position, 1, this);
                    item.setOnClickListener(listener);
                    return;
                }

                return;

            case 1:
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Report data is indexed by adapter position directly, with no leading item
                // skipped.
                boolean sec = isSectionAtPositionReport(position);
                View reportItem = itemHolder.itemView;
                MTOAnswerReport2Activity reportActivity = (MTOAnswerReport2Activity) activity;
                if (!sec)
                {
                    ButtonProgressView progressView = reportItem.findViewById(R.id.tvItemIndex);
                    MTOBaseASItem itemAtIndex1 = reportActivity.getReportData().getItemAtIndex(position);
                    // A missing item, or one that is not a question (type() other than 0), returns
                    // without touching the view.
                    if (itemAtIndex1 == null || itemAtIndex1.type() != 0) return;
                    String sNo = String.format(Locale.US, "%d", new Object[]{itemAtIndex1.answer().no() + 1});
                    progressView.setText(sNo);
                    // Three modes choose both the label and the state: intensive practice,
                    // flashcard, and otherwise normal scoring. If both flags are set, intensive
                    // practice wins because it is tested first.
                    boolean isIntensivePract = reportActivity.getReportData().answer().isIntensivePrac();
                    boolean isFlashCard = reportActivity.getReportData().answer().isFlashcard();
                    boolean isPercentScore = reportActivity.getReportData() != null && reportActivity.getReportData().isPercentScore();

                    // 1 = correct, 0 = not answered, negative = wrong (lower means more tries)
                    int state = 1;
                    String corrStr;
                    String label;

                    if (isIntensivePract) {
                        int retryNo = itemAtIndex1.answer().retryNo();
                        int correctCount = itemAtIndex1.answer().correctCount();
                        int tries = retryNo + 1;
                        // tries is retryNo + 1. Example: retryNo 2 with correctCount 1 gives tries
                        // 3, two more than correctCount, so state is -2. Equal values keep state
                        // 1, and any other difference, including a negative one, gives -3.
                        if (tries != correctCount) {
                            if (tries == correctCount + 1) {
                                state = -1;
                            } else if (tries == correctCount + 2) {
                                state = -2;
                            } else {
                                state = -3;
                            }
                        }

                        // rc counts tries beyond correct answers. The same example gives rc 2 and,
                        // for question 5, the label "5 2x".
                        int rc = tries - correctCount;
                        if (rc > 0) {
                            label = sNo + " " + rc + "x";
                            corrStr = "" + sNo;
                            int cl = corrStr.length();
                            // Spans for sNo "5" and label "5 2x": [0,1) is drawn at 14dp and [2,4)
                            // at 11dp. Index 1 is the space and keeps the view's default size. cl
                            // is at least 1, because %d always yields a digit.
                            if (cl > 0) {
                                SpannableString str = new SpannableString(label);
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(14.0));
                                str.setSpan(span, 0, cl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(11.0));
                                str.setSpan(span2, cl + 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                progressView.setText(str);
                            }
                        } else {
                            corrStr = "" + sNo;
                            progressView.setText(corrStr);
                        }
                    } else if (isFlashCard) {
                        // Flashcard mode reads only retryNo. Example: retryNo 0 gives tries 1,
                        // state 1 and a plain number; retryNo 3 gives tries 4, state -3 and the
                        // label "n 4x".
                        int tries = itemAtIndex1.answer().retryNo() + 1;
                        if (tries == 1) {
                            state = 1;
                        } else if (tries == 2) {
                            state = -1;
                        } else if (tries == 3) {
                            state = -2;
                        } else {
                            state = -3;
                        }

                        if (tries > 1) {
                            label = sNo + " " + tries + "x";
                            corrStr = "" + sNo;
                            int cl = corrStr.length();
                            if (cl > 0) {
                                SpannableString str = new SpannableString(label);
                                AbsoluteSizeSpan span = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(14.0));
                                str.setSpan(span, 0, cl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(11.0));
                                str.setSpan(span2, cl + 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                progressView.setText(str);
                            }
                        } else {
                            corrStr = "" + sNo;
                            progressView.setText(corrStr);
                        }
                    } else {
                        // State 0 arises only in this normal-scoring branch, for an unanswered
                        // item.
                        if (!itemAtIndex1.answer().isAnswered()) {
                            state = 0;
                        } else if (itemAtIndex1.answer().isCorrect()) {
                            state = 1;
                        } else {
                            state = -1;
                        }

                        // With percent scoring the cell keeps the plain number set above;
                        // otherwise the score is appended after a space.
                        if (!isPercentScore) {
                            String score = TextRules.formatScore(itemAtIndex1.answer().getScore());
                            MTOAnswerReportVM vm = (MTOAnswerReportVM) reportActivity.getViewModel();
                            // A marked homework item whose answerMMOption allows answering shows
                            // "-" in place of its score.
                            label = sNo + " " + (vm.isHomeworkMarked() && itemAtIndex1.answerMMOption() != null
                                    && itemAtIndex1.answerMMOption().allowAnswer() ? "-" : score);
                            corrStr = "" + sNo;
                            // The plain label is set first and then replaced by the spanned copy,
                            // which draws the number at 19dp and the score at 12dp.
                            progressView.setText(label);
                            int cl = corrStr.length();
                            if (cl > 0) {
                                SpannableString str = new SpannableString(label);
                                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0));
                                str.setSpan(span1, 0, cl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12.0));
                                str.setSpan(span3, cl + 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                progressView.setText(str);
                            }
                        }
                    }
                    // Base look shared by all three modes; the state branches below override fill,
                    // stroke and colors.
                    boolean support = true;
                    progressView.setSupport(support);
                    int strokeWidth = ViewUtilsBase.dpToPx(1.0);
                    progressView.setStrokeWidth(strokeWidth);
                    BaseApplication context = BaseApplication.getInstance();
                    int color = context.getColor(R.color.sn_question_sheet_number_strokeColor);
                    int strokeColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_number_strokeColor, color);
                    progressView.setStrokeColor(strokeColor);
                    int colorIL = context.getColor(R.color.sn_inactive_label_color);
                    int wrongColor = reportActivity.getAttrColor(R.attr.col_practice_InactiveLabelColor, colorIL);
                    progressView.setWrongColor(wrongColor);
                    BaseApplication context2 = BaseApplication.getInstance();
                    int colorCC = context2.getColor(R.color.sn_correct_color);
                    int correctColor = reportActivity.getAttrColor(R.attr.col_correct_color, colorCC);
                    progressView.setCorrectColor(correctColor);

                    // Normal scoring: 1 is a full fill, -1 is an empty fill, and 0 keeps the 1dp
                    // stroke with the inactive-off wrong color and the inactive text color.
                    if (!isIntensivePract && !isFlashCard) {
                        if (state == 1) {
                            progressView.setStrokeWidth(0);
                            float correctPercent = 1.0F;
                            progressView.setCorrectPercent(correctPercent);
                            BaseApplication context3 = BaseApplication.getInstance();
                            int colorTxt = context3.getColor(R.color.sn_inactive_on_text_color);
                            int inactiveOnTextColor2 = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorTxt);
                            progressView.setTextColor(inactiveOnTextColor2);
                        } else if (state == -1) {
                            progressView.setStrokeWidth(0);
                            float correctPercent = 0.0F;
                            progressView.setCorrectPercent(correctPercent);
                            BaseApplication BL = BaseApplication.getInstance();
                            int colorIL2 = BL.getColor(R.color.sn_inactive_on_text_color);
                            int inactiveOnTextColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorIL2);
                            progressView.setTextColor(inactiveOnTextColor);
                        } else {
                            float correctPercent = 0.0F;
                            progressView.setCorrectPercent(correctPercent);
                            BaseApplication context3 = BaseApplication.getInstance();
                            int colorIO = context3.getColor(R.color.sn_inactive_off_color);
                            int wrongColor1 = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_off_color, colorIO);
                            progressView.setWrongColor(wrongColor1);
                            BaseApplication context4 = BaseApplication.getInstance();
                            int colorPrgTxt = context4.getColor(R.color.sn_inactive_text_color);
                            int textColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_text_color, colorPrgTxt);
                            progressView.setTextColor(textColor);
                        }
                    } else if (state == 1) {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 1.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication context1 = BaseApplication.getInstance();
                        int colorTxtCl = context1.getColor(R.color.sn_inactive_on_text_color);
                        int inactiveOnTextColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorTxtCl);
                        progressView.setTextColor(inactiveOnTextColor);
                    } else if (state == -1) {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 0.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication b3 = BaseApplication.getInstance();
                        int colorIO2 = b3.getColor(R.color.acsv2_rc1_text_color);
                        int wrongColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC1_text_color, colorIO2);
                        progressView.setWrongColor(wrongColor1);
                        int strokeColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC1_text_color, colorIO2);
                        progressView.setStrokeColor(strokeColor1);
                        BaseApplication BL = BaseApplication.getInstance();
                        int colorIL2 = BL.getColor(R.color.sn_inactive_on_text_color);
                        int inactiveOnTextColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorIL2);
                        progressView.setTextColor(inactiveOnTextColor);
                    } else if (state == -2) {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 0.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication b32 = BaseApplication.getInstance();
                        int colorIO3 = b32.getColor(R.color.acsv2_rc2_text_color);
                        int wrongColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC2_text_color, colorIO3);
                        progressView.setWrongColor(wrongColor1);
                        int strokeColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC2_text_color, colorIO3);
                        progressView.setStrokeColor(strokeColor1);
                        BaseApplication BL2 = BaseApplication.getInstance();
                        int colorTxt = BL2.getColor(R.color.sn_inactive_on_text_color);
                        int onTextColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorTxt);
                        progressView.setTextColor(onTextColor);
                    } else {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 0.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication BL = BaseApplication.getInstance();
                        int colorTxt = BL.getColor(R.color.acsv2_rc3_text_color);
                        int wrongColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC3_text_color, colorTxt);
                        progressView.setWrongColor(wrongColor1);
                        int strokeColor1 = reportActivity.getAttrColor(R.attr.col_asv2_sheet_RC3_text_color, colorTxt);
                        progressView.setStrokeColor(strokeColor1);
                        BaseApplication BL1 = BaseApplication.getInstance();
                        int colorKIO = BL1.getColor(R.color.sn_inactive_on_text_color);
                        int textColor = reportActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorKIO);
                        progressView.setTextColor(textColor);
                    }

                    progressView.postInvalidate();
                    // Code 2 with the adapter position, which for this screen equals the
                    // report-data index.
                    DispatchClickListener listener = new DispatchClickListener(position, 2, this);
                    reportItem.setOnClickListener(listener);
                    return;
                }

                TextView tv_Head = reportItem.findViewById(R.id.tv_Head);
                if (tv_Head == null) return;
                // Section rows on this screen use the unshifted position as well.
                MTOQuestionSection questionSection1 = reportActivity.getReportData().getQuestionSectionWithItemIndex(position);
                if (questionSection1 == null) return;
                tv_Head.setText(questionSection1.sectionTitle());
                return;

            case 2:
                // TouchHolder is the holder onCreateViewHolder builds for type 2.
                TouchHolder touchHolder = (TouchHolder) holder;
                boolean sec2 = isSectionAtPositionLeReport(position);
                View iT = touchHolder.itemView;
                MTOLEAnswerReportActivity leActivity = (MTOLEAnswerReportActivity) activity;
                if (!sec2)
                {
                    ButtonProgressView progressView = iT.findViewById(R.id.tvItemIndex);
                    MTOLEAnswerReportVM vm = (MTOLEAnswerReportVM) leActivity.getViewModel();
                    // Shift to the manager index, as isSectionAtPositionLeReport does.
                    if (vm.firstItemIsSpecial) position = position + 1;
                    MTOBaseASItem itemAtIndex2 = leActivity.getAnswerSheetManager().getItemAtIndex(position);
                    if (itemAtIndex2 == null || itemAtIndex2.type() != 0) return;
                    String sNo = String.format(Locale.US, "%d", new Object[]{itemAtIndex2.answer().no() + 1});
                    progressView.setText(sNo);
                    // A positive score is appended after the number, spanned at 19dp and 12dp as
                    // on the report screen. A score of 0 or less shows the number alone.
                    boolean bool = itemAtIndex2.answer().getScore() > 0.0F;

                    // The same three states as normal scoring: 0 unanswered, 1 correct, -1
                    // answered but wrong.
                    int state;
                    if (!itemAtIndex2.answer().isAnswered()) state = 0;
                    else if (itemAtIndex2.answer().isCorrect()) state = 1;
                    else state = -1;

                    if (bool) {
                        String label = sNo + " " + TextRules.formatScore(itemAtIndex2.answer().getScore());
                        String corrStr = "" + sNo;
                        progressView.setText(label);
                        int l2 = corrStr.length();
                        if (l2 > 0) {
                            SpannableString str = new SpannableString(label);
                            AbsoluteSizeSpan span = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(19.0));
                            str.setSpan(span, 0, l2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(12.0));
                            str.setSpan(span2, l2 + 1, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            progressView.setText(str);
                        }
                    }
                    boolean support = true;
                    progressView.setSupport(support);
                    int strokeWidth = ViewUtilsBase.dpToPx(1.0);
                    progressView.setStrokeWidth(strokeWidth);
                    // This screen takes its stroke, wrong and correct colors from fixed literals
                    // instead of theme attributes.
                    String strokeColor = "#A1A1A1";
                    int color = Color.parseColor(strokeColor);
                    progressView.setStrokeColor(color);
                    String wrongColor = "#EF6B6C";
                    color = Color.parseColor(wrongColor);
                    progressView.setWrongColor(color);
                    String correctColor = "#4FAB58";
                    int iColor = Color.parseColor(correctColor);
                    progressView.setCorrectColor(iColor);

                    if (state == 1) {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 1.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication app = BaseApplication.getInstance();
                        int colorSID = app.getColor(R.color.sn_inactive_on_text_color);
                        int inactiveOnTextColor = leActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorSID);
                        progressView.setTextColor(inactiveOnTextColor);
                    } else if (state == -1) {
                        progressView.setStrokeWidth(0);
                        float correctPercent = 0.0F;
                        progressView.setCorrectPercent(correctPercent);
                        BaseApplication con = BaseApplication.getInstance();
                        int colorIOT = con.getColor(R.color.sn_inactive_on_text_color);
                        int inactiveOnTextColor = leActivity.getAttrColor(R.attr.col_Question_sheet_inactive_on_text_color, colorIOT);
                        progressView.setTextColor(inactiveOnTextColor);
                    } else {
                        // Unanswered keeps the 1dp stroke and replaces the wrong color with a
                        // literal value.
                        float correctPercent = 0.0F;
                        progressView.setCorrectPercent(correctPercent);
                        int wrongColor2 = Color.parseColor("#00000000");
                        progressView.setWrongColor(wrongColor2);
                        BaseApplication con = BaseApplication.getInstance();
                        int colorST = con.getColor(R.color.sn_inactive_text_color);
                        int textColor = leActivity.getAttrColor(R.attr.col_Question_sheet_inactive_text_color, colorST);
                        progressView.setTextColor(textColor);
                    }

                    progressView.postInvalidate();
                    // Code 3, with the shifted manager index.
                    DispatchClickListener listener = new DispatchClickListener(position, 3, this);
                    iT.setOnClickListener(listener);
                    return;
                }

                // Unlike type 1, section rows on this screen are shifted too.
                MTOLEAnswerReportVM sectionVm = (MTOLEAnswerReportVM) leActivity.getViewModel();
                if (sectionVm.firstItemIsSpecial) position = position + 1;
                TextView tv_Head2 = iT.findViewById(R.id.tv_Head);
                if (tv_Head2 == null) return;
                MTOQuestionSection questionSection2 = leActivity.getAnswerSheetManager().getQuestionSectionWithItemIndex(position);
                if (questionSection2 == null) return;
                tv_Head2.setText(questionSection2.sectionTitle());
                return;

        }

    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView;

        // viewType 0 inflates the numbered cell and any other value inflates the section cell.
        // attachToRoot is false because RecyclerView adds the view itself. The holder class must
        // match the cast in onBindViewHolder: ItemViewHolder for types 0 and 1, TouchHolder for
        // type 2.
        switch (type)
        {
            default:
                if (viewType == 0)
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_index_cell, parent, false);
                else
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_section_cell, parent, false);

                return new ItemViewHolder(itemView);

            case 1:
                if (viewType == 0)
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_index_cell, parent, false);
                else
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_section_cell, parent, false);

                return new ItemViewHolder(itemView);

            case 2:
                if (viewType == 0)
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_index_cell, parent, false);
                else
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_question_section_cell, parent, false);

                return new TouchHolder(itemView);

        }
    }

    /**
     * Type 0 test: applies the isDataReady offset, then treats only items whose type() is 1 as
     * sections. A null item counts as a cell.
     */
    public boolean isSectionAtPosition(int position)
    {
        AnswerQuestionActivity questionActivity = (AnswerQuestionActivity) activity;
        MTOAnswerQuestionVM vm = (MTOAnswerQuestionVM) questionActivity.getViewModel();
        if (vm.isDataReady) position = position + 1;
        MTOBaseASItem itemAtIndex = questionActivity.getAnswerManager().getItemAtIndex(position);
        return itemAtIndex != null && itemAtIndex.type() == 1;
    }

    /**
     * Type 1 test, indexing report data without an offset.
     */
    public boolean isSectionAtPositionReport(int position)
    {
        MTOAnswerReport2Activity reportActivity = (MTOAnswerReport2Activity) activity;
        MTOBaseASItem itemAtIndex = reportActivity.getReportData().getItemAtIndex(position);
        return itemAtIndex != null && itemAtIndex.type() == 1;
    }

    /**
     * Type 2 test, with the firstItemIsSpecial offset.
     */
    public boolean isSectionAtPositionLeReport(int position)
    {
        MTOLEAnswerReportActivity leActivity = (MTOLEAnswerReportActivity) activity;
        MTOLEAnswerReportVM vm = (MTOLEAnswerReportVM) leActivity.getViewModel();
        if (vm.firstItemIsSpecial) position = position + 1;
        MTOBaseASItem itemAtIndex = leActivity.getAnswerSheetManager().getItemAtIndex(position);
        return itemAtIndex != null && itemAtIndex.type() == 1;
    }
}
