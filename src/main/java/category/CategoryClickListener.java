package category;

import android.view.View;

import adapter.QuestionListAdapter;

import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;

/**
 * The buttons of a question category row: action 0 (select) opens the rename field of the row's
 * category, 1 moves it one place in the direction its arrow shows, and 2 asks for the number that
 * confirms deleting it.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final QuestionListAdapter adapter;
    public final int position;
    public final int action;

    public CategoryClickListener(QuestionListAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        UDBEditCategoryActivity activity = (UDBEditCategoryActivity) adapter.questionProvider;
        switch (action) {
            case 0:
                activity.showInputDialog(3, position);
                break;
            case 1:
                activity.moveCategory(position, adapter.flag ? position - 1 : position + 1);
                break;
            default:
                activity.showInputDialog(0, position);
                break;
        }
    }
}
