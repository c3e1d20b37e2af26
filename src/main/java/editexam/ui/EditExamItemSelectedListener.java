/*
 * Responds to two yes/no spinners on the edit-exam screen; kind 0 sets whether the exam is scored
 * and any other kind whether it uses sections. In both, position 0 means yes, the change is
 * written into the view model's exam, and the score display is refreshed. Nothing happens until
 * the activity has a view model, and both kinds ignore an empty selection.
 */
package editexam.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

public final class EditExamItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final EditExamActivity activity;

    public EditExamItemSelectedListener(EditExamActivity editExamActivity, int i) {
        this.kind = i;
        this.activity = editExamActivity;
    }

    private final void ignoreScoreNothingSelected(AdapterView adapterView) {}

    private final void ignoreSectionNothingSelected(AdapterView adapterView) {}

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0: {
                EditExamActivity host = this.activity;
                // Selections can fire before a view model exists, and they are ignored then.
                if (host.getViewModel() != null) {
                    EditExamViewModel viewModel = (EditExamViewModel) host.getViewModel();
                    // Position 0 turns scoring on; any other position turns it off.
                    boolean hasScore = i == 0;
                    MTOEditExam exam = viewModel.editExam;
                    if (exam != null) {
                        exam.setHasScore(hasScore);
                        viewModel.editExam.hasScore();
                    }
                    // Runs even when no exam is loaded, so the display always matches the spinner.
                    host.updateScoreDisplay();
                }
                return;
            }
            default: {
                EditExamActivity host = this.activity;
                if (host.getViewModel() != null) {
                    EditExamViewModel viewModel = (EditExamViewModel) host.getViewModel();
                    // Position 0 turns sections on; any other position turns them off.
                    boolean hasSection = i == 0;
                    MTOEditExam exam = viewModel.editExam;
                    if (exam != null) {
                        exam.setHasSection(hasSection);
                        // Runs right after the flag changes, so the section structure is brought
                        // into line with it before the display refreshes.
                        viewModel.ensureSectionHead();
                    }
                    host.updateScoreDisplay();
                    // exam may still be null here if no exam has been loaded yet.
                    if (exam != null && exam.hasSection()) {
                        // The first text view is shown only while the exam uses sections, and
                        // hidden otherwise or when no exam is loaded.
                        host.firstTextView.setVisibility(View.VISIBLE);
                    } else {
                        host.firstTextView.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection does nothing for either kind; the last chosen flag stays in the
        // exam.
        int i = this.kind;
    }
}
