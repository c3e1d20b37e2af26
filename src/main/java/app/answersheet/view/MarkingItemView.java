/*
 * Renders one of three marking blocks for an answer-sheet item, chosen by kind. Kind 1 builds a
 * section header with a numbered title, a label and the section description. Kind 0 builds a
 * shaded box with a caption and a right-aligned value naming the question number, and any other
 * kind builds a shaded box holding the marker's comment. The constructor decides whether to bind
 * at all, and bindContent clears and rebuilds the layout each time. markingOption is shared state:
 * for kind 2 it holds the item's marking option, which isMarkingAllowed reads, while kinds 0 and 1
 * replace it with a TextView made in bindContent.
 */
package app.answersheet.view;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuesionMarkingOption;
import com.quasavo.mtestm.common.MTOQuestion;

import answersheet.AnswerQuestionActivity;
import app.util3.ViewUtilsBase;
import com.google.android.material.datepicker.MiscHelpers;

import java.util.Locale;

public final class MarkingItemView extends QuestionView {
    // selects which layout bindContent builds
    public final int kind;
    /**
     * Holds either the marking option object or a TextView, depending on kind.
     */
    public Object markingOption;

    public MarkingItemView(AnswerQuestionActivity context, MTOAnswerSheetManager answer, MTOBaseASItemIndexPath indexPath, QuestionHost listener, int kind) {
        super(context, answer, indexPath, listener);

        // kind is stored before any binding because bindContent and isMarkingAllowed both switch
        // on it.
        this.kind = kind;
        switch (kind) {
            case 1: // section
                MTOBaseASItem item = getItem();
                if (item != null && item.type() == 1) // section
                    bindContent();
                break;
            case 2: // mm options
                // Read before isMarkingAllowed, whose default branch casts and checks this option;
                // kind 2 then binds through the default layout.
                markingOption = getItem().answerMMOption();
                if (isMarkingAllowed())
                    bindContent();
                break;
            // For kinds other than 0, 1 and 2, markingOption is still null here, so
            // isMarkingAllowed returns false and nothing is built.
            default:
                if (isMarkingAllowed())
                    bindContent();
                break;
        }
    }

    @Override
    public final void bindContent() {
        switch (kind) {
            case 1: // section
                // Clearing first makes a rebind replace the layout rather than append to it.
                removeAllViews();

                MTOBaseASItem item = getItem();
                if (item != null && item.type() == 1) { // section
                    setOrientation(LinearLayout.VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    int margin = ViewUtilsBase.dpToPx(10);
                    setPadding(margin, 0, margin, 0);

                    TextView titleView = new TextView(getContext());
                    // The first title view is kept in markingOption so its text can be set after
                    // the section is looked up.
                    markingOption = titleView;
                    titleView.setTextSize((float) (18 * fontScale));
                    titleView.setTextColor(getSubtitleColor());
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(10));
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvParams.topMargin = ViewUtilsBase.dpToPx(20);
                    addView(titleView, tvParams);

                    titleView = new TextView(getContext());
                    titleView.setTextSize((float) (17 * fontScale));
                    titleView.setTextColor(getHintColor());
                    titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    titleView.setPadding(ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(20), ViewUtilsBase.dpToPx(0), ViewUtilsBase.dpToPx(5));
                    titleView.setText(BaseApplication.sContext.getString(2131820785));
                    addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // The section is fetched from the answer sheet by index path only when the
                    // field is still null.
                    if (section == null)
                        section = answerSheet.getQuestionSection(indexPath);
                    addView(buildDescLayout("", section.descs(), true, -1));

                    // The title joins the formatted section number (zero-based no plus one, so
                    // section 0 shows 1) and the section title with a space; each conditional
                    // fetches the section only if it is still null.
                    MiscHelpers.setJoinedText(String.format(Locale.US, BaseApplication.sContext.getString(2131821730), (section == null ? (section = answerSheet.getQuestionSection(indexPath)) : section).no() + 1), " ", (section == null ? (section = answerSheet.getQuestionSection(indexPath)) : section).sectionTitle(), (TextView) markingOption);
                }
                break;
            case 0:
                removeAllViews();

                // Built only when the kind-0 check passes: a type-0 item with a question, the
                // solution shown, and a stored answer whose number differs from the question's.
                if (isMarkingAllowed()) {
                    shouldShowSolution();
                    setOrientation(LinearLayout.HORIZONTAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    String contentText = "";

                    RelativeLayout contentLayout = new RelativeLayout(getContext());
                    contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    contentLayout.setBackgroundColor(getMarkColor());

                    LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    clParams.topMargin = ViewUtilsBase.dpToPx(5);
                    clParams.leftMargin = ViewUtilsBase.dpToPx(10);
                    clParams.rightMargin = ViewUtilsBase.dpToPx(10);
                    addView(contentLayout, clParams);
                    int hmargin = ViewUtilsBase.dpToPx(5);
                    contentLayout.setPadding(hmargin, ViewUtilsBase.dpToPx(10), hmargin, ViewUtilsBase.dpToPx(10));

                    TextView caption = new TextView(getContext());
                    caption.setTextSize((float) (17 * fontScale));
                    caption.setTextColor(getHintColor());
                    caption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    caption.setText(BaseApplication.sContext.getString(2131821628));
                    RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    contentLayout.addView(caption, captionParams);

                    // markingOption now refers to the value view.
                    markingOption = new TextView(getContext());
                    ((TextView) markingOption).setTextSize((float) (15 * fontScale));
                    ((TextView) markingOption).setTextColor(getHintColor());
                    ((TextView) markingOption).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    captionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    contentLayout.addView((TextView) markingOption, valueParams);

                    // The value shows the question number plus one; it stays empty when there is
                    // no question.
                    if (getQuestion() != null)
                        contentText = String.format(context.getString(2131821623), getQuestion().no() + 1);

                    ((TextView) markingOption).setText(contentText);
                }
                break;
            default: // marker comment
                removeAllViews();

                if (isMarkingAllowed()) {
                    boolean showSolution = shouldShowSolution();
                    setOrientation(LinearLayout.VERTICAL);
                    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // The comment box appears only with the solution shown, a marking answer
                    // present and a non-empty marker comment; otherwise the view stays empty.
                    if (showSolution && getItem().answerMM() != null && getItem().answerMM().markerComment().length() > 0) {
                        LinearLayout contentLayout = new LinearLayout(getContext());
                        contentLayout.setOrientation(LinearLayout.VERTICAL);
                        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        contentLayout.setBackgroundColor(getMarkColor());

                        LinearLayout.LayoutParams clParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        clParams.topMargin = ViewUtilsBase.dpToPx(5);
                        clParams.leftMargin = ViewUtilsBase.dpToPx(10);
                        clParams.rightMargin = ViewUtilsBase.dpToPx(10);
                        addView(contentLayout, clParams);
                        int hmargin = ViewUtilsBase.dpToPx(5);
                        contentLayout.setPadding(hmargin, ViewUtilsBase.dpToPx(5), hmargin, ViewUtilsBase.dpToPx(5));

                        TextView caption = new TextView(getContext());
                        caption.setTextSize((float) (17 * fontScale));
                        caption.setTextColor(getSubtitleColor());
                        caption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        caption.setText(context.getString(2131820945));
                        LinearLayout.LayoutParams captionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        contentLayout.addView(caption, captionParams);

                        // A second text view below the heading holds the comment itself in the
                        // note color.
                        caption = new TextView(getContext());
                        caption.setTextSize((float) (17 * fontScale));
                        caption.setTextColor(getNoteColor());
                        caption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        caption.setText(getItem().answerMM().markerComment());
                        captionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        contentLayout.addView(caption, captionParams);
                    }
                }
                break;
        }
    }

    public boolean isMarkingAllowed() {
        // Kind 0 has its own rule; every other kind needs a type-0 item whose question passes
        // isFillBlankQuestion or is of type 0 or 7.
        switch (kind) {
            case 0:
                MTOBaseASItem item0 = getItem();
                return item0 != null && getQuestion() != null && item0.type() == 0 && shouldShowSolution() && getItem().answer() != null && getItem().answer().no() != getQuestion().no();
            default:
                MTOBaseASItem item = getItem();
                MTOQuestion q = item != null ? getQuestion() : null;
                if (item != null && q != null && item.type() == 0 && (q.isFillBlankQuestion() || q.type() == 0 || q.type() == 7)) {
                    // A null option, as for kinds that never set it, gives false; otherwise
                    // allowAnswer decides.
                    MTOQuesionMarkingOption mmAns = (MTOQuesionMarkingOption) markingOption;
                    return mmAns != null && mmAns.allowAnswer();
                } else
                    return false;
        }
    }
}
