/*
 * Runs the text-selection action mode on a description or note text view so the user can
 * highlight, unhighlight or copy the selected range. Android calls onCreateActionMode to start the
 * mode, onPrepareActionMode to fill its menu, and onActionItemClicked once per tapped item.
 * Highlight and remove turn the selection into a start and length record, pass it to the highlight
 * store of the host activity's view model, and then make the view rebuild its spans from that
 * store. kind fixes both the view class to cast to and the activity and view-model type for the
 * life of the callback.
 */
package app.udb.listeners;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.EditQuestionNoteActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.common.MTODescHL;
import com.quasavo.mtestm.common.MTONoteHL;
import com.quasavo.mtestm.viewmodel.EditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;

public final class HighlightActionCallback implements ActionMode.Callback {
    /**
     * Downcast to DescHighlightView or NoteHighlightView in onActionItemClicked according to kind;
     * a view of the other class throws ClassCastException on the first tap.
     */
    public final TextView view;
    // Even kinds handle a DescHighlightView, odd kinds a NoteHighlightView
    public final int kind;

    /**
     * kind 0 and 1 go with UDBEditQuestionNoteActivity, 2 and 3 with EditQuestionNoteActivity, and
     * 4 or any value the switches send to default with PQEditQuestionNoteActivity, where default
     * treats the view as a NoteHighlightView; the view's activity field must be of the matching
     * type.
     */
    public HighlightActionCallback(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Every branch returns true, so the mode is always allowed to start; the menu items come from
     * onPrepareActionMode.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        switch (kind) {
            case 0: { // DescHighlightView
                return true;
            }
            case 1: { // NoteHighlightView
                return true;
            }
            case 2: { // DescHighlightView
                return true;
            }
            case 3: { // NoteHighlightView
                return true;
            }
            case 4: { // DescHighlightView
                return true;
            }
            default: { // NoteHighlightView
                return true;
            }
        }
    }

    /**
     * Clearing first drops the items already placed in the menu, so only the entries inflated from
     * udb_highlight_menu remain; each kind inflates this same menu resource.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        switch (kind) {
            case 0: { // DescHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
            case 1: { // NoteHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
            case 2: { // DescHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
            case 3: { // NoteHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
            case 4: { // DescHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
            default: { // NoteHighlightView
                menu.clear();
                MenuInflater menuInflater = mode.getMenuInflater();
                menuInflater.inflate(R.menu.udb_highlight_menu, menu);

                return false;
            }
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each branch compares the tapped id with highlight, removeHighlight and copy; any other
        // id does nothing, and false is returned in every case.
        switch (kind) {
            case 0: { // DescHighlightView
                // The record comes straight from the selection: start is getSelectionStart and len
                // is end - start, so selecting offsets 5 up to 12 stores start 5, len 7. With no
                // selection both offsets are -1, giving len 0, and applyDescHighlights skips
                // records whose len is not positive.
                if (item.getItemId() == R.id.highlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    // The record is built only when the view model has a highlight store; descId,
                    // no and subNo tie it to this description block so getDescHLs returns it for
                    // the same view later.
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        // If end is below start, len is negative and applyDescHighlights skips the
                        // record.
                        hl.setLen(end - start);
                        viewModel.highlight.addDescHL(hl);
                    }
                    // Redrawing right after the change shows it at once, because the view rebuilds
                    // every span from the store instead of editing spans in place.
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    // Removal builds a fresh record with the same key and the current selection
                    // range; which stored highlights it matches or shortens is decided by
                    // removeDescHL.
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.removeDescHL(hl);
                    }
                    // Redrawing drops spans for whatever removeDescHL took out of the store.
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    ((UDBEditQuestionNoteActivity) view.activity).copySelectedText(view);
                    // Only copy ends the action mode, closing the menu; after highlight or remove
                    // the mode is left open.
                    mode.finish();
                }
                return false;
            }
            case 1: { // NoteHighlightView
                if (item.getItemId() == R.id.highlight) {
                    // Note records carry only start and len: getNoteHLs takes no key, so there is
                    // no descId, no or subNo to set.
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) view.activity).getViewModel();
                    // Same store guard as the description branch; the redraw below runs whether or
                    // not a record was added.
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.addNoteHL(hl);
                    }
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    UDBEditQuestionNoteViewModel viewModel = (UDBEditQuestionNoteViewModel) ((UDBEditQuestionNoteActivity) view.activity).getViewModel();
                    // removeNoteHL receives the selection as a new record and decides which stored
                    // note highlights it affects.
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.removeNoteHL(hl);
                    }
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    ((UDBEditQuestionNoteActivity) view.activity).copySelectedText(view);
                    // Copy goes through the activity, which receives the view itself, then the
                    // mode is closed.
                    mode.finish();
                }
                return false;
            }
            // Same steps as kind 0, but the activity and view model are cast to the
            // EditQuestionNoteActivity types.
            case 2: { // DescHighlightView
                if (item.getItemId() == R.id.highlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    // This cast requires view.activity to be an EditQuestionNoteActivity, matching
                    // kind 1 in DescHighlightView.
                    EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.addDescHL(hl);
                    }
                    // Redraws a DescHighlightView with kind 1, which reads the same
                    // EditQuestionNoteViewModel store just written.
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    // Removal sends a record with the view's key and current selection to
                    // removeDescHL, then redraws from the store.
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.removeDescHL(hl);
                    }
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    ((EditQuestionNoteActivity) view.activity).copySelectedText(view);
                    mode.finish();
                }
                return false;
            }
            // Same steps as kind 1, with EditQuestionNoteActivity and its view model.
            case 3: { // NoteHighlightView
                if (item.getItemId() == R.id.highlight) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    // view.activity must be an EditQuestionNoteActivity, matching kind 1 in
                    // NoteHighlightView.
                    EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) view.activity).getViewModel();
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.addNoteHL(hl);
                    }
                    // applyNoteHighlights rebuilds every note span from the store, so the new
                    // range shows at once.
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    EditQuestionNoteViewModel viewModel = (EditQuestionNoteViewModel) ((EditQuestionNoteActivity) view.activity).getViewModel();
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.removeNoteHL(hl);
                    }
                    // The redraw shows the note's spans minus whatever removeNoteHL took out.
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    ((EditQuestionNoteActivity) view.activity).copySelectedText(view);
                    mode.finish();
                }
                return false;
            }
            // Same steps as kind 0, with PQEditQuestionNoteActivity and its view model.
            case 4: { // DescHighlightView
                if (item.getItemId() == R.id.highlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    // view.activity must be a PQEditQuestionNoteActivity, which DescHighlightView
                    // reads with any kind other than 0 or 1.
                    PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        // len is end - start; selecting offsets 0 up to 4 gives start 0, len 4,
                        // covering the first four characters.
                        hl.setLen(end - start);
                        viewModel.highlight.addDescHL(hl);
                    }
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) view.activity).getViewModel();
                    String descId = view.descId;
                    int no = view.no;
                    int subNo = view.subNo;
                    if (viewModel.highlight != null) {
                        MTODescHL hl = MTODescHL.newDescHL();
                        hl.setDescId(descId);
                        hl.setNo(no);
                        hl.setSubNo(subNo);
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.removeDescHL(hl);
                    }
                    // The redraw reads getDescHLs with the same key, so only this block's
                    // highlights change.
                    view.applyDescHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    DescHighlightView view = (DescHighlightView) this.view;
                    ((PQEditQuestionNoteActivity) view.activity).copySelectedText(view);
                    mode.finish();
                }
                return false;
            }
            // Reached for 5 and for any kind not listed; the view is always cast to
            // NoteHighlightView and the activity to PQEditQuestionNoteActivity.
            default: { // NoteHighlightView
                if (item.getItemId() == R.id.highlight) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    // view.activity must be a PQEditQuestionNoteActivity, which NoteHighlightView
                    // reads with any kind other than 0 or 1.
                    PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) view.activity).getViewModel();
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        viewModel.highlight.addNoteHL(hl);
                    }
                    // The redraw applies every note highlight in the PQ view model's store.
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.removeHighlight) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    int start = view.getSelectionStart();
                    int end = view.getSelectionEnd();
                    PQEditQuestionNoteViewModel viewModel = (PQEditQuestionNoteViewModel) ((PQEditQuestionNoteActivity) view.activity).getViewModel();
                    if (viewModel.highlight != null) {
                        MTONoteHL hl = MTONoteHL.newNoteHL();
                        hl.setStart(start);
                        hl.setLen(end - start);
                        // Removal hands the selection range to removeNoteHL, which decides what is
                        // removed.
                        viewModel.highlight.removeNoteHL(hl);
                    }
                    view.applyNoteHighlights();
                } else if (item.getItemId() == R.id.copy) {
                    NoteHighlightView view = (NoteHighlightView) this.view;
                    ((PQEditQuestionNoteActivity) view.activity).copySelectedText(view);
                    // Copying ends the mode here too, unlike highlight and remove.
                    mode.finish();
                }
                return false;
            }
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    private void startSelection(ActionMode mode) {
    }

    private void updateSelection(ActionMode mode) {
    }

    private void finishSelection(ActionMode mode) {
    }

    private void hideMenu(ActionMode mode) {
    }

    private void showMenu(ActionMode mode) {
    }

    private void resetSelection(ActionMode mode) {
    }
}
