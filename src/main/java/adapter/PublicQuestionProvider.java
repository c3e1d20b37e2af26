/*
 * Supplies the public question at an index; QuestionListAdapter reads its type 0 rows through it.
 */
package adapter;

import com.quasavo.mtestm.common.MTOPublicQuestion;

public interface PublicQuestionProvider {
    MTOPublicQuestion getQuestion(int i);
}
