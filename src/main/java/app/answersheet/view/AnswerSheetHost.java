package app.answersheet.view;

import android.content.Intent;
import com.quasavo.mtestm.activity.BaseActivity;

/**
 * Callbacks from a {@link BaseAnswerSheetItemView} to whatever hosts it.
 */
public interface AnswerSheetHost {

    /** Called after the item's answer was marked as seen. */
    void onAnswerRevealed();

    void onSheetChanged();

    void onHostReady();

    void dismissHost();

    /** Called before the item's answer is marked as seen. */
    void onAnswerRevealStart();

    /** Called after an item was reloaded. */
    void refreshView();

    void startIntent(Intent intent);
    void startIntentForResult(Intent intent);

    BaseActivity getActivity2();

    /**
     * Resolve a possibly relative media URL to a file path.
     *
     * @param url   source url
     * @param scope the requesting view
     */
    String resolveMediaPath(String url, BaseAnswerSheetItemView scope);
}
