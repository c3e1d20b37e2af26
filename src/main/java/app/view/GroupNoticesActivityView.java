package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupNoticesView.
 */
public interface GroupNoticesActivityView extends GroupNoticesView {
}
