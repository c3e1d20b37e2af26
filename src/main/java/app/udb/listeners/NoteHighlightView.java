/*
 * Draws the stored note highlights as yellow background spans on this TextView. kind picks the
 * activity and view-model type that hold them. applyNoteHighlights reads every note highlight from
 * that view model's highlight object and rebuilds the spans over a plain copy of the text.
 * HighlightActionCallback, with an odd kind, changes the stored list and then calls
 * applyNoteHighlights, so what is shown follows the store.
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
import com.quasavo.mtestm.common.MTONoteHL;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.viewmodel.EditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;

public final class NoteHighlightView extends TextView {
    /**
     * 0 means activity is a UDBEditQuestionNoteActivity, 1 an EditQuestionNoteActivity and any
     * other value a PQEditQuestionNoteActivity; a mismatch throws ClassCastException in
     * applyNoteHighlights.
     */
    public final int kind;
    public final BaseActivity activity;

    public NoteHighlightView(BaseActivity activity, Context context, int kind) {
        super(context);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Unlike the description view, no key narrows the lookup: getNoteHLs returns all note
     * highlights, and each valid one is drawn.
     */
    public void applyNoteHighlights() {
        switch (this.kind) {
            case 0: { // UDBEditQuestionNoteActivity
                // toString() drops any existing spans, so old highlights vanish before new ones
                // are set; a null text is treated as empty, leaving every record to fail the bound
                // check.
                String source = getText() == null ? "" : getText().toString();
                SpannableStringBuilder text = new SpannableStringBuilder(source);
                text.clearSpans();

                UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) activity).getViewModel();
                MTOQuestionHighLight hlObject = viewModel.highlight;
                // Without a highlight object the text is not replaced, so the view keeps whatever
                // spans it already had.
                if (hlObject != null) {
                    MTONoteHL[] hls = hlObject.getNoteHLs();
                    for (int i = 0; i < hls.length; ++i) {
                        MTONoteHL hl = hls[i];
                        // A record is drawn only if it lies fully inside the text. For 20
                        // characters, start 15 len 5 ends at 20 and is drawn, start 18 len 5 ends
                        // at 23 and is skipped, and start -1 or len 0 is skipped too.
                        if (hl.start() >= 0 && hl.len() > 0) {
                            if ((hl.start() + hl.len()) <= source.length()) {
                                // A separate span object per range is needed, since setting one
                                // instance again would move it rather than add a range.
                                BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                                text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // setText shows the same characters carrying only the rebuilt spans.
                    this.setText(text);
                }
                break;
            }
            case 1: { // EditQuestionNoteActivity
                String source = getText() == null ? "" : getText().toString();
                SpannableStringBuilder text = new SpannableStringBuilder(getText() == null ? "" : getText().toString());
                text.clearSpans();

                // Same steps as kind 0 but with EditQuestionNoteActivity and its view model.
                EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) activity).getViewModel();
                MTOQuestionHighLight hlObject = viewModel.highlight;
                if (hlObject != null) {
                    MTONoteHL[] hls = hlObject.getNoteHLs();
                    for (int i = 0; i < hls.length; ++i) {
                        MTONoteHL hl = hls[i];
                        if (hl.start() >= 0 && hl.len() > 0) {
                            if ((hl.start() + hl.len()) <= source.length()) {
                                BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                                text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    this.setText(text);
                }
                break;
            }
            default: { // PQEditQuestionNoteActivity
                String source = getText() == null ? "" : getText().toString();
                SpannableStringBuilder text = new SpannableStringBuilder(source);
                text.clearSpans();

                // Reached for every kind other than 0 and 1, so the activity must be a
                // PQEditQuestionNoteActivity.
                PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) activity).getViewModel();
                MTOQuestionHighLight hlObject = viewModel.highlight;
                if (hlObject != null) {
                    MTONoteHL[] hls = hlObject.getNoteHLs();
                    for (int i = 0; i < hls.length; ++i) {
                        MTONoteHL hl = hls[i];
                        if (hl.start() >= 0 && hl.len() > 0) {
                            if ((hl.start() + hl.len()) <= source.length()) {
                                BackgroundColorSpan span = new BackgroundColorSpan(BaseApplication.sContext.getColor(R.color.mto_yellow_weak));
                                text.setSpan(span, hl.start(), (hl.start() + hl.len()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    this.setText(text);
                }
                break;
            }
        }
    }
}
