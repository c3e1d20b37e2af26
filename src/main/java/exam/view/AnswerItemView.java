package exam.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.quasavo.mtestm.common.MTOEditExamItem;

import editexam.ui.BaseImageActivity;

/**
 * One row of the exam editor (a spinner, an answer editor, a description, a button row ...). It
 * edits the item its page hands out for the row's position: refresh() shows the item's values,
 * submit() writes the row's edits back into the item. Subclasses override those or the narrower
 * hooks (showAnswers, updateHighlight; saveAnswer, saveAnswers, saveEdits).
 */
public abstract class AnswerItemView extends LinearLayout {
    public final BaseImageActivity activity;
    public final Context context;
    public final int position;
    public final AnswerHost host;
    public final AnswerHost answerHost;
    public final AnswerHost listener;
    public final MTOEditExamItem item;
    public final MTOEditExamItem editor;
    public final MTOEditExamItem examItem;
    private boolean saving;

    public AnswerItemView(BaseImageActivity activity, int position, AnswerHost host) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        this.position = position;
        this.host = host;
        this.answerHost = host;
        this.listener = host;
        this.item = host.getItem(position);
        this.editor = this.item;
        this.examItem = this.item;
        setOrientation(VERTICAL);
    }

    /** Shows the item's current values. */
    public void refresh() {
        showAnswers();
        updateHighlight();
    }

    public void showAnswers() {
    }

    public void updateHighlight() {
    }

    /** Writes the row's edits into the item. */
    public void submit() {
        // saveEdits() falls back on submit(), so the guard stops the second entry.
        if (saving) {
            return;
        }
        saving = true;
        try {
            saveAnswer();
            saveAnswers();
            saveEdits();
        } finally {
            saving = false;
        }
    }

    public void saveAnswer() {
    }

    public void saveAnswers() {
    }

    public void saveEdits() {
        submit();
    }

    public void save() {
        submit();
    }

    /** Called when the page shows the row again. */
    public void bind() {
        refresh();
    }

    public void start() {
        refresh();
    }

    /** Called when the page goes away: the edits are kept. */
    public void unbind() {
        submit();
    }

    public void refreshLayout() {
        refresh();
    }

    public void updateLayout() {
        refresh();
    }
}
