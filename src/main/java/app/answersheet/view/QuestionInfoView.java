/*
 * Builds an information panel for a question item. bindContent reads the question's stored
 * properties through the exam manager and copies them into a QuestionDetails object. It then
 * builds a tinted box with rows for difficulty, category and lock state, plus three links. For
 * type 3 or 4 questions whose origin exam has a title, showExamInfo replaces the load link with
 * exam, order and author rows. Taps on the links go to NavigationClickListener, which reads the
 * details field.
 */
package app.answersheet.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.property.QuestionDetails;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import util.StringUtils;


/**
 * A question info view class.
 */
public final class QuestionInfoView extends QuestionView {
    /**
     * Filled by bindContent; read by showExamInfo and by the navigation listener.
     */
    public QuestionDetails details;
    /**
     * examLink, countView and userLink start hidden and become visible only through showExamInfo.
     */
    public TextView examLink;
    public TextView countView;
    public TextView userLink;
    /**
     * Visible only for type 3 or 4 questions whose exam title is empty.
     */
    public TextView loadLink;

    /**
     * Binds data to the view.
     */
    @Override
    public final void bindContent() {
        // Clears the previous bind so that repeated calls rebuild the panel instead of appending
        // to it.
        this.removeAllViews();
        if (!isReady())
            return;

        this.shouldShowSolution();

        // The item's key is mapped to a question number record; with no record the view stays
        // empty.
        MTOUDBQuestionNo qno = this.answerSheet.udbASInterface().getQuestionNoFromKey(this.getItem().key());
        if (qno == null)
            return;

        // These holders are out-parameters whose value fields the manager call fills; examRevision
        // is passed later to udbLocalGetOriginExam instead.
        MTOInteger categoryId = new MTOInteger();
        MTOInteger difficulty = new MTOInteger();
        MTOInteger type = new MTOInteger();
        MTOString examId = new MTOString();
        MTOInteger locked = new MTOInteger();
        MTOInteger questionNumber = new MTOInteger();
        MTOInteger examRevision = new MTOInteger();

        int result = ViewUtilsBase.getExamManager().udbLocalGetQuestionProperties(qno.questionId(), categoryId, difficulty, type, examId, locked, questionNumber);

        // Any result other than 1 ends the bind with no child views, because removeAllViews has
        // already run.
        if (result != 1)
            return;

        // Adds data to QuestionDetails object
        QuestionDetails details = new QuestionDetails();
        details.type = type.value;
        details.categoryId = categoryId.value;
        // Text fields default to empty strings so the UI below can concatenate them and call
        // length() even when lookups fail.
        details.categoryTitle = "";
        MTOUDBQuestionCategory category = ViewUtilsBase.getExamManager().udbLocalGetCategory(details.categoryId);
        if (category != null)
            details.categoryTitle = category.title();
        details.difficulty = "";
        Context application = BaseApplication.getInstance();
        // The stored difficulty indexes this array. With a 5-entry array, difficulty 2 gives entry
        // 2, while 5 keeps the empty default.
        String[] difficultyList = application.getResources().getStringArray(2130903068);
        if (difficultyList != null && difficulty.value < difficultyList.length)
            details.difficulty = difficultyList[difficulty.value];
        // Only a stored 1 counts as locked; 0 or any other value shows the unlocked text.
        details.locked = locked.value == 1;
        details.serverId = examId.value;
        details.examTitle = "";
        details.examVersion = "";
        details.questionNumber = questionNumber.value;
        details.authorName = "";
        details.authorId = "";
        details.isExamCopy = false;

        // Type 4 marks an exam copy, which changes the order text in showExamInfo.
        if (type.value == 4)
            details.isExamCopy = true;

        // Only types 3 and 4 look up an origin exam; for other types the exam and author fields
        // stay empty.
        if (details.type == 3 || details.type == 4) {
            MTOExam exam = ViewUtilsBase.getExamManager().udbLocalGetOriginExam(examId.value, examRevision);
            if (exam != null) {
                details.examTitle = exam.title();
                details.examVersion = exam.version();
                details.authorName = exam.authorName(ViewUtilsBase.getAccount().userId());
                details.authorId = exam.authorId();
            }
        }

        // Assigned before any link is created, because the click listeners read this field.
        this.details = details;

        // Creates UI
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout layoutInfo = new LinearLayout(this.getContext());
        layoutInfo.setOrientation(VERTICAL);
        layoutInfo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutInfo.setBackgroundColor(QuestionView.getMarkColor());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ViewUtilsBase.dpToPx(5.0);
        layoutParams.leftMargin = ViewUtilsBase.dpToPx(10.0);
        layoutParams.rightMargin = ViewUtilsBase.dpToPx(10.0);
        addView(layoutInfo, layoutParams);
        layoutInfo.setPadding(ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0), ViewUtilsBase.dpToPx(5.0));
        TextView infoTitle = new TextView(this.getContext());
        // Sizes scale with fontScale: the 17 sp title becomes 20.4 sp at a scale of 1.2.
        infoTitle.setTextSize((float) (this.fontScale * 17.0));
        infoTitle.setTextColor(QuestionView.getSubtitleColor());
        infoTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Context context = this.context;
        infoTitle.setText(context.getString(2131821603));
        LayoutParams infoTitleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(infoTitle, infoTitleLp);
        TextView difficultyTextView = new TextView(this.getContext());
        difficultyTextView.setTextSize((float) (this.fontScale * 15.0));
        difficultyTextView.setTextColor(QuestionView.getHintColor());
        difficultyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        difficultyTextView.setText(context.getString(2131820800) + ": " + this.details.difficulty);
        LayoutParams difficultyLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        difficultyLp.topMargin = ViewUtilsBase.dpToPx(5.0);
        layoutInfo.addView(difficultyTextView, difficultyLp);
        TextView categoryTextView = new TextView(this.getContext());
        categoryTextView.setTextSize((float) (this.fontScale * 15.0));
        categoryTextView.setTextColor(QuestionView.getHintColor());
        categoryTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        categoryTextView.setText(context.getString(2131820688) + ": " + this.details.categoryTitle);
        LayoutParams categoryLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(categoryTextView, categoryLp);
        TextView lockedTextView = new TextView(this.getContext());
        lockedTextView.setTextSize((float) (this.fontScale * 15.0));
        lockedTextView.setTextColor(QuestionView.getHintColor());
        lockedTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // lockTitle is the text used when locked is false; a locked question gets the same label
        // joined with a different resource string.
        String lockTitle = StringUtils.join(context.getString(2131821541), ": ", context.getString(2131821450));
        lockedTextView.setText(!this.details.locked ? lockTitle : StringUtils.join(context.getString(2131821541), ": ", context.getString(2131821978)));
        LayoutParams lockedLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(lockedTextView, lockedLp);
        this.loadLink = new TextView(this.getContext());
        this.loadLink.setTextSize((float) (this.fontScale * 15.0));
        this.loadLink.setTextColor(QuestionView.getTitleColor());
        this.loadLink.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.loadLink.setText(context.getString(2131820942));
        LayoutParams loadParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(this.loadLink, loadParams);
        this.loadLink.setOnClickListener(new NavigationClickListener(this, 0));
        this.examLink = new TextView(this.getContext());
        this.examLink.setTextSize((float) (this.fontScale * 15.0));
        this.examLink.setTextColor(QuestionView.getTitleColor());
        this.examLink.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LayoutParams examParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(this.examLink, examParams);
        // Hidden until showExamInfo sets its text; a tap opens the exam detail screen through
        // action 1.
        this.examLink.setVisibility(GONE);
        this.examLink.setOnClickListener(new NavigationClickListener(this, 1));
        this.countView = new TextView(this.getContext());
        this.countView.setTextSize((float) (this.fontScale * 15.0));
        this.countView.setTextColor(QuestionView.getHintColor());
        this.countView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LayoutParams countParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(this.countView, countParams);
        this.countView.setVisibility(GONE);
        this.userLink = new TextView(this.getContext());
        this.userLink.setTextSize((float) (this.fontScale * 15.0));
        this.userLink.setTextColor(QuestionView.getTitleColor());
        this.userLink.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LayoutParams userParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutInfo.addView(this.userLink, userParams);
        this.userLink.setVisibility(GONE);
        // Action 2 falls into the listener's default branch, which opens the author's home screen.
        this.userLink.setOnClickListener(new NavigationClickListener(this, 2));
        details = this.details;
        // Types other than 3 or 4 hide the load link and stop here. Type 1, for example, shows
        // only the title and three info rows.
        if (details.type != 3) {
            if (details.type != 4) {
                loadLink.setVisibility(GONE);
                return;
            }
        }

        // An empty title, for example when no origin exam was found, keeps the load link and
        // leaves the exam rows hidden.
        if (this.details.examTitle.length() > 0) {
            showExamInfo();
        }
    }

    /**
     * True only when the sheet interface, the item and its question all exist, the item type is 0
     * and shouldShowSolution returns true; otherwise bindContent builds nothing.
     */
    public final boolean isReady() {
        if (this.answerSheet.udbASInterface() != null) {
            MTOBaseASItem item = this.getItem();
            if (item == null)
                return false;

            if (this.getQuestion() == null)
                return false;

            if (item.type() != 0)
                return false;

            if (this.shouldShowSolution())
                return true;
        }
        return false;
    }

    public final void showExamInfo() {
        Context context = this.getContext();
        // The version gets a "V" prefix, so version "2" of an exam titled "Quiz" shows as "Quiz
        // V2" after the label.
        String examTitle = context.getString(2131821865) + ": " + this.details.examTitle + " V" + this.details.examVersion;
        this.examLink.setText(examTitle);
        String authorTitle = StringUtils.join(context.getString(2131820655), ": ", this.details.authorName);
        this.userLink.setText(authorTitle);
        // Adds 1 to questionNumber, so 4 shows as 5; an exam copy shows the raw number followed by
        // a further resource string instead.
        String orderString = context.getString(2131821620) + ": " + (this.details.questionNumber + 1);
        if (this.details.isExamCopy) {
            orderString = context.getString(2131821620) + ": " + this.details.questionNumber + " " + context.getString(2131820696);
        }
        this.countView.setText(orderString);
        this.loadLink.setVisibility(GONE);
        this.examLink.setVisibility(VISIBLE);
        this.userLink.setVisibility(VISIBLE);
        this.countView.setVisibility(VISIBLE);
    }

    /**
     * Unlike SingleButtonView and TrueFalseView, this constructor does not call bindContent, so
     * the panel stays empty until bindContent is called.
     */
    public QuestionInfoView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
    }
}
