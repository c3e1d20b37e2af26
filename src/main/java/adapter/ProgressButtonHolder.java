package adapter;

import com.quasavo.mtestm.view.ButtonProgressView;

/**
 * View holder for a grid cell that shows a ButtonProgressView.
 */
public final class ProgressButtonHolder {
    /**
     * Bound once at inflation and reused through the view's tag.
     */
    public ButtonProgressView progressButton;
}
