/*
 * Handles the folder chooser screen's buttons, with the branch chosen by the mode given at
 * construction. Mode 0 confirms, mode 1 moves up one folder, and any other value cancels. Confirm
 * reads the selection and flags from the activity's ChooseFolderViewModel and writes the chosen
 * folder and exam details as extras into the Intent that launched the activity. It then returns
 * that Intent as the result and finishes the activity. The extras written depend on whichever of
 * myExamsOnly, myExamsAndPublic or serverExamsOnly is set first; the fallback sends only folder
 * and exam id.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.viewmodel.ChooseFolderViewModel;

public final class ChooseFolderClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 confirms, 1 goes to the parent folder, and every other value
     * cancels.
     */
    public final int mode;
    public final ChooseFolderActivity activity;

    public ChooseFolderClickListener(ChooseFolderActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Confirm acts only in folder-only mode or when an item is selected (selectedIndex
                // 0 or more). Otherwise the click does nothing and the screen stays open.
                if (((ChooseFolderViewModel) this.activity.getViewModel()).chooseFolderOnly || ((ChooseFolderViewModel) this.activity.getViewModel()).selectedIndex >= 0) {
                    Intent intent = this.activity.getIntent();
                    // The result code RESULT_OK is set on the launching Intent itself. The
                    // extras below are added to that same object before finish().
                    this.activity.setResult(Activity.RESULT_OK, intent);
                    // The flags are tested in this order, so myExamsOnly wins over myExamsAndPublic
                    // and serverExamsOnly when several are set.
                    if (((ChooseFolderViewModel) this.activity.getViewModel()).myExamsOnly) {
                        intent.putExtra("ARG_FOLDER", ((ChooseFolderViewModel) this.activity.getViewModel()).currentFolder);
                        intent.putExtra("ARG_EXAMID", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamId());
                        intent.putExtra("ARG_EXAMTITLE", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamTitle());
                    } else if (((ChooseFolderViewModel) this.activity.getViewModel()).myExamsAndPublic) {
                        intent.putExtra("ARG_EXAMID", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamId());
                        intent.putExtra("ARG_EXAMTITLE", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamTitle());
                        ChooseFolderViewModel viewModel = (ChooseFolderViewModel) this.activity.getViewModel();
                        int index = viewModel.selectedIndex;
                        MTOFolderItem[] items = viewModel.folderItems;
                        String maxScore = null;
                        // The index must be neither -1 nor past the end of folderItems before the
                        // exam is read. For example, index 3 with three items leaves maxScore null
                        // instead of throwing. The desc and duration reads below use the same
                        // guard.
                        if (index != -1 && index < items.length) {
                            maxScore = items[index].getExam().realMaximumScore();
                        }
                        // The key is always written, so without a valid selection the receiver
                        // finds a null value under ARG_MAX_SCORE, not a missing key. ARG_DESC
                        // below behaves the same way.
                        intent.putExtra("ARG_MAX_SCORE", maxScore);
                        String desc = null;
                        if (index != -1 && index < items.length) {
                            desc = items[index].getExam().desc();
                        }
                        intent.putExtra("ARG_DESC", desc);
                        // Without a valid selection, duration stays 0 and 0 is sent.
                        int duration = 0;
                        if (index != -1 && index < items.length) {
                            duration = items[index].getExam().duration();
                        }
                        intent.putExtra("ARG_DURATION", duration);
                    } else if (((ChooseFolderViewModel) this.activity.getViewModel()).serverExamsOnly) {
                        intent.putExtra("ARG_EXAMID", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamId());
                        intent.putExtra("ARG_EXAMTITLE", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamTitle());
                        ChooseFolderViewModel viewModel = (ChooseFolderViewModel) this.activity.getViewModel();
                        int index = viewModel.selectedIndex;
                        MTOFolderItem[] items = viewModel.folderItems;
                        String maxScore = null;
                        if (index != -1 && index < items.length) {
                            maxScore = items[index].getExam().realMaximumScore();
                        }
                        intent.putExtra("ARG_MAX_SCORE", maxScore);
                        String desc = null;
                        if (index != -1 && index < items.length) {
                            desc = items[index].getExam().desc();
                        }
                        intent.putExtra("ARG_DESC", desc);
                        int duration = 0;
                        if (index != -1 && index < items.length) {
                            duration = items[index].getExam().duration();
                        }
                        intent.putExtra("ARG_DURATION", duration);
                        // Only the server-exams branch also returns the question count and storage
                        // value. Each defaults to 0 when the index guard fails.
                        int count = 0;
                        if (index != -1 && index < items.length) {
                            count = items[index].getExam().questionsCount();
                        }
                        intent.putExtra("ARG_COUNT", count);
                        long storage = 0L;
                        if (index != -1 && index < items.length) {
                            storage = items[index].getExam().storage();
                        }
                        intent.putExtra("ARG_STORAGE", storage);
                    } else {
                        // With none of the three flags set, only the current folder and exam id
                        // are returned, without a title.
                        intent.putExtra("ARG_FOLDER", ((ChooseFolderViewModel) this.activity.getViewModel()).currentFolder);
                        intent.putExtra("ARG_EXAMID", ((ChooseFolderViewModel) this.activity.getViewModel()).getSelectedExamId());
                    }
                    // setResult was already called with this same Intent object, so the extras
                    // added above travel with the result when the activity finishes.
                    this.activity.finish();
                    return;
                }
                return;
            // Moving up a folder leaves the activity open and sets no result.
            case 1:
                ((ChooseFolderViewModel) this.activity.getViewModel()).goToParentFolder();
                return;
            default:
                // Result code RESULT_CANCELED keeps the launching Intent unchanged.
                this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
                this.activity.finish();
                return;
        }
    }
}
