/*
 * Runs on demand to apply the result of an AI explanation request to the view model's screen. A
 * result code of 0 marks the current explanation style as cached, sets the model ready, and
 * updates the chat line with its id, an unliked state and a localized time. It then refreshes the
 * controls and scrolls to the end. Any other code shows the exam manager's last error.
 */
package answersheet;

import app.view.BaseView;
import android.widget.TextView;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.common.MTODataConverter;

import java.util.Date;

// Shows a finished AI explanation chat line on the explanation screen, or the error.
public final class ChatLineUpdateTask implements Runnable {
    public final MTOAIQuestionExplVM vm;
    public final long timestamp;
    public final int resultCode;
    public final String chatLineId;

    public ChatLineUpdateTask(MTOAIQuestionExplVM vm, int resultCode, String chatLineId, long timestamp) {
        this.vm = vm;
        this.resultCode = resultCode;
        this.chatLineId = chatLineId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        MTOAIQuestionExplVM vm = this.vm;
        // With no attached view the task returns at once, so the cache and the ready flag also
        // stay unchanged.
        if (vm.view == null) {
            return;
        }


        if (this.resultCode == 0) {
            // The cache entry is keyed by the current explanation style, so a success records only
            // that style.
            vm.cache.put(vm.explStyle, true);
            vm.ready = true;

            // The cast assumes the attached view is the explanation activity, whose chat line view
            // and controls are updated below.
            MTOAIQuestionExplActivity host = (MTOAIQuestionExplActivity) vm.view;
            host.chatLineView.setChatLineId(this.chatLineId);
            host.chatLineView.setLiked(false);
            ExplanationItemView chatLine = host.chatLineView;
            // The timestamp is taken as seconds and scaled to the milliseconds Date expects, e.g.
            // 60 becomes 60000.
            Date date = new Date(timestamp * 1000L);
            String timeText = MTODataConverter.localizedTimeIntervalFrom(date);
            ((TextView) chatLine.viewHolder.nameView).setText(timeText);
            host.refreshControls();
            host.scrollToEnd(false);
        } else {
            vm.view.alertMessage(ViewUtilsBase.getExamManager().getError());
        }
    }
}
