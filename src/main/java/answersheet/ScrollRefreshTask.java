package answersheet;

/**
 * Helper Runnable posted to the UI thread to rebuild or scroll the question page views.
 * The int payload is either the question number (kind=0) or the pixel offset (kind=1).
 */
public final class ScrollRefreshTask implements Runnable {
    public final int kind; public final QuestionPageFragment fragment; public final int position;

    public ScrollRefreshTask(QuestionPageFragment fragment, int position, int kind) { this.kind = kind; this.fragment = fragment; this.position = position; }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // rebuildItemViews ignores a question number that no longer matches the fragment,
                // so a late post does nothing.
                fragment.rebuildItemViews(position);
                break;

            default:
                // Only the vertical offset is restored; x stays 0.
                fragment.scrollView.scrollTo(0, position);
        }
    }
}
