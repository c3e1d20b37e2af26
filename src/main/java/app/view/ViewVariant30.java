package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupNoticeDetailView.
 */
public interface ViewVariant30 extends GroupNoticeDetailView {
}
