package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GYLExamView.
 */
public interface GYLExamActivityView extends GYLExamView {
}
