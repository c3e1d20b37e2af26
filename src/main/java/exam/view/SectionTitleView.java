/*
 * Edits a section title through one text field inflated from a layout into this view. refresh
 * copies the item's title into the field, and submit writes the field back only when the text
 * differs, leaving the item unchanged otherwise.
 */
package exam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quasavo.mtestm.R;

import editexam.ui.BaseImageActivity;

/**
 * User defined widget for visually displaying the editing panel of a section title.
 *
 */
@SuppressLint("ViewConstructor")
public final class SectionTitleView extends AnswerItemView {

    // #region Members
    public final EditText titleEdit;
    // #endregion

    // #region Constructor
    @SuppressWarnings("RedundantSuppression")
    @SuppressLint({ "InflateParams", "LocalSuppress" })
    public SectionTitleView(BaseImageActivity context, int itemIndex,
            AnswerHost aHost) {
        super(context, itemIndex, aHost);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint({ "InflateParams", "LocalSuppress" })
        View view = inflater.inflate(R.layout.ec_mc_section_title, this);

        // The field starts without the title; refresh is what fills it from the item.
        titleEdit = view.findViewById(R.id.section_title_edit);
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public final void refresh() {
        String result = item.sectionTitle();
        titleEdit.setText(result);
    }

    @Override
    public final void submit() {
        String oldTitle = item.sectionTitle();
        String newTitle = titleEdit.getText().toString();
        // equals is exact and case-sensitive, so "Part 1" and "Part 1 " count as different and the
        // new title is written.
        if (!oldTitle.equals(newTitle)) {
            item.setSectionTitle(newTitle);
        }
    }
    // #endregion
}
