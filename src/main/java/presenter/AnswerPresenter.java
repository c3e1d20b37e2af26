package presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import answerlist.ExamAnswerActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer-list panel of the exam-detail screens. attach adds it at the end of the screen's
 * content; setAnswers fills it with one row per answer (keys "date", "duration", "score",
 * "color"; "id" identifies the answer) and update folds or unfolds it. A header tap folds it, the
 * mode button switches between the answers and the recycle bin, a row tap opens the answer and a
 * long press deletes it (or, in the recycle bin, recovers it). Every change goes through actions.
 */
public class AnswerPresenter {
    public Activity activity;
    public ExamAnswerActions actions;
    public LinearLayout panel;
    public TextView headerView;
    public TextView modeButton;
    public TextView clearButton;
    public LinearLayout listView;
    public final List<Map<String, Object>> items = new ArrayList<>();
    public int answerCount;
    public int recycleCount;
    public boolean showRecycle;
    public boolean showAnswers;
    public boolean homework;
    public boolean expanded;

    public void attach(Activity activity, View root, ExamAnswerActions actions) {
        this.activity = activity;
        this.actions = actions;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(activity);
        headerView.setOnClickListener(v -> this.actions.onDismissed());
        panel.addView(headerView);
        LinearLayout buttons = new LinearLayout(activity);
        modeButton = new TextView(activity);
        modeButton.setOnClickListener(v -> this.actions.setAnswerMode(!showRecycle));
        buttons.addView(modeButton);
        clearButton = new TextView(activity);
        clearButton.setText("\u2716");
        clearButton.setOnClickListener(v -> this.actions.clearAnswers());
        buttons.addView(clearButton);
        panel.addView(buttons);
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        panel.addView(listView);
        // The content root is a FrameLayout whose single child is the screen's layout.
        ViewGroup host = (ViewGroup) root;
        if (host.getChildCount() == 1 && host.getChildAt(0) instanceof LinearLayout) {
            host = (ViewGroup) host.getChildAt(0);
        }
        host.addView(panel);
        update(false, false);
    }

    public void setAnswers(List<? extends Map<String, Object>> answers, int answerCount, int recycleCount,
            boolean showRecycle, boolean showAnswers, boolean homework) {
        items.clear();
        items.addAll(answers);
        this.answerCount = answerCount;
        this.recycleCount = recycleCount;
        this.showRecycle = showRecycle;
        this.showAnswers = showAnswers;
        this.homework = homework;
        refresh();
    }

    public void update(boolean expanded, boolean showAnswers) {
        this.expanded = expanded;
        this.showAnswers = showAnswers;
        refresh();
    }

    void refresh() {
        if (panel == null) {
            return;
        }
        headerView.setText((expanded ? "\u25BC " : "\u25B6 ") + (showRecycle ? recycleCount : answerCount));
        modeButton.setText(showRecycle ? "\u21A9" : "\u267B " + recycleCount);
        listView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        listView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Map<String, Object> item = items.get(i);
            final String id = (String) item.get("id");
            TextView row = new TextView(activity);
            row.setText(item.get("date") + "  " + item.get("duration") + "  " + item.get("score"));
            if (item.get("score_color") instanceof Integer) {
                row.setTextColor((Integer) item.get("score_color"));
            }
            row.setOnClickListener(v -> actions.onAnswerSelected(position));
            row.setOnLongClickListener(v -> {
                if (showRecycle) {
                    actions.recoverAnswer(id);
                } else {
                    // A deleted answer goes to the recycle bin, which is limited.
                    actions.showTrashLimitRemind();
                    actions.deleteAnswer(id);
                }
                return true;
            });
            listView.addView(row);
        }
    }
}
