package answersheet;

import androidx.viewpager.widget.ViewPager;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

/**
 * Follows a swipe to another page of a question pager. Kind 0 (answering) turns the answer sheet
 * forward or back and puts the pager back on the sheet's page if the turn is refused. Kinds 1 to 3
 * (editing an exam item, one question, a question bank question) make the swiped-to item the
 * current one; a page change made while the screen's own refresh counter is set is ignored.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Object host;
    public final int kind;

    public PageChangeListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                AnswerQuestionActivity activity = (AnswerQuestionActivity) host;
                int current = activity.getAnswerManager().getCurPageNo();
                if (position > current) {
                    activity.goNextQuestion();
                } else if (position < current) {
                    activity.goPrevQuestion();
                }
                if (activity.getAnswerManager().getCurPageNo() != position) {
                    activity.refreshPager();
                }
                return;
            }
            case 1: {
                EditExamQuestionActivity activity = (EditExamQuestionActivity) host;
                EditExamQuestionViewModel vm = (EditExamQuestionViewModel) activity.viewModelHolder.getViewModel();
                if (activity.pendingState.intValue() == 0 && vm.position != position) {
                    vm.position = position;
                    vm.reloadItem();
                }
                return;
            }
            case 2: {
                EditOneQuestionActivity activity = (EditOneQuestionActivity) host;
                EditOneQuestionViewModel vm = (EditOneQuestionViewModel) activity.viewModelHolder.getViewModel();
                if (activity.updateToken.intValue() == 0 && vm.position != position) {
                    vm.position = position;
                    vm.questionNo = vm.question.questionNo() + position;
                    vm.item = vm.question.getItem(position);
                    vm.updateView();
                }
                return;
            }
            default: {
                EditUDBQuestionActivity activity = (EditUDBQuestionActivity) host;
                EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) activity.viewModelHolder.getViewModel();
                if (activity.refreshCount.intValue() == 0 && vm.position != position) {
                    vm.position = position;
                    vm.item = vm.udbQuestion.getItem(position);
                    vm.refreshView();
                }
                return;
            }
        }
    }
}
