package adapter;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.answersheet.view.EditorActionHandler;
import com.quasavo.mtestm.activity.LocalSearchActivity;
import com.quasavo.mtestm.activity.SearchServerExamActivity;

/**
 * A tap on a search-history word: the whole word goes into the screen's search field and the
 * search runs as if it had been typed. Kind 7 is the local exam search, any other kind the server
 * exam search.
 */
public final class WordClickListener implements View.OnClickListener {
    public final Object activity;
    public final String[] words;
    public final int index;
    public final int kind;

    public WordClickListener(Object activity, String[] words, int index, int kind) {
        this.activity = activity;
        this.words = words;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String word = words[index];
        if (kind == 7) {
            LocalSearchActivity search = (LocalSearchActivity) activity;
            search.searchInput.setText(word);
            new EditorActionHandler(search, 10).onEditorAction(search.searchInput, EditorInfo.IME_ACTION_SEARCH, null);
        } else {
            SearchServerExamActivity search = (SearchServerExamActivity) activity;
            search.searchInput.setText(word);
            new EditorActionHandler(search, 14).onEditorAction(search.searchInput, EditorInfo.IME_ACTION_SEARCH, null);
        }
    }
}
