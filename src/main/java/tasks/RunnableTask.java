package tasks;

import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;

import app.dispatch.CallbackDispatcher;

/**
 * Posted to the AI explanation screen's handler while an explanation streams in. Kind 1 (target
 * the view model) shows the text received so far in the chat line being written and, while the
 * first pass follows the end, scrolls to it. Kind 2 (target the request's CallbackDispatcher)
 * handles a failed request: saving ends and the unfinished chat line is removed.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MTOAIQuestionExplVM vm = (MTOAIQuestionExplVM) target;
            if (vm.view == null) {
                return;
            }
            MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity) vm.view;
            if (activity.chatLineView != null) {
                activity.chatLineView.loadContent(vm.contentBuilder.toString());
            }
            if (activity.firstPass) {
                activity.scrollToEnd(false);
            }
        } else {
            MTOAIQuestionExplVM vm = (MTOAIQuestionExplVM) ((CallbackDispatcher) target).wrapped;
            vm.saving = false;
            if (vm.view != null) {
                ((MTOAIQuestionExplActivity) vm.view).resetChat();
            }
        }
    }
}
