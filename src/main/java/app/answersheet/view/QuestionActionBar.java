/*
 * Builds a horizontal bar of four icon-and-label buttons (wrong, favorited, note, mastered) under
 * an answer-sheet question and keeps their look in step with the item's flags. bindContent creates
 * the views and wires each one to an ActionClickListener, whose clicks call back into the toggle
 * and note methods here. When there is no user-database interface, the toggles write the flag to
 * the answer sheet manager at once and repaint. When there is one, favorited and mastered changes
 * instead start a QuestionFlagTask, which saves in the background and repaints on success. Note
 * editing launches an editor activity through the host for a result.
 */
package app.answersheet.view;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import answersheet.AnswerQuestionActivity;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.EditQuestionNoteActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOUDBASInterface;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import app.util3.ViewUtilsBase;

public final class QuestionActionBar extends QuestionView {
    /**
     * These views are created by bindContent. The toggle methods and QuestionFlagTask repaint
     * through them and rely on bindContent having run.
     */
    public ImageView wrongIcon;
    public ImageView favoritedIcon;
    public ImageView noteIcon;
    public ImageView masteredIcon;
    public TextView wrongLabel;
    public TextView favoritedLabel;
    public TextView noteLabel;
    public TextView masteredLabel;

    public QuestionActionBar(AnswerQuestionActivity answerQuestionActivity, MTOAnswerSheetManager mTOAnswerSheetManager, MTOBaseASItemIndexPath mTOBaseASItemIndexPath, QuestionHost questionHost) {
        super(answerQuestionActivity, mTOAnswerSheetManager, mTOBaseASItemIndexPath, questionHost);
        // Content is bound only when the bar should show. bindContent repeats this check, so a
        // later rebind empties the bar once it becomes hidden.
        if (isItemVisible()) {
            bindContent();
        }
    }

    /**
     * The bar shows only for items of type 0. It is hidden for a test that is not handed in, and
     * for an unhanded practice when the option's practice mode is 1. With no answer object it
     * shows.
     */
    public final boolean isItemVisible() {
        MTOBaseASItem item = getItem();
        if (item == null) {
            return false;
        }
        if (item.type() != 0) {
            return false;
        }
        MTOAnswerSheetManager mTOAnswerSheetManager = this.answerSheet;
        if (mTOAnswerSheetManager.answer() != null) {
            if (mTOAnswerSheetManager.answer().isTest() && !mTOAnswerSheetManager.answer().handedIn()) {
                return false;
            }
            // This line is reached only with a non-null answer, so it returns false only for a
            // practice that is not handed in while the practice mode is 1. For example, a
            // handed-in practice returns true whatever the mode.
            return mTOAnswerSheetManager.answer() == null || !mTOAnswerSheetManager.answer().isPractice() || mTOAnswerSheetManager.answer().handedIn() || mTOAnswerSheetManager.option().practiceMode() != 1;
        }
        return true;
    }

    public static int masteredColor() {
        int color = BaseApplication.sContext.getColor(2131100014);
        int attrColor = BaseApplication.getInstance().getAttrColor(2130969453, color);
        // An attribute color wins only if its top alpha byte is nonzero. For example, 0x00FF0000
        // has alpha 0 and is ignored, while 0xFFFF0000 replaces the resource color.
        if (attrColor != 0 && (attrColor & ~0xffffff) != 0) {
            color = attrColor;
        }
        // falls back to grey when the color is missing or fully transparent
        return color == 0 || (color & ~0xffffff) == 0 ? -10066330 : color;
    }

    /**
     * Flips the item's favorited flag. With a user-database interface, the save goes to a
     * background QuestionFlagTask of kind 1, and a busy indicator shows until it finishes. In that
     * case the button changes only when the task reports success. Otherwise the manager is updated
     * and the icon and label are repainted right away.
     */
    public final void toggleFavorited() {
        boolean z = !getItem().favorited();
        MTOAnswerSheetManager mTOAnswerSheetManager = this.answerSheet;
        if (mTOAnswerSheetManager.udbASInterface() != null) {
            BaseActivity activity2 = this.host.getActivity2();
            activity2.startIndicatorWithMessage();
            // Returns early so nothing is repainted before the background save.
            // QuestionFlagTask.onPostExecute repaints on success.
            new QuestionFlagTask(this, z, activity2, 1).execute(new Void[0]);
            return;
        }
        mTOAnswerSheetManager.setQuestionFavorited(this.indexPath, z);
        if (z) {
            this.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite);
            this.favoritedLabel.setTextColor(favoritedColor());
            return;
        }
        this.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite_black);
        this.favoritedLabel.setTextColor(QuestionView.getHintColor());
    }

    /**
     * Same flow as toggleFavorited, but for the mastered flag and with task kind 0. The direct
     * path posts no event, while the task path posts one after a successful save.
     */
    public final void toggleMastered() {
        boolean z = !getItem().mastered();
        MTOAnswerSheetManager mTOAnswerSheetManager = this.answerSheet;
        if (mTOAnswerSheetManager.udbASInterface() != null) {
            BaseActivity activity2 = this.host.getActivity2();
            activity2.startIndicatorWithMessage();
            new QuestionFlagTask(this, z, activity2, 0).execute(new Void[0]);
            return;
        }
        mTOAnswerSheetManager.setQuestionMastered(this.indexPath, z);
        if (z) {
            this.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered);
            this.masteredLabel.setTextColor(masteredColor());
            return;
        }
        this.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered_black);
        this.masteredLabel.setTextColor(QuestionView.getHintColor());
    }

    /**
     * Opens the note editor for this question through the host, which starts the intent for a
     * result. The user-database path identifies the question by its id and number. Every other
     * path needs an exam id and returns without opening anything when none is found.
     */
    public final void openNoteEditor() {
        MTOExamQuestionNo questionNoFromKey;
        String str;
        MTOExam exam;
        MTOAnswerSheetManager mTOAnswerSheetManager = this.answerSheet;
        boolean isCustomTest = false;
        MTOUDBASInterface udbASInterface = mTOAnswerSheetManager.udbASInterface();
        QuestionHost questionHost = this.host;
        if (udbASInterface != null) {
            // The item's key is mapped to a user-database question number. With no match, no
            // editor opens.
            MTOUDBQuestionNo questionNoFromKey2 = mTOAnswerSheetManager.udbASInterface().getQuestionNoFromKey(getItem().key());
            if (questionNoFromKey2 == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), UDBEditQuestionNoteActivity.class);
            intent.putExtra("ARG_QUESTION_ID", questionNoFromKey2.questionId());
            intent.putExtra("ARG_QUESTION_NO", questionNoFromKey2.questionNo());
            questionHost.startIntentForResult(intent);
            return;
        }
        // For single-exam, homework or level-exam sheets, the exam id comes from the answer.
        // Otherwise only a multi-exam sheet with a type-0 item can supply it, by looking up the
        // exam that owns the item's question number.
        if (mTOAnswerSheetManager.singleExamASInterface() == null && mTOAnswerSheetManager.doHomeworkASInterface() == null && mTOAnswerSheetManager.levelExamASInterface() == null) {
            if (mTOAnswerSheetManager.multiExamASInterface() == null || getItem().type() != 0) {
                questionNoFromKey = null;
            } else {
                questionNoFromKey = mTOAnswerSheetManager.multiExamASInterface().getQuestionNoFromKey(getItem().key());
            }
            if (questionNoFromKey != null) {
                MTOExam exam2 = mTOAnswerSheetManager.multiExamASInterface().getExam(questionNoFromKey.examId());
                if (exam2 != null) {
                    str = exam2.Id();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        } else {
            if (mTOAnswerSheetManager.answer() != null) {
                str = mTOAnswerSheetManager.answer().examId();
            } else {
                str = null;
            }
        }
        // Without an exam id there is no editor. For example, a multi-exam item whose exam lookup
        // returns null stops here.
        if (str == null) {
            return;
        }
        Intent intent2 = new Intent();
        intent2.setClass(getContext(), EditQuestionNoteActivity.class);
        intent2.putExtra("ARG_ITEM_NO", getItem().index());
        intent2.putExtra("ARG_EXAM_ID", str);
        intent2.putExtra("ARG_QUESTION_NO", getQuestion().no());
        // Custom-test status is read only from a single-exam sheet. Every other sheet sends false.
        if (mTOAnswerSheetManager.singleExamASInterface() != null) {
            exam = mTOAnswerSheetManager.singleExamASInterface().exam();
        } else {
            exam = null;
        }
        if (exam != null) {
            isCustomTest = mTOAnswerSheetManager.singleExamASInterface().exam().isCustomTest();
        }
        intent2.putExtra("ARG_IS_CUSTOM_TEST", isCustomTest);
        questionHost.startIntentForResult(intent2);
    }

    /**
     * Flips the wrong flag directly on the manager, with no background task on any sheet type. It
     * then repaints the button and posts an app-wide event through AppRegistry.
     */
    public final void toggleWrong() {
        boolean z = !getItem().wronged();
        this.answerSheet.setQuestionWronged(this.indexPath, z);
        if (z) {
            this.wrongIcon.setImageResource(R.drawable.ic_action_question_wrong);
            this.wrongLabel.setTextColor(wrongColor());
        } else {
            this.wrongIcon.setImageResource(R.drawable.ic_action_question_wrong_black);
            this.wrongLabel.setTextColor(QuestionView.getHintColor());
        }
        AppRegistry.getInstance().postEvent8();
    }

    /**
     * Uses the same choice rule as masteredColor, with its own resource color and theme attribute.
     */
    public static int wrongColor() {
        int color = BaseApplication.sContext.getColor(2131100041);
        int attrColor = BaseApplication.getInstance().getAttrColor(2130969462, color);
        if (attrColor != 0 && (attrColor & ~0xffffff) != 0) {
            color = attrColor;
        }
        return color == 0 || (color & ~0xffffff) == 0 ? -10066330 : color;
    }

    /**
     * Appends a vertical column holding a 28dp square icon with 4dp padding, above a centred label
     * 28dp high. Each column gets weight 1, so the buttons share the bar's width evenly.
     */
    public final void addIconWithLabel(ImageView imageView, TextView textView) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(ViewUtilsBase.dpToPx(4.0d), ViewUtilsBase.dpToPx(4.0d), ViewUtilsBase.dpToPx(4.0d), ViewUtilsBase.dpToPx(4.0d));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(28.0d), ViewUtilsBase.dpToPx(28.0d));
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(imageView, layoutParams2);
        // Labels start in the hint color. bindContent then recolors each label to match its flag.
        textView.setTextColor(QuestionView.getHintColor());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Label size scales with the view's font scale. For example, a scale of 1.2 gives 16.8sp.
        textView.setTextSize((float) (this.fontScale * 14.0d));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(28.0d));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(textView, layoutParams3);
        addView(linearLayout);
    }

    /**
     * Rebuilds the whole bar on each call. It drops the old children and leaves the bar empty when
     * hidden. Otherwise it creates the four buttons in the order wrong, favorited, note, mastered,
     * then colors each icon and label from the item's current flags.
     */
    @Override
    public final void bindContent() {
        // Clearing first means repeated binds replace the buttons rather than adding a second set.
        removeAllViews();
        if (!isItemVisible()) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(toPixelOffset(56))));
        setPadding(ViewUtilsBase.dpToPx(0.0d), ViewUtilsBase.dpToPx(4.0d), ViewUtilsBase.dpToPx(0.0d), 0);
        setBackgroundColor(BaseApplication.getInstance().getAttrColor(2130969454, BaseApplication.sContext.getColor(2131100017)));
        this.wrongIcon = new ImageView(getContext());
        TextView textView = new TextView(getContext());
        this.wrongLabel = textView;
        textView.setText(getContext().getString(R.string.button_wrong));
        addIconWithLabel(this.wrongIcon, this.wrongLabel);
        // Icon and label get different action codes but reach the same handler, so tapping either
        // one toggles the flag.
        this.wrongIcon.setOnClickListener(new ActionClickListener(this, 0));
        this.wrongLabel.setOnClickListener(new ActionClickListener(this, 1));
        this.favoritedIcon = new ImageView(getContext());
        TextView textView2 = new TextView(getContext());
        this.favoritedLabel = textView2;
        textView2.setText(getContext().getString(R.string.button_favorite));
        addIconWithLabel(this.favoritedIcon, this.favoritedLabel);
        this.favoritedIcon.setOnClickListener(new ActionClickListener(this, 2));
        this.favoritedLabel.setOnClickListener(new ActionClickListener(this, 3));
        this.noteIcon = new ImageView(getContext());
        TextView textView3 = new TextView(getContext());
        this.noteLabel = textView3;
        textView3.setText(getContext().getString(R.string.note));
        addIconWithLabel(this.noteIcon, this.noteLabel);
        this.noteIcon.setOnClickListener(new ActionClickListener(this, 4));
        this.noteLabel.setOnClickListener(new ActionClickListener(this, 5));
        this.masteredIcon = new ImageView(getContext());
        TextView textView4 = new TextView(getContext());
        this.masteredLabel = textView4;
        textView4.setText(getContext().getString(R.string.button_mastered));
        addIconWithLabel(this.masteredIcon, this.masteredLabel);
        this.masteredIcon.setOnClickListener(new ActionClickListener(this, 6));
        this.masteredLabel.setOnClickListener(new ActionClickListener(this, 7));
        if (getItem().wronged()) {
            this.wrongIcon.setImageResource(R.drawable.ic_action_question_wrong);
            this.wrongLabel.setTextColor(wrongColor());
        } else {
            this.wrongIcon.setImageResource(R.drawable.ic_action_question_wrong_black);
            this.wrongLabel.setTextColor(QuestionView.getHintColor());
        }
        if (getItem().favorited()) {
            this.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite);
            this.favoritedLabel.setTextColor(favoritedColor());
        } else {
            this.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite_black);
            this.favoritedLabel.setTextColor(QuestionView.getHintColor());
        }
        // The note color is resolved inline with the same rule as the color helpers, using its own
        // resource and attribute, and only when a note exists. The icon switches between the
        // has-note and no-note images.
        if (getItem().noted()) {
            this.noteIcon.setImageResource(R.drawable.ic_action_question_has_note);
            TextView noteLabel = this.noteLabel;
            int noteColor = BaseApplication.sContext.getColor(2131100026);
            int attrColor = BaseApplication.getInstance().getAttrColor(2130969457, noteColor);
            if (attrColor != 0 && (attrColor & ~0xffffff) != 0) {
                noteColor = attrColor;
            }
            noteLabel.setTextColor(noteColor == 0 || (noteColor & ~0xffffff) == 0 ? -10066330 : noteColor);
        } else {
            this.noteIcon.setImageResource(R.drawable.ic_action_question_no_note);
            this.noteLabel.setTextColor(QuestionView.getHintColor());
        }
        if (getItem().mastered()) {
            this.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered);
            this.masteredLabel.setTextColor(masteredColor());
            return;
        }
        this.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered_black);
        this.masteredLabel.setTextColor(QuestionView.getHintColor());
    }

    /**
     * Uses the same selection rule as masteredColor, applied to the favorited resource color and
     * theme attribute.
     */
    public static int favoritedColor() {
        int color = BaseApplication.sContext.getColor(2131100011);
        int attrColor = BaseApplication.getInstance().getAttrColor(2130969452, color);
        if (attrColor != 0 && (attrColor & ~0xffffff) != 0) {
            color = attrColor;
        }
        return color == 0 || (color & ~0xffffff) == 0 ? -10066330 : color;
    }
}
