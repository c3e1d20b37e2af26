/*
 * Row view that shows one QuestionItem as a question range. It can show a category header with a
 * select-all check box, and it has From and To edit fields, a detail label and a filtered-count
 * label, all reached through holderRefs. bind stores the item and writes it into those views.
 * QuestionRangeWatcher also reads the item, context, position and host fields when the user edits
 * a range. holderRefs and context must be set before bind can fill anything.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.property.QuestionItem;
import app.dispatch.LayoutUtil;
import binding.FactoryParams;
import com.quasavo.mtestm.R;

public final class QuestionRangeView extends LinearLayout {
    public QuestionItem section;
    public Context context;
    public int position;
    public QuestionSelectionCallback host;
    public FactoryParams holderRefs;

    /**
     * Clears focus from the From field if it has focus, otherwise from the To field, so at most
     * one field is cleared per call.
     */
    public void clearEditFocus() {
        if (((EditText) holderRefs.questionRangeFromEdit).isFocused())
            ((EditText) holderRefs.questionRangeFromEdit).clearFocus();
        else if (((EditText) holderRefs.questionRangeToEdit).isFocused()) {
            ((EditText) holderRefs.questionRangeToEdit).clearFocus();
        }
    }

    /**
     * When updateRange is false the From and To fields keep their current text; the header and
     * both labels are refreshed either way.
     */
    public void bind(final QuestionItem section, final boolean updateRange) {
        if (section == null) {
            return;
        }
        // The item is kept even while holderRefs is still null, so a range watcher reading section
        // sees the latest item.
        this.section = section;
        if (holderRefs == null) {
            return;
        }

        // Only rows with a non-negative section index and row kind 0 show the category header;
        // every other row hides it.
        if (section.sectionIndex >= 0 && section.rowKind == 0) {
            FactoryParams h = holderRefs;

            // ---- Bind category
            ((View) h.questionCategoryLayout).setVisibility(VISIBLE);
            ((TextView) h.questionCategoryLabel).setText(this.section.title);
            // Select-all is checked only when all selectable questions are selected and there is
            // at least one, so a section with 0 of 0 stays unchecked.
            if (this.section.selectedCount == this.section.selectableCount && this.section.selectedCount > 0) {
                ((CheckBox) h.selectAllCheckBox).setChecked(true);
            }
            else
                ((CheckBox) h.selectAllCheckBox).setChecked(false);
        }
        else {
            // Hide category
            ((View) holderRefs.questionCategoryLayout).setVisibility(GONE);
        }

        // ---- Bind range
        if (updateRange) {
            FactoryParams h = holderRefs;
            final int seqTo = this.section.seqTo;

            final String seqTitleFrom = String.valueOf(this.section.seqFrom);
            ((EditText) h.questionRangeFromEdit).setText(seqTitleFrom);
            // After setText, a focused field gets its cursor placed at the end of the new number
            // so that typing continues there.
            if (((EditText) h.questionRangeFromEdit).isFocused()) {
                ((EditText) h.questionRangeFromEdit).setSelection(seqTitleFrom.length());
            }

            final String seqTitleTo = String.valueOf(seqTo);
            ((EditText) h.questionRangeToEdit).setText(seqTitleTo);
            if (((EditText) h.questionRangeToEdit).isFocused()) {
                ((EditText) h.questionRangeToEdit).setSelection(seqTitleTo.length());
            }
        }

        // Detail
        ((TextView) holderRefs.numberOfQuestionsLabel).setText(this.section.detail);

        // Count
        LayoutUtil.setCountLabel(this.section.filteredQuestionsCount, context.getString(R.string.items_), (TextView) holderRefs.availableQuestionsLabel);
    }

    public QuestionRangeView(Context context) {
        super(context);
    }
}
