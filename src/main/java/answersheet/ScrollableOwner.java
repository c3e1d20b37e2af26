package answersheet;

import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;

/**
 * Answer-sheet page for one question of the question bank, resolved through udbASInterface. It
 * builds its views as MultiExamAnswerFragment does; the bank's questions keep their layout
 * preferences under the answer's exam id.
 */
public class ScrollableOwner extends MultiExamAnswerFragment<MTOUDBAnswerQuestionActivity> {

    @Override
    public final String examIdOf(MTOBaseASItem item) {
        if (this.getManager().udbASInterface() == null) {
            return null;
        }
        if (this.getManager().udbASInterface().getQuestionNoFromKey(item.key()) == null) {
            return null;
        }
        return this.getManager().answer().examId();
    }

    /**
     * What DeferredAction runs for kind 0: the rest of the views of that page number (see
     * refreshQuestionViews).
     */
    public final void scrollToPosition(int questionNoVal) {
        this.refreshQuestionViews(questionNoVal);
    }
}
