/*
 * Switches the content type of one description field when one of its type buttons is clicked, then
 * redraws that field. The action code is the new type (0–3). The type field picks which editor
 * call applies it: option, matching, explanation, main or plain description. Nothing happens when
 * the view's lastValue already equals the new type, so clicking the current type neither edits nor
 * rebinds.
 */
package exam.view;

import android.view.View;

public final class DescTypeClickListener implements View.OnClickListener
{
    /**
     * New description type to apply; values above 2 all fall to the default branch and mean type
     * 3.
     */
    public final int action;
    public final ExamDescView owner;
    /**
     * Kind of description: 1 option, 2 matching, 3 explanation, 5 main; any other value, including
     * 4, uses the plain changeDescType.
     */
    public final int type;
    /**
     * Row is passed only for option and matching descriptions; the other kinds are addressed by
     * column alone.
     */
    public final int row;
    public final int column;
    /**
     * Text passed back to bindDesc so the field is redrawn with its content under the new type.
     */
    public final String desc;

    public DescTypeClickListener(ExamDescView view, int type, int row, int column, String desc, int action)
    {
        this.action = action;
        this.owner = view;
        this.type = type;
        this.row = row;
        this.column = column;
        this.desc = desc;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                // For example, with lastValue 1, this click changes the type to 0 and rebinds, but
                // a second click on the same button then does nothing.
                if (owner.lastValue != 0)
                {
                    if (type == 1) {
                        owner.editor.changeOptionDescType(row, column, 0);
                    }
                    else if (type == 2) {
                        owner.editor.changeMatchingDescType(row, column, 0);
                    }
                    else if (type == 3) {
                        owner.editor.changeExplanationDescType(column, 0);
                    }
                    else if (type == 5) {
                        owner.editor.changeMainDescType(column, 0);
                    }
                    else {
                        owner.editor.changeDescType(column, 0);
                    }

                    // The editor is updated before the rebind, so the view is rebuilt from the new
                    // type.
                    owner.bindDesc(type, row, column, desc);
                }
                break;

            case 1:
                if (owner.lastValue != 1)
                {
                    if (type == 1) {
                        owner.editor.changeOptionDescType(row, column, 1);
                    }
                    else if (type == 2) {
                        owner.editor.changeMatchingDescType(row, column, 1);
                    }
                    else if (type == 3) {
                        owner.editor.changeExplanationDescType(column, 1);
                    }
                    else if (type == 5) {
                        owner.editor.changeMainDescType(column, 1);
                    }
                    else {
                        owner.editor.changeDescType(column, 1);
                    }

                    owner.bindDesc(type, row, column, desc);
                }
                break;

            case 2:
                if (owner.lastValue != 2)
                {
                    if (type == 1)
                    {
                        owner.editor.changeOptionDescType(row, column, 2);
                    }
                    else if (type == 2)
                    {
                        owner.editor.changeMatchingDescType(row, column, 2);
                    }
                    else if (type == 3)
                    {
                        owner.editor.changeExplanationDescType(column, 2);
                    }
                    else if (type == 5)
                    {
                        owner.editor.changeMainDescType(column, 2);
                    }
                    else {
                        owner.editor.changeDescType(column, 2);
                    }

                    owner.bindDesc(type, row, column, desc);
                }
                break;

            // An action of 7 also lands here and is compared against 3; for example, action 7 with
            // type 3 and lastValue 0 calls changeExplanationDescType(column, 3).
            default:
                if (owner.lastValue != 3)
                {
                    if (type == 1)
                    {
                        owner.editor.changeOptionDescType(row, column, 3);
                    }
                    else if (type == 2)
                    {
                        owner.editor.changeMatchingDescType(row, column, 3);
                    }
                    else if (type == 3)
                    {
                        owner.editor.changeExplanationDescType(column, 3);
                    }
                    else if (type == 5)
                    {
                        owner.editor.changeMainDescType(column, 3);
                    }
                    else {
                        owner.editor.changeDescType(column, 3);
                    }

                    owner.bindDesc(type, row, column, desc);
                }
                break;
        }
    }
}
