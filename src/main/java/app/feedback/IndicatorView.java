/*
 * Marker view type that the dialog listener casts views to before starting their indicator.
 */
package app.feedback;

import app.view.BaseView;

public interface IndicatorView extends BaseView {}
