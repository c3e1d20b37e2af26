/*
 * Handles clicks on the checkbox buttons that ScoreInputView builds for marking. Each click flips
 * the clicked view's selected state and swaps its background between the plain and selected
 * checkbox images. It then sets the owning ScoreInputView's changed flag and copies the new state
 * into one target picked by the action code: 0 the question score's selected flag, 1 the marking
 * option's allow-answer, 2 allow-upload-image, and any other value allow-upload-audio. The
 * listener only updates objects in memory; they reach storage when ScoreInputView.onPostBind sees
 * changed set.
 */
package app.answersheet.view;

import android.view.View;

import com.quasavo.mtestm.R;

public final class MarkingToggleListener implements View.OnClickListener {
    /**
     * Picks the target field; ScoreInputView passes 0 to 3, and 3 reaches the default branch.
     */
    public final int action;
    public final ScoreInputView scoreView;

    public MarkingToggleListener(ScoreInputView scoreInputView, int action) {
        this.action = action;
        this.scoreView = scoreInputView;
    }

    @Override
    public final void onClick(View view) {
        ScoreInputView scoreInputView;
        switch (this.action) {
            case 0:
                // The state is flipped first, so the image chosen next always matches the new
                // state.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    view.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                } else {
                    view.setBackgroundResource(R.mipmap.mm_checkbox);
                }
                scoreInputView = this.scoreView;
                // The score's selection is written only when the new state differs from the
                // score's current selection.
                if (view.isSelected() != scoreInputView.questionScore.selected()) {
                    scoreInputView.questionScore.setSelected(view.isSelected());
                }
                // Without this flag onPostBind skips saving, and bindContent would later reload
                // the old stored state.
                scoreInputView.changed = true;
                return;
            case 1:
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    view.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                } else {
                    view.setBackgroundResource(R.mipmap.mm_checkbox);
                }
                scoreInputView = this.scoreView;
                scoreInputView.changed = true;
                scoreInputView.markingOption.setAllowAnswer(view.isSelected());
                return;
            case 2:
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    view.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                } else {
                    view.setBackgroundResource(R.mipmap.mm_checkbox);
                }
                scoreInputView = this.scoreView;
                scoreInputView.changed = true;
                scoreInputView.markingOption.setAllowUploadImage(view.isSelected());
                return;
            default:
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    view.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                } else {
                    view.setBackgroundResource(R.mipmap.mm_checkbox);
                }
                scoreInputView = this.scoreView;
                scoreInputView.changed = true;
                scoreInputView.markingOption.setAllowUploadAudio(view.isSelected());
                return;
        }
    }
}
