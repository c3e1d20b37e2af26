package app.view;

import views.ExportDataView;

/**
 * Adds no methods; the screen's view model knows the screen as ExportDataView.
 */
public interface ExportDataActivityView extends ExportDataView {
}
