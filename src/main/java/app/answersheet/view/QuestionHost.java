package app.answersheet.view;

import android.content.Intent;

import com.quasavo.mtestm.activity.BaseActivity;

/**
 * Callbacks from a {@link QuestionView} to the page or screen that shows it. The same contract as
 * {@link AnswerSheetHost}; the answer-sheet fragments implement it under the names on the right,
 * the screens under the names on the left, and each name falls back on its partner:
 * getActivity2 = getBaseActivity, refreshView = refreshViews, startIntent = startFileActivity,
 * startIntentForResult = startImageActivity, resolveMediaPath = getAttachedFilePath,
 * onSheetChanged = onContentReset = onContentChanged, dismissHost = stopViews,
 * onAnswerRevealStart = onAnswerChanged, onAnswerRevealed = refreshHost,
 * onHostReady = refreshHostNavigation. An implementer overrides one name of each pair; the
 * fragments override both refreshView (draw the views again) and refreshViews (a page built in
 * steps adds the views it held back).
 */
public interface QuestionHost extends AnswerSheetHost {

    default String resolveMediaPath(String url, QuestionView view) {
        return getAttachedFilePath(url, view);
    }

    @Override
    default String resolveMediaPath(String url, BaseAnswerSheetItemView scope) {
        return resolveMediaPath(url, (QuestionView) scope);
    }

    default String getAttachedFilePath(String fileName, QuestionView view) {
        return resolveMediaPath(fileName, view);
    }

    @Override
    default BaseActivity getActivity2() {
        return getBaseActivity();
    }

    default BaseActivity getBaseActivity() {
        return getActivity2();
    }

    default BaseActivity getHostActivity() {
        return getActivity2();
    }

    @Override
    default void refreshView() {
        refreshViews();
    }

    default void refreshViews() {
        refreshView();
    }

    @Override
    default void startIntent(Intent intent) {
        startFileActivity(intent);
    }

    default void startImageActivity(Intent intent) {
        startIntentForResult(intent);
    }

    @Override
    default void startIntentForResult(Intent intent) {
        startImageActivity(intent);
    }

    default void startFileActivity(Intent intent) {
        startIntent(intent);
    }

    @Override
    default void onSheetChanged() {
        onContentReset();
    }

    default void onContentReset() {
        onContentChanged();
    }

    default void onContentChanged() {
        onSheetChanged();
    }

    @Override
    default void dismissHost() {
        stopViews();
    }

    default void stopViews() {
        dismissHost();
    }

    @Override
    default void onAnswerRevealStart() {
        onAnswerChanged();
    }

    default void onAnswerChanged() {
        onAnswerRevealStart();
    }

    @Override
    default void onAnswerRevealed() {
        refreshHost();
    }

    default void refreshHost() {
        onAnswerRevealed();
    }

    @Override
    default void onHostReady() {
        refreshHostNavigation();
    }

    default void refreshHostNavigation() {
        onHostReady();
    }
}
