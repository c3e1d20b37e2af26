package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupNoticeDetailView.
 */
public interface GroupNoticeDetailActivityView extends GroupNoticeDetailView {
}
