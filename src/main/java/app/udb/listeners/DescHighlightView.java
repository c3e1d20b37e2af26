/*
 * Draws the stored highlights of one description block as yellow background spans on this
 * TextView. Whoever creates the view sets descId, no and subNo, and kind picks the activity and
 * view-model type that hold the highlights. applyDescHighlights looks up the records for that key
 * and rebuilds every span from them. HighlightActionCallback, with an even kind, writes a
 * highlight record to the same view model and then calls applyDescHighlights, so the spans shown
 * are a rendering of the store, not state of their own.
 */
package app.udb.listeners;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.EditQuestionNoteActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.common.MTODescHL;
import com.quasavo.mtestm.viewmodel.EditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;

public final class DescHighlightView extends TextView {
    /**
     * 0 means activity is a UDBEditQuestionNoteActivity, 1 an EditQuestionNoteActivity and any
     * other value a PQEditQuestionNoteActivity; if the real type differs, applyDescHighlights
     * throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity activity;
    /**
     * descId, no and subNo form the key for getDescHLs and are copied into each record
     * HighlightActionCallback builds; until set they are null, 0 and 0.
     */
    public String descId;
    public int no;
    public int subNo;

    public DescHighlightView(BaseActivity activity, Context context, int kind) {
        super(context);
        this.kind = kind;
        this.activity = activity;
    }

    public void applyDescHighlights() {
        switch (this.kind) {
            case 0: { // UDBEditQuestionNoteActivity
                // Clearing the copy's spans first means a highlight removed from the store also
                // disappears from the view.
                SpannableStringBuilder text = new SpannableStringBuilder(getText());
                text.clearSpans();

                UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) activity).getViewModel();
                MTODescHL[] hls = viewModel.highlight.getDescHLs(this.descId, this.no, this.subNo);
                for (int i = 0; i < hls.length; ++i) {
                    MTODescHL hl = hls[i];
                    // A record is drawn only if start is not negative, len is positive and start +
                    // len fits the current text. With 10 characters, start 7 len 3 ends at 10 and
                    // is drawn, while start 7 len 4 ends at 11 and is skipped, so setSpan never
                    // gets an out-of-range index.
                    if (hl.start() >= 0 && hl.len() > 0) {
                        if ((hl.start() + hl.len()) <= getText().toString().length()) {
                            // Each range needs its own span object, because setting one instance
                            // again would move it rather than add a second range.
                            BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                            text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // setText puts back the same characters carrying only the rebuilt spans.
                setText(text);
                break;
            }
            case 1: { // EditQuestionNoteActivity
                SpannableStringBuilder text = new SpannableStringBuilder(getText());
                text.clearSpans();

                EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) activity).getViewModel();
                MTODescHL[] hls = viewModel.highlight.getDescHLs(this.descId, this.no, this.subNo);
                for (int i = 0; i < hls.length; ++i) {
                    MTODescHL hl = hls[i];
                    if (hl.start() >= 0 && hl.len() > 0) {
                        if ((hl.start() + hl.len()) <= getText().toString().length()) {
                            BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                            text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                setText(text);
                break;
            }
            default: { // PQEditQuestionNoteActivity
                SpannableStringBuilder text = new SpannableStringBuilder(getText());
                text.clearSpans();

                PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) activity).getViewModel();
                MTODescHL[] hls = viewModel.highlight.getDescHLs(this.descId, this.no, this.subNo);
                for (int i = 0; i < hls.length; ++i) {
                    MTODescHL hl = hls[i];
                    if (hl.start() >= 0 && hl.len() > 0) {
                        if ((hl.start() + hl.len()) <= getText().toString().length()) {
                            BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                            text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                setText(text);
                break;
            }
        }
    }
}
