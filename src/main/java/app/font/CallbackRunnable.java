/*
 * Deferred UI action: kind picks which task run() performs, payload is the object that task casts
 * to, and position is its int argument, which serves as a failure code, a scroll offset, a list
 * position or an autosave interval in seconds. Kinds 8 and 9 post themselves again on the
 * activity's autoSaveHandler, so each run schedules the next one. Kinds 10 and above do nothing
 * when run. If the payload's type does not match the kind, run throws ClassCastException.
 */
package app.font;

import answersheet.GroupHomeworkAnswerFragment;
import answersheet.HomeworkAnswerFragment;
import answersheet.LevelExamAnswerFragment;
import answersheet.PracticeQuestionFragment;
import answersheet.QuestionScorePageFragment;
import answersheet.LayoutChangeDispatcher;

import app.base.QuestionScreen;
import app.dispatch.CallbackDispatcher;
import app.editexam.task.SaveDraftTask;

import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable implements Runnable {
    /**
     * Each case in run reads only its own kind, so a wrong code makes run cast the payload to the
     * wrong type.
     */
    public final int kind;
    public final Object payload;
    public final int position;

    /**
     * The argument order (pos, kind, payload) differs from the field order, so callers pass the
     * position value first.
     */
    public CallbackRunnable(int pos, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.position = pos;
    }

    /**
     * Builds only kind 10. A null list fails in checkNotNull with the given message. The list is
     * copied into a new ArrayList, so later changes to the caller's list do not reach this object.
     */
    public CallbackRunnable(List<?> callbacks, int pos, Throwable t) {
        this.kind = 10;
        androidx.core.util.Preconditions.checkNotNull(callbacks, "initCallbacks cannot be null");
        this.payload = new ArrayList<>(callbacks);
        this.position = pos;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                // Kind 0 reports a font retrieval failure, with position as the reason code, to
                // the dispatcher's wrapped callback if there is one.
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.payload;
                ResourcesCompat.FontCallback callbacks = (ResourcesCompat.FontCallback) dispatcher.wrapped;
                if (callbacks != null) {
                    int code = this.position;
                    callbacks.onFontRetrievalFailed(code);
                }
            }
            case 1 -> {
                MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity) this.payload;
                int maxScroll = activity.getRemainingScrollHeight();
                // Clamp the requested offset to the scrollable range.
                int target = Math.min(Math.max(0, this.position), maxScroll);
                // For example, with maxScroll 600, a position of -5 scrolls to 0 and a position of
                // 900 scrolls to 600.
                activity.scrollView.scrollTo(0, target);
                // firstPass is recomputed from the new scroll position, and the hint is reset
                // before updateHintVisibility reads both values.
                activity.firstPass = MTOAIQuestionExplActivity.isAtBottom(activity);
                activity.hintShown = false;
                activity.updateHintVisibility();
            }
            case 2 -> {
                int position = this.position;
                // Kind 2 skips positions outside 0 to itemCount-1. For example, with 10 items, 10
                // or -1 is ignored and 9 scrolls to the last item.
                if (position >= 0) {
                    MTOAnswerReport2Activity activity = (MTOAnswerReport2Activity) this.payload;
                    if (position < activity.itemCount) {
                        activity.layoutManager.scrollToPosition(position);
                    }
                }
            }
            // Kinds 3 to 7 scroll a fragment's scrollView to y = position with no clamping.
            case 3 ->
                    ((GroupHomeworkAnswerFragment) this.payload).scrollView.scrollTo(0, this.position);
            case 4 ->
                    ((HomeworkAnswerFragment) this.payload).scrollView.scrollTo(0, this.position);
            case 5 ->
                    ((LevelExamAnswerFragment) this.payload).scrollView.scrollTo(0, this.position);
            case 6 ->
                    ((PracticeQuestionFragment) this.payload).scrollView.scrollTo(0, this.position);
            case 7 ->
                    ((QuestionScorePageFragment) this.payload).scrollView.scrollTo(0, this.position);
            case 8 -> {
                EditExamActivity activity = (EditExamActivity) this.payload;
                // The form is copied into the model first, so saveExam stores the current input.
                activity.saveFormToModel();
                if (activity.getViewModel() != null) {
                    ((EditExamViewModel) activity.getViewModel()).saveExam(true);
                }
                // Reposts itself on every run, with position read as seconds. For example, 30
                // gives a 30000 ms delay. The int product stays valid only up to position 2147483.
                activity.autoSaveHandler.postDelayed(this, this.position * 1000);
            }
            case 9 -> {
                EditExamQuestionActivity activity = (EditExamQuestionActivity) this.payload;
                // Nothing is saved while there is no view model, but the repost at the end still
                // happens.
                if (activity.viewModelHolder.getViewModel() != null) {
                    if (activity.itemEditor != null) {
                        activity.itemEditor.unbindViews();
                    }
                    EditExamQuestionViewModel viewModel = (EditExamQuestionViewModel) activity.viewModelHolder.getViewModel();
                    // The loaded flag lets only one SaveDraftTask start. Later ticks skip the save
                    // until the flag is cleared again.
                    if (!(viewModel.loaded)) {
                        viewModel.loaded = true;
                        if (viewModel.view != null) {
                            ((QuestionScreen) viewModel.view).startIndicatorWithMessage();
                        }
                        new SaveDraftTask(viewModel).start(new Void[0]);
                    }
                }
                EditExamQuestionActivity activity2 = (EditExamQuestionActivity) this.payload;
                // Reposts each time, whether or not a save started, using the same
                // seconds-to-milliseconds delay as kind 8.
                activity2.autoSaveHandler.postDelayed(this, this.position * 1000);
            }
            case 10 -> {
                // Left out (see README): each entry was an emoji2 init callback; emoji2 is not among
                // the libraries used, and no code builds this kind.
            }
            case 11 -> {
                // Left out (see README): scrolled MaterialCalendar's year list, a private field of
                // the calendar; no code builds this kind.
            }
            default -> {
                // Left out (see README): focused a library holder's view and scrolled its list; that holder type is gone and no code builds this kind.
            }
        }
    }
}
