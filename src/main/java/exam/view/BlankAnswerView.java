/*
 * Builds the editors once from the item's blank count and fills them from its stored answers.
 * submit rebuilds the whole answer list only when at least one text differs from the stored one.
 */
package exam.view;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOString;

import editexam.ui.BaseImageActivity;

import java.util.ArrayList;

/**
 * The answers of a fill-in-the-blank question: one editor per blank. submit() stores the texts in
 * blank order and keeps each blank's score.
 */
public final class BlankAnswerView extends AnswerItemView {
    public final ArrayList<EditText> editors = new ArrayList<>();

    public BlankAnswerView(BaseImageActivity activity, int position, AnswerHost host) {
        super(activity, position, host);
        // There is always at least one editor, even when the item reports 0 blanks. With 3 blanks
        // the hints read 1, 2 and 3.
        int count = Math.max(item.fillInBlankCount(), 1);
        for (int i = 0; i < count; i++) {
            EditText editor = new EditText(activity);
            editor.setHint(String.valueOf(i + 1));
            editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            addView(editor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            editors.add(editor);
        }
        refresh();
    }

    @Override
    public void refresh() {
        for (int i = 0; i < editors.size(); i++) {
            MTOString answer = new MTOString();
            // Only a result of 1 puts the stored text in the editor; any other result leaves the
            // field empty.
            editors.get(i).setText(item.getFillInBlankAnswer(i, answer, new MTOFloat()) == 1 ? answer.value : "");
        }
    }

    @Override
    public void submit() {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Float> scores = new ArrayList<>();
        boolean changed = false;
        for (int i = 0; i < editors.size(); i++) {
            MTOString answer = new MTOString();
            MTOFloat score = new MTOFloat();
            String old = item.getFillInBlankAnswer(i, answer, score) == 1 ? answer.value : "";
            String text = editors.get(i).getText().toString();
            changed |= !text.equals(old);
            texts.add(text);
            scores.add(score.value);
        }
        // When nothing changed, the item's answers are not cleared and added again.
        if (!changed) {
            return;
        }
        // Clearing first and then adding in editor order keeps each blank's position. Each
        // re-added text gets the score that was read for the same index above.
        item.clearAnswer();
        for (int i = 0; i < texts.size(); i++) {
            item.addFillInBlankAnswer(texts.get(i), scores.get(i));
        }
    }
}
