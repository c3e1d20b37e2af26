package app.answersheet.view;

import android.content.Context;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

/**
 * One part of an answer-sheet page (title, description, answer input, toolbar ...). It is a
 * {@link BaseAnswerSheetItemView} whose host is a {@link QuestionHost}.
 */
public abstract class QuestionView extends BaseAnswerSheetItemView {

    public final QuestionHost host;

    public QuestionView(Context context, MTOAnswerSheetManager answerSheet,
                        MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
        this.host = host;
    }

    public QuestionView(Context context, MTOAnswerSheetManager answerSheet,
                        MTOBaseASItemIndexPath indexPath, AnswerSheetHost host) {
        this(context, answerSheet, indexPath, (QuestionHost) host);
    }

    /** Colour of ordinary answer text. */
    public static int getDefaultTextColor() {
        return getSubtitleColor();
    }

    /** Colour that marks a wrong or missing answer. */
    public static int getHighlightColor() {
        return getNoteColor();
    }

    /** A height in dp grown with the font scale, as toPixelOffset. */
    public final int scaleHeight(int value) {
        return toPixelOffset(value);
    }

    /** Ends the answer in progress: marks what was entered (the host calls it before it leaves). */
    public void stop() {
        onPostBind();
    }

    /** Builds the view again from the current item. */
    public void refresh() {
        reload();
    }
}
