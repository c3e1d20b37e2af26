package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as FilterExamView.
 */
public interface FilterExamActivityView extends FilterExamView {
}
